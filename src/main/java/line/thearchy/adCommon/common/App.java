/*
 * Base class for deploying a Spring Boot application into a servlet container. Its two bean
 * methods register filters on every URL pattern: one sets UTF-8 character encoding, and the other
 * puts the current request and response into thread-locals.
 */
package line.thearchy.adCommon.common;

import line.thearchy.adCommon.common.filter.ThreadLocalRequestAndResponseFilter;

import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.boot.web.support.SpringBootServletInitializer;
import org.springframework.context.annotation.Bean;
import org.springframework.web.filter.CharacterEncodingFilter;

/**
 * 启动绑定
 */
public abstract class App extends SpringBootServletInitializer {
	
	@Bean
	public FilterRegistrationBean characterEncodingFilter(){

		FilterRegistrationBean filterRegistrationBean = new FilterRegistrationBean();

		CharacterEncodingFilter characterEncodingFilter = new CharacterEncodingFilter();

		// Force is not enabled, so CharacterEncodingFilter applies UTF-8 only to requests that
		// have not declared their own encoding, and responses are left as they are.
		characterEncodingFilter.setEncoding("UTF-8");

		filterRegistrationBean.setFilter(characterEncodingFilter);

		filterRegistrationBean.setEnabled(true);

		filterRegistrationBean.addUrlPatterns("/*");

		return filterRegistrationBean;

	}

	@Bean
	public FilterRegistrationBean requestAndResponseFilter(){

		FilterRegistrationBean filterRegistrationBean = new FilterRegistrationBean();

		ThreadLocalRequestAndResponseFilter requestAndResponseFilter = new ThreadLocalRequestAndResponseFilter();

		filterRegistrationBean.setFilter(requestAndResponseFilter);

		filterRegistrationBean.setEnabled(true);

		filterRegistrationBean.addUrlPatterns("/*");

		return filterRegistrationBean;

	}

}
