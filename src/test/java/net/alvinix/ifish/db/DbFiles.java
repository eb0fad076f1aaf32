package net.alvinix.ifish.db;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes iRivNavi.iDB files for the tests.
 *
 */
public class DbFiles {

	/**
	 * Write a database file "iRivNavi.iDB".
	 *
	 * @param dir Folder to write to
	 * @param entries File name, title, artist, album and genre of each entry
	 * @param charset Charset of the strings
	 * @return The database file
	 */
	public static File write(File dir, String[][] entries, String charset) throws IOException {
		// Header layout: entry count at 0x40, one 4-byte record offset per entry from 0x80,
		// trailer at 0xA080. That leaves (0xA080 - 0x80) / 4 = 10240 offset slots.
		ByteBuffer head = ByteBuffer.allocate(0xA0C0).order(ByteOrder.LITTLE_ENDIAN);
		head.put("iRivDB Ver 0.12".getBytes("US-ASCII"));
		head.position(0x20);
		head.put("iRiver iHP-100 DB File".getBytes("US-ASCII"));
		head.putInt(0x40, entries.length);
		head.position(0xA080);
		head.put("Designed by iRiver".getBytes("US-ASCII"));

		ByteArrayOutputStream recs = new ByteArrayOutputStream();
		for(int ix=0; ix<entries.length; ix++) {
			// Offsets count from the start of the record area, not the file.
			head.putInt(0x80 + ix*4, recs.size());
			// A record holds five little-endian shorts, each a string length including its zero
			// byte ("Pop" gives 4), and then the five zero-terminated strings.
			ByteBuffer lens = ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN);
			ByteArrayOutputStream strs = new ByteArrayOutputStream();
			for(int jx=0; jx<5; jx++) {
				byte[] str = entries[ix][jx].getBytes(charset);
				lens.putShort((short)(str.length + 1));
				strs.write(str);
				strs.write(0);
			}
			recs.write(lens.array());
			strs.writeTo(recs);
		}

		File file = new File(dir, "iRivNavi.iDB");
		FileOutputStream out = new FileOutputStream(file);
		out.write(head.array());
		recs.writeTo(out);
		out.close();
		return file;
	}
}
