/*
 * Looks up error messages by numeric code in a Spring message source, using the locale stored in
 * the current request's session. The static messageSource is filled through the instance setter,
 * so a bean of this class must be set up before getError is called.
 */
package com.gardatra.adCommon.util;

import java.util.Locale;

import org.springframework.context.support.ReloadableResourceBundleMessageSource;
import org.springframework.web.servlet.i18n.SessionLocaleResolver;
import org.springframework.web.util.WebUtils;

/**
 * 国际化
 * 
 */
public class In18Util {
	public static ReloadableResourceBundleMessageSource messageSource;

	public void setMessageSource(
			ReloadableResourceBundleMessageSource messageSource) {
		In18Util.messageSource = messageSource;
	}

	public static String getError(int code) {
		Locale locale = (Locale) WebUtils.getSessionAttribute(
				ThreadLocalRequestUtil.getRequest(),
				SessionLocaleResolver.LOCALE_SESSION_ATTRIBUTE_NAME);
		// Code 1001 looks up key "id_1001"; an unknown key yields the empty default.
		return messageSource.getMessage("id_" + code, null, "", locale);
	}
}
