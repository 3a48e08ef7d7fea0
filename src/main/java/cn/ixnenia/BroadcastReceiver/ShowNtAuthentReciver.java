/*
 * Opens the certification screen when it gets the "intent.goto.authent" action; it ignores any
 * other action.
 */
package cn.ixnenia.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.certification.ui.CertificationActivity;

/**
 * 居住证认证监听：收到广播后打开居民认证页
 */
public class ShowNtAuthentReciver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (TextUtils.equals(intent.getAction(), "intent.goto.authent")) {
			Intent authentIntent = new Intent(context, CertificationActivity.class);
			// The new-task flag lets startActivity work from a receiver's context, which is not an
			// activity.
			authentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(authentIntent);
		}
	}

}
