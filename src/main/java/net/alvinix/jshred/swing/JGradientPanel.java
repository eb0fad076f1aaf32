package net.alvinix.jshred.swing;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * A JPanel with a vertical color gradient behind its content. The gradient is
 * painted before paintComponent(), so subclasses may paint on top of it.
 *
 */
public class JGradientPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private final Color top, bottom;

	/**
	 * Create a new {@link JGradientPanel}.
	 *
	 * @param top Color at the top
	 * @param bottom Color at the bottom
	 */
	public JGradientPanel(Color top, Color bottom) {
		this.top = top;
		this.bottom = bottom;
	}

	public void paint(Graphics g) {
		// Paints on a copy, so the paint set here does not reach the Graphics that super.paint
		// uses.
		Graphics2D g2 = (Graphics2D)g.create();
		g2.setPaint(new GradientPaint(0, 0, top, 0, getHeight(), bottom));
		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.dispose();
		// This comes after the fill, so border and children are drawn on top of the gradient.
		super.paint(g);
	}

	/** The gradient is the background: paint no other one over it. */
	protected void paintComponent(Graphics g) {
	}
}
