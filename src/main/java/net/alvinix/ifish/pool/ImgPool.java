package net.alvinix.ifish.pool;

import java.awt.Image;
import java.lang.ref.SoftReference;
import java.util.HashMap;

import javax.swing.ImageIcon;

/**
 * Holds all loaded Images.
 *
 */
public final class ImgPool {

	private static HashMap cache = new HashMap();

	/**
	 * Get an Image Resource and load it implicitely if neccessary.
	 *
	 * @param	filename	Filename of the Icon Resource
	 * @return				Imageicon, or null if the icon was not found
	 */
	public static ImageIcon get(String filename) {
	  // Entries are soft, so the collector may drop an icon under memory pressure; a cleared entry
	  // reads as null here and the image is loaded again.
	  SoftReference ref = (SoftReference)cache.get(filename);
	  ImageIcon icon = (ref != null) ? (ImageIcon)ref.get() : null;
		if (icon == null) {
			try {
				// The path resolves relative to this class's package unless it starts with "/". A
				// failed load is swallowed, so nothing gets cached.
				icon = new ImageIcon(ImgPool.class.getResource(filename));
				cache.put(filename, new SoftReference(icon));
			} catch (Exception e) {/*NOP*/}
		}
		return icon;
	}

	/**
	 * Get an Image Resource and load it implicitely if neccessary.
	 * The image will be smooth-scaled to the given size.
	 * @param	filename	Image filename to load
	 * @param	i_w			A width for the final image
	 * @param	i_h			A height for the final image
	 * @return				Smooth-scaled image, or null if file not found
	 */
	public static ImageIcon getScaled(String filename, int i_w, int i_h) {
		ImageIcon icon = get(filename);
		if (icon == null) return null;

		// The scaled copy is never cached, so each call scales again.
		Image img = icon.getImage().getScaledInstance(i_w, i_h, Image.SCALE_SMOOTH);
		return new ImageIcon(img);
	}
}
