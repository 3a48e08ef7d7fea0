/*
 * Shows messages through one shared Toast, created with the application context on first use and
 * afterwards given new text and shown again.
 */
package com.soltelor.ljy.frame.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	
	private static Toast toast;

	public static void showMessage(Context context, String msgStr) {
		showMessage(context, msgStr, Toast.LENGTH_SHORT);
	}

	public static void showMessage(Context context, String msgStr, int duration) {
		if(toast==null){
			toast=Toast.makeText(context.getApplicationContext(), msgStr, duration);
		}
		else{
			// The duration argument is ignored here; the toast keeps the one it was created with.
			toast.setText(msgStr);
		}
		toast.show();
	}
	
	public static void hideToast(){
		if(toast!=null){
			toast.cancel();
		}
	}
	
}
