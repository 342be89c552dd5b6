/*
 * Builds fixed beans for the export and mail tests, plus the row and rows map helpers. twoTables
 * calls setColmons and then setMaps once for each table, and the layout checks in the other tests
 * expect two tables built from exactly these values.
 */
package com.gardatra.adCommon.util.view;

import com.gardatra.adCommon.util.ChartUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jfree.data.general.DefaultPieDataset;

/**
 * Beans for the export and mail tests, and row(), the map they and the DAO tests build.
 */
public class ExcelBeans {

  /**
   * Arguments alternate key and value. A non-String key throws ClassCastException, and an odd
   * count throws ArrayIndexOutOfBoundsException. A key that is not passed is absent from the map,
   * as name is in row("id", 2).
   */
  public static Map<String, Object> row(Object... keysAndValues) {
    Map<String, Object> row = new HashMap<>();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      row.put((String) keysAndValues[i], keysAndValues[i + 1]);
    }
    return row;
  }

  /**
   * Returns a new mutable list with the maps in argument order.
   */
  public static List<Map<String, Object>> rows(Map<String, Object>... rows) {
    List<Map<String, Object>> list = new ArrayList<>();
    for (Map<String, Object> row : rows) {
      list.add(row);
    }
    return list;
  }

  /**
   * Sheet "媒体报表", file "报表": a table {编号, 名称} of two rows, the second without a name,
   * then a table {点击} of one row.
   */
  public static ExcelBean twoTables() {
    ExcelBean bean = new ExcelBean();
    bean.setSheetName("媒体报表");
    bean.setFileName("报表");
    bean.setColmons(new String[][] {{"id", "编号"}, {"name", "名称"}});
    bean.setMaps(rows(row("id", 1, "name", "a"), row("id", 2)));
    bean.setColmons(new String[][] {{"hits", "点击"}});
    bean.setMaps(rows(row("hits", 5)));
    return bean;
  }

  /**
   * Every picture is the same pie chart and only info differs, so tests tell pictures apart by
   * info and order.
   */
  public static PictureBean chart(String info) {
    DefaultPieDataset dataset = new DefaultPieDataset();
    dataset.setValue("a", 1);
    dataset.setValue("b", 2);
    PictureBean picture = new PictureBean(140, 100);
    picture.setJfreechart(ChartUtils.createPieChart("pie", dataset));
    picture.setInfo(info);
    return picture;
  }

  /** twoTables with the pictures "饼图" and "柱图". */
  public static ExcelBean withCharts() {
    ExcelBean bean = twoTables();
    bean.getPictureBeans().add(chart("饼图"));
    bean.getPictureBeans().add(chart("柱图"));
    return bean;
  }
}
