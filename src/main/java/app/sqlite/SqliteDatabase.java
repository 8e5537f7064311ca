package app.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.util.Pair;

import androidx.annotation.RequiresApi;

import java.io.Closeable;
import java.util.List;
import java.util.Locale;

/**
 * Exposes methods to manage a SQLite database.
 *
 * <h3>Transactions</h3>
 *
 * <p>
 * The simplest way to begin and end a transaction is like so:
 * </p>
 * <pre>
 * db.beginTransaction();
 * try {
 *     ...
 *     db.setTransactionSuccessful();
 * } finally {
 *     db.endTransaction();
 * }
 * </pre>
 */
public interface SqliteDatabase extends Closeable {

	/**
	 * Sets the locale for this database.
	 *
	 * @param locale The new locale.
	 */
	void setLocale(Locale locale);

	/**
	 * Paired with disableWriteAheadLogging below. The boolean result is the only outcome reported
	 * here, so check it before assuming the journal mode changed.
	 */
	@RequiresApi(api = 16)
	boolean enableWriteAheadLogging();

	@RequiresApi(api = 16)
	void disableWriteAheadLogging();

	@RequiresApi(api = 16)
	void setFeatureEnabled(boolean enabled);

	/**
	 * Begins a transaction.
	 * <p>Here is the standard idiom for transactions:
	 *
	 * <pre>
	 *   db.beginTransaction();
	 *   try {
	 *     ...
	 *     db.setTransactionSuccessful();
	 *   } finally {
	 *     db.endTransaction();
	 *   }
	 * </pre>
	 */
	void beginTransaction();

	/**
	 * Begins a non-exclusive transaction.
	 * <p>
	 * Here is the standard idiom for transactions:
	 *
	 * <pre>
	 *   db.beginTransactionNonExclusive();
	 *   try {
	 *     ...
	 *     db.setTransactionSuccessful();
	 *   } finally {
	 *     db.endTransaction();
	 *   }
	 * </pre>
	 */
	void beginTransactionNonExclusive();

	/**
	 * Begins a transaction with a listener.
	 * <p>Here is the standard idiom for transactions:
	 *
	 * <pre>
	 *   db.beginTransactionWithListener(listener);
	 *   try {
	 *     ...
	 *     db.setTransactionSuccessful();
	 *   } finally {
	 *     db.endTransaction();
	 *   }
	 * </pre>
	 *
	 * @param transactionListener listener that should be notified about the transaction
	 */
	void beginTransactionWithListener(SQLiteTransactionListener transactionListener);

	/**
	 * Begins a non-exclusive transaction with a listener.
	 * <p>
	 * Here is the standard idiom for transactions:
	 *
	 * <pre>
	 *   db.beginTransactionWithListenerNonExclusive(listener);
	 *   try {
	 *     ...
	 *     db.setTransactionSuccessful();
	 *   } finally {
	 *     db.endTransaction();
	 *   }
	 * </pre>
	 *
	 * @param transactionListener listener that should be notified about the transaction
	 */
	void beginTransactionWithListenerNonExclusive(
			SQLiteTransactionListener transactionListener);

	/**
	 * End a transaction. See beginTransaction for notes about how to use this.
	 */
	void endTransaction();

	/**
	 * Marks the current transaction as successful.
	 */
	void setTransactionSuccessful();

	/**
	 * Returns true if the current thread is currently holding an active
	 * transaction.
	 *
	 * @return True if the current thread is holding an active transaction.
	 */
	boolean inTransaction();

	/**
	 * Checks if the database lock is held by this thread.
	 *
	 * @return True if the current thread is holding the database lock.
	 */
	boolean isDbLockedByCurrentThread();

	/**
	 * Temporarily end the transaction to let other threads run.
	 *
	 * @return true if the transaction was yielded
	 */
	boolean yieldIfContendedSafely();

	/**
	 * Temporarily end the transaction to let other threads run.
	 *
	 * @param sleepAfterYieldDelay delay before starting a new transaction
	 * @return true if the transaction was yielded
	 * @see #yieldIfContendedSafely()
	 */
	boolean yieldIfContendedSafely(long sleepAfterYieldDelay);

	/**
	 * Gets the database version.
	 *
	 * @return the database version
	 */
	int getVersion();

	/**
	 * Sets the database version.
	 *
	 * @param version the new database version
	 */
	void setVersion(int version);

	void setSqlCacheSize(int size);

	/**
	 * Returns the maximum size the database may grow to.
	 *
	 * @return the maximum database size
	 */
	long getMaximumSize();

