/*
 * Runtime-retained field annotation that carries one string value, which defaults to the empty
 * string.
 */
package com.soltelor.ljy.frame.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RESOURE {
    String value() default "";
}
