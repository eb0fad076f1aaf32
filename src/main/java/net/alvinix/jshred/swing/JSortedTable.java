package net.alvinix.jshred.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * A JTable that sorts its {@link SortableTableModelProxy} by the column whose
 * header was clicked. A second click reverses the order.
 *
 */
public class JSortedTable extends JTable {
	private static final long serialVersionUID = 1L;

	public JSortedTable() {
		getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				int col = columnAtPoint(evt.getPoint());
				if(col >= 0 && getModel() instanceof SortableTableModelProxy) {
					((SortableTableModelProxy)getModel()).sortByColumn(convertColumnIndexToModel(col));
				}
			}
		});
	}
}
