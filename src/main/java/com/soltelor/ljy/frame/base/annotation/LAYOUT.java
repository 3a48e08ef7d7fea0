/*
 * Runtime-retained annotation for classes that carries one int value, which defaults to -1 when
 * omitted.
 */
package com.soltelor.ljy.frame.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 说明:标记Activity或Fragment的Layout
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface LAYOUT {
    int value() default -1;
}
