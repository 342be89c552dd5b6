/*
 * Unchecked exception that carries an int result code, an optional extend payload and a printLog
 * flag. Its message comes from the constructor or, in the code-only form, from Constant.
 */
package com.gardatra.adCommon.common.exception;

import com.gardatra.adCommon.common.Constant;

/**
 * Business failure with its own result code. SimpleException turns it into a ResultVO with this
 * code, message and extend, and logs it unless printLog is false.
 */
public class BusinessException extends RuntimeException {
  private final int code;
  private Object extend;
  /**
   * True unless a caller opts out, so every business failure is logged by default.
   */
  private boolean printLog = true;

  /**
   * The message is the text of Constant.id_<code>, or "error" when there is none.
   */
  public BusinessException(int code) {
    this(code, Constant.getFeildValue(code));
  }

  public BusinessException(int code, String message) {
    super(message);
    this.code = code;
  }

  public int getCode() {
    return code;
  }

  public Object getExtend() {
    return extend;
  }

  public void setExtend(Object extend) {
    this.extend = extend;
  }

  public boolean isPrintLog() {
    return printLog;
  }

  public void setPrintLog(boolean printLog) {
    this.printLog = printLog;
  }
}
