/*
 * Renders a list of report beans into one downloadable .xlsx workbook. The first bean is drawn by
 * ExcelUtil, and every later bean becomes an extra sheet built here: a header row of fixed titles
 * plus time labels, then one block of rows per media entry, with one row per parameter.
 * buildExcelDocument picks the beans from the model and clears the cached styles. It calls
 * excelBody from index 1 onward, which creates the shared styles on first use and hands each block
 * to bodyColmons, which returns the next free row.
 */
package line.thearchy.adCommon.util.view.excelView;

import java.awt.Color;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.gardatra.adCommon.common.component.AbstractXSSFExcelView;
import com.gardatra.adCommon.util.ExcelUtil;
import com.gardatra.adCommon.util.ValueUtils;
import com.gardatra.adCommon.util.view.ExcelBean;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.streaming.SXSSFCell;
import org.apache.poi.xssf.streaming.SXSSFRow;
import org.apache.poi.xssf.streaming.SXSSFSheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;

/**
 * @describe
 * 详细报表 excelView
 **/
public class DeatilReportExcelView extends AbstractXSSFExcelView {
    /**
     * Cached for one render and shared by all sheets: table1BodyStyle (filled) marks even-numbered
     * media blocks, table2BodyStyle (no fill) odd ones, and headStyle draws the header row using
     * headFont.
     */
    private CellStyle table1BodyStyle;
    private CellStyle headStyle;
    private CellStyle table2BodyStyle;
    private Font headFont;

    @Override
    @SuppressWarnings("unchecked")
    protected void buildExcelDocument(Map<String, Object> model, Workbook workbook, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Takes a single bean under "excelBean" or else a list under "excelBeans"; if both are
        // absent addAll receives null and throws, and an empty list makes get(0) throw.
        List<ExcelBean> excelBeans = new ArrayList<>();
        if (model.get("excelBean") != null) {
            excelBeans.add((ExcelBean) model.get("excelBean"));
        } else {
            excelBeans.addAll((List<ExcelBean>) model.get("excelBeans"));
        }
        //输出第一个报表
        new ExcelUtil().expData((SXSSFWorkbook) workbook, excelBeans.get(0));
        // Styles belong to one workbook, so each render builds its own.
        headFont = null;
        headStyle = table1BodyStyle = table2BodyStyle = null;
        //从第二个开始输出
        for (int excelBeanNum = 1; excelBeanNum < excelBeans.size(); excelBeanNum++) {
            // The loop index becomes excelNumber, so the bean at index 2 (the third) gets the
            // extra location column. The casts throw ClassCastException unless the workbook passed
            // in is an SXSSFWorkbook.
            excelBody((SXSSFWorkbook) workbook, excelBeans.get(excelBeanNum), excelBeanNum);
        }

        // No-cache headers plus an Expires date of epoch zero keep browsers and proxies from
        // reusing an earlier download.
        response.setHeader("Pragma", "No-cache");
        response.setHeader("Cache-Control", "no-cache");
        response.setDateHeader("Expires", 0);
        String fileName = excelBeans.get(0).getFileName();
        String userAgent = request.getHeader("User-Agent");
        // indexOf must be greater than 0, so "firefox" at the very start of the string does not
        // match. Firefox gets the UTF-8 bytes re-read as ISO-8859-1 so they pass through the
        // header unchanged, while other agents get URL encoding, where spaces become '+'.
        if (userAgent != null && userAgent.toLowerCase().indexOf("firefox") > 0) {
            fileName = new String(fileName.getBytes("UTF-8"), "ISO8859-1");
        } else {
            fileName = URLEncoder.encode(fileName, "UTF-8");
        }
        response.setHeader("Content-Disposition", MessageFormat.format("attachment; filename={0}.xlsx", fileName));
    }


