package net.alvinix.ifish.db;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The navigation database (iRivNavi.iDB) of an iRiver H1x0 player.
 *
 */
public class NaviDb {
	/** Most entries that a database can hold */
	public static final int MAX_ENTRIES = 10240;
	private static final String MAGIC = "iRivDB Ver 0.12";
	private static final int RECORDS = 0xA0C0;

	protected final SortedSet sEntries = new TreeSet();

	/**
	 * Create an empty database.
	 */
	public NaviDb() {
	}

	/**
	 * Read a database file.
	 *
	 * @param dbFile iRivNavi.iDB file, in the player's root folder
	 * @param charset Charset of the strings
	 * @throws DatabaseException the file is no navigation database
	 */
	public NaviDb(File dbFile, String charset) throws IOException, DatabaseException, UnsupportedEncodingException {
		byte[] data = new byte[(int)dbFile.length()];
		DataInputStream in = new DataInputStream(new FileInputStream(dbFile));
		try {
			in.readFully(data);
		} finally {
			in.close();
		}
		if(data.length < RECORDS || !new String(data, 0, MAGIC.length(), "US-ASCII").equals(MAGIC)) {
			throw new DatabaseException(dbFile + ": not an iRivNavi database");
		}

		ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
		int count = buf.getInt(0x40);
		if(count < 0 || count > MAX_ENTRIES) {
			throw new DatabaseException(dbFile + ": too many entries (" + count + ")");
		}

		File root = dbFile.getAbsoluteFile().getParentFile();
		for(int ix=0; ix<count; ix++) {
			int pos = RECORDS + buf.getInt(0x80 + ix*4);
			String[] str = new String[5];
			int spos = pos + 10;
			for(int jx=0; jx<5; jx++) {
				int len = buf.getShort(pos + jx*2) & 0xFFFF;
				str[jx] = new String(data, spos, Math.max(len-1, 0), charset);
				spos += len;
			}
			sEntries.add(new Entry(root, str[0], str[1], str[2], str[3], str[4]));
		}
	}

	/**
	 * Add an {@link Entry}, or replace the one with the same file name.
	 *
	 * @param entry {@link Entry} to add
	 * @throws DatabaseException the database is full
	 */
	public void addEntry(Entry entry) throws DatabaseException {
		if(sEntries.size() >= MAX_ENTRIES && !sEntries.contains(entry)) {
			throw new DatabaseException("database is full");
		}
		sEntries.remove(entry);
		sEntries.add(entry);
	}

	/**
	 * Remove an {@link Entry}.
	 *
	 * @param entry {@link Entry} to remove
	 */
	public void removeEntry(Entry entry) {
		sEntries.remove(entry);
	}
}
