/*
 * Empty public class with no fields or methods.
 */
package cn.ixnenia.bean.pro;

public class test {
}
