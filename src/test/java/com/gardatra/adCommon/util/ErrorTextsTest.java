/*
 * Checks how error codes become text, in both packages. Constant.getFeildValue maps a code to
 * fixed text. In18Util.getError reads a message bundle in the locale stored in the session of the
 * request bound to the thread, so sessionLocale must run before the lookups it should affect.
 */
package com.gardatra.adCommon.util;

import static org.junit.Assert.assertEquals;

import com.gardatra.adCommon.common.Constant;

import java.util.Locale;

import org.junit.Test;
import org.springframework.context.support.ReloadableResourceBundleMessageSource;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.servlet.i18n.SessionLocaleResolver;

/**
 * In both packages: Constant.getFeildValue and In18Util.getError.
 */
public class ErrorTextsTest {

  @Test
  public void constantGivesTheTextOfItsCodeOrError() {
    assertEquals("添加内容重复", Constant.getFeildValue(10001));
    // An unknown code gives the text "error", not null and not an exception.
    assertEquals("error", Constant.getFeildValue(-1));
    assertEquals("添加内容重复", line.thearchy.adCommon.common.Constant.getFeildValue(10001));
    assertEquals("error", line.thearchy.adCommon.common.Constant.getFeildValue(-1));
  }

  /**
   * Stores the locale under the attribute SessionLocaleResolver reads, then binds the request to
   * the current thread. Each call replaces the request bound before it.
   */
  private void sessionLocale(Locale locale) {
    MockHttpServletRequest request = new MockHttpServletRequest();
    request.getSession().setAttribute(SessionLocaleResolver.LOCALE_SESSION_ATTRIBUTE_NAME, locale);
    ThreadLocalRequestUtil.setRequest(request);
  }

  @Test
  public void in18UtilReadsTheCodeInTheSessionLocale() {
    ReloadableResourceBundleMessageSource messageSource = new ReloadableResourceBundleMessageSource();
    messageSource.setBasename("classpath:i18n/errors");
    messageSource.setDefaultEncoding("UTF-8");
    // getError is static, yet the source is set on throwaway instances, so the test relies on each
    // class keeping the source for its static lookups.
    new In18Util().setMessageSource(messageSource);
    new line.thearchy.adCommon.util.In18Util().setMessageSource(messageSource);

    sessionLocale(Locale.ENGLISH);
    assertEquals("Duplicate content", In18Util.getError(10001));
    assertEquals("Duplicate content", line.thearchy.adCommon.util.In18Util.getError(10001));
    // A code missing from the bundle gives an empty string.
    assertEquals("", In18Util.getError(10002));
    sessionLocale(Locale.SIMPLIFIED_CHINESE);
    assertEquals("添加内容重复", In18Util.getError(10001));
    assertEquals("添加内容重复", line.thearchy.adCommon.util.In18Util.getError(10001));
  }
}
