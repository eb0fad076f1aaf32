package net.alvinix.ifish.db;

import java.io.File;
import java.io.Serializable;

/**
 * A single title of the navigation database. Entries are ordered and
 * compared by their file name, and they can be dragged as a copy.
 *
 */
public class Entry implements Comparable, Serializable {
	private static final long serialVersionUID = 1L;

	private final File root;
	private final String fileName, title, artist, album, genre;

	/**
	 * Create a new {@link Entry}.
	 *
	 * @param root Root folder of the player
	 * @param fileName File name as stored, e.g. "\MUSIC\Song.mp3"
	 * @param title Title
	 * @param artist Artist
	 * @param album Album
	 * @param genre Genre
	 */
	public Entry(File root, String fileName, String title, String artist, String album, String genre) {
		this.root = root;
		this.fileName = fileName;
		this.title = title;
		this.artist = artist;
		this.album = album;
		this.genre = genre;
	}

	/** Get the title's file on disk. */
	public File getFile() {
		return new File(root, fileName.replace('\\', File.separatorChar));
	}

	/** Get the file name as stored in the database. */
	public String getFileName() {
		return fileName;
	}

	public String getTitle() {
		return title;
	}

	public String getArtist() {
		return artist;
	}

	public String getAlbum() {
		return album;
	}

	public String getGenre() {
		return genre;
	}

	public int compareTo(Object o) {
		return fileName.compareTo(((Entry)o).fileName);
	}

	public boolean equals(Object o) {
		return (o instanceof Entry) && fileName.equals(((Entry)o).fileName);
	}

	public int hashCode() {
		return fileName.hashCode();
	}
}
