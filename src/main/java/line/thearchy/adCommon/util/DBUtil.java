/*
 * Gets and returns JDBC connections through Spring's DataSourceUtils using this DAO's DataSource,
 * so a connection bound to a running Spring transaction is reused. Pair every getConn with
 * closeConn.
 */
package line.thearchy.adCommon.util;

import java.sql.Connection;
import java.sql.SQLException;

import org.springframework.jdbc.core.support.JdbcDaoSupport;
import org.springframework.jdbc.datasource.DataSourceUtils;

public class DBUtil  extends JdbcDaoSupport{

   public Connection getConn() throws SQLException {
      return DataSourceUtils.getConnection(this.getDataSource());
   }
	
   public void closeConn(Connection con){
       DataSourceUtils.releaseConnection(con, this.getDataSource());
   }
}
