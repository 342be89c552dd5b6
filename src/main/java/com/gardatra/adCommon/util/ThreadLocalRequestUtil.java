/*
 * Keeps the current HTTP request per thread, so code that has no request parameter can still read
 * it with getRequest.
 */
package com.gardatra.adCommon.util;

import javax.servlet.http.HttpServletRequest;

/**
 * request获取
 */
public class ThreadLocalRequestUtil {
	/**
	 * Holds one request per thread. setRequest ignores null, which leaves any earlier value in
	 * place.
	 */
	private static ThreadLocal<HttpServletRequest> requests = new ThreadLocal<HttpServletRequest>();

	public static void setRequest(HttpServletRequest request) {
		if (request != null) {
			requests.set(request);
		}
	}

	public static HttpServletRequest getRequest() {
		return requests.get();
	}

	public static void removeRequest() {
		// Clears this thread's value; otherwise a reused thread would still return the earlier
		// request.
		requests.remove();
	}
}
