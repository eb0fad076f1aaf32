package net.alvinix.ifish.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;

import net.alvinix.ifish.db.Entry;
import net.alvinix.ifish.db.Playlist;
import net.alvinix.ifish.i18n.L;

/**
 * A {@link javax.swing.table.TableModel} showing the entries of a {@link Playlist}.
 *
 */
public class PlaylistTableModel extends AbstractTableModel implements ChangeListener {
	private static final long serialVersionUID = 1L;
	private static final String[] COLUMNS = { "index", "title", "artist", "album", "genre", "file" };

	private final Playlist playlist;

	/**
	 * Create a model of a {@link Playlist}.
	 *
	 * @param playlist {@link Playlist} to show
	 */
	public PlaylistTableModel(Playlist playlist) {
		this.playlist = playlist;
		playlist.setChangeListener(this);
	}

	public Playlist getPlaylist() {
		return playlist;
	}

	/**
	 * Get the {@link Entry} of a row.
	 *
	 * @param idx Row
	 * @return {@link Entry}
	 */
	public Entry getEntryAt(int idx) {
		return (Entry)playlist.getEntries().get(idx);
	}

	public int getRowCount() {
		return playlist.getEntries().size();
	}

	public int getColumnCount() {
		return COLUMNS.length;
	}

	public String getColumnName(int columnIndex) {
		return L.tr("table.head." + COLUMNS[columnIndex]);
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		Entry elm = getEntryAt(rowIndex);
		switch(columnIndex) {
			case 0: return new Integer(rowIndex + 1);
			case 1: return elm.getTitle();
			case 2: return elm.getArtist();
			case 3: return elm.getAlbum();
			case 4: return elm.getGenre();
			default: return elm.getFileName();
		}
	}

	public void stateChanged(ChangeEvent evt) {
		fireTableDataChanged();
	}
}
