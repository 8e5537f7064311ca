/*
 * Contract for opening a SqliteDatabase. Implementations hand Callback the database at each stage,
 * and its version decides between create, upgrade and downgrade. By default the hooks do nothing
 * on configure and open, refuse a downgrade, and delete a corrupt file.
 */
package app.sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.io.IOException;

/**
 * Opens a database as a SqliteDatabase, calling back on create, upgrade, downgrade, open and
 * corruption (app.sqlite2.FrameworkOpenHelper implements it on the framework's SQLiteOpenHelper).
 */
public interface SupportSQLiteOpenHelper {

	String getDatabaseName();

	void setWriteAheadLoggingEnabled(boolean enabled);

	SqliteDatabase getWritableDatabase();

	SqliteDatabase getReadableDatabase();

	void close();

	abstract class Callback {

		/** Schema version the database is created or upgraded to. */
		public final int version;

		public Callback(int version) {
			this.version = version;
		}

		public void onConfigure(SqliteDatabase db) {
		}

		public abstract void onCreate(SqliteDatabase db);

		public abstract void onUpgrade(SqliteDatabase db, int oldVersion, int newVersion);

		/** There is no way back to an older schema: a downgrade fails. */
		public void onDowngrade(SqliteDatabase db, int oldVersion, int newVersion) {
			throw new SQLiteException("Can't downgrade database from version " + oldVersion + " to "
					+ newVersion);
		}

		public void onOpen(SqliteDatabase db) {
		}

		/** A corrupt database file is closed and deleted, so the next open starts a new one. */
		public void onCorruption(SqliteDatabase db) {
			String path = db.getPath();
			try {
				// A failure to close is ignored, so the file is still deleted.
				db.close();
			} catch (IOException ignored) {
			}
			// An in-memory or blank path has no file on disk to remove.
			if (path != null && !path.equalsIgnoreCase(":memory:") && path.trim().length() != 0) {
				// deleteDatabase also removes the journal and write-ahead-log files beside the
				// database.
				SQLiteDatabase.deleteDatabase(new File(path));
			}
		}
	}
}
