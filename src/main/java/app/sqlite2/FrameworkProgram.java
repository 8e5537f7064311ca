/*
 * Forwards each SqliteProgram binding call unchanged to an Android SQLiteProgram, so index and
 * value rules are those of the framework statement or query.
 */
package app.sqlite2;

import android.database.sqlite.SQLiteProgram;

import app.sqlite.SqliteProgram;

/**
 * Binds arguments on a framework SQLiteProgram (a statement or a query).
 */
public class FrameworkProgram implements SqliteProgram {
    /**
     * Public, so code holding this wrapper can reach the wrapped framework program itself.
     */
    public final SQLiteProgram delegate;

    public FrameworkProgram(SQLiteProgram delegate) {
        this.delegate = delegate;
    }

    @Override
    public void bindNull(int index) {
        delegate.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        delegate.bindLong(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        delegate.bindDouble(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        // Indexes are one-based, as in SQLite. The framework rejects a null string or blob, so a
        // null value goes through bindNull instead.
        delegate.bindString(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        delegate.bindBlob(index, value);
    }
}
