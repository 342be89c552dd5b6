/*
 * Exercises a DAO subclass of AbstractBaseMapperDAO over the H2 table. The tests cover single-row
 * CRUD, update-or-add, paging by criteria and by map statements, raw statements, and DBUtil's
 * connections. Each test calls AdDatabase.reset first, since all tests share one database.
 */
package com.gardatra.adCommon.common.persist;

import static com.gardatra.adCommon.util.view.ExcelBeans.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gardatra.adCommon.common.persist.base.AbstractBaseMapperDAO;
import com.gardatra.adCommon.common.persist.support.pagination.PaginationData;
import com.gardatra.adCommon.util.DBUtil;

import java.sql.Connection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import org.junit.Test;
import org.mybatis.spring.SqlSessionTemplate;

/**
 * The generic MyBatis DAO of com.gardatra.adCommon and DBUtil of both packages, over table ad in
 * H2.
 */
public class MapperDAOTest {
  /**
   * Prefix that turns a statement name in AdMapper.xml into its full id.
   */
  public static final String NS = AdMapper.class.getName() + ".";
  /**
   * A null prefix matches every ad.
   */
  public static final AdExample ALL = new AdExample(null);

  /** The caller's DAO. */
  static class AdDAO extends AbstractBaseMapperDAO<Ad, Integer> {
    AdDAO(SqlSessionTemplate template) {
      super(template);
    }

    @Override
    protected Class getMapperClass() {
      // Makes AdMapper's namespace the one in which every generic statement id is built.
      return AdMapper.class;
    }

    PaginationData<Map<String, Object>> stats(Map<String, Object> params) {
      // Pages the "stats" statement, taking the page number and size from the pageNum and pageSize
      // keys of params when they are present.
      return queryStatisticsPage(params, "stats");
    }
  }

  private final AdDAO dao = new AdDAO(AdDatabase.TEMPLATE);

  /** Asserts the page's numbers and the ids of its rows. */
  public static void assertPage(PaginationData<?> page, int curPageId, int limit, int totalPages,
      int totalCount, int firstId, int rows) {
    assertEquals(curPageId, page.getCurPageId());
    assertEquals(limit, page.getLimit());
    assertEquals(totalPages, page.getTotalPages());
    assertEquals(totalCount, page.getTotalCount());
    List<?> list = page.getList();
    assertEquals(rows, list.size());
    for (int i = 0; i < rows; i++) {
      Object row = list.get(i);
      // Entities are checked by getId and map rows by the "ID" key, which is the upper-case column
      // name these rows come back with.
      assertEquals(firstId + i, row instanceof Ad ? ((Ad) row).getId() : ((Map) row).get("ID"));
    }
  }

  @Test
  public void roundTrip() {
    AdDatabase.reset(0);
    assertEquals(1, dao.add(new Ad(1, "ad1", 5)));
    assertEquals(1, dao.addSelective(new Ad(2, "ad2", null)));
    // addSelective left hits out of the insert, so it stays null.
    assertNull(dao.getByPrimaryKey(2).getHits());
    assertEquals(1, dao.editByPrimaryKey(new Ad(2, "bd2", 7)));
    assertEquals(1, dao.editByPrimaryKeySelective(new Ad(2, null, 8)));
    Ad ad = dao.getByPrimaryKey(2);
    assertEquals("bd2", ad.getName());
    assertEquals(8, (int) ad.getHits());
    // After the rename, only ad 1 still starts with "ad", so exactly one row changes and its name
    // is kept.
    assertEquals(1, dao.editByCriteriaSelective(new Ad(null, null, 9), new AdExample("ad")));
    assertEquals("ad1", dao.getByPrimaryKey(1).getName());
    assertEquals(9, (int) dao.getByPrimaryKey(1).getHits());
    assertEquals(1, dao.editByCriteria(new Ad(null, "cd", null), new AdExample("bd")));
    // The non-selective edit also wrote the null hits, replacing 8.
    assertNull(dao.getByPrimaryKey(2).getHits());
    assertEquals(2, dao.countByCriteria(ALL));
    assertEquals(1, dao.countByCriteria(new AdExample("cd")));
    assertEquals(2, dao.getListByCriteria(ALL).size());
    assertTrue(dao.getListByCriteria(new AdExample("zz")).isEmpty());
    assertEquals(2, (int) dao.getModelByCriteria(new AdExample("cd")).getId());
    assertEquals(1, dao.deleteByExample(new AdExample("cd")));
    assertEquals(1, dao.deleteByPrimaryKey(1));
    assertEquals(0, dao.countByCriteria(ALL));
  }

