/*
 * Abstract Spring Boot servlet initializer for applications to extend. When deployed as a WAR, it
 * registers two filter beans on every URL: one sets UTF-8 as the character encoding, and one keeps
 * the current request and response in thread-local holders while the chain runs.
 */
package com.gardatra.adCommon.common;

import com.gardatra.adCommon.common.filter.ThreadLocalRequestAndResponseFilter;

import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.boot.web.support.SpringBootServletInitializer;
import org.springframework.context.annotation.Bean;
import org.springframework.web.filter.CharacterEncodingFilter;

public abstract class App extends SpringBootServletInitializer {
    @Bean
    public FilterRegistrationBean characterEncodingFilter() {
        FilterRegistrationBean filterRegistrationBean = new FilterRegistrationBean();
        CharacterEncodingFilter characterEncodingFilter = new CharacterEncodingFilter();
        // Requests that did not declare an encoding get UTF-8, so their parameters are not decoded
        // with the container's default.
        characterEncodingFilter.setEncoding("UTF-8");
        filterRegistrationBean.setFilter(characterEncodingFilter);
        filterRegistrationBean.setEnabled(true);
        filterRegistrationBean.addUrlPatterns("/*");
        return filterRegistrationBean;
    }

    @Bean
    public FilterRegistrationBean requestAndResponseFilter() {
        FilterRegistrationBean filterRegistrationBean = new FilterRegistrationBean();
        ThreadLocalRequestAndResponseFilter threadLocalRequestAndResponseFilter = new ThreadLocalRequestAndResponseFilter();
        filterRegistrationBean.setFilter(threadLocalRequestAndResponseFilter);
        filterRegistrationBean.setEnabled(true);
        filterRegistrationBean.addUrlPatterns("/*");
        return filterRegistrationBean;
    }

}
