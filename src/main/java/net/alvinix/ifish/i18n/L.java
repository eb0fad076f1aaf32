package net.alvinix.ifish.i18n;

import java.util.ResourceBundle;

/**
 * Translates the texts of iFish, from the bundle "messages" in this package.
 *
 */
public final class L {
	private static final ResourceBundle bundle = ResourceBundle.getBundle("net.alvinix.ifish.i18n.messages");

	/**
	 * Get the text of a key.
	 *
	 * @param key Key
	 * @return Translated text
	 */
	public static String tr(String key) {
		return bundle.getString(key);
	}
}
