package net.alvinix.jshred.swing;

import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A TableModel that shows the rows of another TableModel, sorted by a column.
 * It follows the changes of that model.
 *
 */
public class SortableTableModelProxy extends AbstractTableModel implements TableModelListener, Comparator {
	private static final long serialVersionUID = 1L;

	private final TableModel model;
	private Integer[] rows = new Integer[0];
	private int sortColumn = -1;
	private boolean ascending = true;

	/**
	 * Create a proxy of a {@link TableModel}, in the model's order.
	 *
	 * @param model {@link TableModel} to show
	 */
	public SortableTableModelProxy(TableModel model) {
		this.model = model;
		model.addTableModelListener(this);
		resort();
	}

	/**
	 * Sort by a column. Sorting by the same column again reverses the order.
	 *
	 * @param column Column of the model
	 */
	public void sortByColumn(int column) {
		ascending = (column != sortColumn || !ascending);
		sortColumn = column;
		resort();
		fireTableDataChanged();
	}

	/**
	 * Get the model's row of a shown row.
	 *
	 * @param row Shown row
	 * @return Row of the model
	 */
	public int mapRow(int row) {
		return rows[row].intValue();
	}

	/** Build and sort the row index. */
	private void resort() {
		rows = new Integer[model.getRowCount()];
		for(int ix=0; ix<rows.length; ix++) {
			rows[ix] = new Integer(ix);
		}
		if(sortColumn >= 0) Arrays.sort(rows, this);
	}

	public int compare(Object o1, Object o2) {
		Object v1 = model.getValueAt(((Integer)o1).intValue(), sortColumn);
		Object v2 = model.getValueAt(((Integer)o2).intValue(), sortColumn);
		int res;
		if(v1 == null || v2 == null) {
			res = (v1 == null ? 0 : 1) - (v2 == null ? 0 : 1);
		} else {
			res = ((Comparable)v1).compareTo(v2);
		}
		return ascending ? res : -res;
	}

	public void tableChanged(TableModelEvent evt) {
		resort();
		fireTableDataChanged();
	}

	public int getRowCount() {
		return rows.length;
	}

	public int getColumnCount() {
		return model.getColumnCount();
	}

	public String getColumnName(int column) {
		return model.getColumnName(column);
	}

	public Class getColumnClass(int column) {
		return model.getColumnClass(column);
	}

	public Object getValueAt(int row, int column) {
		return model.getValueAt(mapRow(row), column);
	}
}
