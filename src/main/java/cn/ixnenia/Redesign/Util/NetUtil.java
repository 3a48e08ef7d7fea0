package cn.ixnenia.Redesign.Util;

/**
 * 网络状态,同com.soltelor.ljy.frame.util.NetUtil
 */
public class NetUtil extends com.soltelor.ljy.frame.util.NetUtil {
}
