/*
 * Replaces the default handler for the /error path, because returning ERROR_PATH from getErrorPath
 * tells Spring Boot to route container errors here.
 */
package line.thearchy.adCommon.common.exception;

import com.gardatra.adCommon.common.ResultVO;

import org.springframework.boot.autoconfigure.web.ErrorController;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
public class OtherErrorController implements ErrorController {

    private static final String ERROR_PATH = "/error";

    @RequestMapping(value = ERROR_PATH)
    public ResponseEntity<ResultVO> handleError() {
        ResultVO errorMsg = new ResultVO();
        errorMsg.setCode("-1");
        errorMsg.setMessage("page not found");
        // Every error forwarded here gets status 404 and code "-1", whatever its original status
        // was.
        return new ResponseEntity<>(errorMsg, HttpStatus.NOT_FOUND);
    }

    @Override
    public String getErrorPath() {
        return ERROR_PATH;
    }
}
