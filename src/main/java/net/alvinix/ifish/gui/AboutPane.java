package net.alvinix.ifish.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Scrollable;

import net.alvinix.ifish.Version;
import net.alvinix.ifish.i18n.L;
import net.alvinix.ifish.pool.ImgPool;
import net.alvinix.jshred.swing.JGradientPanel;
import net.alvinix.jshred.swing.SwingUtils;

/**
 * Display a panel for the "About" screen.
 *
 */
public class AboutPane extends JPanel implements Version {
	/**
	 * The class is serialized under this fixed ID.
	 */
	private static final long serialVersionUID = 3258412837389742389L;

	private final BubblePane jpTop;
	
	/**
	 * Initialize the "About" panel.
	 */
	public AboutPane() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		jpTop = new BubblePane();
		jpTop.setLayout(new BorderLayout());
		JLabel jlLogo = new JLabel(ImgPool.get("ifish-logo.png"));
		jlLogo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		jpTop.add(jlLogo, BorderLayout.CENTER);
		jpTop.setBorder(BorderFactory.createEtchedBorder());
		SwingUtils.setMinimumHeight(jpTop);
		add(jpTop);
		
		JPanel jpHead = new JPanel(new BorderLayout());
		// These fill the headline pattern's {0}, {1} and {2} in this order: version, the current
		// date and the project address.
		Object[] params = { "1.4", new Date(), "http://www.fishtank.example/go/ifish" };
		String headline = MessageFormat.format(L.tr("about.headline"), params);
		jpHead.add(new JLabel(headline, JLabel.CENTER), BorderLayout.CENTER);
		jpHead.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		SwingUtils.setMinimumHeight(jpHead);
		add(jpHead);
		
		// load the intro HTML
		
