/*
 * Runs one MyBatis query as a page. getByMap counts the rows, then clamps the page size and page
 * id with getLimit and getCurPageId. It then fetches only that page's rows through RowBounds at
 * getOffset.
 */
package com.gardatra.adCommon.common.persist.support;

import com.gardatra.adCommon.common.Constant;
import com.gardatra.adCommon.common.persist.support.pagination.PaginationData;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.RowBounds;
import org.mybatis.spring.SqlSessionTemplate;

/**
 * Paging over MyBatis statements given by their full ids.
 */
public class PageableDAO {
  private final SqlSessionTemplate sqlSessionTemplate;

  public PageableDAO(SqlSessionTemplate sqlSessionTemplate) {
    this.sqlSessionTemplate = sqlSessionTemplate;
  }

  /**
   * The page size, or Constant.DEFAULT_PAGE_SIZE when it is below 1.
   */
  public int getLimit(int pageSize) {
    // Zero and negative sizes fall back to the constant, which keeps the division in getByMap well
    // defined.
    return pageSize < 1 ? Constant.DEFAULT_PAGE_SIZE : pageSize;
  }

  /**
   * The page id kept within 1..totalPages.
   */
  public int getCurPageId(int pageId, int totalPages) {
    // Page 0 or below becomes 1, a page past the end becomes the last page, and when totalPages is
    // 0 the result is 1.
    return Math.max(1, Math.min(pageId, totalPages));
  }

  public int getOffset(int curPageId, int limit) {
    // Page 3 at 10 per page skips 20 rows.
    return (curPageId - 1) * limit;
  }

  /**
   * The total comes from countStatement; without one it is the number of rows dataStatement
   * returns.
   */
  public <E> PaginationData<E> getByMap(String countStatement, String dataStatement,
      Map<String, Object> params, int pageId, int pageSize) {
    int totalCount = countStatement == null
        ? sqlSessionTemplate.selectList(dataStatement, params).size()
        : ((Number) sqlSessionTemplate.selectOne(countStatement, params)).intValue();
    int limit = getLimit(pageSize);
    // With no rows, the data query is skipped and the result is page 1 of 0 pages with an empty
    // list.
    if (totalCount == 0) {
      return new PaginationData<E>(Collections.<E>emptyList(), 1, limit, 0, 0);
    }
    // The 1.0 keeps the division in floating point: 23 rows at 10 per page give ceil(2.3) = 3
    // pages, and pageId 9 is then clamped to 3.
    int totalPages = (int) Math.ceil(totalCount * 1.0 / limit);
    int curPageId = getCurPageId(pageId, totalPages);
    List<E> list = sqlSessionTemplate.selectList(dataStatement, params,
        new RowBounds(getOffset(curPageId, limit), limit));
    return new PaginationData<E>(list, curPageId, limit, totalPages, totalCount);
  }
}
