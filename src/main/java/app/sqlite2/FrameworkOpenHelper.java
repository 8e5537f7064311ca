/*
 * Adapts the platform SQLiteOpenHelper to the app's SupportSQLiteOpenHelper interface, forwarding
 * every lifecycle hook to a Callback with a wrapper around the raw database. One wrapper per open
 * database is kept in a one-slot array shared by the helper and its corruption handler, and it is
 * cleared on close. When opening triggers an upgrade or downgrade, the helper closes and reopens,
 * so the callback's onOpen sees the database only after migration.
 */
package app.sqlite2;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.sqlite.SqliteDatabase;
import app.sqlite.SupportSQLiteOpenHelper;

import androidx.annotation.RequiresApi;

public class FrameworkOpenHelper implements SupportSQLiteOpenHelper {
    public final DatabaseHelper helper;

    public FrameworkOpenHelper(Context context, String name, SupportSQLiteOpenHelper.Callback callback) {
        helper = createHelper(context, name, callback);
    }

    @RequiresApi(api = 16)
    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        helper.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public SqliteDatabase getReadableDatabase() {
        return helper.getReadableSupportDatabase();
    }

    @Override
    public SqliteDatabase getWritableDatabase() {
        return helper.getWritableSupportDatabase();
    }

    @Override
    public void close() {
        helper.close();
    }

    @Override
    public String getDatabaseName() {
        return helper.getDatabaseName();
    }

    public final DatabaseHelper createHelper(Context context, String name,
                                             SupportSQLiteOpenHelper.Callback callback) {
        // This is a one-slot array rather than a field because the error handler is built inside
        // the super constructor call, before the helper instance can be referenced.
        final DatabaseWrapper[] dbRef = new DatabaseWrapper[1];
        return new DatabaseHelper(context, name, dbRef, callback);
    }

    public static class DatabaseHelper extends SQLiteOpenHelper {
        public final SupportSQLiteOpenHelper.Callback callback;
        public final DatabaseWrapper[] cache;
        /**
         * Set by onUpgrade or onDowngrade during the current open, and reset at the start of each
         * get call.
         */
        public boolean migrated;

        public DatabaseHelper(Context context, String name, final DatabaseWrapper[] cache,
                              final SupportSQLiteOpenHelper.Callback callback) {
            super(context, name, null, callback.version,
                    new DatabaseErrorHandler() {
                        @Override
                        public void onCorruption(SQLiteDatabase dbObj) {
                            // Corruption reported before any wrapper exists, or after close
                            // cleared it, is passed to the callback with a wrapper around dbObj.
                            DatabaseWrapper db = cache[0];
                            if (db == null) {
                                db = new DatabaseWrapper(dbObj);
                            }
                            callback.onCorruption(db);
                        }
                    });
            this.callback = callback;
            this.cache = cache;
        }

        public synchronized SqliteDatabase getReadableSupportDatabase() {
            // Example: stored version 1, callback.version 2. super.getReadableDatabase runs
            // onUpgrade(1, 2), which sets migrated and makes onOpen skip the callback, so the
            // helper closes and recurses. The second open finds version 2, runs no migration,
            // calls onOpen and returns the wrapper.
            migrated = false;
            SQLiteDatabase db = super.getReadableDatabase();
            if (migrated) {
                // the schema was migrated while opening, so re-open.
                close();
                return getReadableSupportDatabase();
            }
            return wrapDatabase(db);
        }

        /**
         * Returns the same wrapper for every hook and get call on one open database, so
         * onConfigure, onCreate and the returned object share an instance.
         */
        public DatabaseWrapper wrapDatabase(SQLiteDatabase db) {
            if (cache[0] == null) {
                cache[0] = new DatabaseWrapper(db);
            }
            return cache[0];
        }

        @Override
        public synchronized void close() {
            super.close();
            // Clearing the slot makes the next open wrap its new SQLiteDatabase instead of the
            // closed one.
            cache[0] = null;
        }

        public synchronized SqliteDatabase getWritableSupportDatabase() {
            // Uses the same reopen-after-migration loop as the readable path; it ends because the
            // recursive open finds the version already current.
            migrated = false;
            SQLiteDatabase db = super.getWritableDatabase();
            if (migrated) {
                // the schema was migrated while opening, so re-open.
                close();
                return getWritableSupportDatabase();
            }
            return wrapDatabase(db);
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            callback.onConfigure(wrapDatabase(db));
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            callback.onCreate(wrapDatabase(sqLiteDatabase));
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            migrated = true;
            callback.onUpgrade(wrapDatabase(sqLiteDatabase), oldVersion, newVersion);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            migrated = true;
            callback.onDowngrade(wrapDatabase(db), oldVersion, newVersion);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            // skipped after a migration; the following re-open calls it
            if (!migrated) {
                callback.onOpen(wrapDatabase(db));
            }
        }
    }
}
