/*
 * Routes a topic push notification to a web page or to a card list. parseMessage reads isNeedLogin
 * and may open the SMS login screen. It then copies url and activityId from the nested filledMap
 * JSON string into fields. When isOpened is false, handleMessage starts SquireTopicWebActivity if
 * url is non-empty and TopicCardListActivity otherwise. Both paths pass activityId under the extra
 * key activityID.
 */
package cn.ixnenia.common.Manager.JPush.JGMessageBean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.Commodity.UI.HomePage.SquireTopicWebActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.Function.topic.TopicCardListActivity;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushTopicDetailMessage extends JGMessageBean {

	/**
	 * Stays null when filledMap lacks it or parsing stopped early, and a null url selects the card
	 * list.
	 */
	String url;
	String activityId;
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
			String isNeedLogin = (String) object.get("isNeedLogin");
			isLogin(isNeedLogin);
			// A JSONException before this point, such as a missing isNeedLogin, leaves url and
			// activityId unset.
			String filledMap = object.getString("filledMap");
			JSONObject filledMapObject = new JSONObject(filledMap);
			// contains tests the raw filledMap text, not the parsed keys. For {"url":""}, url
			// becomes the empty string and the card list branch opens.
			if (filledMap.contains("url"))
				url = (String) filledMapObject.get("url");
			if (filledMap.contains("activityId"))
				activityId = (String) filledMapObject.get("activityId");

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	
	public void isLogin(String isNeedLogin) {
		if(isNeedLogin.equals("YES") && TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getToken()))
			context.startActivity(new Intent(context, LoginBySmsActivity.class));
	}
	

	public void intoActivity(Context context) {
		/*
		 * 跳转规则
		 *  url 不为空: 跳外链
		 *  url 为 null 或为空: 跳卡片列表
		 */
		if (this.url != null) {
			if (StringUtil.isNotEmpty(url)) {
				Intent intent = new Intent(context, SquireTopicWebActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("activityID", activityId);
				intent.putExtra("url", url);
				context.startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(context, TopicCardListActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("activityID", activityId);
				context.startActivity(intent);
			}
		} else {
			Intent intent = new Intent();
			intent.setClass(context, TopicCardListActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("activityID", activityId);
			context.startActivity(intent);
		}
	}
}
