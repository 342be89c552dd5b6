/*
 * Abstract base for database-specific SQL, here adding paging to queries.
 */
package line.thearchy.adCommon.common.persist.support.dialect;

public abstract class Dialect {

	public static enum Type {
		MYSQL,
		ORACLE
	}

	public abstract String getLimitString(String sql, int offset, int limit);
}
