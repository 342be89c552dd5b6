/*
 * Builds a detail report as an .xlsx download from model entries. ExcelUtil.expData renders the
 * first ExcelBean. Each further bean gets its own sheet from excelBody, which writes a header row
 * of fixed labels and creation-time columns, then one block of rows per record filled by
 * bodyColmons. The four style fields are shared across these calls within one render and are
 * created lazily by the get* helpers, with the font made before the head style. The response
 * headers turn off caching and name the attachment after the first bean's file name.
 */
package com.gardatra.adCommon.util.view.excelView;

import com.gardatra.adCommon.common.component.AbstractXSSFExcelView;
import com.gardatra.adCommon.util.ExcelUtil;
import com.gardatra.adCommon.util.ValueUtils;
import com.gardatra.adCommon.util.view.ExcelBean;

import java.awt.Color;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.streaming.SXSSFCell;
import org.apache.poi.xssf.streaming.SXSSFRow;
import org.apache.poi.xssf.streaming.SXSSFSheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;

public class DeatilReportExcelView extends AbstractXSSFExcelView {
    private CellStyle table1BodyStyle;
    private CellStyle headStyle;
    private CellStyle table2BodyStyle;
    private Font headFont;

    @Override
    protected void buildExcelDocument(Map<String, Object> model, Workbook workbook, HttpServletRequest request, HttpServletResponse response) throws Exception {
        List<ExcelBean> excelBeans=new ArrayList<ExcelBean>();
        // A single "excelBean" entry takes precedence. Otherwise "excelBeans" must hold a list
        // with at least one bean, because get(0) is read below.
        if(model.get("excelBean")!=null){
            excelBeans.add((ExcelBean)model.get("excelBean"));
        }else{
            excelBeans.addAll((List<ExcelBean>)model.get("excelBeans"));
        }
        ExcelUtil ex=new ExcelUtil();
        // The workbook is cast to SXSSFWorkbook here and in excelBody, so the parent view must
        // supply a streaming workbook or the cast throws.
        ex.expData((SXSSFWorkbook) workbook, excelBeans.get(0));
        // Styles belong to one workbook, so each render builds its own.
        headFont=null;
        headStyle=table1BodyStyle=table2BodyStyle=null;
        // The loop starts at 1 because bean 0 was already handled by expData. The index is also
        // passed as excelNumber, and only index 2 gets the ad-location layout.
        for(int excelBeanNum=1;excelBeanNum<excelBeans.size();excelBeanNum++){
            excelBody((SXSSFWorkbook)workbook, excelBeans.get(excelBeanNum),excelBeanNum);
        }

        response.setHeader("Pragma", "No-cache");
        response.setHeader("Cache-Control", "no-cache");
        response.setDateHeader("Expires", 0);
        String fileName=excelBeans.get(0).getFileName();
        String userAgent=request.getHeader("User-Agent");
        // Firefox gets the UTF-8 bytes reinterpreted as ISO-8859-1, so the raw header carries
        // UTF-8. Other browsers get a URL-encoded name, in which URLEncoder turns spaces into '+'.
        if(userAgent!=null&&userAgent.toLowerCase().indexOf("firefox") > 0){//火狐浏览器
            fileName=new String(fileName.getBytes("UTF-8"),"ISO8859-1");
        }else{//其他浏览器
            fileName = URLEncoder.encode(fileName,"UTF-8");
        }
        // The download name comes only from the first bean, even when several sheets are produced.
        response.setHeader("Content-Disposition",MessageFormat.format("attachment; filename={0}.xlsx",fileName));

    }