  @Test
  public void updateOrAddAndCheckWithAddLookAtTheKey() {
    AdDatabase.reset(0);
    assertEquals(1, dao.updateOrAdd(new Ad(3, "ad3", 3), 3));
    // The key exists now, so this call updates, and only the non-null fields, which keeps the name
    // "ad3".
    assertEquals(1, dao.updateOrAdd(new Ad(3, null, 4), 3));
    assertEquals("ad3", dao.getByPrimaryKey(3).getName());
    assertEquals(4, (int) dao.getByPrimaryKey(3).getHits());
    assertEquals(1, dao.checkWithAdd(new Ad(4, "ad4", 4), 4));
    // Key 4 already exists, so nothing is added and the name stays "ad4".
    assertEquals(0, dao.checkWithAdd(new Ad(4, "other", 0), 4));
    assertEquals("ad4", dao.getByPrimaryKey(4).getName());
  }

  @Test
  public void getByCriteriaKeepsThePageInRange() {
    AdDatabase.reset(23);
    assertPage(dao.getByCriteria(ALL, 3, 10), 3, 10, 3, 23, 21, 3);
    // Page 9 of 3 is clamped to the last page, which holds ids 21 to 23.
    assertPage(dao.getByCriteria(ALL, 9, 10), 3, 10, 3, 23, 21, 3);
    // Page 0 becomes 1, and 23 rows at 5 per page make 5 pages.
    assertPage(dao.getByCriteria(ALL, 0, 5), 1, 5, 5, 23, 1, 5);
    // Size 0 falls back to 10 per page, so page 2 starts at id 11.
    assertPage(dao.getByCriteria(ALL, 2, 0), 2, 10, 3, 23, 11, 10);
    assertPage(dao.getByCriteria(ALL, 2), 2, 10, 3, 23, 11, 10);
    assertPage(dao.getByCriteria(new AdExample("zz"), 2, 10), 1, 10, 0, 0, 0, 0);
  }

  @Test
  public void mapStatementsPageAndRun() {
    AdDatabase.reset(23);
    // hits equals id, so minHits 5 matches ids 5 to 23, which is 19 rows; page 2 at size 10 holds
    // ids 15 to 23.
    Map<String, Object> minHits5 = row("minHits", 5);
    assertPage(dao.getByMapForInner("List", minHits5, 2, 10), 2, 10, 2, 19, 15, 9);
    assertPage(dao.getByMapForInner("List", row("minHits", 99), 2, 10), 1, 10, 0, 0, 0, 0);
    assertPage(dao.stats(minHits5), 1, 10, 2, 19, 5, 10);
    // pageNum "2" arrives as text and pageSize is 15, so the page skips 15 rows and holds ids 20
    // to 23.
    assertPage(dao.stats(row("minHits", 5, "pageNum", "2", "pageSize", 15)), 2, 15, 2, 19, 20, 4);
    assertPage(dao.stats(row("minHits", 99)), 1, 10, 0, 0, 0, 0);
    assertPage(dao.getByMap(NS + "countByList", NS + "List", minHits5, 2, 10), 2, 10, 2, 19, 15, 9);
    assertEquals(19, dao.getListByMap(NS + "stats", minHits5).size());
    assertEquals(19, dao.queryListByMap(NS + "List", minHits5).size());
    assertTrue(dao.queryListByMap(NS + "List", row("minHits", 99)).isEmpty());
    assertEquals(1, dao.deleteBySql("deleteByName", row("name", "ad1")));
    // Ad 2 had hits 2, and adding 100 gives 102.
    assertEquals(1, dao.updateBySql("addHits", row("add", 100, "id", 2)));
    assertEquals(102, (int) dao.getByPrimaryKey(2).getHits());
    // 23 rows minus the ad deleted above leave 22.
    assertEquals(22, dao.deleteBySql("deleteAll"));
  }

  private static void assertLendsAndReleases(Callable<Connection> getConn,
      Consumer<Connection> closeConn) throws Exception {
    Connection conn = getConn.call();
    assertTrue(conn.createStatement().executeQuery("select 1").next());
    closeConn.accept(conn);
    assertTrue(conn.isClosed());
  }

  @Test
  public void dbUtilLendsAWorkingConnection() throws Exception {
    DBUtil dbUtil = new DBUtil();
    dbUtil.setDataSource(AdDatabase.DATA_SOURCE);
    assertLendsAndReleases(dbUtil::getConn, dbUtil::closeConn);
    line.thearchy.adCommon.util.DBUtil lineDbUtil = new line.thearchy.adCommon.util.DBUtil();
    lineDbUtil.setDataSource(AdDatabase.DATA_SOURCE);
    assertLendsAndReleases(lineDbUtil::getConn, lineDbUtil::closeConn);
  }
}
