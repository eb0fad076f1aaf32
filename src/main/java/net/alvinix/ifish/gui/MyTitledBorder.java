package net.alvinix.ifish.gui;

import java.awt.Component;
import java.awt.Font;

import javax.swing.border.TitledBorder;

/**
 * This is a special {@link TitledBorder} that uses a bold font at 80% size.
 *
 */
public class MyTitledBorder extends TitledBorder {
	private static final long serialVersionUID = 3256441400022152754L;

	public MyTitledBorder(String title) {
		// A null border selects the look-and-feel default. The title is right-aligned.
		super(null, title, TitledBorder.RIGHT, TitledBorder.DEFAULT_POSITION);
	}
	
	protected Font getFont(Component comp) {
		// Example: a 12pt component font gives a 9.6pt bold title.
		return comp.getFont().deriveFont(Font.BOLD, comp.getFont().getSize2D()*0.8f);
	}
	
}
