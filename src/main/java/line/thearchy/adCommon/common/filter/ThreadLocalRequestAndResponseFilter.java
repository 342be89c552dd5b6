package line.thearchy.adCommon.common.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.gardatra.adCommon.util.ThreadLocalRequestUtil;
import line.thearchy.adCommon.util.ThreadLocalResponseUtil;

/**
 * 把当前请求的请求和响应对象放到ThreadLocal对象中供业务端程序使用
 */
public class ThreadLocalRequestAndResponseFilter implements Filter {

	@Override
	public void destroy() {

	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		// Both objects are stored before the chain runs, so code further down the chain can read
		// them, and cleared after it. The casts require HTTP requests and responses.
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

	}

}
