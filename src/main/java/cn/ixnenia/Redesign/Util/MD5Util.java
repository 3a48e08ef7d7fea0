package cn.ixnenia.Redesign.Util;

/**
 * MD5摘要,同com.soltelor.ljy.frame.util.MD5Util
 */
public class MD5Util extends com.soltelor.ljy.frame.util.MD5Util {
}
