/*
 * Writes report data held in ExcelBean objects straight to an .xlsx file on disk. ExcelUtil fills
 * a streaming workbook from one bean or from a list of beans, the workbook is written to the given
 * path, and its temporary storage is then released.
 */
package line.thearchy.adCommon.util.excel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import com.gardatra.adCommon.util.ExcelUtil;
import com.gardatra.adCommon.util.view.ExcelBean;

import org.apache.poi.util.IOUtils;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

/**
 * @describe
 * 用来把报表数据直接导出到指定的路径
 **/
public class ExcelFileUtil {
    public static final String FOLDER_PATH = "/opt/excelFile/";//excel的默认存放路径
    public static final int EXCLE_NUM = 60000;

    private ExcelFileUtil() {
    }

    /**
     * 直接导出，还没有做自动分页
     *
     * @param excelBean
     * @param filePath
     */
    public static void exportData(ExcelBean excelBean, String filePath) {
        // The streaming workbook keeps only a window of rows in memory and spills the rest to
        // temporary files, which is why dispose must run in finally.
        SXSSFWorkbook workbook = new SXSSFWorkbook();
        new ExcelUtil().expData(workbook, excelBean);
        FileOutputStream fout = null;
        try {
            File file = new File(FOLDER_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            fout = new FileOutputStream(filePath);
            workbook.write(fout);
            fout.close();
        } catch (Exception e) {
            // Failures are only printed and the method returns normally, so a caller cannot tell
            // whether the file was written.
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(fout);
            workbook.dispose();
        }
    }

    /**
     * 直接导出多sheet 页版本
     *
     * @param excelBeans
     * @param filePath
     */
    public static void exportDatas(List<ExcelBean> excelBeans, String filePath) {
        // Same steps as exportData, except that the whole list goes to ExcelUtil.expDatas instead
        // of a single bean.
        SXSSFWorkbook workbook = new SXSSFWorkbook();
        new ExcelUtil().expDatas(workbook, excelBeans);
        FileOutputStream fout = null;
        try {
            File file = new File(FOLDER_PATH);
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
