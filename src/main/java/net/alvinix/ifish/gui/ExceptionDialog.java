package net.alvinix.ifish.gui;

import java.awt.Component;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import net.alvinix.ifish.i18n.L;

/**
 * Shows an exception in a {@link JOptionPane} dialog.
 *
 */
public class ExceptionDialog {
	/**
	 * Shared by all callers, because the mode is static.
	 */
	private static boolean debugMode = false;
	
	/**
	 * Enables/Disables debug mode. Debug mode provides detailed information
	 * about the exception shown.
	 * 
	 * @param active true to enable debug mode.
	 */
	public static void setDebug(boolean active) {
		debugMode = active;
	}
	
	/**
	 * Is debug mode enabled?
	 * 
	 * @return true if debug mode is enabled, false if not
	 */
	public static boolean isDebug() {
		return debugMode;
	}
	
	/**
	 * Displays an exception in a dialog window.
	 * 
	 * @param parent Parent {@link Component}
	 * @param msg Short description of the error
	 * @param ex Exception to display
	 */
	public static void show(Component parent, String msg, Exception ex) {
		// The trace always goes to standard error, whether or not debug mode is on.
		ex.printStackTrace();
		
		// {0} is the caller's summary and {1} is the exception's own message. A null message is
		// formatted as "null".
		Object[] params = new Object[] { msg, ex.getLocalizedMessage() };
		String text = MessageFormat.format(L.tr("exception.msg"), params);
		
		Object msgContent;
		if(isDebug()) {
			StringWriter sw = new StringWriter();
			ex.printStackTrace(new PrintWriter(sw));

			JTextArea jta = new JTextArea();
			jta.setRows(3);
			jta.setColumns(40);
			jta.setEditable(false);
			jta.setText(sw.toString());
			// Places the caret at the start so the top of the trace is shown.
			jta.setCaretPosition(0);
			
			// JOptionPane stacks array elements vertically, so the text appears above the trace.
			msgContent = new Object[] { text, new JScrollPane(jta) };
		} else {
			msgContent = text;
		}

		JOptionPane.showMessageDialog(parent, msgContent, L.tr("exception.title"), JOptionPane.ERROR_MESSAGE);
	}
}
