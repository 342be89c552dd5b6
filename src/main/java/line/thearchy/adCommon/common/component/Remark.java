/*
 * Runtime-retained annotation for fields that carries a single text value, empty by default, for
 * reflection to read.
 */
package line.thearchy.adCommon.common.component;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 功能模块和功能菜单备注
 */
@Target({  ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public  @interface Remark {
	 String value() default "";
}
