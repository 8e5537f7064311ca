/*
 * Passes nearly every call to the wrapped framework database, adding work only for query binding
 * and for building UPDATE and DELETE statements. Queries run through a cursor factory that binds
 * the SqlQuery's arguments. update and delete compile their SQL into FrameworkStatement objects,
 * bind through BindableSqlQuery.bindAll and run executeUpdateDelete.
 */
package app.sqlite2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.util.Pair;

import app.sqlite.BindableSqlQuery;
import app.sqlite.SqlQuery;
import app.sqlite.SqliteDatabase;
import app.sqlite.SqliteStatement;

import java.util.List;
import java.util.Locale;

/**
 * A framework SQLiteDatabase seen as a SqliteDatabase (FrameworkOpenHelper hands these out).
 */
public class DatabaseWrapper implements SqliteDatabase {
    /**
     * Indexed by the framework's conflict constants, CONFLICT_NONE (0) through CONFLICT_REPLACE
     * (5); index 0 adds nothing, and a value outside 0 to 5 makes update throw.
     */
    private static final String[] CONFLICT_VALUES = new String[]
            {"", " OR ROLLBACK ", " OR ABORT ", " OR FAIL ", " OR IGNORE ", " OR REPLACE "};

    public final SQLiteDatabase delegate;

    public DatabaseWrapper(SQLiteDatabase delegate) {
        this.delegate = delegate;
    }

    @Override
    public void setLocale(Locale locale) {
        delegate.setLocale(locale);
    }

    @Override
    public boolean enableWriteAheadLogging() {
        return delegate.enableWriteAheadLogging();
    }

    @Override
    public void disableWriteAheadLogging() {
        delegate.disableWriteAheadLogging();
    }

    /** Turns foreign key constraints on or off. */
    @Override
    public void setFeatureEnabled(boolean enabled) {
        delegate.setForeignKeyConstraintsEnabled(enabled);
    }

    @Override
    public void beginTransaction() {
        delegate.beginTransaction();
    }

    @Override
    public void beginTransactionNonExclusive() {
        delegate.beginTransactionNonExclusive();
    }

    @Override
    public void beginTransactionWithListener(SQLiteTransactionListener transactionListener) {
        delegate.beginTransactionWithListener(transactionListener);
    }

    @Override
    public void beginTransactionWithListenerNonExclusive(SQLiteTransactionListener transactionListener) {
        delegate.beginTransactionWithListenerNonExclusive(transactionListener);
    }

    @Override
    public void endTransaction() {
        delegate.endTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        delegate.setTransactionSuccessful();
    }

    @Override
    public boolean inTransaction() {
        return delegate.inTransaction();
    }

    @Override
    public boolean isDbLockedByCurrentThread() {
        return delegate.isDbLockedByCurrentThread();
    }

    @Override
    public boolean yieldIfContendedSafely() {
        return delegate.yieldIfContendedSafely();
    }

    @Override
    public boolean yieldIfContendedSafely(long sleepAfterYieldDelay) {
        return delegate.yieldIfContendedSafely(sleepAfterYieldDelay);
    }

    @Override
    public int getVersion() {
        return delegate.getVersion();
    }

    @Override
    public void setVersion(int version) {
        delegate.setVersion(version);
    }

    /** Largest number of compiled statements kept in the connection's cache. */
    @Override
    public void setSqlCacheSize(int size) {
        delegate.setMaxSqlCacheSize(size);
    }

    @Override
    public long getMaximumSize() {
        return delegate.getMaximumSize();
    }

    @Override
    public long setMaximumSize(long numBytes) {
        return delegate.setMaximumSize(numBytes);
    }

    @Override
    public long getPageSize() {
        return delegate.getPageSize();
    }

    @Override
    public void setPageSize(long numBytes) {
        delegate.setPageSize(numBytes);
    }

    /** Whether write-ahead logging is on. */
    @Override
    public boolean enableSqlCache() {
        return delegate.isWriteAheadLoggingEnabled();
    }

    @Override
    public List<Pair<String, String>> getAttachedDbs() {
        return delegate.getAttachedDbs();
    }

    @Override
    public boolean isOpen() {
        return delegate.isOpen();
    }

    @Override
    public boolean isReadOnly() {
        return delegate.isReadOnly();
    }

    @Override
    public String getPath() {
        return delegate.getPath();
    }

    @Override
    public SqliteStatement compileStatement(String sql) {
        // Wrapped so that update and delete can bind and run the statement through the
        // SqliteStatement interface.
        return new FrameworkStatement(delegate.compileStatement(sql));
    }

