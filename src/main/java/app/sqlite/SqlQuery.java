package app.sqlite;

/**
 * A class that abstracts an SQL query that might contain bind-args.
 */
public interface SqlQuery {

	/**
	 * The number of bind-args this query wants
	 *
	 * @return arg count
	 */
	int getArgCount();

	/**
	 * Returns the SQL query template
	 *
	 * @return SQL
	 */
	String getSql();

	/**
	 * Binds the values of this query to the 'program'
	 *
	 * @param program to bind this query to
	 */
	void bindTo(SqliteProgram program);
}
