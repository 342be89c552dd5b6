/*
 * Carries the code, message and extend payload that error replies serialize; the tests read these
 * three keys from the JSON body, and extend is null when unset.
 */
package com.gardatra.adCommon.common;

/**
 * Reply body of every error answer: code, message and an optional extend payload.
 */
public class ResultVO {
  private String code;
  private String message;
  private Object extend;

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public Object getExtend() {
    return extend;
  }

  public void setExtend(Object extend) {
    this.extend = extend;
  }
}
