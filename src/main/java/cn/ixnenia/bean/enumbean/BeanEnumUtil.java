/*
 * Enum with one constant, MONTH, so values() returns an array of length one.
 */
package cn.ixnenia.bean.enumbean;

/**
 * 物业费收费方式
 */
public enum BeanEnumUtil {
    MONTH
}
