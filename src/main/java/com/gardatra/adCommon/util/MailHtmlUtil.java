/*
 * Renders an ExcelBean as an HTML mail body. For each column set it writes a caption table, then a
 * bordered table with a header row and one row per data map, followed by an optional table of
 * pictures referenced by content ID. expData delegates to writeData, which writes only for the
 * "generalExcel" view control and returns an empty buffer otherwise. The cid:file{i} names match
 * the inline parts DefaultMailUtil adds in the same order.
 */
package com.gardatra.adCommon.util;

import com.gardatra.adCommon.util.view.ExcelBean;
import com.gardatra.adCommon.util.view.PictureBean;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

public class MailHtmlUtil {

	public StringBuffer expData(ExcelBean excelBean) throws Exception {
		return writeData(excelBean);
	}

	private StringBuffer writeData(ExcelBean excelBean) throws Exception {
		StringBuffer sb = new StringBuffer();
		// equals is called on the view control, so a null one throws NullPointerException.
		if(excelBean.getViewCtrl().equals("generalExcel")){
			sb.append(generalExcel(excelBean));
		}
		return sb;
	}

	private StringBuffer generalExcel(ExcelBean excelBean) throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body>");
		List<String[][]> colmons = excelBean.getMuchColmons();
		for(int colmonNum = 0; colmonNum < colmons.size(); colmonNum++){
			sb.append("<table style=\"margin-top: 10px;\">");
			sb.append("<tr>");
			sb.append("<td style=\"font-size: 12px; padding-top: 10px\">");
			// Every column set gets the same sheet name as its caption.
			sb.append(excelBean.getSheetName());
			sb.append("</td>");
			sb.append("</tr>");
			sb.append("</table>");
			
			sb.append("<table style=\"margin-top: 10px; border: 1px solid #dddddd; border-collapse: collapse;\">");
			sb.append("<tr>");

			for (int col = 0; col < colmons.get(colmonNum).length; col++) {
				sb.append("<td style=\"border: 1px solid #dddddd; background-color: #F5F5F5; vertical-align: middle; line-height: 30px; padding-left:5px; padding-right:15px; font-weight: bold; font-size: 12px;\">");
				sb.append(colmons.get(colmonNum)[col][1]);
				sb.append("</td>");
			}

			sb.append("</tr>");
			// Column set n pairs with row list n, so getMaps must hold at least as many lists as
			// getMuchColmons has sets.
			List<Map<String, Object>> maps = excelBean.getMaps().get(colmonNum);
			for (int i = 0; i < maps.size(); i++) {
				sb.append("<tr>");
				for (int col = 0; col < colmons.get(colmonNum).length; col++) {
					sb.append("<td style=\"border: 1px solid #dddddd; vertical-align: middle; line-height: 30px; padding-left:5px; padding-right:15px; font-size: 12px;\">");
					// Each cell is looked up by the column key, element 0, and passed to
					// ValueUtils.isStringNull with "" as the second argument.
					sb.append(ValueUtils.isStringNull(
							maps.get(i).get(colmons.get(colmonNum)[col][0]), ""));
					sb.append("</td>");
				}
				sb.append("</tr>");
			}
			sb.append("</table>");
		}
		
		if(CollectionUtils.isNotEmpty(excelBean.getPictureBeans())){
			List<PictureBean> pics = excelBean.getPictureBeans();
			sb.append("<table style=\"margin-top: 10px;\">");
			for(int i = 0;i<pics.size();i++){
				if(ValueUtils.isNotNull(pics.get(i).getInfo())){
					sb.append("<tr>");
					sb.append("<td style=\"font-size: 12px; padding-top: 10px\">");
					// The first caption is unnumbered; later ones are prefixed with their 1-based
					// number, so the third picture reads "（3）" plus its info.
					if(i != 0){
						sb.append("（" + (i+1) +"）" + pics.get(i).getInfo());
					}else{
						sb.append(pics.get(i).getInfo());
					}
					sb.append("</td>");
					sb.append("</tr>");
				}
				// An image row is written even when the picture has no caption.
				sb.append("<tr>");
				sb.append("<td style=\"padding-top: 5px\">");
				// For example, i = 2 gives <img src="cid:file2" />, matching the third inline
				// part.
				sb.append(MessageFormat.format("<img src=\"cid:file{0}\" />",i));
				sb.append("</td>");
				sb.append("</tr>");
			}
			sb.append("</table>");
		}
		sb.append("</body></html>");
		return sb;
	}

}
