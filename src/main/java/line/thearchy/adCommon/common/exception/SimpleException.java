/*
 * Catches any exception that escapes a controller and turns it into a ResultVO whose message is
 * chosen by the exception type. Only BusinessException supplies its own code, extend data and
 * logging choice. Every other type keeps code -1 and is logged.
 */
package line.thearchy.adCommon.common.exception;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import com.gardatra.adCommon.common.ResultVO;
import com.gardatra.adCommon.common.exception.BusinessException;
import com.gardatra.adCommon.util.ValueUtils;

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

/**
 * 全局异常处理,对异常进行分类异常，并对异常进行相应的处理及文言定制
 */

@ControllerAdvice
public class SimpleException {
	protected final Logger logger = LogManager.getLogger(this.getClass());

	@ExceptionHandler(value = Exception.class)
	public ResponseEntity<ResultVO> handleException(HttpServletRequest request, Exception ex) {
		String message = "未知错误";
		ResultVO errorMsg = new ResultVO();
		int code = -1;
		boolean printLog = true;
		if (ex instanceof BusinessException) {
			code = ((BusinessException) ex).getCode();
			message = ex.getMessage();
			errorMsg.setExtend(((BusinessException) ex).getExtend());
			printLog = ((BusinessException) ex).isPrintLog();
		} else if (ex instanceof MissingServletRequestParameterException) {
			// This type is a subclass of ServletRequestBindingException and is tested before it,
			// so the detailed Spring message survives instead of the generic "参数缺失".
			message = ex.getMessage();
		} else if (ex instanceof DuplicateKeyException) {//数据添加重复
			// Only a message containing the Oracle unique-constraint code ORA-00001 is replaced;
			// other duplicate-key errors keep "未知错误".
			if (ex.toString().indexOf("ORA-00001") != -1) {
				message = "数据添加重复";
			}

		} else if (ex instanceof TypeMismatchException) {
			message = "数据类型不正确";
		} else if (ex instanceof ServletRequestBindingException) {
			message = "参数缺失";
		} else if (ex instanceof IllegalArgumentException) {
			// 非法参数错误
			message = ex.getMessage();
		} else if (ex instanceof MultipartException || ex instanceof MaxUploadSizeExceededException) {
			// 上传文件超出大小限制错误
			String _msg = ex.getMessage();
			// Extracts the number from a "maximum (N)" fragment, for example "maximum (10485760)"
			// gives 10485760, which ValueUtils.convertToFileSize formats; when there is no such
			// fragment, the raw message is shown.
			Pattern pat = Pattern.compile("maximum \\((\\d+)\\)");
			Matcher mat = pat.matcher(_msg);
			if (mat.find()) {
				message = "单个文件限制在" + ValueUtils.convertToFileSize(Long.parseLong(mat.group(1))) + "以下.";
			} else {
				message = _msg;
			}
		}

		if (printLog) {
			logger.error(message, ex, ex);
		}

		errorMsg.setCode(code +"");
		errorMsg.setMessage(message);

		// The HTTP status is always 200, so clients must read the code field, where "-1" or a
		// business code signals failure.
		return new ResponseEntity<ResultVO>(errorMsg, HttpStatus.OK);
	}
}
