/*
 * Routes a task push notification. parseMessage reads isNeedLogin from the forward_value JSON and
 * may open the SMS login screen. When isOpened is false, handleMessage opens TaskActivity, unless
 * LeHomeActivity.topActivity already holds a TaskActivity. isLogin uses the context field that
 * handleMessage stores.
 */
package cn.ixnenia.common.Manager.JPush.JGMessageBean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.activity.find.task.TaskActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushTaskMessage extends JGMessageBean {

	/**
	 * Set by handleMessage and read by isLogin.
	 */
	Context context;

	@Override
	public void handleMessage(Context context, Bundle bundle, boolean isOpened) {
		this.context = context;
		if (!isOpened) {
			intoActivity(context);
		}
	}

	@Override
	public void parseMessage() {
		super.parseMessage();
		try {
			JSONObject object = new JSONObject(getForward_value());
			// get throws JSONException when the key is absent, so the catch below skips the login
			// check.
			String isNeedLogin = (String) object.get("isNeedLogin");
			isLogin(isNeedLogin);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	 public void isLogin(String isNeedLogin) {
		if(isNeedLogin.equals("YES") && TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getToken()))
			context.startActivity(new Intent(context, LoginBySmsActivity.class));
	}
	
	/**
	 * 处理消息
	 * 
	 * @param context
	 */
	public void intoActivity(Context context) {
		  //  检查当前在不在相应的页面如果不在，再跳转界面
		
			if (LeHomeActivity.topActivity != null) {
				// Returning here keeps a second TaskActivity from being stacked on the one already
				// recorded as top.
				if (	LeHomeActivity.topActivity	instanceof  TaskActivity) {
					return;
				}
			}
			
			
			Intent intent = new Intent(context, TaskActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			
	}

}
