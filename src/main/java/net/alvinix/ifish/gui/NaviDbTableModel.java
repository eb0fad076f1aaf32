/*
 * Presents the entries of a NaviDb as a read-only six-column table. lSequence mirrors the set
 * sEntries in the same order so that rows can be looked up by index. The overridden addEntry and
 * removeEntry keep both collections in step and notify the registered TableModelListeners with a
 * single-row event. A row's index is the number of entries ordered before it in sEntries.
 */
package net.alvinix.ifish.gui;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import net.alvinix.ifish.db.DatabaseException;
import net.alvinix.ifish.db.Entry;
import net.alvinix.ifish.db.NaviDb;
import net.alvinix.ifish.i18n.L;

/**
 * A special {@link NaviDb} that can act as a model for {@link javax.swing.JTable}s. 
 *
 */
public class NaviDbTableModel extends NaviDb implements TableModel {
	/**
	 * Row-indexed copy of sEntries in the same order, which getEntryAt reads from.
	 */
	protected final List lSequence;
	/**
	 * Listeners are kept in a HashSet, so adding one twice has no effect and the order in which
	 * they are notified is not fixed.
	 */
	private final Set sNotify;
	
	public NaviDbTableModel() {
		lSequence = new ArrayList();
		sNotify = new HashSet();
	}
	
	public NaviDbTableModel(File dbFile, String charset) throws IOException, DatabaseException, UnsupportedEncodingException {
		super(dbFile, charset);
		lSequence = new ArrayList();
		sNotify = new HashSet();
		lSequence.addAll(sEntries);
	}
	
	// ****** The TableModel portion ******
	
	public int getRowCount() {
		return sEntries.size();
	}
	
	public int getColumnCount() {
		return 6;
	}
	
	public String getColumnName(int columnIndex) {
		String res = null;
		switch(columnIndex) {
			case 0:
				res = L.tr("table.head.index");
				break;
			case 1:
				res = L.tr("table.head.title");
				break;
			case 2:
				res = L.tr("table.head.artist");
				break;
			case 3:
				res = L.tr("table.head.album");
				break;
			case 4:
				res = L.tr("table.head.genre");
				break;
			case 5:
				res = L.tr("table.head.file");
				break;
		}
		return res;
	}
	
	public Class getColumnClass(int columnIndex) {
		if(columnIndex == 0) {
			return Integer.class;
		} else {
			return String.class;
		}
	}
	
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}
	
	public Object getValueAt(int rowIndex, int columnIndex) {
		Object res = null;
		Entry elm = getEntryAt(rowIndex);
		if(elm == null) return null;
		
		switch(columnIndex) {
			case 0:
				// The first column shows a 1-based row number, e.g. row 0 shows 1.
				res = new Integer(rowIndex + 1);
				break;
			case 1:
				res = elm.getTitle();
				break;
			case 2:
				res = elm.getArtist();
				break;
			case 3:
				res = elm.getAlbum();
				break;
			case 4:
				res = elm.getGenre();
				break;
			case 5:
				res = elm.getFileName();
				break;
		}
		return res;
	}
	
	public Entry getEntryAt(int idx) {
		return (Entry)lSequence.get(idx);
	}
	
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		// isCellEditable always returns false, so a JTable has no reason to call this.
		throw new UnsupportedOperationException("cannot change value");
	}

	public void addTableModelListener(TableModelListener l) {
		sNotify.add(l);
	}

	public void removeTableModelListener(TableModelListener l) {
		sNotify.remove(l);
	}
	
	/**
	 * Notifies a list of {@link TableModelListener}s.
	 *
	 * @param idx The line that changed
	 * @param type {@link TableModelEvent#INSERT}, UPDATE or DELETE
	 */
	protected void fireTableModelEvent(int idx, int type) {
		TableModelEvent evt = new TableModelEvent(this, idx, idx, TableModelEvent.ALL_COLUMNS, type);
		TableModelListener tml;
		for(Iterator it = sNotify.iterator(); it.hasNext(); ) {
			tml = (TableModelListener)it.next();
			tml.tableChanged(evt);
		}
	}
	
	// ****** Overwritten methods from NaviDb ******
	
	public void addEntry(Entry entry) throws DatabaseException {
		super.addEntry(entry);
		// headSet counts the entries ordered before the new one, which gives its row. For example,
		// with A and C stored, adding B gives 1, so B goes between them and row 1 is reported as
		// inserted.
		int idx = sEntries.headSet(entry).size();
		// An entry that is already present is replaced in place and reported as an update instead
		// of being inserted twice.
		int type = lSequence.contains(entry) ? TableModelEvent.UPDATE : TableModelEvent.INSERT;
		if(type == TableModelEvent.UPDATE)
			lSequence.set(idx, entry);
		else
			lSequence.add(idx, entry);
		fireTableModelEvent(idx, type);
	}
	
	public void removeEntry(Entry entry) {
		// The head set before the entry does not include the entry itself, so this row stays the
		// same whether it is taken before or after the removal.
		int idx = sEntries.headSet(entry).size();
		lSequence.remove(entry);
		super.removeEntry(entry);
		fireTableModelEvent(idx, TableModelEvent.DELETE);
	}
}
