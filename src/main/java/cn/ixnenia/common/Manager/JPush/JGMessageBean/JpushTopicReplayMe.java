/*
 * Handles a reply notification. After the base handling, it parses the bundle's JPush extra into a
 * JGMessageBean. Only when isOpened is false does it start IJoinedPostActivity in a new task.
 */
package cn.ixnenia.common.Manager.JPush.JGMessageBean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.ixnenia.Redesign.Function.Commodity.UI.HomePage.IJoinedPostActivity;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;

import com.google.gson.Gson;

public class JpushTopicReplayMe extends JGMessageBean {

	@Override
	public void handleMessage(Context context, Bundle bundle, boolean isOpened) {

		super.handleMessage(context, bundle, isOpened);
		// cn.jpush.android.EXTRA is the bundle key under which JPush delivers the custom JSON
		// payload.
		String dataString = bundle.getString("cn.jpush.android.EXTRA");
		JGMessageBean bean = new Gson().fromJson(dataString, JGMessageBean.class);
		if (!isOpened) {
			Intent intent = new Intent(context, IJoinedPostActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}

	}

	@Override
	public void parseMessage() {
		super.parseMessage();
	}
}