    /**
     * Row 0 holds the titles and one cell per createTimes entry. Each map in the first list of
     * getMaps then gets a block of n rows, n being the parameter count in colmons.get(0). The
     * media name, and the location at index 2, are merged down the block. Example: three
     * parameters starting at row 1 fill rows 1 to 3, merge A2:A4, and the next block starts at row
     * 4.
     */
    private void excelBody(SXSSFWorkbook workbook, ExcelBean excelBean, int excelNumber) {
        // Styles are built once per render and shared by every later sheet. The font must exist
        // before the head style that uses it.
        if (headFont == null) getHeadFont(workbook);
        if (headStyle == null) getHeadStyle(workbook);
        if (table1BodyStyle == null) getTable1BodyStyle(workbook);
        if (table2BodyStyle == null) getTable2BodyStyle(workbook);
        // First time-header column: 2, or 3 when the location title takes column 2.
        int cellNum = 2;
        int rowNumber = 1;
        List<String[][]> colmons = excelBean.getMuchColmons();
        SXSSFSheet sheet = workbook.createSheet(excelBean.getSheetName());
        SXSSFRow row = sheet.createRow(0);
        SXSSFCell cellTemp = row.createCell(0);
        cellTemp.setCellStyle(headStyle);
        cellTemp.setCellValue("media");
        cellTemp = row.createCell(1);
        cellTemp.setCellStyle(headStyle);
        cellTemp.setCellValue("Parameter");
        if (excelNumber == 2) {
            cellTemp = row.createCell(2);
            cellTemp.setCellStyle(headStyle);
            cellTemp.setCellValue("Ad Location");
        }
        // Scans the second list of getMaps and keeps the last non-null createTimes found; if there
        // is none, the header row ends after the fixed titles.
        Object[] createTimes = null;
        List<Map<String, Object>> list = excelBean.getMaps().get(1);
        for (Map<String, Object> objectMap : list) {
            if (ValueUtils.isNotNull(objectMap.get("createTimes"))) {
                createTimes = (Object[]) objectMap.get("createTimes");
            }
        }
        if (excelNumber == 2) {
            cellNum = 3;
        }
        if (ValueUtils.isNotNull(createTimes)) {
            for (Object time : createTimes) {
                cellTemp = row.createCell(cellNum++);
                cellTemp.setCellStyle(headStyle);
                cellTemp.setCellValue(ValueUtils.isStringNull(time));
            }
        }
        int i = 0;
        for (Map<String, Object> objectMap : excelBean.getMaps().get(0)) {
            SXSSFRow bodyRow = sheet.createRow(rowNumber);
            SXSSFCell cell = bodyRow.createCell(0);
            cell.setCellValue(ValueUtils.isStringNull(objectMap.get("mediaName")));
            // Style alternates by block index i, not by row, so every row of one media block
            // shares the same look.
            cell.setCellStyle(i % 2 == 0 ? table1BodyStyle : table2BodyStyle);
            sheet.addMergedRegion(new CellRangeAddress(rowNumber, rowNumber + colmons.get(0).length - 1, 0, 0));
            if (excelNumber == 2) {
                cell = bodyRow.createCell(2);
                cell.setCellStyle(i % 2 == 0 ? table1BodyStyle : table2BodyStyle);
                cell.setCellValue(ValueUtils.isStringNull(objectMap.get("locationName")));
                sheet.addMergedRegion(new CellRangeAddress(rowNumber, rowNumber + colmons.get(0).length - 1, 2, 2));
            }
            // Data starts at column 2, or 3 on sheet 2, under the time headers. The returned row
            // is where the next block begins.
            rowNumber = bodyColmons(colmons, sheet, excelNumber == 2 ? 3 : 2, rowNumber, objectMap, bodyRow, excelNumber == 2 ? "locationReports" : "mediaReports", i % 2 == 0 ? table1BodyStyle : table2BodyStyle);
            i++;
        }
    }

