/*
 * Binding contract for compiled statements: each method sets one ? argument, by its 1-based index,
 * to a typed value.
 */
package app.sqlite;

/**
 * A compiled SQL program whose ? arguments can be bound (1-based indexes), as BindableSqlQuery
 * binds them.
 */
public interface SqliteProgram {

	void bindNull(int index);

	void bindLong(int index, long value);

	void bindDouble(int index, double value);

	void bindString(int index, String value);

	void bindBlob(int index, byte[] value);
}
