/*
 * Runs the web tests inherited from WebJobsTest against a Spring Boot context on a random port.
 * The context is built from this package's application, which scans line.thearchy.adCommon, and a
 * probe that takes the current response from ThreadLocalResponseUtil.
 */
package line.thearchy.adCommon.common;

import com.gardatra.adCommon.common.WebJobsTest;

import javax.servlet.http.HttpServletResponse;

import line.thearchy.adCommon.util.ThreadLocalResponseUtil;

import org.junit.runner.RunWith;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.test.context.junit4.SpringRunner;

@RunWith(SpringRunner.class)
@SpringBootTest(classes = {LineWebTest.LineApplication.class, LineWebTest.LineProbe.class},
    webEnvironment = WebEnvironment.RANDOM_PORT)
public class LineWebTest extends WebJobsTest {

  /** The caller's application for this package; the two copies' beans clash in one context. */
  @SpringBootApplication(scanBasePackages = "line.thearchy.adCommon")
  public static class LineApplication extends App {
  }

  // This override lets the inherited tests read the response held for the current thread by this
  // package's ThreadLocalResponseUtil.
  public static class LineProbe extends Probe {
    @Override
    protected HttpServletResponse threadResponse() {
      return ThreadLocalResponseUtil.getResponse();
    }
  }
}
