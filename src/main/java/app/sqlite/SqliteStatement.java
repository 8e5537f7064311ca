package app.sqlite;

/**
 * A pre-compiled statement against a {@link SqliteDatabase}.
 */

public interface SqliteStatement extends SqliteProgram {

	/**
	 * Execute this SQL statement.
	 */
	void execute();

	/**
	 * Execute this SQL statement.
	 *
	 * @return the number of rows affected
	 */
	int executeUpdateDelete();

	/**
	 * Execute this SQL statement.
	 *
	 * @return the row ID of the last inserted row, if this was an INSERT
	 *         statement
	 */
	long executeInsert();

	/**
	 * Execute this SQL statement and return the first column of the first row.
	 *
	 * @return The value of the first column of the first row of the result
	 *         set.
	 */
	long simpleQueryForLong();

	/**
	 * Execute this SQL statement and return the first column of the first row.
	 *
	 * @return The value of the first column of the first row of the result
	 *         set.
	 */
	String simpleQueryForString();
}
