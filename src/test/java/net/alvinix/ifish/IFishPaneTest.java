/*
 * Drives iFish end to end through its main window, against a three-entry database and a
 * preferences file written into a temporary folder that stands in as the home folder. Each test
 * opens a window, acts on it through components found by class, dispatched mouse events and
 * actions, and checks the tables, list, title, files or threads that result. Modal dialogs are
 * handled by showing them on a helper thread while the test thread reads them and presses their
 * first button. tearDown disposes every window so that no test sees another's.
 */
package net.alvinix.ifish;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.alvinix.ifish.db.DbFiles;
import net.alvinix.ifish.db.Entry;
import net.alvinix.ifish.gui.AboutPane;
import net.alvinix.ifish.gui.EntryTransferHandler;
import net.alvinix.ifish.gui.ExceptionDialog;
import net.alvinix.ifish.gui.PlaylistTableModel;
import net.alvinix.jshred.swing.JSortedTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/**
 * What iFish does, used through its main window.
 *
 */
public class IFishPaneTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/** A dialog that nobody answers fails the test instead of hanging the build */
	@Rule
	public Timeout timeout = Timeout.seconds(30);

	private File dbFile;
	private IFishPane fish;

	/**
	 * The home folder must be set before any IFishPane is built, because IFishPrefs reads
	 * "user.home" in its constructor.
	 */
	@Before
	public void setUp() throws Exception {
		FileWriter prefs = new FileWriter(tmp.newFile(".ifish.properties"));
		// "mkdir -p" as player makes play() run mkdir -p with each selected file's path, so a
		// played title shows up as a directory. The charset matches the one the database is
		// written in, so "Jóga" and "Björk" decode intact.
		prefs.write("charset=UTF-8\nplayer=mkdir -p\n");
		prefs.close();
		System.setProperty("user.home", tmp.getRoot().getPath());
		// NaviDb keeps entries in a TreeSet ordered by file name, so the unsorted rows read a.mp3
		// Waterloo, b.mp3 So What, c.mp3 Jóga.
		dbFile = DbFiles.write(tmp.getRoot(), new String[][] {
			{ "\\MUSIC\\c.mp3", "Jóga", "Björk", "Homogenic", "Pop" },
			{ "\\MUSIC\\a.mp3", "Waterloo", "Abba", "Waterloo", "Pop" },
			{ "\\MUSIC\\b.mp3", "So What", "Miles Davis", "Kind of Blue", "Jazz" },
		}, "UTF-8");
	}

	@After
	public void tearDown() {
		Window[] windows = Window.getWindows();
		for(int ix=0; ix<windows.length; ix++) windows[ix].dispose();
		// The debug flag is static and would otherwise carry over into the next test.
		ExceptionDialog.setDebug(false);
	}

	/** Find the first component of exactly that class. */
	private static Component find(Container cont, Class cls) {
		Component[] comps = cont.getComponents();
		for(int ix=0; ix<comps.length; ix++) {
			// Matches the exact class, so searching for JTable skips the JSortedTable and finds
			// the playlist table.
			if(comps[ix].getClass() == cls) return comps[ix];
			if(comps[ix] instanceof Container) {
				Component res = find((Container)comps[ix], cls);
				if(res != null) return res;
			}
		}
		return null;
	}

	/** Collect the texts of a dialog, type an answer and press its first button. */
	private static String answer(Runnable showsDialog, final String text) throws Exception {
		// A modal dialog blocks the thread that shows it, so it is shown on a helper thread while
		// this one looks for it.
		Thread thread = new Thread(showsDialog);
		thread.start();
		JDialog dlg = null;
		// Polls for up to 100 times 100 ms for a showing JDialog.
		for(int ix=0; ix<100 && dlg == null; ix++) {
			Thread.sleep(100);
			Window[] windows = Window.getWindows();
			for(int jx=0; jx<windows.length; jx++) {
				if(windows[jx] instanceof JDialog && windows[jx].isShowing()) dlg = (JDialog)windows[jx];
			}
		}
		final StringBuffer sb = new StringBuffer();
		final Container root = dlg.getContentPane();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				collect(root, sb, text);
			}
		});
		thread.join(5000);
		return sb.toString();
	}

	/**
	 * Walks the components in order and stops at the first button, which it clicks; texts after
	 * that button are not gathered. Returns true once clicked so every enclosing level stops too.
	 */
	private static boolean collect(Container cont, StringBuffer sb, String text) {
		Component[] comps = cont.getComponents();
		for(int ix=0; ix<comps.length; ix++) {
			if(comps[ix] instanceof JLabel) sb.append(((JLabel)comps[ix]).getText()).append('\n');
			if(comps[ix] instanceof JTextArea) sb.append(((JTextArea)comps[ix]).getText());
			if(comps[ix] instanceof JTextField) ((JTextField)comps[ix]).setText(text);
			if(comps[ix] instanceof JButton) {
				((JButton)comps[ix]).doClick();
				return true;
			}
			if(comps[ix] instanceof Container && collect((Container)comps[ix], sb, text)) return true;
		}
		return false;
	}

	private void open() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				fish = new IFishPane();
				fish.setVisible(true);
				fish.load(dbFile);
			}
		});
	}

	private void click(Component comp, int x, int y, int count) {
		// dispatchEvent delivers the click synchronously; count 2 makes a double click.
		comp.dispatchEvent(new MouseEvent(comp, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, count, false, MouseEvent.BUTTON1));
	}

	@Test
	public void startOpensTheWindowWithTheDatabase() throws Exception {
		IFishPane.main(new String[] { "-debug", dbFile.getPath() });
		// main() queues the window with invokeLater, so waiting for an empty task on the event
		// thread ensures the window exists.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {}
		});
		Frame[] frames = Frame.getFrames();
		for(int ix=0; ix<frames.length; ix++) {
			if(frames[ix] instanceof IFishPane && frames[ix].isShowing()) fish = (IFishPane)frames[ix];
		}
		assertNotNull(fish);
		assertTrue(ExceptionDialog.isDebug());
		JTable table = (JTable)find(fish, JSortedTable.class);
		assertEquals(3, table.getRowCount());
		assertEquals(6, table.getColumnCount());
		assertEquals("Waterloo", table.getValueAt(0, 1));
		assertEquals("Björk", table.getValueAt(2, 2));
	}

	@Test
	public void headerClickSortsTheDatabase() throws Exception {
		open();
		JTable table = (JTable)find(fish, JSortedTable.class);
		Rectangle head = table.getTableHeader().getHeaderRect(1);
		// First click on the title column sorts ascending: Jóga, So What, Waterloo; the second
		// click on the same column reverses it.
		click(table.getTableHeader(), head.x + 2, head.y + 2, 1);
		assertEquals("Jóga", table.getValueAt(0, 1));
		assertEquals("Waterloo", table.getValueAt(2, 1));
		click(table.getTableHeader(), head.x + 2, head.y + 2, 1);
		assertEquals("Waterloo", table.getValueAt(0, 1));
	}

	@Test
	public void loadErrorIsShown() throws Exception {
		open();
		ExceptionDialog.setDebug(true);
		// The empty file is shorter than the record area, so NaviDb rejects it with "<path>: not
		// an iRivNavi database"; with debug on, the dialog is expected to carry the stack trace.
		final File bad = tmp.newFile("bad.iDB");
		String text = answer(new Runnable() {
			public void run() {
				fish.load(bad);
			}
		}, null);
		assertTrue(text, text.contains("bad.iDB: not an iRivNavi database"));
		assertTrue(text, text.contains("at net.alvinix.ifish.db.NaviDb"));
	}

	@Test
	public void doubleClickPlaysTheSelectedFiles() throws Exception {
		open();
		JTable table = (JTable)find(fish, JSortedTable.class);
		// Rows 1 and 2 are b.mp3 and c.mp3, so only those two become directories and a.mp3 stays
		// absent.
		table.setRowSelectionInterval(1, 2);
		click(table, 5, 5, 2);
		File played = new File(tmp.getRoot(), "MUSIC/c.mp3");
		for(int ix=0; ix<50 && !played.exists(); ix++) Thread.sleep(100);
		assertTrue(played.isDirectory());
		assertTrue(new File(tmp.getRoot(), "MUSIC/b.mp3").isDirectory());
		assertFalse(new File(tmp.getRoot(), "MUSIC/a.mp3").exists());
	}

	/** Make a playlist of rows 0 and 2, and give the playlist table. */
	private JTable newPlaylist(String name) throws Exception {
		((JTable)find(fish, JSortedTable.class)).setRowSelectionInterval(0, 0);
		((JTable)find(fish, JSortedTable.class)).addRowSelectionInterval(2, 2);
		// A name from the dialog that is null or blank after trimming makes newPlaylist() return
		// without adding a playlist.
		answer(new Runnable() {
			public void run() {
				fish.getAction("playlist.new").perform();
			}
		}, name);
		return (JTable)find(fish, JTable.class);
	}

	@Test
	public void newPlaylistHoldsTheSelectedEntries() throws Exception {
		open();
		// An empty name adds nothing, so the list stays empty.
		JTable table = newPlaylist("");
		JList list = (JList)find(fish, JList.class);
		assertEquals(0, list.getModel().getSize());

		table = newPlaylist("Mix");
		assertEquals("Mix", list.getSelectedValue().toString());
		assertEquals(2, table.getRowCount());
		// Rows 0 and 2 give Waterloo then Jóga, in the database table's order.
		assertEquals("Waterloo", table.getValueAt(0, 1));
		assertEquals("Jóga", table.getValueAt(1, 1));
	}

	@Test
	public void dragMovesEntriesInThePlaylist() throws Exception {
		open();
		JTable table = newPlaylist("Mix");
		EntryTransferHandler handler = (EntryTransferHandler)table.getTransferHandler();
		table.setRowSelectionInterval(1, 1);
		Transferable tr = handler.createTransferable(table);
		// a drag hands on a serialized copy of the entries
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(tr.getTransferData(EntryTransferHandler.EntryContainer.entryFlavor));
		Object copy = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		table.setRowSelectionInterval(0, 0);
		// The copy equals the original by file name, so insertEntry finds it at 1, removes it and
		// adds it at 0, since 1 is not below 0: Jóga, Waterloo.
		assertTrue(handler.importData(table, new EntryTransferHandler.EntryTransferable((EntryTransferHandler.EntryContainer)copy)));
		assertEquals("Jóga", table.getValueAt(0, 1));
		Entry moved = ((PlaylistTableModel)table.getModel()).getEntryAt(0);
		assertEquals("\\MUSIC\\c.mp3", moved.getFileName());
		assertTrue(fish.getTitle().endsWith("*"));

		// an entry from another playlist is inserted
		EntryTransferHandler.EntryContainer other = new EntryTransferHandler.EntryContainer();
		other.add(new Entry(tmp.getRoot(), "\\MUSIC\\b.mp3", "So What", "Miles Davis", "Kind of Blue", "Jazz"));
		table.setRowSelectionInterval(1, 1);
		// b.mp3 is not in the playlist, so it is inserted before row 1: Jóga, So What, Waterloo.
		assertTrue(handler.importData(table, new EntryTransferHandler.EntryTransferable(other)));
		assertEquals(3, table.getRowCount());
		assertEquals("So What", table.getValueAt(1, 1));
	}

	@Test
	public void aboutShowsCreditsAndStopsTheBubbles() throws Exception {
		open();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				fish.getAction("about").perform();
			}
		});
		Thread.sleep(500);
		Thread bubbles = null;
		// Thread.enumerate drops threads that do not fit the array, so it is sized with room to
		// spare.
		Thread[] threads = new Thread[Thread.activeCount() + 10];
		for(int ix=Thread.enumerate(threads)-1; ix>=0; ix--) {
			if(threads[ix].getName().equals("Bubbles")) bubbles = threads[ix];
		}
		assertNotNull(bubbles);

		Window[] windows = fish.getOwnedWindows();
		// The about dialog is the window most recently given this owner.
		JDialog dlg = (JDialog)windows[windows.length - 1];
		AboutPane about = (AboutPane)find(dlg, AboutPane.class);
		StringBuffer sb = new StringBuffer();
		collect(about, sb, null);
		assertTrue(sb.toString(), sb.toString().contains("iFish 1.4"));
		assertTrue(sb.toString(), sb.toString().contains("Credits"));
		assertFalse(sb.toString(), sb.toString().contains("<?"));

		// Disposing fires windowClosed, whose listener calls about.closed(), after which the
		// bubble thread is expected to end.
		dlg.dispose();
		bubbles.join(2000);
		assertFalse(bubbles.isAlive());
	}
}
