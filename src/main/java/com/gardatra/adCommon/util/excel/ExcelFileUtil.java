/*
 * Renders one or several ExcelBean configurations into a streaming POI workbook through ExcelUtil,
 * then writes it to the given file path. Both export methods run the same steps in order: fill the
 * workbook, make sure FOLDER_PATH exists, write and close the stream, then dispose of the
 * workbook.
 */
package com.gardatra.adCommon.util.excel;

import com.gardatra.adCommon.util.ExcelUtil;
import com.gardatra.adCommon.util.view.ExcelBean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.apache.poi.util.IOUtils;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

public class ExcelFileUtil {
    /**
     * 输出文件的路径
     */
    public static final String FOLDER_PATH ="/opt/excelFile/";

    /**
     * excel 文件最大支援六万笔
     */
    public static final int EXCLE_NUM = 60000;


    private ExcelFileUtil() {}

    /**
     *
     * @param excelBean
     * 			配置
     * @param filePath
     * 			路径
     * 			导出excel
     */
    public static void exportData(ExcelBean excelBean,String filePath){
        // The streaming workbook keeps a window of rows in memory and moves the rest to temporary
        // files, which dispose() in the finally block removes.
        SXSSFWorkbook workbook = new SXSSFWorkbook();
        ExcelUtil ex=new ExcelUtil();
        ex.expData(workbook, excelBean);
        FileOutputStream fout = null;
        try{
            File file = new File (FOLDER_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            fout = new FileOutputStream(filePath);
            workbook.write(fout);
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // closeQuietly handles the case where write throws before the explicit close. After a
            // normal close it closes the same stream a second time.
            IOUtils.closeQuietly(fout);
            workbook.dispose();
        }

    }

    /**
     *
     * @param excelBeans
     * 			配置
     * @param filePath
     * 			路径
     * 			导出excel
     */
    public static void exportDatas(List<ExcelBean> excelBeans,String filePath){
        // Same flow as exportData, except the whole list is passed to expDatas.
        SXSSFWorkbook workbook = new SXSSFWorkbook();
        ExcelUtil ex=new ExcelUtil();
        ex.expDatas(workbook, excelBeans);
        FileOutputStream fout = null;
        try{
            File file = new File (FOLDER_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            fout = new FileOutputStream(filePath);
            workbook.write(fout);
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(fout);
            workbook.dispose();
        }
    }
}
