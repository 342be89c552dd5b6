/*
 * Checks the HTML that MailHtmlUtil.expData builds from ExcelBeans.withCharts, in both packages.
 * assertTablesAndPictures is public so the mail test can apply it to the mailed body. It matches
 * exact text-and-style fragments rather than parsing the HTML, so any change to the inline styles
 * breaks it.
 */
package com.gardatra.adCommon.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardatra.adCommon.util.view.ExcelBean;
import com.gardatra.adCommon.util.view.ExcelBeans;

import org.junit.Test;

/**
 * In both packages: MailHtmlUtil makes HTML tables and inline picture references of a bean.
 */
public class MailHtmlUtilTest {
  /**
   * The exact opening tag of a data cell. Expected rows are built by wrapping each value in CELL.
   */
  private static final String CELL = "<td style=\"border: 1px solid #dddddd; vertical-align: middle;"
      + " line-height: 30px; padding-left:5px; padding-right:15px; font-size: 12px;\">";

  /**
   * Splitting on the quoted literal with limit -1 keeps trailing empty pieces, so occurrences
   * equal pieces minus one. For example, "xAyA" split on "A" gives 3 pieces, which means 2
   * occurrences.
   */
  private static int count(String html, String part) {
    return html.split(java.util.regex.Pattern.quote(part), -1).length - 1;
  }

  /** The HTML of ExcelBeans.withCharts. */
  public static void assertTablesAndPictures(String html) {
    assertTrue(html.startsWith("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />"));
    // The sheet title appears exactly twice, matching the bean's two tables.
    assertEquals(2, count(html, "font-size: 12px; padding-top: 10px\">媒体报表</td>"));
    assertTrue(html.contains("font-weight: bold; font-size: 12px;\">编号</td><td"));
    assertTrue(html.contains("font-weight: bold; font-size: 12px;\">名称</td></tr>"));
    assertTrue(html.contains("<tr>" + CELL + "1</td>" + CELL + "a</td></tr>"));
    // A row whose map has no name still gets an empty cell.
    assertTrue(html.contains("<tr>" + CELL + "2</td>" + CELL + "</td></tr>"));
    assertTrue(html.contains("<tr>" + CELL + "5</td></tr>"));
    assertTrue(html.contains("padding-top: 10px\">饼图</td></tr><tr><td style=\"padding-top: 5px\"><img src=\"cid:file0\" />"));
    // Only the second picture title has the (2) prefix, while the first shows its info alone. Each
    // image refers to its content ID by position.
    assertTrue(html.contains("padding-top: 10px\">（2）柱图</td></tr><tr><td style=\"padding-top: 5px\"><img src=\"cid:file1\" />"));
    assertTrue(html.endsWith("</table></body></html>"));
  }

  @Test
  public void writesTablesAndPictures() throws Exception {
    assertTablesAndPictures(new MailHtmlUtil().expData(ExcelBeans.withCharts()).toString());
    assertTablesAndPictures(
        new line.thearchy.adCommon.util.MailHtmlUtil().expData(ExcelBeans.withCharts()).toString());
  }

  @Test
  public void otherViewCtrlGivesNothing() throws Exception {
    ExcelBean bean = ExcelBeans.withCharts();
    bean.setViewCtrl("other");
    // A bean whose viewCtrl is "other" gives an empty result.
    assertEquals("", new MailHtmlUtil().expData(bean).toString());
  }
}
