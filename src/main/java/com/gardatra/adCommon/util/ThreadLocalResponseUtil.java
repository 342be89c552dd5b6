/*
 * Keeps the current HTTP response in a per-thread slot so code without a response parameter can
 * reach it. setResponse ignores null, and removeResponse clears the slot for reused threads.
 */
package com.gardatra.adCommon.util;

import javax.servlet.http.HttpServletResponse;

/**
 * response获取
 */
public class ThreadLocalResponseUtil {
	private static ThreadLocal<HttpServletResponse> responses = new ThreadLocal<HttpServletResponse>();

	public static void setResponse(HttpServletResponse response) {
		if (response != null) {
			responses.set(response);
		}
	}

	public static HttpServletResponse getResponse() {
		return responses.get();
	}

	public static void removeResponse() {
		responses.remove();
	}
}