	/**
	 * Sets the maximum size the database will grow to.
	 *
	 * @param numBytes the maximum database size, in bytes
	 * @return the new maximum database size
	 */
	long setMaximumSize(long numBytes);

	/**
	 * Returns the current database page size, in bytes.
	 *
	 * @return the database page-size
	 */
	long getPageSize();

	/**
	 * Sets the database page size.
	 *
	 * @param numBytes the database page size, in bytes
	 */
	void setPageSize(long numBytes);

	boolean enableSqlCache();

	/**
	 * @return list of all the attached-databases
	 */
	List<Pair<String, String>> getAttachedDbs();

	/**
	 * Is the database open?
	 *
	 * @return true if it is open. false otherwise.
	 */
	boolean isOpen();

	/**
	 * Is the database opened as read only?
	 *
	 * @return true if database is opened as read only.
	 */
	boolean isReadOnly();

	/**
	 * Returns the path to the file containing the database.
	 *
	 * @return the path to the database
	 */
	String getPath();

	/**
	 * Compiles an SQL statement into a pre-compiled statement object.
	 *
	 * @param sql The sql statement to pre-compile.
	 * @return A pre-compiled {@link SqliteStatement} object.
	 */
	SqliteStatement compileStatement(String sql);

	/**
	 * Runs the given SQL, returning a {@link Cursor} over the result set.
	 *
	 * @param sql
	 *            The SQL query.
	 * @return A {@link Cursor} object over the result set.
	 */
	Cursor query(String sql);

	/**
	 * Runs the given query, returning a {@link Cursor} over the result set.
	 *
	 * @param query
	 *            The SQL query and bind-arguments (if any).
	 * @return A {@link Cursor} object over the result set.
	 */
	Cursor query(SqlQuery query);

	/**
	 * Query the given SQL-statement, returning a {@link Cursor} over the result set.
	 *
	 * @param sql
	 *            The sql statement to compile the query against
	 * @param bindArgs the values to bind into the positional parameters in the sql
	 * @return A {@link Cursor} object over the result set.
	 */
	Cursor rawQuery(String sql, Object[] bindArgs);

	/**
	 * Unlike enableSqlCache, this takes a size argument, so callers must pass the size they are
	 * asking about.
	 */
	boolean isSqlCacheEnabled(int size);

	/**
	 * Runs the provided SQL and returns a cursor over the result set.
	 *
	 * @param query The SQL statement to compile the query against.
	 * @param cancellationSignal A signal to cancel the operation in progress, or null if none.
	 * @return A {@link Cursor} object over the result set.
	 */
	@RequiresApi(api = 16)
	Cursor queryWithCancel(SqlQuery query, CancellationSignal cancellationSignal);

	/**
	 * Execute the given SQL statement.
	 *
	 * @param sql the SQL statement to be executed.
	 * @throws SQLException if the SQL string is invalid
	 */
	void execSQL(String sql) throws SQLException;

	/**
	 * Execute the given SQL statement with the given bind-arguments.
	 *
	 * @param sql the SQL statement to be executed.
	 * @param bindArgs the values to bind into the positional parameters in the sql
	 * @throws SQLException if the SQL string is invalid
	 */
	void execSQL(String sql, Object[] bindArgs) throws SQLException;

	/**
	 * Convenience method for updating rows in the database.
	 *
	 * @param table the table to update in
	 * @param conflictAlgorithm for update conflict resolver
	 * @param values a map from column names to new column values
	 * @param whereClause the optional WHERE clause to apply when updating
	 * @param whereArgs the values for the ?s in the where clause
	 * @return the number of rows affected
	 */
	int update(String table, int conflictAlgorithm, ContentValues values, String whereClause, Object[] whereArgs);

	/**
	 * Convenience method for deleting rows in the database.
	 *
	 * @param table the table to delete from
	 * @param whereClause the optional WHERE clause to apply when deleting
	 * @param whereArgs the values for the ?s in the where clause
	 * @return the number of rows affected
	 */
	int delete(String table, String whereClause, Object[] whereArgs);

	/**
	 * Convenience method for inserting a row into the database.
	 *
	 * @param table the table to insert the row into
	 * @param conflictAlgorithm for insert conflict resolver
	 * @param values this map contains the initial column values for the
	 *            row. The keys should be the column names and the values the
	 *            column values
	 * @return the row ID of the newly inserted row
	 * @throws SQLException
	 */
	long insert(String table, int conflictAlgorithm, ContentValues values) throws SQLException;

	/**
	 * Reports only through its boolean result. A false result is the signal callers act on.
	 */
	boolean isDatabaseIntegrityOk();
}
