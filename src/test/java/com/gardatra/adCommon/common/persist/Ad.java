/*
 * Plain bean for one row of table ad, with id, name and hits.
 */
package com.gardatra.adCommon.common.persist;

/**
 * The caller's model of the DAO tests: a row of table ad.
 */
public class Ad {
  private Integer id;
  private String name;
  /**
   * Integer rather than int, so a null hits can be written and read back, as the selective-insert
   * test needs.
   */
  private Integer hits;

  public Ad() {
  }

  public Ad(Integer id, String name, Integer hits) {
    this.id = id;
    this.name = name;
    this.hits = hits;
  }

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Integer getHits() {
    return hits;
  }

  public void setHits(Integer hits) {
    this.hits = hits;
  }
}