		try {
			URL loc = L.class.getResource("about.html");
			StringBuffer sb = new StringBuffer();
			BufferedReader br = null;
			try {
				br = new BufferedReader(new InputStreamReader(loc.openStream(), "UTF-8"));
				String s;
				while( (s = br.readLine()) != null ) {
					// readLine strips line ends, so the lines are joined with no separator between
					// them.
					sb.append(s);
				}
			} finally {
				if(br != null) br.close();
			}
			
			// replace each <?key?> placeholder by its translation
			int begin;
			int end = 0;
			// Searching resumes after the inserted text, so "<?" inside a translation is never
			// expanded. Example: "a<?x?>b" with translation "XY" gives "aXYb", and the search
			// resumes at index 3.
			while((begin = sb.indexOf("<?", end)) >= 0) {
				// If "?>" is missing, end is -1 and substring throws. The catch below then skips
				// the text area.
				end = sb.indexOf("?>", begin+2);
				String key = "about.html." + sb.substring(begin+2, end).trim();
				String text = L.tr(key);
				sb.replace(begin, end+2, text);
				end = begin + text.length();
			}
			
			// Any failure while loading or expanding leaves the pane with only the logo and
			// headline.
			add(new JScrollPane(new Kudos(sb.toString())));
		} catch(Exception ex) {}
	}
	
	/** Initialize the bubbles */
	public void bubble() {
		// Call this only once the pane has a height above zero, because Bubble passes a multiple
		// of it to Random.nextInt, which rejects zero. Each call starts another animator thread.
		jpTop.initBubbles();
	}
	
	/** Should be called when the window was closed. */
	public void closed() {
		// The flag is never set back to true, so a thread started by a later bubble() call ends at
		// once.
		jpTop.stopBubbles();
	}
	
	/**
	 * Draw bubbles and light beams on top of the panel.
	 */
	private static final class BubblePane extends JGradientPanel implements Runnable {
		private static final long serialVersionUID = 3257567321504757817L;

		/**
		 * Milliseconds between frames, giving about 14 frames per second.
		 */
		private static final int DELAY = 70;
		private static final int NUM_BUBBLES = 10;
		private static final int NUM_STREAKS = 40;

		private boolean running;
		private final Bubble[] bubbles;
		private final Streak[] streaks;
		
		/**
		 * Initialize a new {@link BubblePane}.
		 */
		public BubblePane() {
			super(new Color(34, 206, 189), new Color(34, 104, 206));
			running = true;
			
			bubbles = new Bubble[NUM_BUBBLES];
			streaks = new Streak[NUM_STREAKS];
		}
		
		/**
		 * Initialize all bubbles and start the animator.
		 */
		public void initBubbles() {
			Random rnd = new Random();
			for(int ix=0; ix<NUM_BUBBLES; ix++) {
				bubbles[ix] = new Bubble(rnd, this);
			}
			
			for(int ix=0; ix<NUM_STREAKS; ix++) {
				streaks[ix] = new Streak(rnd, this);
			}
			
			new Thread(this, "Bubbles").start();
		}
		
		/**
		 * Stops the animator.
		 */
		public void stopBubbles() {
			running = false;
		}
		
		/**
		 * Paint bubbles and light beams.
		 * 
		 * @param g Graphics context
		 */
		protected void paintComponent(Graphics g) {
			Graphics2D g2 = (Graphics2D)g.create();
			g2.addRenderingHints(new RenderingHints(
					RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON
			));
			// Streaks and bubbles work in doubled coordinates (twice the width and height). This
			// halves them back to pixels.
			g2.scale(0.5, 0.5);
			
			for(int ix=0; ix<NUM_STREAKS; ix++) {
				streaks[ix].draw(g2);
			}
			
			for(int ix=0; ix<NUM_BUBBLES; ix++) {
				bubbles[ix].draw(g2);
			}
			
			g2.dispose();
		}
		
		/**
		 * Run the animator.
		 */
		public void run() {
			try {
				Toolkit tk = Toolkit.getDefaultToolkit();
				while(running) {
					Thread.sleep(DELAY);
					for(int ix=0; ix<NUM_BUBBLES; ix++) {
						bubbles[ix].advance();
					}
					for(int ix=0; ix<NUM_STREAKS; ix++) {
						streaks[ix].advance();
					}
					repaint();
					// Flushes pending drawing so the frames do not pile up.
					tk.sync();
				}
			}
			catch(Exception ex) {}
		}
	}
	
	/**
	 * A single light beam. Will draw the beam for one step and advance
	 * one step.
	 */
	private static final class Streak {
		private static final int ANGLE = 12;
		private final Random rnd;
		private final BubblePane pane;
		private int x, amp, freq, per, size;
		
		/**
		 * Initialize a light beam.
		 * 
		 * @param rnd {@link Random} reference
		 * @param pane {@link BubblePane} to draw on
		 */
		public Streak(Random rnd, BubblePane pane) {
			this.rnd = rnd;
			this.pane = pane;
			
			// x is a position out of 800, scaled to the current width when drawn.
			x = rnd.nextInt(800);
			size = rnd.nextInt(30) + 10;
			amp = rnd.nextInt(24);
			freq = rnd.nextInt(4) + 1;
			per = rnd.nextInt(256);
		}
		
		/**
		 * Draw the beam.
		 * 
		 * @param g Graphics context
		 */
		public void draw(Graphics g) {
			// Alpha is |25·sin(2π·per/128)|, in 0..25. It pulses twice per sway cycle, because the
			// sway uses /256. Example: per = 32 gives 25.
			g.setColor(new Color(255, 255, 128, (int)Math.abs(25 * Math.sin(2 * per * Math.PI / 128))));
			int y = pane.getHeight() * 2;
			// Example: x = 400 and width 300 give 400·600/800 = 300 doubled, which is 150 pixels,
			// plus a sway of up to ±amp.
			int sx = (int)( (x * pane.getWidth() * 2) / 800 + Math.round(amp * Math.sin(2 * per * Math.PI / 256)) );
			Polygon p = new Polygon();
			p.addPoint(sx, 0);
			p.addPoint(sx+size, 0);
			// The bottom edge is shifted ANGLE to the right, so the beam slants.
			p.addPoint(sx+size+ANGLE, y);
			p.addPoint(sx+ANGLE, y);
			g.fillPolygon(p);
		}
		
		/**
		 * Advance one step.
		 */
		public void advance() {
			// per stays in 0..255, which is one full sine period.
			per = (freq + per) % 256;
		}
	}	
	
	/**
	 * A single bubble. Will draw the bubble for one step, and advance
	 * one step.
	 */
	private static final class Bubble {
		private final Random rnd;
		private final BubblePane pane;
		private int x, y, amp, freq, per, size, speed;
		
		/**
		 * Initialize a bubble.
		 * 
		 * @param rnd {@link Random} reference
		 * @param pane {@link BubblePane} to draw on
		 */
		public Bubble(Random rnd, BubblePane pane) {
			this.rnd = rnd;
			this.pane = pane;
			x = rnd.nextInt(800);
			// y is kept in sixteenths of the doubled height for smooth sub-pixel rising. It starts
			// anywhere in the pane.
			y = rnd.nextInt(pane.getHeight() * 2 * 16);
			size = rnd.nextInt(8) + 4;
			amp = rnd.nextInt(12);
			freq = rnd.nextInt(8);
			per = rnd.nextInt(256);
			speed = rnd.nextInt(26) + 10;
		}
		
		/**
		 * Draw the bubble.
		 * 
		 * @param g Graphics context
		 */
		public void draw(Graphics g) {
			// Alpha grows with size. Sizes 4..11 give 51..140.
			g.setColor(new Color(240, 250, 255, 255 * size / 20));
			g.drawOval(
				(int)( (x * pane.getWidth() * 2) / 800 + Math.round(amp * Math.sin(2 * per * Math.PI / 256)) ),
				y/16,
				size,
				size
			);
		}
		
		/**
		 * Advance one step.
		 */
		public void advance() {
			per = (freq + per) % 256;
			y -= speed;
			
			// Once the bubble is past the top, it restarts at the bottom. size, amp and per are
			// kept.
			if(y < -12) {
				x = rnd.nextInt(800);
				y = pane.getHeight() * 2 * 16;
				freq = rnd.nextInt(8);
				speed = rnd.nextInt(26) + 10;
			}
		}
	}

	/**
	 * This {@link JLabel} is scrollable vertically and follows the
	 * viewport width.
	 */
	private static class Kudos extends JLabel implements Scrollable {
		private static final long serialVersionUID = -2524106857919046866L;
		
		public Kudos(String s) {
			super(s);
			setBackground(Color.WHITE);
			setOpaque(true);
		}
		
		public Dimension getPreferredScrollableViewportSize() {
			return getPreferredSize();
		}
		
		public int getScrollableUnitIncrement(Rectangle visible, int orientation, int direction) {
			return 12;
		}
		
		public int getScrollableBlockIncrement(Rectangle visible, int orientation, int direction) {
			return 40;
		}
		
		public boolean getScrollableTracksViewportWidth() {
			// Following the viewport width makes the HTML wrap. Height is not tracked, so the text
			// scrolls vertically.
			return true;
		}
		
		public boolean getScrollableTracksViewportHeight() {
			return false;
		}
	}
}
