/*
 * Takes over Spring Boot's error path: a request forwarded to /error gets a ResultVO body with
 * code "-1" and a page-not-found message, sent with HTTP 404.
 */
package com.gardatra.adCommon.common.exception;

import com.gardatra.adCommon.common.ResultVO;

import org.springframework.boot.autoconfigure.web.ErrorController;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
public class OtherErrorController implements ErrorController {
    private static final String ERROR_PATH = "/error";

    /**
     * Returns a "page not found" result for the error path
     * @return
     */
    @RequestMapping(value=ERROR_PATH)
    public ResponseEntity<ResultVO> handleError() {
    	ResultVO errorMsg = new ResultVO();
    	errorMsg.setCode("-1");
    	errorMsg.setMessage("page not found");
        return new ResponseEntity<>(errorMsg, HttpStatus.NOT_FOUND);
    }

    /**
     * Path that Spring Boot forwards errors to; it must match the mapping on handleError.
     */
    public String getErrorPath() {
        return ERROR_PATH;
    }
}
