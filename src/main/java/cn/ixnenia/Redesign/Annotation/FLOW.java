/*
 * Runtime type annotation holding one string; if it is applied without a value, reflection returns
 * "unknown-flow".
 */
package cn.ixnenia.Redesign.Annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface FLOW {
	String value() default "unknown-flow";
}