    /**
     * Fills one new sheet for a bean. Row 0 is the header: media, Parameter, Ad Location on sheet
     * index 2, then one column per creation time. Each record in getMaps().get(0) then takes as
     * many rows as there are entries in getMuchColmons().get(0).
     */
    private void excelBody(SXSSFWorkbook workbook, ExcelBean excelBean,int excelNumber) {
        // The font must be created before the head style, because getHeadStyle attaches the
        // current headFont to the style.
        if(headFont==null){
            getHeadFont(workbook);
        }
        if(headStyle==null){
            getHeadStyle(workbook);
        }
        if(table1BodyStyle==null){
            getTable1BodyStyle(workbook);
        }
        if(table2BodyStyle==null){
            getTable2BodyStyle(workbook);
        }
        //数据列开始的位置
        int cellNum=2;
        int rowNumber=1;
        List<String[][]> colmons=excelBean.getMuchColmons();
        SXSSFSheet sheet=workbook.createSheet(excelBean.getSheetName());
        SXSSFRow row = sheet.createRow(0);
        SXSSFCell cellTemp = row.createCell(0);
        cellTemp.setCellStyle(headStyle);
        cellTemp.setCellValue("media");
        cellTemp = row.createCell(1);
        cellTemp.setCellStyle(headStyle);
        cellTemp.setCellValue("Parameter");
        if(excelNumber==2){
            cellTemp = row.createCell(2);
            cellTemp.setCellStyle(headStyle);
            cellTemp.setCellValue("Ad Location");
        }

        //创建标题列
        Object[] createTimes=null;
        // Creation times are read from getMaps().get(1). If several maps carry a non-null
        // createTimes, the last one wins.
        List<Map<String, Object>> list=excelBean.getMaps().get(1);
        for(Map<String,Object> objectMap:list){
            if(ValueUtils.isNotNull(objectMap.get("createTimes"))){
                createTimes=(Object[])objectMap.get("createTimes");
            }
        }
        // On sheet index 2 the Ad Location column moves the time headers one column to the right,
        // matching the data offset later passed to bodyColmons.
        if(excelNumber==2){
            cellNum=3;
        }
        if(ValueUtils.isNotNull(createTimes)){
            //定义在创建时间
            for (Object time : createTimes) {
                cellTemp = row.createCell(cellNum++);
                cellTemp.setCellStyle(headStyle);
                cellTemp.setCellValue(ValueUtils.isStringNull(time));
            }
        }
        int i=0;
        //设置每列数据
        for(Map<String,Object> objectMap:excelBean.getMaps().get(0)){
            row=sheet.createRow(rowNumber);
            cellTemp= row.createCell(0);
            cellTemp.setCellValue(ValueUtils.isStringNull(objectMap.get("mediaName")));
            // Style alternates per record, not per row: even records use the filled style and odd
            // records the plain bordered one.
            cellTemp.setCellStyle(i%2==0?table1BodyStyle:table2BodyStyle);
            // The media name spans the record's whole block. Example: with 4 parameters and the
            // record starting at row 1, rows 1 to 4 of column 0 are merged and the next record
            // starts at row 5.
            sheet.addMergedRegion(new CellRangeAddress(rowNumber, rowNumber+colmons.get(0).length-1, 0, 0));

            if(excelNumber==2){
                cellTemp= row.createCell(2);
                cellTemp.setCellStyle(i%2==0?table1BodyStyle:table2BodyStyle);
                cellTemp.setCellValue(ValueUtils.isStringNull(objectMap.get("locationName")));
                sheet.addMergedRegion(new CellRangeAddress(rowNumber, rowNumber+colmons.get(0).length-1, 2, 2));
            }

            // Data starts at column 2, or 3 on sheet 2, matching the header columns. The call
            // returns the next free row.
            rowNumber=bodyColmons(colmons, sheet,excelNumber==2?3:2,rowNumber,objectMap,row,excelNumber==2?"locationReports":"mediaReports",i%2==0?table1BodyStyle:table2BodyStyle);

            i++;
        }
    }

