/*
 * Holds one page, set once by the constructor: its rows plus the page id, page size, page count
 * and total row count used to cut it.
 */
package com.gardatra.adCommon.common.persist.support.pagination;

import java.util.List;

/**
 * One page of results with its position and counts.
 */
public class PaginationData<T> {
  private final List<T> list;
  private final int curPageId;
  private final int limit;
  private final int totalPages;
  private final int totalCount;

  /**
   * An empty result is built with curPageId 1 and totalPages 0, so totalPages can be below
   * curPageId.
   */
  public PaginationData(List<T> list, int curPageId, int limit, int totalPages, int totalCount) {
    this.list = list;
    this.curPageId = curPageId;
    this.limit = limit;
    this.totalPages = totalPages;
    this.totalCount = totalCount;
  }

  public List<T> getList() {
    return list;
  }

  public int getCurPageId() {
    return curPageId;
  }

  public int getLimit() {
    return limit;
  }

  public int getTotalPages() {
    return totalPages;
  }

  public int getTotalCount() {
    return totalCount;
  }
}
