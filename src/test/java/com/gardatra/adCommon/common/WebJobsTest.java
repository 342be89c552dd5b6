/*
 * Shared integration tests that each package's subclass runs against a started app. They cover a
 * form post through the filters, the reply to a business exception, and the 404 page. Probe
 * supplies the handler methods and leaves the thread-local response lookup to each subclass.
 */
package com.gardatra.adCommon.common;

import static org.junit.Assert.assertEquals;

import com.gardatra.adCommon.common.exception.BusinessException;
import com.gardatra.adCommon.util.ThreadLocalRequestUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The application base, the error reply and the 404 page through a running app; each package's
 * subclass starts its own app with its Probe.
 */
public abstract class WebJobsTest {
  @Autowired
  protected TestRestTemplate rest;

  /**
   * Handler methods shared by both packages' probes; a subclass names its thread-local response.
   * It is no component, so the example's scan leaves it out.
   */
  @RequestMapping
  @ResponseBody
  public abstract static class Probe {
    /**
     * Returns the response that the package's thread-local holder has for the current thread.
     */
    protected abstract HttpServletResponse threadResponse();

    @PostMapping("/probe/echo")
    public Map<String, Object> echo(@RequestParam String text, HttpServletRequest request,
        HttpServletResponse response) {
      Map<String, Object> echo = new HashMap<>();
      echo.put("text", text);
      // True only if the request stored for this thread is the very object Spring handed to the
      // handler.
      echo.put("request", ThreadLocalRequestUtil.getRequest() == request);
      echo.put("response", threadResponse() == response);
      return echo;
    }

    @GetMapping("/probe/business")
    public Object business() {
      // Code 10002 with an explicit message, an extend map and logging turned off, so the reply
      // must echo all three.
      BusinessException ex = new BusinessException(10002, "in use");
      ex.setExtend(Collections.singletonMap("id", 7));
      ex.setPrintLog(false);
      throw ex;
    }
  }

  protected Map<?, ?> get(String path) {
    // Error replies must still come back with status 200, because this helper asserts it before
    // returning the JSON body as a map.
    ResponseEntity<Map> reply = rest.getForEntity(path, Map.class);
    assertEquals(200, reply.getStatusCodeValue());
    return reply.getBody();
  }

  @Test
  public void filtersHandTheControllerItsRequestAndResponseAndDecodeUtf8() {
    HttpHeaders headers = new HttpHeaders();
    headers.set(HttpHeaders.CONTENT_TYPE, "application/x-www-form-urlencoded");
    Map<?, ?> echo = rest.postForObject("/probe/echo",
        new HttpEntity<>("text=%E4%B8%AD%E6%96%87", headers), Map.class);
    assertEquals("中文", echo.get("text"));
    assertEquals(true, echo.get("request"));
    assertEquals(true, echo.get("response"));
  }

  @Test
  public void businessExceptionGivesItsCodeMessageAndExtend() {
    Map<?, ?> body = get("/probe/business");
    // The int code arrives as a string in the JSON.
    assertEquals("10002", body.get("code"));
    assertEquals("in use", body.get("message"));
    assertEquals(Collections.singletonMap("id", 7), body.get("extend"));
  }

  @Test
  public void unknownPathGivesPageNotFound() {
    ResponseEntity<String> reply = rest.getForEntity("/nothing", String.class);
    assertEquals(404, reply.getStatusCodeValue());
    // The whole body is compared, so the field order and the explicit null extend are part of the
    // contract.
    assertEquals("{\"code\":\"-1\",\"message\":\"page not found\",\"extend\":null}", reply.getBody());
  }
}
