package net.alvinix.ifish.gui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

import net.alvinix.ifish.IFishPane;
import net.alvinix.ifish.db.Entry;
import net.alvinix.ifish.db.Playlist;

/**
 * This is a {@link TransferHandler} that is used for drag-and-drop of
 * {@link Entry} elements between playlists and other applications.
 *
 */
public class EntryTransferHandler extends TransferHandler {
	private static final long serialVersionUID = 4121130320965023281L;

	private final IFishPane fish;

	/**
	 * The {@link Transferable} for some Entry objects.
	 */
	public static class EntryTransferable extends StringSelection {
		private final EntryContainer container;
		
		/**
		 * Initializes the {@link EntryTransferable}.
		 * 
		 * @param container Collection of {@link Entry} objects
		 */
		public EntryTransferable(EntryContainer container) {
			super(container.toString());
			this.container = container;
		}
		
		/**
		 * Gets the DataFlavor of this {@link EntryTransferable}.
		 */
		public DataFlavor[] getTransferDataFlavors() {
			DataFlavor[] stringFlavors = super.getTransferDataFlavors();
			DataFlavor[] flavors = new DataFlavor[ stringFlavors.length + 2 ];
			// Flavors are listed in order of preference: entries first, then a file list, then the
			// text flavors.
			System.arraycopy(stringFlavors, 0, flavors, 2, stringFlavors.length);
			flavors[0] = EntryContainer.entryFlavor;
			flavors[1] = DataFlavor.javaFileListFlavor;
			return flavors;
		}

		/**
		 * Is the requested DataFlavor supported?
		 * 
		 * @param flavor {@link DataFlavor} to check
		 * @return true if this {@link EntryTransferable} can provide this DataFlavor.
		 */
		public boolean isDataFlavorSupported(DataFlavor flavor) {
			if(EntryContainer.entryFlavor.equals(flavor)) return true;
			if(DataFlavor.javaFileListFlavor.equals(flavor)) return true;
			return super.isDataFlavorSupported(flavor);
		}
		
		/**
		 * Gets the data of this {@link EntryTransferable} as a Collection of {@link Entry}s,
		 * as a {@link List} of {@link java.io.File}s, or as a {@link String}.
		 * 
		 * @param flavor {@link DataFlavor} to get data of
		 * @return Data as Collection, List of File objects, or as String, dependant on the
		 * 	DataFlavor. If you use {@link EntryContainer#entryFlavor} the resulting object
		 * 	will be a {@link EntryContainer}. If you use {@link DataFlavor#javaFileListFlavor}
		 * 	the resulting object will be a List of {@link java.io.File}s.
		 * @exception UnsupportedFlavorException the requested DataFlavor is not supported by this
		 *  	{@link EntryTransferable}.
		 * @exception IOException The data is no longer available in the correct flavor.     
		 */
		public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
			if(EntryContainer.entryFlavor.equals(flavor)) {
				return container; // be sure not to return a copy
			} else if(DataFlavor.javaFileListFlavor.equals(flavor)) {
				// Each entry contributes its File, in container order.
				List elm = new ArrayList(container.size());
				for(Iterator it = container.iterator(); it.hasNext(); ) {
					elm.add(((Entry)it.next()).getFile());
				}
				return elm;
			}
			return super.getTransferData(flavor);
		}
	}
	
	/**
	 * A container for {@link Entry} objects.
	 */
	public static class EntryContainer extends ArrayList {
		private static final long serialVersionUID = 3258408422045923383L;
		
		/**
		 * The DataFlavor of this {@link EntryContainer}.
		 */
		public static final DataFlavor entryFlavor = new DataFlavor(EntryContainer.class, "application/x-java-serialized-object");
		
		/**
		 * Get a String representation of this {@link EntryContainer}.
		 */
		public String toString() {
			StringBuffer sb = new StringBuffer();
			// Each path is followed by the platform line separator. An empty container gives "".
			String l = System.getProperty("line.separator");
			for(Iterator it = iterator(); it.hasNext(); ) {
				Entry elm = (Entry)it.next();
				sb.append(elm.getFile().toString());
				sb.append(l);
			}
			return sb.toString();
		}
	}
	
	/**
	 * Creates an {@link EntryTransferHandler} for a IFishPane. You
	 * need exactly one {@link EntryTransferHandler} for every 
	 * {@link IFishPane}.
	 * 
	 * @param fish {@link IFishPane}
	 */
	public EntryTransferHandler(IFishPane fish) {
		this.fish = fish;
	}
	
	public int getSourceActions(JComponent comp) {
		// Drags from these components offer only MOVE.
		return MOVE;
	}
	
	public boolean canImport(JComponent comp, DataFlavor[] flavors) {
		for(int ix=0; ix<flavors.length; ix++) {
			// Only the entry flavor is accepted. Plain file lists or text from other applications
			// are refused.
			if(EntryContainer.entryFlavor.equals(flavors[ix])) return true;
		}
		return false;
	}
	
	public Transferable createTransferable(JComponent comp) {
		EntryContainer elm = new EntryContainer();
		JTable table = (JTable)comp;
		// The component must be a JTable whose model is a PlaylistTableModel. Selected rows are
		// used as model indices unchanged.
		PlaylistTableModel model = (PlaylistTableModel)table.getModel();
		
		int[] selRows = table.getSelectedRows();
		for(int ix=0; ix<selRows.length; ix++) {
			elm.add(model.getEntryAt(selRows[ix]));
		}
		
		return new EntryTransferable(elm);
	}
	
	public boolean importData(JComponent comp, Transferable tr) {
		try {
			EntryContainer elm = (EntryContainer)tr.getTransferData(EntryContainer.entryFlavor);
			JTable table = (JTable)comp;
			PlaylistTableModel model = (PlaylistTableModel)table.getModel();
			Playlist pl = model.getPlaylist();

			// With no selection, getSelectedRow returns -1 and insertion starts at row 0.
			int idx = Math.max(table.getSelectedRow(), 0);
			
			for(Iterator it = elm.iterator(); it.hasNext(); ) {
				Entry entry = (Entry)it.next();
				// The returned index is where the next entry goes, so dropped entries keep their
				// order. It is also the row selected afterwards.
				idx = pl.insertEntry(idx, entry);
			}

			fish.setUnsaved(true);
			table.setRowSelectionInterval(idx, idx);
		} catch(Exception ex) {}
		
		// Failures are swallowed, and true is still returned.
		return true;
	}
}
