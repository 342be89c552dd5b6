/*
 * Controller advice that catches every exception thrown from handlers and turns it into a ResultVO
 * with a string code and a message. The response is always sent with HTTP 200, so clients read
 * failure from the body. BusinessException supplies its own code, extra data and logging choice.
 * The other listed Spring exceptions get a fixed or passed-through message with code -1.
 */
package com.gardatra.adCommon.common.exception;

import com.gardatra.adCommon.common.ResultVO;
import com.gardatra.adCommon.util.ValueUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.TypeMismatchException;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.ServletRequestBindingException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.multipart.MaxUploadSizeExceededException;
import org.springframework.web.multipart.MultipartException;

@ControllerAdvice
public class SimpleException {
  protected final Logger logger = LogManager.getLogger(getClass());

  /**
   * 拦截捕捉所有异常，转换为统一的返回结果
   *
   * @param request
   * @param ex
   * @return
   *
   */
  @ExceptionHandler(value = Exception.class)
  public ResponseEntity<ResultVO> handleException(HttpServletRequest request, Exception ex) {
    String message = "未知错误";
    ResultVO errorMsg = new ResultVO();
    // Stays -1 unless the exception is a BusinessException, and printLog is only turned off by a
    // BusinessException that asks for it.
    int code = -1;
    boolean printLog = true;
    if (ex instanceof BusinessException) {
      code = ((BusinessException) ex).getCode();
      message = ex.getMessage();
      errorMsg.setExtend(((BusinessException) ex).getExtend());
      printLog = ((BusinessException) ex).isPrintLog();
    } else if (ex instanceof MissingServletRequestParameterException) {
      message = ex.getMessage();
    } else if (ex instanceof DuplicateKeyException) {
	    // ORA-00001 is Oracle's unique-constraint violation; other duplicate-key failures keep the
	    // default unknown-error message.
	    if (ex.toString().indexOf("ORA-00001")!=-1) {
		    message = "数据添加重复";
	    }
    } else if (ex instanceof TypeMismatchException) {
	    message = "数据类型不正确";

    } else if (ex instanceof ServletRequestBindingException) {
	    message = "参数缺失";
    }  else if (ex instanceof IllegalArgumentException) {
    	message = ex.getMessage();
    } else if (ex instanceof MultipartException
		    || ex instanceof MaxUploadSizeExceededException) {
	  	String _msg = ex.getMessage();
	  	// Pulls the byte limit out of the upload error text, so "maximum (1048576)" gives 1048576,
	  	// which ValueUtils.convertToFileSize formats into the message. Without a match, the raw
	  	// message is used.
	  	Pattern pat = Pattern.compile("maximum \\((\\d+)\\)");
	  	Matcher mat = pat.matcher(_msg);
	  	if (mat.find()){
	  		message = "单个文件限制在" + ValueUtils.convertToFileSize(
				    Long.parseLong(mat.group(1)))+"以下.";
	    } else {
	  		message = _msg;
	    }
    }
    if(printLog) {
      logger.error(message, ex, ex);
    }
    errorMsg.setCode(code + "");
    errorMsg.setMessage(message);
    return new ResponseEntity<>(errorMsg, HttpStatus.OK);
  }
}