    /**
     * Writes one record's block. For each parameter index col, column 1 gets the label
     * colmons.get(0)[col][1]. Each map in the record's report list adds one cell holding its value
     * under key colmons.get(0)[col][0], placed left to right from cellNum. The first row reuses
     * bodyRow, which already holds the media cell, and later rows are created at rowNumber+col.
     * Only the first array in colmons is read. The method returns rowNumber plus the parameter
     * count.
     */
    private int bodyColmons(List<String[][]> colmons,SXSSFSheet sheet,int cellNum,int rowNumber,Map<String,Object> objectMap,SXSSFRow bodyRow,String report,CellStyle cellStyle){
        SXSSFRow row;
        SXSSFCell cell;
        for(int col=0;col<colmons.get(0).length;col++){
            int colNumber=0;
            if(col==0){
                row=bodyRow;
            }else{
                row= sheet.createRow(col+rowNumber);
            }
            cell=row.createCell(1);
            cell.setCellValue(new XSSFRichTextString(colmons.get(0)[col][1]));
            cell.setCellStyle(cellStyle);
            List<Map<String,Object>> reports=(List<Map<String,Object>>)objectMap.get(report);
            // A null or empty report list leaves only the parameter label in that row.
            if(reports!=null&&!reports.isEmpty()){
                for(Map<String,Object> map:reports){
                    cell=row.createCell(colNumber+cellNum);
                    cell.setCellValue(new XSSFRichTextString(ValueUtils.isStringNull(map.get(colmons.get(0)[col][0]))));
                    cell.setCellStyle(cellStyle);
                    colNumber++;
                }
            }
        }
        rowNumber+=colmons.get(0).length;
        return rowNumber;
    }
    /**
     * The header style uses the bold white headFont on a solid RGB(102,102,153) fill, centred both
     * ways. It depends on headFont having been set first.
     */
    private void getHeadStyle(SXSSFWorkbook workbook) {
        XSSFCellStyle xheadStyle= (XSSFCellStyle) workbook.createCellStyle();
        xheadStyle.setFont(headFont);
        xheadStyle.setVerticalAlignment(XSSFCellStyle.VERTICAL_CENTER);
        xheadStyle.setAlignment(XSSFCellStyle.ALIGN_CENTER);
        xheadStyle.setFillPattern(XSSFCellStyle.SOLID_FOREGROUND);
        xheadStyle.setFillForegroundColor(new XSSFColor(new Color(102,102,153)));
        headStyle=xheadStyle;
    }
    private void getHeadFont(SXSSFWorkbook workbook) {
        headFont = workbook.createFont();
        headFont.setBoldweight(Font.BOLDWEIGHT_BOLD);
        headFont.setColor(HSSFColor.WHITE.index);
    }
    /**
     * The second body style is the plain bordered base with no fill.
     */
    private void getTable2BodyStyle(SXSSFWorkbook workbook) {
        table2BodyStyle =getBodyStyle(workbook, table2BodyStyle);
    }
    /**
     * The first body style adds a solid light RGB(218,239,244) fill on top of the bordered base.
     */
    private void getTable1BodyStyle(SXSSFWorkbook workbook) {
        XSSFCellStyle xtable1BodyStyle= (XSSFCellStyle) getBodyStyle(workbook, table1BodyStyle);
        xtable1BodyStyle.setFillPattern(XSSFCellStyle.SOLID_FOREGROUND);
        xtable1BodyStyle.setFillForegroundColor(new XSSFColor(new Color(218,239,244)));
        table1BodyStyle=xtable1BodyStyle;
    }

    /**
     * 创建居中、细黑边框的表体样式
     * @param workbook
     * @param bodyStyle
     */
    private CellStyle getBodyStyle(SXSSFWorkbook workbook,
                                   CellStyle bodyStyle) {
        // Each call creates a new style in the workbook, so the two body styles are separate
        // objects and can differ in fill.
        CellStyle cellStyle=workbook.createCellStyle();
        cellStyle.setAlignment(XSSFCellStyle.ALIGN_CENTER);
        cellStyle.setVerticalAlignment(XSSFCellStyle.VERTICAL_CENTER);
        cellStyle.setBorderTop(XSSFCellStyle.BORDER_THIN);
        cellStyle.setBorderBottom(XSSFCellStyle.BORDER_THIN);
        cellStyle.setBorderLeft(XSSFCellStyle.BORDER_THIN);
        cellStyle.setBorderRight(XSSFCellStyle.BORDER_THIN);
        cellStyle.setBottomBorderColor(HSSFColor.BLACK.index);
        cellStyle.setLeftBorderColor(HSSFColor.BLACK.index);
        cellStyle.setRightBorderColor(HSSFColor.BLACK.index);
        cellStyle.setTopBorderColor(HSSFColor.BLACK.index);
        return cellStyle;
    }

}
