/*
 * Keeps one HttpServletResponse per thread so code with no response parameter can reach it.
 * Setting null leaves any earlier value in place. removeResponse clears the value, which a pooled
 * thread needs before it serves another request.
 */
package line.thearchy.adCommon.util;

import javax.servlet.http.HttpServletResponse;

public class ThreadLocalResponseUtil {

    private static ThreadLocal<HttpServletResponse> responses = new ThreadLocal<HttpServletResponse>();

    public static void setResponse(HttpServletResponse response) {
        if (null != response)
            ThreadLocalResponseUtil.responses.set(response);
    }

    public static HttpServletResponse getResponse() {
        return ThreadLocalResponseUtil.responses.get();
    }

    public static void removeResponse() {
        ThreadLocalResponseUtil.responses.remove();
    }
}
