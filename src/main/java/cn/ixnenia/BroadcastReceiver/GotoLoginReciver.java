/*
 * Opens the SMS login screen for every broadcast it gets, since onReceive checks no action. The
 * new-task flag is needed because a receiver's context is not an activity.
 */
package cn.ixnenia.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;

/**
 * 需要重新登录时打开登录页
 */
public class GotoLoginReciver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent loginIntent = new Intent(context, LoginBySmsActivity.class);
		loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(loginIntent);
	}

}
