/*
 * Passes the tag and message straight to Log.d for debug output.
 */
package cn.sysavex.wallet.sp.util;

import android.util.Log;

/**
 * 服务连接日志
 */
public class MyLogUtil {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
