/*
 * Turns numeric error codes into messages in the locale stored in the current request's session.
 * The message source is a static field set through an instance setter, so getError works only
 * after that setter has run.
 */
package line.thearchy.adCommon.util;

import java.util.Locale;

import com.gardatra.adCommon.util.ThreadLocalRequestUtil;

import org.springframework.context.support.ReloadableResourceBundleMessageSource;
import org.springframework.web.servlet.i18n.SessionLocaleResolver;
import org.springframework.web.util.WebUtils;

public class In18Util {

    public static ReloadableResourceBundleMessageSource messageSource;

    public void setMessageSource(ReloadableResourceBundleMessageSource messageSource) {
        In18Util.messageSource = messageSource;
    }

    public static String getError(int code) {
        Locale locale = (Locale) WebUtils.getSessionAttribute(ThreadLocalRequestUtil.getRequest(), SessionLocaleResolver.LOCALE_SESSION_ATTRIBUTE_NAME);
        // The key is "id_" plus the code, so 404 looks up id_404; a missing key gives the empty
        // default.
        return messageSource.getMessage("id_" + code, null, "", locale);
    }
}
