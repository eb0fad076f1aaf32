package net.alvinix.ifish;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The user's preferences, read from the file ".ifish.properties" in the
 * user's home folder.
 *
 */
public class IFishPrefs extends Properties {
	private static final long serialVersionUID = 1L;

	/**
	 * Read the preferences. A missing file gives the defaults.
	 */
	public IFishPrefs() {
		File file = new File(System.getProperty("user.home"), ".ifish.properties");
		if(file.exists()) {
			try {
				InputStream in = new FileInputStream(file);
				try {
					load(in);
				} finally {
					in.close();
				}
			} catch(IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	/** Get the charset of the database strings (key "charset"). */
	public String getCharset() {
		return getProperty("charset", "ISO-8859-1");
	}

	/** Get the player command, the files are appended (key "player"). */
	public String getPlayer() {
		return getProperty("player", "xmms");
	}
}
