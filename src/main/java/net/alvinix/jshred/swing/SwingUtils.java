package net.alvinix.jshred.swing;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Some helpers for Swing components.
 *
 */
public final class SwingUtils {

	/**
	 * Keep a component at its preferred height, e.g. in a vertical BoxLayout.
	 *
	 * @param comp {@link JComponent}
	 */
	public static void setMinimumHeight(JComponent comp) {
		comp.setMaximumSize(new Dimension(Integer.MAX_VALUE, comp.getPreferredSize().height));
	}

	/**
	 * Widen each column of a table to its header and its widest cell.
	 *
	 * @param table {@link JTable}
	 * @param max Maximum width of a column, in pixels
	 */
	public static void spreadColumns(JTable table, int max) {
		for(int col=0; col<table.getColumnCount(); col++) {
			TableColumn tc = table.getColumnModel().getColumn(col);
			TableCellRenderer hr = tc.getHeaderRenderer();
			if(hr == null) hr = table.getTableHeader().getDefaultRenderer();
			int width = hr.getTableCellRendererComponent(table, tc.getHeaderValue(), false, false, -1, col).getPreferredSize().width;
			for(int row=0; row<table.getRowCount() && width<max; row++) {
				Component c = table.prepareRenderer(table.getCellRenderer(row, col), row, col);
				width = Math.max(width, c.getPreferredSize().width);
			}
			tc.setPreferredWidth(Math.min(width + table.getIntercellSpacing().width + 4, max));
		}
	}
}
