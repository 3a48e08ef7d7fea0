/*
 * Runtime-retained annotation for classes that carries one string, which defaults to a placeholder
 * flow name.
 */
package com.soltelor.ljy.frame.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 说明:标记业务流程
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface FLOW {
    String value() default "unknown-flow";
}
