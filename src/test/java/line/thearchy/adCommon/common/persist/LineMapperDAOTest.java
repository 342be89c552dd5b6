/*
 * Exercises AbstractBaseMapperDAO through a minimal subclass bound to AdDatabase.TEMPLATE and
 * AdMapper. Each test resets AdDatabase before it starts, so the tests do not depend on their
 * order. Within a test, each assertion relies on the rows left by the steps before it.
 */
package line.thearchy.adCommon.common.persist;

import static com.gardatra.adCommon.common.persist.MapperDAOTest.ALL;
import static com.gardatra.adCommon.common.persist.MapperDAOTest.NS;
import static com.gardatra.adCommon.common.persist.MapperDAOTest.assertPage;
import static com.gardatra.adCommon.util.view.ExcelBeans.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gardatra.adCommon.common.persist.Ad;
import com.gardatra.adCommon.common.persist.AdDatabase;
import com.gardatra.adCommon.common.persist.AdExample;
import com.gardatra.adCommon.common.persist.AdMapper;
import com.gardatra.adCommon.common.persist.support.pagination.PaginationData;

import java.util.Map;

import line.thearchy.adCommon.common.persist.base.AbstractBaseMapperDAO;

import org.junit.Test;

/**
 * The generic MyBatis DAO of line.thearchy.adCommon: the main cases, over the same table and mapper.
 */
public class LineMapperDAOTest {
  /** The caller's DAO. */
  static class AdDAO extends AbstractBaseMapperDAO<Ad, Integer> {
    AdDAO() {
      super(AdDatabase.TEMPLATE);
    }

    /**
     * The base DAO resolves its statements against this mapper.
     */
    @Override
    protected Class getMapperClass() {
      return AdMapper.class;
    }

    /**
     * Exposes the protected queryStatisticsPage so that the test can page the mapper's "stats"
     * statement.
     */
    PaginationData<Map<String, Object>> stats(Map<String, Object> params) {
      return queryStatisticsPage(params, "stats");
    }
  }

  private final AdDAO dao = new AdDAO();

  @Test
  public void roundTrip() {
    // With 0 rows, only the ads added here are counted, as the size of 2 shows.
    AdDatabase.reset(0);
    assertEquals(1, dao.add(new Ad(1, "ad1", 5)));
    assertEquals(1, dao.addSelective(new Ad(2, "ad2", null)));
    assertNull(dao.getByPrimaryKey(2).getHits());
    assertEquals(1, dao.editByPrimaryKey(new Ad(2, "bd2", 7)));
    // The selective edit skips the null name, so "bd2" survives and only hits changes.
    assertEquals(1, dao.editByPrimaryKeySelective(new Ad(2, null, 8)));
    assertEquals("bd2", dao.getByPrimaryKey(2).getName());
    // At this point only "ad1" matches "ad", since ad 2 is now "bd2", so exactly one row gets 9
    // hits.
    assertEquals(1, dao.editByCriteriaSelective(new Ad(null, null, 9), new AdExample("ad")));
    assertEquals(9, (int) dao.getByPrimaryKey(1).getHits());
    assertEquals(1, dao.editByCriteria(new Ad(null, "cd", null), new AdExample("bd")));
    assertEquals(1, dao.countByCriteria(new AdExample("cd")));
    assertEquals(2, dao.getListByCriteria(ALL).size());
    assertTrue(dao.getListByCriteria(new AdExample("zz")).isEmpty());
    assertEquals(2, (int) dao.getModelByCriteria(new AdExample("cd")).getId());
    assertEquals(1, dao.deleteByExample(new AdExample("cd")));
    assertEquals(1, dao.deleteByPrimaryKey(1));
    // The first call inserts id 3 and the second updates it, leaving hits at 4.
    assertEquals(1, dao.updateOrAdd(new Ad(3, "ad3", 3), 3));
    assertEquals(1, dao.updateOrAdd(new Ad(3, null, 4), 3));
    assertEquals(4, (int) dao.getByPrimaryKey(3).getHits());
    assertEquals(1, dao.checkWithAdd(new Ad(4, "ad4", 4), 4));
    // Id 4 already exists, so nothing is added and the row keeps "ad4".
    assertEquals(0, dao.checkWithAdd(new Ad(4, "other", 0), 4));
    // Ids 1 and 2 were deleted, so only ids 3 and 4 remain.
    assertEquals(2, dao.countByCriteria(ALL));
  }

  @Test
  public void pagesAndStatements() {
    AdDatabase.reset(23);
    // Over 23 rows this filter matches 19, as the list sizes below confirm.
    Map<String, Object> minHits5 = row("minHits", 5);
    assertPage(dao.getByCriteria(ALL, 3, 10), 3, 10, 3, 23, 21, 3);
    // The overload without a size is expected to report a page size of 10.
    assertPage(dao.getByCriteria(ALL, 2), 2, 10, 3, 23, 11, 10);
    assertPage(dao.getByMapForInner("List", minHits5, 2, 10), 2, 10, 2, 19, 15, 9);
    assertPage(dao.stats(minHits5), 1, 10, 2, 19, 5, 10);
    // getByMap takes the count and list statement ids fully qualified, while getByMapForInner
    // takes the short name; both give the same page.
    assertPage(dao.getByMap(NS + "countByList", NS + "List", minHits5, 2, 10), 2, 10, 2, 19, 15, 9);
    assertEquals(19, dao.getListByMap(NS + "stats", minHits5).size());
    assertEquals(19, dao.queryListByMap(NS + "List", minHits5).size());
    assertEquals(1, dao.deleteBySql("deleteByName", row("name", "ad1")));
    assertEquals(1, dao.updateBySql("addHits", row("add", 100, "id", 2)));
    // The result of 102 means ad 2 started with 2 hits before 100 were added.
    assertEquals(102, (int) dao.getByPrimaryKey(2).getHits());
    // This is 22 because ad1 was deleted from the 23 rows above.
    assertEquals(22, dao.deleteBySql("deleteAll"));
  }
}
