/*
 * Runs the shared web tests against the example application plus this package's probe. It checks
 * the error reply for a business code, for a bad or missing parameter, and for several exception
 * types thrown by the probe.
 */
package com.gardatra.adCommon.common;

import static org.junit.Assert.assertEquals;

import com.gardatra.adCommon.example.ExampleApplication;
import com.gardatra.adCommon.util.ThreadLocalResponseUtil;

import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartException;

/**
 * Both the example and the probe are loaded as configuration, on a random port that
 * TestRestTemplate targets.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = {ExampleApplication.class, GardatraWebTest.GardatraProbe.class},
    webEnvironment = WebEnvironment.RANDOM_PORT)
public class GardatraWebTest extends WebJobsTest {

  public static class GardatraProbe extends Probe {
    @Override
    protected HttpServletResponse threadResponse() {
      // The probe compares this thread-local response with the response Spring passes to the
      // handler.
      return ThreadLocalResponseUtil.getResponse();
    }

    @GetMapping("/probe/throw")
    public Object fail(@RequestParam String kind) {
      // Each kind raises one exception so that its reply can be checked; unknown kinds fall
      // through to IllegalStateException.
      switch (kind) {
        case "illegal": throw new IllegalArgumentException("bad argument");
        // The limit in this message, 10485760 bytes, is the 10MB that the expected reply text
        // names.
        case "upload": throw new MultipartException("the request was rejected: maximum (10485760)");
        case "multipart": throw new MultipartException("stream ended");
        // This case and the next throw the same exception type; only the message text differs, and
        // the expected replies differ with it.
        case "oracle": throw new DuplicateKeyException("ORA-00001: unique constraint violated");
        case "duplicate": throw new DuplicateKeyException("Duplicate entry '1' for key 'PRIMARY'");
        default: throw new IllegalStateException("boom");
      }
    }
  }

  private void assertReply(String path, String code, String message) {
    Map<?, ?> body = get(path);
    assertEquals(code, body.get("code"));
    assertEquals(message, body.get("message"));
  }

  @Test
  public void exampleAnswersAsTheReadmeSays() {
    // The message is the Constant text for 10001, as BusinessException(int) looks it up.
    assertReply("/example/fail?code=10001", "10001", "添加内容重复");
    // A value that is not an int fails before the handler runs, and the reply is still code -1
    // with a fixed message.
    assertReply("/example/fail?code=abc", "-1", "数据类型不正确");
    assertReply("/example/fail", "-1", "Required int parameter 'code' is not present");
  }

  @Test
  public void otherExceptionsGiveMinusOneWithTheirMessage() {
    assertReply("/probe/throw?kind=illegal", "-1", "bad argument");
    assertReply("/probe/throw?kind=upload", "-1", "单个文件限制在10MB以下.");
    assertReply("/probe/throw?kind=multipart", "-1", "stream ended");
    assertReply("/probe/throw?kind=oracle", "-1", "数据添加重复");
    assertReply("/probe/throw?kind=duplicate", "-1", "未知错误");
    assertReply("/probe/throw?kind=other", "-1", "未知错误");
  }
}
