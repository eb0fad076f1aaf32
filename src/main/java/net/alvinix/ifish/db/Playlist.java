package net.alvinix.ifish.db;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A named list of {@link Entry}s. A static playlist holds the entries it was
 * given, a custom playlist was made by the user.
 *
 */
public class Playlist {
	private final String name;
	private final boolean staticList, custom;
	private final List lEntries;
	private ChangeListener listener;

	/**
	 * Create a new {@link Playlist}.
	 *
	 * @param name Name of the playlist
	 * @param staticList true if it is a static playlist
	 * @param custom true if it was made by the user
	 * @param entries Its {@link Entry}s
	 */
	public Playlist(String name, boolean staticList, boolean custom, Entry[] entries) {
		this.name = name;
		this.staticList = staticList;
		this.custom = custom;
		// Arrays.asList gives a fixed-size list, so the entries are copied into an ArrayList that
		// insertEntry can remove from and add to.
		lEntries = new ArrayList(Arrays.asList(entries));
	}

	public boolean isStatic() {
		return staticList;
	}

	public boolean isCustom() {
		return custom;
	}

	/** Get the entries, in their order. Do not change the list. */
	public List getEntries() {
		return lEntries;
	}

	/** Does the playlist hold this {@link Entry}? */
	public boolean contains(Entry entry) {
		return lEntries.contains(entry);
	}

	/**
	 * Move an {@link Entry} of this playlist, or insert a new one, before the
	 * entry that is at a position now.
	 *
	 * @param idx Position of the entry to stand before
	 * @param entry {@link Entry} to move or insert
	 * @return Position right after the entry
	 */
	public int insertEntry(int idx, Entry entry) {
		// An entry already in the list is moved rather than held twice; indexOf matches by equals,
		// so an equal copy also counts as present.
		int old = lEntries.indexOf(entry);
		if(old >= 0) {
			lEntries.remove(old);
			// Removing the entry shifts later positions down by one. For example, moving e0 of
			// [e0,e1,e2,e3] before e3 (idx 3) removes it, so idx becomes 2, giving [e1,e2,e0,e3].
			if(old < idx) idx--;
		}
		lEntries.add(idx, entry);
		if(listener != null) listener.stateChanged(new ChangeEvent(this));
		// Passing this back as the next idx inserts several entries in a row, in their order.
		return idx + 1;
	}

	/**
	 * Set the {@link ChangeListener} that is told about each change.
	 *
	 * @param l {@link ChangeListener}
	 */
	public void setChangeListener(ChangeListener l) {
		listener = l;
	}

	public String toString() {
		return name;
	}
}
