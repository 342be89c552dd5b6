/*
 * Extends Commons BeanUtils with a property copy that builds its own converter registry on every
 * call. This lets date values be converted with a caller-chosen pattern without changing the
 * library's shared default converters.
 */
package line.thearchy.adCommon.util;

import java.sql.Date;

import com.gardatra.adCommon.util.ValueUtils;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.beanutils.ConvertUtilsBean;
import org.apache.commons.beanutils.PropertyUtilsBean;
import org.apache.commons.beanutils.converters.DateConverter;
import org.apache.commons.beanutils.converters.DateTimeConverter;

public class BeanUtils extends org.apache.commons.beanutils.BeanUtils {
	
	public static void copyPropert(Object dest, Object orig) throws Exception{
		copyPropert(dest, orig, null);
	}
	
	/**
	 * Copies readable properties of orig onto matching writable properties of dest. timeStamp is a
	 * date pattern; when ValueUtils.isNotNull rejects it, the DateConverter keeps its default
	 * parsing.
	 */
	public static void copyPropert(Object dest, Object orig, String timeStamp) throws Exception{
        DateTimeConverter dtConverter = new DateConverter();
        if (ValueUtils.isNotNull(timeStamp)) {
            dtConverter.setPattern(timeStamp);
        }
        ConvertUtilsBean convertUtilsBean = new ConvertUtilsBean();
        // Drops the java.sql.Date converter and binds the configured DateConverter to
        // java.util.Date, all on this private registry only.
        convertUtilsBean.deregister(Date.class);
        convertUtilsBean.register(dtConverter, java.util.Date.class);
        // A fresh BeanUtilsBean is needed so the copy uses this registry and not the static
        // defaults.
        BeanUtilsBean beanUtilsBean = new BeanUtilsBean(convertUtilsBean, new PropertyUtilsBean());
        beanUtilsBean.copyProperties(dest, orig);
	}
	
}
