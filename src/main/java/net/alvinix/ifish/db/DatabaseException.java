package net.alvinix.ifish.db;

/**
 * Thrown when a database is broken or cannot take a change.
 *
 */
public class DatabaseException extends Exception {
	private static final long serialVersionUID = 1L;

	public DatabaseException(String msg) {
		super(msg);
	}
}
