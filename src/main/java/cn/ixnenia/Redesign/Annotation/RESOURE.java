/*
 * Field annotation kept at runtime that holds one string value, empty unless given, for reflective
 * lookup.
 */
package cn.ixnenia.Redesign.Annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于标注页面中存在的资源
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface RESOURE {
	String value() default "";
}
