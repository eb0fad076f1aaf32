/*
 * Lists the browser database in a sortable table and hands the selected entries to the rest of the
 * program. setModel wraps a NaviDbTableModel in a SortableTableModelProxy and installs it on the
 * table, and getSelectedEntries maps the selected view rows back through that proxy to the model's
 * entries. Any selection change registers this pane as the IFishPane's playlist source, and a
 * double click runs the "player.play" action when it is enabled.
 */
package net.alvinix.ifish.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.alvinix.ifish.IFishPane;
import net.alvinix.ifish.IFishPrefs;
import net.alvinix.ifish.PlaylistSource;
import net.alvinix.ifish.actions.IFishAction;
import net.alvinix.ifish.db.Entry;
import net.alvinix.jshred.swing.JSortedTable;
import net.alvinix.jshred.swing.SortableTableModelProxy;
import net.alvinix.jshred.swing.SwingUtils;

/**
 * This panel allows managing of the browser database.
 *
 */
public class DatabasePane extends JPanel implements PlaylistSource, ActionListener, ListSelectionListener {
	private static final long serialVersionUID = 3688501091243669812L;
	
	private final IFishPane fish;
	private final IFishPrefs prefs;
	
	private JSortedTable jtDatabase;
	private NaviDbTableModel model;
	private SortableTableModelProxy proxy;
	
	/**
	 * The table starts without a model, so setModel must run before getSelectedEntries, which
	 * reads model and proxy.
	 */
	public DatabasePane(IFishPane fish) {
		this.fish = fish;
		prefs = fish.getPrefs();
		
		setLayout(new BorderLayout());
		
		// create the table
		
		jtDatabase = new JSortedTable();
		// Columns keep their own widths instead of being squeezed into the viewport, so a wide
		// table scrolls sideways.
		jtDatabase.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jtDatabase.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		jtDatabase.getSelectionModel().addListSelectionListener(this);
		add(new JScrollPane(jtDatabase), BorderLayout.CENTER);
		
		jtDatabase.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				if(evt.getClickCount() == 2) {
					IFishAction act = fish.getAction("player.play");
					if(act.isEnabled()) {
						act.perform();
					}
				}
			}
		});
	}
	
	/**
	 * Set the {@link NaviDbTableModel} to be presented.
	 * 
	 * @param model {@link NaviDbTableModel} to use
	 */
	public void setModel(NaviDbTableModel model) {
		this.model = model;
		proxy = new SortableTableModelProxy(model);
		jtDatabase.setModel(proxy);
		SwingUtils.spreadColumns(jtDatabase, 300);
	}
	
	public Entry[] getSelectedEntries() {
		int[] indices = jtDatabase.getSelectedRows();
		Entry[] entries;
		
		// An empty selection yields an empty array, never null.
		if(indices.length == 0) {
			entries = new Entry[0];
		} else {
			entries = new Entry[indices.length];
			for(int ix=0; ix<indices.length; ix++) {
				// Selected rows are view indices of the sorted proxy, so each one goes through
				// proxy.mapRow before the model lookup.
				entries[ix] = model.getEntryAt(proxy.mapRow(indices[ix]));
			}
		}
		
		return entries;
	}
	
	public void actionPerformed(ActionEvent evt) {
	}
	
	public void valueChanged(ListSelectionEvent evt) {
		fish.setPlaylistSource(this);
	}
}
