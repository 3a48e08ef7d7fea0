package cn.ixnenia.Redesign.Util;

/**
 * 字符串工具,同com.soltelor.ljy.frame.util.StringUtil
 */
public class StringUtil extends com.soltelor.ljy.frame.util.StringUtil {
}