    /**
     * In colmons.get(0), entry [k][0] is the key looked up in each report map and [k][1] the label
     * written in column 1. Row k of the block reuses bodyRow for k = 0, otherwise it is a new row
     * at rowNumber + k. Report entries go left to right from cellNum in list order, matching the
     * time headers only by position; a null or empty list leaves just the labels.
     */
    @SuppressWarnings("unchecked")
    private int bodyColmons(List<String[][]> colmons, SXSSFSheet sheet, int cellNum, int rowNumber, Map<String, Object> objectMap, SXSSFRow bodyRow, String report, CellStyle cellStyle) {
        for (int col = 0; col < colmons.get(0).length; col++) {
            int colNumber = 0;
            SXSSFRow colRow;
            if (col == 0) {
                colRow = bodyRow;
            } else {
                colRow = sheet.createRow(col + rowNumber);
            }
            SXSSFCell cell = colRow.createCell(1);
            cell.setCellValue(new XSSFRichTextString(colmons.get(0)[col][1]));
            cell.setCellStyle(cellStyle);
            List<Map<String, Object>> reports = (List<Map<String, Object>>) objectMap.get(report);
            if (reports != null && !reports.isEmpty()) {
                for (Map<String, Object> map : reports) {
                    cell = colRow.createCell(colNumber + cellNum);
                    cell.setCellValue(new XSSFRichTextString(ValueUtils.isStringNull(map.get(colmons.get(0)[col][0]))));
                    cell.setCellStyle(cellStyle);
                    colNumber++;
                }
            }
        }
        rowNumber += colmons.get(0).length;
        return rowNumber;
    }

    /**
     * Needs headFont already built, then adds centred text and a solid fill behind the white bold
     * labels.
     */
    private void getHeadStyle(SXSSFWorkbook workbook) {
        XSSFCellStyle headCellStyle = (XSSFCellStyle) workbook.createCellStyle();
        headCellStyle.setFont(headFont);
        headCellStyle.setVerticalAlignment(XSSFCellStyle.VERTICAL_CENTER);
        headCellStyle.setAlignment(XSSFCellStyle.ALIGN_CENTER);
        headCellStyle.setFillPattern(XSSFCellStyle.SOLID_FOREGROUND);
        headCellStyle.setFillForegroundColor(new XSSFColor(new Color(102, 102, 153)));
        headStyle = headCellStyle;
    }

    private void getHeadFont(SXSSFWorkbook workbook) {
        headFont = workbook.createFont();
        headFont.setBoldweight(Font.BOLDWEIGHT_BOLD);
        headFont.setColor(IndexedColors.WHITE.getIndex());
    }

    /**
     * Bordered base style with no fill, used for odd blocks.
     */
    private void getTable2BodyStyle(SXSSFWorkbook workbook) {
        table2BodyStyle = getBodyStyle(workbook, table2BodyStyle);
    }

    /**
     * Bordered base style with a light solid fill added, used for even blocks.
     */
    private void getTable1BodyStyle(SXSSFWorkbook workbook) {
        XSSFCellStyle table1CellStyle = (XSSFCellStyle) getBodyStyle(workbook, table1BodyStyle);
        table1CellStyle.setFillPattern(XSSFCellStyle.SOLID_FOREGROUND);
        table1CellStyle.setFillForegroundColor(new XSSFColor(new Color(218, 239, 244)));
        table1BodyStyle = table1CellStyle;
    }

    /**
     * Always creates a new style from the workbook, replacing the value passed in, then centres
     * text and draws thin black borders on all four sides.
     */
    private CellStyle getBodyStyle(SXSSFWorkbook workbook, CellStyle bodyStyle) {
        bodyStyle = workbook.createCellStyle();
        bodyStyle.setAlignment(XSSFCellStyle.ALIGN_CENTER);
        bodyStyle.setVerticalAlignment(XSSFCellStyle.VERTICAL_CENTER);
        bodyStyle.setBorderTop(XSSFCellStyle.BORDER_THIN);
        bodyStyle.setBorderBottom(XSSFCellStyle.BORDER_THIN);
        bodyStyle.setBorderLeft(XSSFCellStyle.BORDER_THIN);
        bodyStyle.setBorderRight(XSSFCellStyle.BORDER_THIN);
        bodyStyle.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        bodyStyle.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        bodyStyle.setRightBorderColor(IndexedColors.BLACK.getIndex());
        bodyStyle.setTopBorderColor(IndexedColors.BLACK.getIndex());
        return bodyStyle;
    }

}
