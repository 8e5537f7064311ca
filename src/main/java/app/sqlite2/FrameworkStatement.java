/*
 * Lets code written against the app's SqliteStatement run on a platform SQLiteStatement, and also
 * hands the statement to the FrameworkProgram superclass.
 */
package app.sqlite2;

import android.database.sqlite.SQLiteStatement;

import app.sqlite.SqliteStatement;

/** Delegates all calls to an {@link SQLiteStatement}. */
public class FrameworkStatement extends FrameworkProgram implements SqliteStatement {
    /**
     * Results pass through unchanged, so executeInsert gives the platform's row id or -1, and
     * executeUpdateDelete gives the affected row count.
     */
    public final SQLiteStatement statement;

    public FrameworkStatement(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public String simpleQueryForString() {
        return statement.simpleQueryForString();
    }

    @Override
    public void execute() {
        statement.execute();
    }

    @Override
    public long executeInsert() {
        return statement.executeInsert();
    }

    @Override
    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    @Override
    public long simpleQueryForLong() {
        return statement.simpleQueryForLong();
    }
}
