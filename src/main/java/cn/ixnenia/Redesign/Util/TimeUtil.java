package cn.ixnenia.Redesign.Util;

/**
 * 时间工具,同com.soltelor.ljy.frame.util.TimeUtil
 */
public class TimeUtil extends com.soltelor.ljy.frame.util.TimeUtil {
}
