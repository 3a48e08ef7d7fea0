/*
 * Runtime type annotation holding a layout resource id; BaseListActivity applies it with its
 * swipe-refresh list layout.
 */
package cn.ixnenia.Redesign.Annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于标记页面的布局文件
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface LAYOUT {
	int value() default -1;
}
