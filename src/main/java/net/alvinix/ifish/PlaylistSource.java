package net.alvinix.ifish;

import net.alvinix.ifish.db.Entry;

/**
 * A component that offers entries for playing or for a new playlist.
 *
 */
public interface PlaylistSource {

	/**
	 * Get the entries that are currently selected.
	 *
	 * @return Array of selected {@link Entry}s, may be empty
	 */
	Entry[] getSelectedEntries();
}
