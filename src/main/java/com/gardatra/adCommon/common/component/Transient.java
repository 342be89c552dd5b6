/*
 * Runtime-retained marker annotation for fields; it carries no values, so only its presence can be
 * checked.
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
public @interface Transient {
}
