/*
 * Renders the detail report view into a mock response and reads the body back as an .xlsx. The
 * tests check the content type, the download file name header and the cell layout of three kinds
 * of sheet. The model holds either excelBeans, a list rendered one sheet per bean, or excelBean, a
 * single bean that takes precedence. A detail bean has one map per media, with that media's report
 * rows under a key chosen by the caller, and a second table whose map gives the date columns. Each
 * view instance is also rendered twice, to check that a second render still lays out every sheet
 * correctly.
 */
package com.gardatra.adCommon.util.view.excelView;

import static com.gardatra.adCommon.util.excel.ExcelFileUtilTest.assertTwoTables;
import static com.gardatra.adCommon.util.view.ExcelBeans.row;
import static com.gardatra.adCommon.util.view.ExcelBeans.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardatra.adCommon.util.view.ExcelBean;
import com.gardatra.adCommon.util.view.ExcelBeans;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.servlet.View;

/**
 * In both packages, the detail report view renders an .xlsx download.
 */
public class DeatilReportExcelViewTest {
  /**
   * A User-Agent without Firefox, which is expected to get the percent-encoded file name.
   */
  private static final String CHROME = "Mozilla/5.0 (X11; Linux x86_64) Chrome/120.0";

  /** A media sheet: parameters 点击/展示, media m1 and m2 with two reports each. */
  private static ExcelBean detail(String sheetName, String reports) {
    ExcelBean bean = new ExcelBean();
    bean.setSheetName(sheetName);
    bean.setColmons(new String[][] {{"clicks", "点击"}, {"shows", "展示"}});
    bean.setMaps(rows(
        row("mediaName", "m1", "locationName", "top", reports,
            rows(row("clicks", 1, "shows", 2), row("clicks", 3, "shows", 4))),
        row("mediaName", "m2", "locationName", "side", reports,
            rows(row("clicks", 5), row("clicks", 7, "shows", 8)))));
    // The createTimes entry gives the date headers, and the first report fills 12-01 while the
    // second fills 12-02.
    bean.setMaps(rows(row("createTimes", new Object[] {"12-01", "12-02"})));
    return bean;
  }

  private static Map<String, Object> threeBeans() {
    Map<String, Object> model = new HashMap<>();
    model.put("excelBeans", Arrays.asList(ExcelBeans.twoTables(), detail("媒体", "mediaReports"),
        detail("位置", "locationReports")));
    return model;
  }

  private static MockHttpServletResponse render(View view, Map<String, Object> model,
      String userAgent) throws Exception {
    MockHttpServletRequest request = new MockHttpServletRequest();
    // A null agent leaves the header off entirely.
    if (userAgent != null) {
      request.addHeader("User-Agent", userAgent);
    }
    MockHttpServletResponse response = new MockHttpServletResponse();
    view.render(model, request, response);
    return response;
  }

  private static XSSFWorkbook workbook(MockHttpServletResponse response) throws Exception {
    return new XSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray()));
  }

  /**
   * A null expectation skips that cell, for cells hidden under a merge or not of interest.
   */
  private static void assertRow(Row row, Object... cells) {
    for (int i = 0; i < cells.length; i++) {
      if (cells[i] != null) {
        assertEquals("cell " + i, cells[i], row.getCell(i).getStringCellValue());
      }
    }
  }

  private static void assertReport(MockHttpServletResponse response) throws Exception {
    assertEquals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
        response.getContentType());
    assertEquals("attachment; filename=%E6%8A%A5%E8%A1%A8.xlsx",
        response.getHeader("Content-Disposition"));
    try (XSSFWorkbook workbook = workbook(response)) {
      assertEquals(3, workbook.getNumberOfSheets());
      assertTwoTables(workbook.getSheetAt(0));
      Sheet media = workbook.getSheet("媒体");
      // Each media gets one row per parameter: the media name on its first row only, then the
      // parameter title, then that parameter's value from each report in date order.
      assertRow(media.getRow(0), "media", "Parameter", "12-01", "12-02");
      assertRow(media.getRow(1), "m1", "点击", "1", "3");
      assertRow(media.getRow(2), null, "展示", "2", "4");
      assertRow(media.getRow(3), "m2", "点击", "5", "7");
      // The shows value missing from m2's first report becomes an empty cell.
      assertRow(media.getRow(4), null, "展示", "", "8");
      // Region 1 spans m2's two rows in the media column. m1's rows form the region before it.
      assertEquals("A4:A5", media.getMergedRegion(1).formatAsString());
      Sheet location = workbook.getSheet("位置");
      assertRow(location.getRow(0), "media", "Parameter", "Ad Location", "12-01", "12-02");
      assertRow(location.getRow(1), "m1", "点击", "top", "1", "3");
      assertRow(location.getRow(4), null, "展示", null, "", "8");
      // The location column is merged per media in the same way, and region 1 here covers m1's
      // location cells.
      assertEquals("C2:C3", location.getMergedRegion(1).formatAsString());
    }
  }

  @Test
  public void rendersTheReportSheets() throws Exception {
    assertReport(render(new DeatilReportExcelView(), threeBeans(), CHROME));
    assertReport(render(new line.thearchy.adCommon.util.view.excelView.DeatilReportExcelView(),
        threeBeans(), CHROME));
  }

  @Test
  public void oneViewRendersTwiceAndLaterSheetsKeepTheirColumns() throws Exception {
    // The same instance renders twice. The second model adds a fourth sheet, which must still get
    // the media layout and a bold header.
    for (View view : new View[] {new DeatilReportExcelView(),
        new line.thearchy.adCommon.util.view.excelView.DeatilReportExcelView()}) {
      assertReport(render(view, threeBeans(), CHROME));
      Map<String, Object> model = threeBeans();
      model.put("excelBeans", Arrays.asList(ExcelBeans.twoTables(), detail("媒体", "mediaReports"),
          detail("位置", "locationReports"), detail("第四", "mediaReports")));
      try (XSSFWorkbook workbook = workbook(render(view, model, CHROME))) {
        Sheet fourth = workbook.getSheet("第四");
        assertRow(fourth.getRow(0), "media", "Parameter", "12-01", "12-02");
        assertRow(fourth.getRow(1), "m1", "点击", "1", "3");
        // The header font is looked up through the workbook by its index in the cell style.
        assertTrue(workbook.getFontAt(fourth.getRow(0).getCell(0).getCellStyle().getFontIndex()).getBold());
      }
    }
  }

  @Test
  public void singleBeanWinsAndFirefoxGetsTheRawName() throws Exception {
    Map<String, Object> model = threeBeans();
    // When both keys are present, the single excelBean wins, so the workbook has one sheet.
    model.put("excelBean", ExcelBeans.twoTables());
    MockHttpServletResponse response =
        render(new DeatilReportExcelView(), model, "Mozilla/5.0 Gecko/20100101 Firefox/120.0");
    // Firefox gets the name's UTF-8 bytes as raw ISO-8859-1 characters, without percent-encoding.
    String raw = new String("报表".getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
    assertEquals("attachment; filename=" + raw + ".xlsx", response.getHeader("Content-Disposition"));
    try (XSSFWorkbook workbook = workbook(response)) {
      assertEquals(1, workbook.getNumberOfSheets());
    }
    // A request with no User-Agent gets the same percent-encoded name as Chrome.
    response = render(new line.thearchy.adCommon.util.view.excelView.DeatilReportExcelView(), model, null);
    assertEquals("attachment; filename=%E6%8A%A5%E8%A1%A8.xlsx", response.getHeader("Content-Disposition"));
  }
}
