/*
 * Field annotation read at runtime that pairs a view id (-1 unless given) with a flag for binding
 * a listener.
 */
package cn.ixnenia.Redesign.Annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于标记View的ID
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface ID {
	int value() default -1;

	boolean isBindListener() default false;
}
