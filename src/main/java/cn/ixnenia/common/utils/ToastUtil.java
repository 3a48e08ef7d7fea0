/*
 * Shows toasts through one shared static Toast, so a new message replaces the text of the current
 * one instead of stacking. showShort and showToast(String) swap in a generic network-error string
 * when the message reports an unresolved host or the network is off. Both showToast versions also
 * pass text through FilterNetErrorUtil. showLong makes a separate Toast each time.
 */
package cn.ixnenia.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.retrofit.FilterNetErrorUtil;
import cn.ixnenia.application.LehomeApplication;

public class ToastUtil {
	public static Toast toast;
	public static void showShort(String message){
		// Null or empty messages show nothing.
		if(TextUtils.isEmpty(message)){
			return;
		}
		boolean isopen = com.soltelor.ljy.frame.util.NetUtil.getInstance().isOpenNetwork(LehomeApplication.getAppContext());
		if(message.startsWith("Unable to resolve host") || !isopen){
			message = LehomeApplication.getAppContext().getResources().getString(R.string.error_message_http);
		}
		if(null == toast){
			toast = Toast.makeText(LehomeApplication.getAppContext(), message, Toast.LENGTH_SHORT);
		}else{
			toast.setText(message);
		}
		toast.show();
	}
	
	/**
	 * Not tied to the shared toast, so it can appear alongside it.
	 */
	public static void showLong(String message){
		
		Toast.makeText(LehomeApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
	}
	public static void showToast(Context contenxt,String message){
		if(null == toast){
			// The caller's application context is used only when the shared Toast is first
			// created. Later calls reuse it.
			toast = Toast.makeText(contenxt.getApplicationContext(), FilterNetErrorUtil.filterNetError(message), Toast.LENGTH_SHORT);
		}else{
			toast.setText(FilterNetErrorUtil.filterNetError(message));
		}
		toast.show();
	}
	
	public static void showToast(String message){
		// The message must not be null, since startsWith is called on it directly.
		boolean isopen = com.soltelor.ljy.frame.util.NetUtil.getInstance().isOpenNetwork(LehomeApplication.getAppContext());
		if(message.startsWith("Unable to resolve host") || !isopen){
			message = LehomeApplication.getAppContext().getResources().getString(R.string.error_message_http);
		}
		if(null == toast){
			toast = Toast.makeText(LehomeApplication.getAppContext(), FilterNetErrorUtil.filterNetError(message), Toast.LENGTH_SHORT);
		}else{
			toast.setText(FilterNetErrorUtil.filterNetError(message));
		}
		toast.show();
	}
}
