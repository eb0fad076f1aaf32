/*
 * Exercises the Swing parts around the database: the NaviDbTableModel with its listener events and
 * capacity, the PlaylistCellRenderer for each kind of playlist, the data flavors of an
 * EntryTransferable, and small helpers for images, fonts, empty models and gradients. The entry
 * helper gives every entry the same player root, so expected file paths follow directly from the
 * names.
 */
package net.alvinix.ifish.gui;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.datatransfer.DataFlavor;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import net.alvinix.ifish.db.DatabaseException;
import net.alvinix.ifish.db.Entry;
import net.alvinix.ifish.db.NaviDb;
import net.alvinix.ifish.db.Playlist;
import net.alvinix.ifish.i18n.L;
import net.alvinix.ifish.pool.ImgPool;
import net.alvinix.jshred.swing.EmptyListModel;
import net.alvinix.jshred.swing.EmptyTreeModel;
import net.alvinix.jshred.swing.JGradientPanel;

import org.junit.Test;

/**
 * The table model of the database, the playlist renderer and the transfer
 * of entries.
 *
 */
public class GuiPartsTest {

	private static Entry entry(String name) {
		// The name serves as title and as the last part of the backslash path under the player
		// root /player.
		return new Entry(new File("/player"), "\\MUSIC\\" + name, name, "", "", "");
	}

	@Test
	public void tableModelKeepsRowsInOrderAndTellsTheTable() throws Exception {
		NaviDbTableModel model = new NaviDbTableModel();
		final List rows = new ArrayList();
		model.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent evt) {
				// Records type and first row; Swing uses 1 for insert, 0 for update and -1 for
				// delete.
				rows.add(evt.getType() + "@" + evt.getFirstRow());
			}
		});
		model.addEntry(entry("c"));
		model.addEntry(entry("a"));
		model.addEntry(entry("b"));
		// A fresh Entry with the same path leaves three rows, so rows are matched by value; this
		// second "a" is the update 0@0.
		model.addEntry(entry("a"));
		assertEquals(3, model.getRowCount());
		assertEquals("a", model.getValueAt(0, 1));
		assertEquals("b", model.getValueAt(1, 1));
		assertEquals("\\MUSIC\\c", model.getValueAt(2, 5));
		// Also a fresh object: b at row 1 is found by value and removed, giving -1@1 and moving c
		// up to row 1.
		model.removeEntry(entry("b"));
		assertEquals("c", model.getEntryAt(1).getTitle());
		// a new row is an insert, the same file again an update
		assertEquals(Arrays.asList(new String[] { "1@0", "1@0", "1@1", "0@0", "-1@1" }), rows);

		// Starts at the current count and uses distinct names so that each call adds a row until
		// the limit is reached.
		for(int ix=model.getRowCount(); ix<NaviDb.MAX_ENTRIES; ix++) {
			model.addEntry(entry("x" + ix));
		}
		try {
			// One more than MAX_ENTRIES throws DatabaseException, and the row count stays at the
			// limit.
			model.addEntry(entry("one too many"));
			fail("a full database took more");
		} catch(DatabaseException ex) {}
		assertEquals(NaviDb.MAX_ENTRIES, model.getRowCount());
	}

	@Test
	public void rendererShowsTheKindOfPlaylist() {
		PlaylistCellRenderer renderer = new PlaylistCellRenderer();
		JList list = new JList();
		Entry[] none = new Entry[0];
		// Keys follow the flag pairs below: true, true gives custom; true, false gives added;
		// false, false gives cmt.
		String[] expect = { "plr.custom.tt", "plr.added.tt", "plr.cmt.tt" };
		Playlist[] pls = {
			new Playlist("mine", true, true, none),
			new Playlist("added", true, false, none),
			new Playlist("cmt", false, false, none),
		};
		for(int ix=0; ix<pls.length; ix++) {
			JLabel label = (JLabel)renderer.getListCellRendererComponent(list, pls[ix], ix, false, false);
			assertEquals(pls[ix].toString(), label.getText());
			// The tooltip is the translated text from L.tr, so the check holds in any language.
			assertEquals(L.tr(expect[ix]), label.getToolTipText());
			assertNotNull(label.getIcon());
		}
	}

	@Test
	public void entriesTransferAsEntriesFilesAndText() throws Exception {
		EntryTransferHandler.EntryContainer container = new EntryTransferHandler.EntryContainer();
		container.add(entry("a.mp3"));
		container.add(entry("b.mp3"));
		EntryTransferHandler.EntryTransferable tr = new EntryTransferHandler.EntryTransferable(container);

		// The entry flavor hands back the same container object, while the file list holds one
		// File per entry, made from the root and the path with separators turned.
		assertSame(container, tr.getTransferData(EntryTransferHandler.EntryContainer.entryFlavor));
		List files = (List)tr.getTransferData(DataFlavor.javaFileListFlavor);
		assertEquals(Arrays.asList(new File[] { new File("/player/MUSIC/a.mp3"), new File("/player/MUSIC/b.mp3") }), files);
		String nl = System.getProperty("line.separator");
		// Every path, the last included, ends with the platform line separator.
		assertEquals("/player/MUSIC/a.mp3" + nl + "/player/MUSIC/b.mp3" + nl, tr.getTransferData(DataFlavor.stringFlavor));
		assertTrue(tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor));
	}

	@Test
	public void helpersScaleImagesDeriveFontsGiveEmptyModelsAndPaintGradients() {
		// A scaled icon has the requested width; a name with no image gives null.
		assertEquals(32, ImgPool.getScaled("pli_cmt.png", 32, 24).getIconWidth());
		assertNull(ImgPool.get("no-such.png"));

		JLabel label = new JLabel("x");
		Font font = new MyTitledBorder("t").getFont(label);
		assertTrue(font.isBold());
		// The border font is bold and 0.8 times the size of the label's font.
		assertEquals(label.getFont().getSize2D() * 0.8f, font.getSize2D(), 0.01f);

		assertEquals(0, new EmptyListModel().getSize());
		assertTrue(new EmptyTreeModel().isLeaf(null));

		JGradientPanel panel = new JGradientPanel(Color.RED, Color.BLUE);
		// Without a size the panel would paint nothing into the image.
		panel.setSize(10, 100);
		BufferedImage img = new BufferedImage(10, 100, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		panel.paint(g);
		g.dispose();
		// Pixel row 0 must carry the first color, so the gradient starts at the top.
		assertEquals(Color.RED.getRGB(), img.getRGB(5, 0));
	}
}
