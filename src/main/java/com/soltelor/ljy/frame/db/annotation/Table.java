/*
 * Runtime class annotation naming an entity's table; when name is empty, TableInfo uses the class
 * name with '$' also turned into '_'.
 */
package com.soltelor.ljy.frame.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表名注解，未注解的类以类的全名（'.' 换成 '_'）为表名
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name() default "";
}
