/*
 * Builds one shared in-memory H2 database and a MyBatis SqlSessionTemplate over it when the class
 * loads. reset recreates table ad with numbered rows.
 */
package com.gardatra.adCommon.common.persist;

import javax.sql.DataSource;

import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.h2.jdbcx.JdbcDataSource;
import org.mybatis.spring.SqlSessionTemplate;
import org.mybatis.spring.transaction.SpringManagedTransactionFactory;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The DAO tests' database: table ad in an in-memory H2 (MySQL mode), reached through a real
 * SqlSessionTemplate with AdMapper registered.
 */
public class AdDatabase {
  public static final DataSource DATA_SOURCE = dataSource();
  /**
   * Declared after DATA_SOURCE because template() reads it, and static fields initialize in
   * textual order.
   */
  public static final SqlSessionTemplate TEMPLATE = template();

  private static DataSource dataSource() {
    JdbcDataSource dataSource = new JdbcDataSource();
    // DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so the table
    // survives after reset's connection closes.
    dataSource.setURL("jdbc:h2:mem:ads;MODE=MySQL;DB_CLOSE_DELAY=-1");
    return dataSource;
  }

  private static SqlSessionTemplate template() {
    Configuration configuration = new Configuration(
        new Environment("test", new SpringManagedTransactionFactory(), DATA_SOURCE));
    configuration.addMapper(AdMapper.class);
    return new SqlSessionTemplate(new SqlSessionFactoryBuilder().build(configuration));
  }

  /**
   * Table ad anew, with ads 1..rows named "ad<id>" and hits equal to the id.
   */
  public static void reset(int rows) {
    JdbcTemplate jdbc = new JdbcTemplate(DATA_SOURCE);
    // Dropping the table first lets every test start from the same rows, whatever earlier tests
    // did.
    jdbc.execute("drop table if exists ad");
    jdbc.execute("create table ad (id int primary key, name varchar(50), hits int)");
    for (int id = 1; id <= rows; id++) {
      // Row 3, for example, is (3, "ad3", 3); the DAO tests rely on this when filtering by hits.
      jdbc.update("insert into ad (id, name, hits) values (?, ?, ?)", id, "ad" + id, id);
    }
  }
}
