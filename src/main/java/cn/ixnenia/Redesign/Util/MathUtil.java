package cn.ixnenia.Redesign.Util;

/**
 * 计算工具,同com.soltelor.ljy.frame.util.MathUtil
 */
public class MathUtil extends com.soltelor.ljy.frame.util.MathUtil {
}
