/*
 * Runtime-retained field annotation that carries an int value, a name and a boolean flag,
 * defaulting to -1, "unknown" and false.
 */
package com.soltelor.ljy.frame.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 说明:标记ID
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ID {
    int value() default -1;
    String name() default "unknown";
    boolean isBindListener() default false;
}
