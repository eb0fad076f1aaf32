/*
 * Wraps a DefaultTableModel in SortableTableModelProxy and checks the view order, mapRow from view
 * row to model row, reversal on a repeated sort, the place of null values and re-sorting after a
 * row is added to the model.
 */
package net.alvinix.jshred.swing;

import static org.junit.Assert.*;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

/**
 * The sorting proxy of tables.
 *
 */
public class SortableTableModelProxyTest {

	@Test
	public void proxySortsMapsRowsAndFollowsTheModel() {
		DefaultTableModel model = new DefaultTableModel(new Object[][] {
			{ "b", null }, { "c", "x" }, { "a", "y" },
		}, new Object[] { "name", "other" });
		SortableTableModelProxy proxy = new SortableTableModelProxy(model);
		assertEquals("b", proxy.getValueAt(0, 0));

		proxy.sortByColumn(0);
		assertEquals("a", proxy.getValueAt(0, 0));
		// "a" sits in model row 2, so view row 0 maps there.
		assertEquals(2, proxy.mapRow(0));
		assertEquals(1, proxy.mapRow(2));

		proxy.sortByColumn(0);
		assertEquals("c", proxy.getValueAt(0, 0));
		assertEquals(2, proxy.mapRow(2));

		proxy.sortByColumn(1);
		// The null in b's row sorts before "x" and "y".
		assertEquals("b", proxy.getValueAt(0, 0));

		model.addRow(new Object[] { "d", "a" });
		assertEquals(4, proxy.getRowCount());
		// "a" falls between null and "x", so model row 3 shows as view row 1.
		assertEquals("d", proxy.getValueAt(1, 0));
		assertEquals(3, proxy.mapRow(1));
	}
}
