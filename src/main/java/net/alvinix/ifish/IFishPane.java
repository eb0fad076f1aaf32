package net.alvinix.ifish;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.alvinix.ifish.actions.IFishAction;
import net.alvinix.ifish.db.Entry;
import net.alvinix.ifish.db.Playlist;
import net.alvinix.ifish.gui.AboutPane;
import net.alvinix.ifish.gui.DatabasePane;
import net.alvinix.ifish.gui.EntryTransferHandler;
import net.alvinix.ifish.gui.ExceptionDialog;
import net.alvinix.ifish.gui.MyTitledBorder;
import net.alvinix.ifish.gui.NaviDbTableModel;
import net.alvinix.ifish.gui.PlaylistCellRenderer;
import net.alvinix.ifish.gui.PlaylistTableModel;
import net.alvinix.ifish.i18n.L;

/**
 * The main window of iFish: the database, the playlists and the entries of
 * the selected playlist.
 *
 */
public class IFishPane extends JFrame {
	private static final long serialVersionUID = 1L;

	private final IFishPrefs prefs = new IFishPrefs();
	private final Map mActions = new HashMap();
	private final DatabasePane dbPane;
	private final DefaultListModel lmPlaylists = new DefaultListModel();
	private final JList jlPlaylists = new JList(lmPlaylists);
	private final JTable jtPlaylist = new JTable();
	private final JToolBar jtbActions = new JToolBar();
	private PlaylistSource source;

	/**
	 * Create the main window, with an empty database.
	 */
	public IFishPane() {
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setUnsaved(false);

		addAction(new IFishAction("player.play") {
			public void perform() {
				play();
			}
		});
		addAction(new IFishAction("playlist.new") {
			public void perform() {
				newPlaylist();
			}
		});
		addAction(new IFishAction("about") {
			public void perform() {
				about();
			}
		});

		dbPane = new DatabasePane(this);
		dbPane.setModel(new NaviDbTableModel());
		dbPane.setBorder(new MyTitledBorder(L.tr("pane.database")));

		jlPlaylists.setCellRenderer(new PlaylistCellRenderer());
		jlPlaylists.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jlPlaylists.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent evt) {
				Playlist pl = (Playlist)jlPlaylists.getSelectedValue();
				if(pl != null) jtPlaylist.setModel(new PlaylistTableModel(pl));
			}
		});
		JScrollPane jspPlaylists = new JScrollPane(jlPlaylists);
		jspPlaylists.setBorder(new MyTitledBorder(L.tr("pane.playlists")));

		jtPlaylist.setDragEnabled(true);
		jtPlaylist.setTransferHandler(new EntryTransferHandler(this));
		JScrollPane jspPlaylist = new JScrollPane(jtPlaylist);
		jspPlaylist.setBorder(new MyTitledBorder(L.tr("pane.playlist")));

		JSplitPane jspBottom = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, jspPlaylists, jspPlaylist);
		jspBottom.setDividerLocation(200);
		JSplitPane jspMain = new JSplitPane(JSplitPane.VERTICAL_SPLIT, dbPane, jspBottom);
		jspMain.setDividerLocation(300);
		getContentPane().add(jtbActions, BorderLayout.NORTH);
		getContentPane().add(jspMain, BorderLayout.CENTER);
		setSize(new Dimension(800, 600));
	}

	/** Register an action and put it into the toolbar. */
	private void addAction(IFishAction action) {
		mActions.put(action.getValue(IFishAction.ACTION_COMMAND_KEY), action);
		jtbActions.add(action);
	}

	/**
	 * Load a database file into the database pane. A failure is shown.
	 *
	 * @param dbFile iRivNavi.iDB file
	 */
	public void load(File dbFile) {
		try {
			dbPane.setModel(new NaviDbTableModel(dbFile, prefs.getCharset()));
		} catch(Exception ex) {
			ExceptionDialog.show(this, L.tr("error.load"), ex);
		}
	}

	/** Get the user's preferences. */
	public IFishPrefs getPrefs() {
		return prefs;
	}

	/**
	 * Get an action by its key.
	 *
	 * @param key Key, e.g. "player.play"
	 * @return {@link IFishAction}, or null
	 */
	public IFishAction getAction(String key) {
		return (IFishAction)mActions.get(key);
	}

	/** Set the component whose selected entries the actions use. */
	public void setPlaylistSource(PlaylistSource source) {
		this.source = source;
	}

	/** Mark the work as unsaved in the window title. */
	public void setUnsaved(boolean unsaved) {
		setTitle(L.tr("title") + (unsaved ? " *" : ""));
	}

	/** Start the player with the selected entries. */
	private void play() {
		if(source == null) return;
		Entry[] entries = source.getSelectedEntries();
		List cmd = new ArrayList();
		String[] player = prefs.getPlayer().trim().split("\\s+");
		for(int ix=0; ix<player.length; ix++) cmd.add(player[ix]);
		for(int ix=0; ix<entries.length; ix++) cmd.add(entries[ix].getFile().getPath());
		try {
			new ProcessBuilder(cmd).inheritIO().start();
		} catch(Exception ex) {
			ExceptionDialog.show(this, L.tr("error.play"), ex);
		}
	}

	/** Ask a name and make a playlist of the selected entries. */
	private void newPlaylist() {
		if(source == null) return;
		Entry[] entries = source.getSelectedEntries();
		String name = JOptionPane.showInputDialog(this, L.tr("playlist.name"));
		if(name == null || name.trim().length() == 0) return;
		Playlist pl = new Playlist(name.trim(), true, true, entries);
		lmPlaylists.addElement(pl);
		jlPlaylists.setSelectedValue(pl, true);
		setUnsaved(true);
	}

	/** Show the "About" dialog. */
	private void about() {
		final AboutPane about = new AboutPane();
		JDialog dlg = new JDialog(this, L.tr("about.title"));
		dlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dlg.getContentPane().add(about);
		dlg.pack();
		dlg.setSize(420, 400);
		dlg.validate();
		about.bubble(); // needs its size, and before its first paint
		dlg.setLocationRelativeTo(this);
		dlg.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent evt) {
				about.closed();
			}
		});
		dlg.setVisible(true);
	}

	/**
	 * Start iFish: <code>[-debug] [iRivNavi.iDB]</code>.
	 *
	 * @param args Command line arguments
	 */
	public static void main(String[] args) {
		File file = null;
		for(int ix=0; ix<args.length; ix++) {
			if(args[ix].equals("-debug")) {
				ExceptionDialog.setDebug(true);
			} else {
				file = new File(args[ix]);
			}
		}
		final File dbFile = file;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				IFishPane fish = new IFishPane();
				fish.setVisible(true);
				if(dbFile != null) fish.load(dbFile);
			}
		});
	}
}
