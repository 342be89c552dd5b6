package com.gardatra.adCommon.common.filter;

import com.gardatra.adCommon.util.ThreadLocalRequestUtil;
import com.gardatra.adCommon.util.ThreadLocalResponseUtil;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stores each request and response in the thread-local holders before the chain runs, so code
 * deeper on the same thread can reach them, and clears them when the chain is done.
 */
public class ThreadLocalRequestAndResponseFilter implements Filter {
  @Override
  public void destroy() {
    // do nothing
  }

  @Override
  public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
      throws IOException, ServletException {
    // These casts assume an HTTP servlet container; other request types fail here.
    ThreadLocalRequestUtil.setRequest((HttpServletRequest) request);
    ThreadLocalResponseUtil.setResponse((HttpServletResponse) response);
    try {
      chain.doFilter(request, response);
    } finally {
      ThreadLocalRequestUtil.removeRequest();
      ThreadLocalResponseUtil.removeResponse();
    }
  }

  @Override
  public void init(FilterConfig filterConfig) throws ServletException {
    // do nothing
  }
}
