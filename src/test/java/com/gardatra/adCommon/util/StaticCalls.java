/*
 * Lets one test body call same-named static methods on whichever class it is given.
 */
package com.gardatra.adCommon.util;

import java.lang.reflect.InvocationTargetException;

import org.springframework.util.MethodInvoker;

/**
 * Calls a static method by name, so one test runs against both packages' copies of a utility.
 */
public class StaticCalls {

  /**
   * MethodInvoker finds the method by name and argument types in prepare(). An exception thrown
   * inside the method is unwrapped from InvocationTargetException, so tests can catch its own
   * type.
   */
  @SuppressWarnings("unchecked")
  public static <T> T call(Class<?> type, String method, Object... args) throws Exception {
    MethodInvoker invoker = new MethodInvoker();
    invoker.setTargetClass(type);
    invoker.setTargetMethod(method);
    invoker.setArguments(args);
    invoker.prepare();
    try {
      return (T) invoker.invoke();
    } catch (InvocationTargetException e) {
      throw (Exception) e.getTargetException();
    }
  }
}
