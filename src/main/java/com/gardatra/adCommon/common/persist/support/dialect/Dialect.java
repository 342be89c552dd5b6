/*
 * Base class for database-specific paging: each subclass rewrites a query into its paged form in
 * getLimitString.
 */
package com.gardatra.adCommon.common.persist.support.dialect;

public abstract class Dialect {

	public enum Type {
        /** MySQL */
        MYSQL,
        /** Oracle */
        ORACLE
	}

	/** 获得分页SQL */
	public abstract String getLimitString(String sql, int offset,
                                          int limit);

}
