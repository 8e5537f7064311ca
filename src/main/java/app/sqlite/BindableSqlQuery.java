package app.sqlite;

import androidx.annotation.Nullable;

/**
 * A {@link SqlQuery} implementation that uses an SQL query
 * template and a bind-arguments.
 */
public final class BindableSqlQuery implements SqlQuery {
	/**
	 * Held by reference, not copied, so changes to the caller's array after construction change
	 * what gets bound.
	 */
	public final String sql;
	@Nullable
	public final Object[] bindArgs;

	/**
	 * Creates a new bindable-query
	 *
	 * @param sql the SQL query template that can contain bind-parameters
	 * @param bindArgs the arguments to bind positionally
	 */
	public BindableSqlQuery(String sql, @Nullable Object[] bindArgs) {
		this.sql = sql;
		this.bindArgs = bindArgs;
	}

	/**
	 * Creates a new bindable-query without any bind-arguments
	 *
	 * @param sql the SQL query template that can contain bind-parameters
	 */
	public BindableSqlQuery(String sql) {
		this(sql, null);
	}

	@Override
	public int getArgCount() {
		return bindArgs == null ? 0 : bindArgs.length;
	}

	@Override
	public String getSql() {
		return this.sql;
	}

	@Override
	public void bindTo(SqliteProgram program) {
		bindAll(program, bindArgs);
	}

	/**
	 * Float is widened to double, and Integer, Short and Byte to long. Boolean is stored as 1 or
	 * 0. Any other type, such as Character, throws IllegalArgumentException.
	 */
	public static void bindValue(SqliteProgram program, int index, Object arg) {
		if (arg == null) program.bindNull(index);
		else if (arg instanceof byte[]) program.bindBlob(index, (byte[]) arg);
		else if (arg instanceof Float) program.bindDouble(index, (Float) arg);
		else if (arg instanceof Double) program.bindDouble(index, (Double) arg);
		else if (arg instanceof Long) program.bindLong(index, (Long) arg);
		else if (arg instanceof Integer) program.bindLong(index, (Integer) arg);
		else if (arg instanceof Short) program.bindLong(index, (Short) arg);
		else if (arg instanceof Byte) program.bindLong(index, (Byte) arg);
		else if (arg instanceof String) program.bindString(index, (String) arg);
		else if (arg instanceof Boolean) {
			boolean bool = (Boolean) arg;
			program.bindLong(index, bool ? 1 : 0);
		} else {
			throw new IllegalArgumentException(
					"Cannot bind " + arg + " at index " + index + " "
							+ "Supported types: null, byte[], float, double, long, int, short, byte,"
							+ " string");
		}
	}

	/**
	 * A null array binds nothing, matching getArgCount returning 0 for a null bindArgs.
	 */
	public static void bindAll(SqliteProgram program, Object[] args) {
		if (args == null) return; // no-op
		// bind indexes start at 1
		for (int i = 0; i < args.length; i++) {
			bindValue(program, i + 1, args[i]);
		}
	}
}
