/*
 * Hands out JDBC connections from the DAO's DataSource through Spring's DataSourceUtils. A
 * connection already bound to a Spring-managed transaction is reused.
 */
package com.gardatra.adCommon.util;

import java.sql.Connection;
import java.sql.SQLException;

import org.springframework.jdbc.core.support.JdbcDaoSupport;
import org.springframework.jdbc.datasource.DataSourceUtils;

public class DBUtil extends JdbcDaoSupport {

	/**
	 * 数据库连接
	 * @return
	 * @throws SQLException
	 */
	public Connection getConn() throws SQLException{
		return DataSourceUtils.getConnection(getDataSource());
	}
	
	/**
	 * 释放数据库连接
	 * @param conn
	 */
	public void closeConn(Connection conn){
		// Released through DataSourceUtils so that a transaction-bound connection stays open until
		// its transaction ends.
		DataSourceUtils.releaseConnection(conn, getDataSource());
	}
}
