package com.gardatra.adCommon.common.component;

import org.springframework.web.servlet.view.document.AbstractXlsxStreamingView;

/**
 * Base of the .xlsx download views: Spring creates the streaming workbook, calls
 * buildExcelDocument and writes it out with the xlsx content type.
 */
public abstract class AbstractXSSFExcelView extends AbstractXlsxStreamingView {
}
