/*
 * Writes ExcelBeans through ExcelFileUtil to an .xlsx file in a temporary folder, then reopens it
 * with POI to check sheets, cells and pictures. assertTwoTables is public so the download view
 * test can hold its first sheet to the same layout. The tests also cover a bean list in which the
 * bean with viewCtrl "other" is skipped, and check that exports leave no POI temporary files
 * behind.
 */
package com.gardatra.adCommon.util.excel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gardatra.adCommon.util.view.ExcelBean;
import com.gardatra.adCommon.util.view.ExcelBeans;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * In both packages: ExcelFileUtil writes what ExcelUtil makes of the beans.
 */
public class ExcelFileUtilTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private String path() {
    return new File(folder.getRoot(), "out.xlsx").getPath();
  }

  /**
   * Compares only the first cells.length cells. Each cell is read as a string, so a numeric cell
   * fails the check.
   */
  private static void assertRow(Row row, String... cells) {
    for (int i = 0; i < cells.length; i++) {
      assertEquals(cells[i], row.getCell(i).getStringCellValue());
    }
  }

  /** Sheet "媒体报表" as ExcelUtil writes ExcelBeans.twoTables. */
  public static void assertTwoTables(Sheet sheet) {
    assertEquals("媒体报表", sheet.getSheetName());
    // The two tables are stacked: the first table's header and rows, one empty row, then the
    // second table.
    assertRow(sheet.getRow(0), "编号", "名称");
    assertRow(sheet.getRow(1), "1", "a");
    // A value missing from the map becomes an empty string cell.
    assertRow(sheet.getRow(2), "2", "");
    assertNull(sheet.getRow(3));
    assertRow(sheet.getRow(4), "点击");
    assertRow(sheet.getRow(5), "5");
  }

  @Test
  public void exportDataWritesTheTablesAndPictures() throws Exception {
    String path = path();
    ExcelFileUtil.exportData(ExcelBeans.withCharts(), path);
    try (XSSFWorkbook workbook = new XSSFWorkbook(path)) {
      Sheet sheet = workbook.getSheetAt(0);
      assertTwoTables(sheet);
      // Each picture title follows the tables, and the second title comes seven rows after the
      // first.
      assertRow(sheet.getRow(7), "饼图");
      assertRow(sheet.getRow(14), "（2）柱图");
      // There is one drawing shape and one stored picture for each PictureBean.
      assertEquals(2, ((XSSFDrawing) sheet.getDrawingPatriarch()).getShapes().size());
      assertEquals(2, workbook.getAllPictures().size());
    }
  }

  /** A general bean, one of another viewCtrl, and a general one named "第二". */
  private static List<ExcelBean> threeBeans() {
    // Each twoTables call builds a fresh bean, so changing one bean's viewCtrl or sheet name
    // leaves the others alone.
    ExcelBean other = ExcelBeans.twoTables();
    other.setViewCtrl("other");
    ExcelBean second = ExcelBeans.twoTables();
    second.setSheetName("第二");
    return Arrays.asList(ExcelBeans.twoTables(), other, second);
  }

  private static void assertSheetPerGeneralBean(String path) throws Exception {
    try (XSSFWorkbook workbook = new XSSFWorkbook(path)) {
      // Only two sheets exist because the bean with viewCtrl "other" gets none, and the later
      // general bean keeps its own sheet name.
      assertEquals(2, workbook.getNumberOfSheets());
      assertTwoTables(workbook.getSheetAt(0));
      assertEquals("第二", workbook.getSheetName(1));
    }
  }

  @Test
  public void exportDatasWritesASheetPerBean() throws Exception {
    String path = path();
    ExcelFileUtil.exportDatas(threeBeans(), path);
    assertSheetPerGeneralBean(path);
    // The second export writes to the same path, and the check expects only its sheets.
    line.thearchy.adCommon.util.excel.ExcelFileUtil.exportDatas(threeBeans(), path);
    assertSheetPerGeneralBean(path);
  }

  /**
   * Counts files in the poifiles folder under java.io.tmpdir, where POI creates its temporary
   * files. A missing folder counts as zero.
   */
  private static int poiTempFiles() {
    String[] files = new File(System.getProperty("java.io.tmpdir"), "poifiles").list();
    return files == null ? 0 : files.length;
  }

  @Test
  public void exportsLeaveNoTemporaryFiles() throws Exception {
    int before = poiTempFiles();
    ExcelFileUtil.exportData(ExcelBeans.twoTables(), path());
    ExcelFileUtil.exportDatas(threeBeans(), path());
    line.thearchy.adCommon.util.excel.ExcelFileUtil.exportData(ExcelBeans.twoTables(), path());
    line.thearchy.adCommon.util.excel.ExcelFileUtil.exportDatas(threeBeans(), path());
    // An equal count means the exports left no temporary file behind.
    assertEquals(before, poiTempFiles());
  }

  @Test
  public void otherViewCtrlGivesNoSheet() throws Exception {
    ExcelBean bean = ExcelBeans.twoTables();
    bean.setViewCtrl("other");
    String path = path();
    ExcelFileUtil.exportData(bean, path);
    try (XSSFWorkbook workbook = new XSSFWorkbook(path)) {
      // The file is still a valid workbook, but with no sheets.
      assertEquals(0, workbook.getNumberOfSheets());
    }
  }

  @Test
  public void lineExportDataWritesTheTables() throws Exception {
    String path = path();
    line.thearchy.adCommon.util.excel.ExcelFileUtil.exportData(ExcelBeans.withCharts(), path);
    try (XSSFWorkbook workbook = new XSSFWorkbook(path)) {
      assertTwoTables(workbook.getSheetAt(0));
      assertEquals(2, workbook.getAllPictures().size());
    }
  }
}