    @Override
    public Cursor query(String sql) {
        return query(new BindableSqlQuery(sql));
    }

    @Override
    public Cursor rawQuery(String sql, Object[] bindArgs) {
        return query(new BindableSqlQuery(sql, bindArgs));
    }

    @Override
    public Cursor query(final SqlQuery query) {
        // The framework gets an empty argument array and binds nothing itself; the factory below
        // binds the query's own arguments.
        return delegate.rawQueryWithFactory(bindingFactory(query), query.getSql(), new String[0], null);
    }

    @Override
    public Cursor queryWithCancel(SqlQuery query, CancellationSignal cancellationSignal) {
        return delegate.rawQueryWithFactory(bindingFactory(query), query.getSql(), new String[0], null,
                cancellationSignal);
    }

    private static SQLiteDatabase.CursorFactory bindingFactory(final SqlQuery query) {
        return new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery,
                                    String editTable, SQLiteQuery sqLiteQuery) {
                // Binding happens here, on the SQLiteQuery the framework just compiled and before
                // the cursor runs it; without this step every ? would stay NULL.
                query.bindTo(new FrameworkProgram(sqLiteQuery));
                return new SQLiteCursor(masterQuery, editTable, sqLiteQuery);
            }
        };
    }

    /** Whether a database at this version needs an upgrade to reach newVersion. */
    @Override
    public boolean isSqlCacheEnabled(int newVersion) {
        return delegate.needUpgrade(newVersion);
    }

    @Override
    public void execSQL(String sql) throws SQLException {
        delegate.execSQL(sql);
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) throws SQLException {
        delegate.execSQL(sql, bindArgs);
    }

    @Override
    public int update(String table, int conflictAlgorithm, ContentValues values, String whereClause,
                      Object[] whereArgs) {
        // An UPDATE with no SET columns is not valid SQL, so null or empty values are refused up
        // front.
        if (values == null || values.size() == 0) {
            throw new IllegalArgumentException("Empty values");
        }
        StringBuilder sql = new StringBuilder(120);
        sql.append("UPDATE ").append(CONFLICT_VALUES[conflictAlgorithm]).append(table).append(" SET ");
        int setValuesSize = values.size();
        // The SET values take the first slots and the where arguments follow, in the order their ?
        // marks appear in the SQL.
        int bindArgsSize = whereArgs == null ? setValuesSize : setValuesSize + whereArgs.length;
        Object[] bindArgs = new Object[bindArgsSize];
        int i = 0;
        for (String colName : values.keySet()) {
            // Names and values are paired in this one loop, so keySet order does not matter.
            // Example: values {a=1, b=2}, whereClause "id=?", whereArgs {7} and CONFLICT_NONE give
            // "UPDATE t SET a=?,b=? WHERE id=?", bound as 1, 2, 7.
            sql.append(i > 0 ? "," : "").append(colName).append("=?");
            bindArgs[i++] = values.get(colName);
        }
        if (whereArgs != null) {
            for (i = setValuesSize; i < bindArgsSize; i++) {
                bindArgs[i] = whereArgs[i - setValuesSize];
            }
        }
        if (whereClause != null && whereClause.length() != 0) {
            sql.append(" WHERE ").append(whereClause);
        }
        SqliteStatement stmt = compileStatement(sql.toString());
        BindableSqlQuery.bindAll(stmt, bindArgs);
        // Returns the number of rows changed.
        return stmt.executeUpdateDelete();
    }

    @Override
    public int delete(String table, String whereClause, Object[] whereArgs) {
        // With a null or empty where clause, every row of the table is deleted.
        String sql = "DELETE FROM " + table
                + (whereClause == null || whereClause.length() == 0 ? "" : " WHERE " + whereClause);
        SqliteStatement stmt = compileStatement(sql);
        BindableSqlQuery.bindAll(stmt, whereArgs);
        return stmt.executeUpdateDelete();
    }

    @Override
    public long insert(String table, int conflictAlgorithm, ContentValues values) throws SQLException {
        // Built by the framework rather than here; conflictAlgorithm is passed on as the same
        // constant that update uses as an index.
        return delegate.insertWithOnConflict(table, null, values, conflictAlgorithm);
    }

    @Override
    public boolean isDatabaseIntegrityOk() {
        return delegate.isDatabaseIntegrityOk();
    }

    @Override
    public void close() {
        delegate.close();
    }
}
