/*
 * Turns each ExcelBean into one sheet of a streaming workbook. Tables of header and data rows come
 * first, then pictures anchored below them. A single row counter only ever moves down the sheet.
 */
package com.gardatra.adCommon.util;

import com.gardatra.adCommon.util.view.ExcelBean;
import com.gardatra.adCommon.util.view.PictureBean;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

/**
 * Writes an ExcelBean into a workbook, the sheet twin of MailHtmlUtil.
 */
public class ExcelUtil {
	/** Pixel size of a default column and row, to span a picture over cells. */
	private static final int COLUMN_PIXELS = 64;
	private static final int ROW_PIXELS = 20;

	/**
	 * One sheet per bean, in list order.
	 */
	public void expDatas(SXSSFWorkbook workbook, List<ExcelBean> excelBeans) {
		for (ExcelBean excelBean : excelBeans) {
			expData(workbook, excelBean);
		}
	}

	public void expData(SXSSFWorkbook workbook, ExcelBean excelBean) {
		// Only "generalExcel" produces a sheet; any other value writes nothing.
		if (excelBean.getViewCtrl().equals("generalExcel")) {
			generalExcel(workbook, excelBean);
		}
	}

	private void generalExcel(SXSSFWorkbook workbook, ExcelBean excelBean) {
		Sheet sheet = workbook.createSheet(excelBean.getSheetName());
		int rowNum = 0;
		// Each column set is {key, header}: a header row, then one row per map of the data list at
		// the same index, and an empty row before the next table.
		List<String[][]> colmons = excelBean.getMuchColmons();
		for (int colmonNum = 0; colmonNum < colmons.size(); colmonNum++) {
			String[][] colmon = colmons.get(colmonNum);
			Row row = sheet.createRow(rowNum++);
			for (int col = 0; col < colmon.length; col++) {
				row.createCell(col).setCellValue(colmon[col][1]);
			}
			// getMaps() must hold a row list at every index that has a column set, because the two
			// lists are paired by position.
			for (Map<String, Object> map : excelBean.getMaps().get(colmonNum)) {
				row = sheet.createRow(rowNum++);
				for (int col = 0; col < colmon.length; col++) {
					// A missing key or a null value gives empty cell text; any other value is
					// written as its toString().
					row.createCell(col).setCellValue(ValueUtils.isStringNull(map.get(colmon[col][0]), ""));
				}
			}
			rowNum++;
		}
		// Pictures follow the tables, each under its caption, numbered as in MailHtmlUtil.
		List<PictureBean> pics = excelBean.getPictureBeans();
		if (CollectionUtils.isEmpty(pics)) {
			return;
		}
		// One drawing patriarch serves all the pictures on the sheet.
		Drawing drawing = sheet.createDrawingPatriarch();
		for (int i = 0; i < pics.size(); i++) {
			PictureBean pic = pics.get(i);
			if (ValueUtils.isNotNull(pic.getInfo())) {
				// A picture without a caption gets no caption row; from the second picture on, the
				// caption carries its 1-based number, so the third reads "（3）" followed by its
				// info.
				sheet.createRow(rowNum++).createCell(0)
						.setCellValue(i != 0 ? "（" + (i + 1) + "）" + pic.getInfo() : pic.getInfo());
			}
			// Every picture is stored as JPEG bytes taken from PictureBean.createPic.
			int index = workbook.addPicture(pic.createPic().toByteArray(), Workbook.PICTURE_TYPE_JPEG);
			// Ceiling division: a picture 500 pixels high spans (500 + 19) / 20 = 25 rows.
			int rows = (pic.getHeight() + ROW_PIXELS - 1) / ROW_PIXELS;
			ClientAnchor anchor = workbook.getCreationHelper().createClientAnchor();
			anchor.setCol1(0);
			anchor.setRow1(rowNum);
			// A picture 700 pixels wide reaches column (700 + 63) / 64 = 11.
			anchor.setCol2((pic.getWidth() + COLUMN_PIXELS - 1) / COLUMN_PIXELS);
			anchor.setRow2(rowNum + rows);
			drawing.createPicture(anchor, index);
			// Moves past the picture's rows plus one spare row before the next caption.
			rowNum += rows + 1;
		}
	}
}
