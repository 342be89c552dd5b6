/*
 * Runtime-retained field annotation carrying one free-text value, empty by default, readable
 * through reflection.
 */
package com.gardatra.adCommon.common.component;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Remark {
  String value() default "";
}
