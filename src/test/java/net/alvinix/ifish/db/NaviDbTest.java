/*
 * Writes small databases with DbFiles into a fresh temporary folder, reads them back through
 * NaviDb and checks the entries, the effect of the charset and the files NaviDb refuses. It also
 * moves entries inside a Playlist with insertEntry. DbFiles always writes the name iRivNavi.iDB,
 * so its second call in the refusal test replaces the empty file made before it.
 */
package net.alvinix.ifish.db;

import static org.junit.Assert.*;

import java.io.File;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The database reader and its refusals, and the order of playlists.
 *
 */
public class NaviDbTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String[][] ENTRIES = {
		{ "\\MUSIC\\B\\Jóga.mp3", "Jóga", "Björk", "Homogenic", "Pop" },
		{ "\\MUSIC\\A\\Waterloo.mp3", "Waterloo", "Abba", "Waterloo", "Pop" },
	};

	@Test
	public void readsEntriesWithTheirCharset() throws Exception {
		File dbFile = DbFiles.write(tmp.getRoot(), ENTRIES, "UTF-8");
		NaviDb db = new NaviDb(dbFile, "UTF-8");
		assertEquals(2, db.sEntries.size());
		// The entry written second is expected first, so sEntries is kept ordered rather than in
		// the order of the file.
		Entry first = (Entry)db.sEntries.first();
		assertEquals("\\MUSIC\\A\\Waterloo.mp3", first.getFileName());
		assertEquals("Abba", first.getArtist());
		// getFile resolves the backslash path against the folder that holds the database file.
		assertEquals(new File(tmp.getRoot(), "MUSIC/A/Waterloo.mp3"), first.getFile());
		Entry last = (Entry)db.sEntries.last();
		assertEquals("Björk", last.getArtist());
		assertEquals("Homogenic", last.getAlbum());
		assertEquals("Pop", last.getGenre());

		// The same UTF-8 bytes read as ISO-8859-1 turn each two-byte letter such as ö into two
		// characters.
		Entry latin = (Entry)new NaviDb(dbFile, "ISO-8859-1").sEntries.last();
		assertEquals("BjÃ¶rk", latin.getArtist());
	}

	@Test
	public void refusesWhatIsNoDatabase() throws Exception {
		File text = tmp.newFile("iRivNavi.iDB");
		try {
			new NaviDb(text, "ISO-8859-1");
			fail("an empty file was read");
		} catch(DatabaseException ex) {}

		File dbFile = DbFiles.write(tmp.getRoot(), ENTRIES, "UTF-8");
		try {
			new NaviDb(dbFile, "no-such-charset");
			fail("unknown charset was used");
		} catch(UnsupportedEncodingException ex) {}

		RandomAccessFile raf = new RandomAccessFile(dbFile, "rw");
		// Overwrites the little-endian count at 0x40 where DbFiles put entries.length; 0x2801 is
		// 10240 plus one.
		raf.seek(0x40);
		raf.write(new byte[] { 0x01, 0x28, 0, 0 }); // 10241 entries
		raf.close();
		try {
			new NaviDb(dbFile, "UTF-8");
			fail("more than 10240 entries were read");
		} catch(DatabaseException ex) {}
	}

	@Test
	public void insertEntryKeepsTheOrderOfMovedEntries() {
		Entry[] e = new Entry[4];
		for(int ix=0; ix<e.length; ix++) {
			e[ix] = new Entry(null, "f" + ix, "t" + ix, "", "", "");
		}
		Playlist pl = new Playlist("test", true, true, e);
		// The assertions read this list after each move, so they rely on it being the playlist's
		// live list.
		List list = pl.getEntries();

		// move e2, e3 before e0
		int idx = pl.insertEntry(0, e[2]);
		// insertEntry returns the index for the next entry: e2 goes to 0, then e3 to the returned
		// 1, giving 2.
		idx = pl.insertEntry(idx, e[3]);
		assertEquals(2, idx);
		assertArrayEquals(new Object[] { e[2], e[3], e[0], e[1] }, list.toArray());

		// move e2, e3 back before e1 (down the list)
		idx = pl.insertEntry(3, e[2]);
		// The final order shows that 3 counts positions before e2 is taken out, so moving down
		// still lands before e1.
		idx = pl.insertEntry(idx, e[3]);
		assertEquals(3, idx);
		assertArrayEquals(new Object[] { e[0], e[2], e[3], e[1] }, list.toArray());
	}
}
