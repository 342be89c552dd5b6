package com.gardatra.adCommon.util;

import javax.servlet.http.HttpServletResponse;

/**
 * response获取
 */
public class ThreadLocalResponseUtil {
	/**
	 * Holds one response per thread. setResponse ignores null, which leaves any earlier value in
	 * place.
	 */
	private static ThreadLocal<HttpServletResponse> requests = new ThreadLocal<HttpServletResponse>();

	public static void setResponse(HttpServletResponse response) {
		if (response != null) {
			requests.set(response);
		}
	}

	public static HttpServletResponse getResponse() {
		HttpServletResponse response = requests.get();
		return response;
	}

	public static void removeResponse() {
		requests.remove();
	}
}
