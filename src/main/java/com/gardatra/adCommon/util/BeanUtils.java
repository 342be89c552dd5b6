/*
 * Copies same-named properties from one bean to another through Commons BeanUtils, using a private
 * converter set in which java.util.Date values are converted by a DateConverter, optionally with a
 * caller-given pattern.
 */
package com.gardatra.adCommon.util;

import java.sql.Date;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.beanutils.ConvertUtilsBean;
import org.apache.commons.beanutils.PropertyUtilsBean;
import org.apache.commons.beanutils.converters.DateConverter;
import org.apache.commons.beanutils.converters.DateTimeConverter;

public class BeanUtils extends org.apache.commons.beanutils.BeanUtils{
	
	public static void copyPropert(Object dest,Object orig)throws Exception{
		// A null pattern leaves the DateConverter with its default parsing.
		copyPropert(dest,orig,null);
	}
	
	public static void copyPropert(Object dest,Object orig,String timeStamp)throws Exception {
		
		DateTimeConverter dtConverter = new DateConverter();
		//判断传入的时间格式是否为空，不为空设置为转换格式
		if(ValueUtils.isNotNull(timeStamp)){
			dtConverter.setPattern(timeStamp);
		}
		//注销sql.Date的转换器，为java.util.Date注册日期转换器
		ConvertUtilsBean convertUtilsBean = new ConvertUtilsBean();
		convertUtilsBean.deregister(Date.class);
		convertUtilsBean.register(dtConverter, java.util.Date.class);
		
		// A new ConvertUtilsBean and BeanUtilsBean on each call keep this date setup out of the
		// shared static BeanUtils converters, so other callers are unaffected.
		BeanUtilsBean beanUtilsBean = new BeanUtilsBean(convertUtilsBean, new PropertyUtilsBean());
		//复制属性
		beanUtilsBean.copyProperties(dest,orig);
	}
}
