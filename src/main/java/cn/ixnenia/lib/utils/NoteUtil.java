/*
 * Shows short toasts, replacing messages that start with a host-resolution error with a fixed
 * network text, and writes debug log lines under one tag while the debug flag is set.
 */
package cn.ixnenia.lib.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class NoteUtil {
	private static final String TAG = "Lehome";
	private static boolean IS_DUBGE = true;
	public static void showSpecToast(Context context,String str) {
		String string = filterNetError(str);
		Toast.makeText(context,string, Toast.LENGTH_SHORT).show();
	}

	public static void Log(String log) {
		if (IS_DUBGE)
			Log.d(TAG, log);
	}

	public static String filterNetError(String netError){
		if(netError.startsWith("Unable to resolve host")){
			return  "网络无法连接";
		}
		return netError;
	}

}
