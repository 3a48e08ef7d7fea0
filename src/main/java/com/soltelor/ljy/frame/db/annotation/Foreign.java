/*
 * Runtime field annotation that TableInfo reads to store a related entity as one referenced column
 * value.
 */
package com.soltelor.ljy.frame.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 外键注解：column 为本表中保存的列名，foreign 为关联表中被引用的列名。
 * 保存时只存关联对象 foreign 列的值，查询时按该值取出关联对象
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Foreign {
    /**
     * Becomes the column name in place of the field name, so TableInfo matches this name for
     * duplicates.
     */
    String column();

    String foreign();
}
