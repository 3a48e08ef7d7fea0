/*
 * Opens the SMS login screen only for the "intent.to_goto_login.data" action, using the new-task
 * flag because the receiver's context is not an activity.
 */
package cn.ixnenia.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;

/**
 * 收到去登录的广播后打开登录页
 */
public class ToLoginReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (TextUtils.equals(intent.getAction(), "intent.to_goto_login.data")) {
			Intent loginIntent = new Intent(context, LoginBySmsActivity.class);
			loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(loginIntent);
		}
	}

}
