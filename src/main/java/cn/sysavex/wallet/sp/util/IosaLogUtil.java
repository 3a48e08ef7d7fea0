/*
 * Thin pass-through to Log.d for debug logging.
 */
package cn.sysavex.wallet.sp.util;

import android.util.Log;

/**
 * 日志
 */
public class IosaLogUtil {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
