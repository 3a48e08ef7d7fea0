/*
 * Settings screen with two switches and a link to the about page. A tap on the notification switch
 * flips it at once: switchStatus updates the icon, the status field and the stored preference, and
 * then httpRequest sends the new value to the server. If no response arrives, MyHandler reverts
 * the change through the same switchStatus. The location switch only flips a stored flag and its
 * icon, with no network call. The status field mirrors the stored string and is read in initView
 * before any click uses it.
 */
package cn.ixnenia.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;
import cn.ixnenia.activity.myhome.About.AboutActivity;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

public class MainSettingActivity extends BaseLibActivity implements
		View.OnClickListener {
	private RelativeLayout relativeLayout_about;
	private ImageView status_but;
	private ImageView location_but;
	/**
	 * Holds "Enable" or "Disable"; any other stored value leaves both the icon and switchStatus
	 * unchanged.
	 */
	private String status;
	private ProgressiveDialog dialog;
	private Handler myHandlers = new MyHandler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_mainsetting);
		setTitleInfo(LehomeApplication.font, "设置", String.valueOf('\ue600'),
				null);
		initView();
		setListener();
	}

	protected void initView() {
		relativeLayout_about = (RelativeLayout) findViewById(R.id.relativeLayout_about);
		status_but = (ImageView) findViewById(R.id.status_but);
		location_but = (ImageView) findViewById(R.id.location_but);
		dialog = new ProgressiveDialog(this, "加载中");
		// Loaded here so onClick and switchStatus work on the same value the icon shows.
		status = sharedPreferencesUtil.getstatus();
		if (status.equals("Enable")) {

			status_but.setBackgroundResource(R.drawable.setting_on);
		} else if (status.equals("Disable")) {
			status_but.setBackgroundResource(R.drawable.setting_off);
		}
		if (sharedPreferencesUtil.getOpenLocation()) {
			location_but.setBackgroundResource(R.drawable.setting_on);
		} else {
			location_but.setBackgroundResource(R.drawable.setting_off);

		}
	}

	private void setListener() {
		relativeLayout_about.setOnClickListener(this);
		status_but.setOnClickListener(this);
		location_but.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relativeLayout_about: {
			Intent intent = new Intent(this, AboutActivity.class);
			startActivity(intent);

		}
			break;
		// The order matters: the status is flipped before the request, because httpRequest reads
		// the new value into the URL.
		case R.id.status_but: {
			switchStatus();

			httpRequest();
		}
			break;

		case R.id.location_but: {
			// Reads the stored flag each time instead of keeping a field, so the icon and the
			// preference stay in step.
			if (sharedPreferencesUtil.getOpenLocation()) {
				location_but.setBackgroundResource(R.drawable.setting_off);
				sharedPreferencesUtil.setOpenLocation(false);
			} else {
				location_but.setBackgroundResource(R.drawable.setting_on);
				sharedPreferencesUtil.setOpenLocation(true);
			}
		}
			break;
		}

	}

	/**
	 * Used both for the user's tap and for rollback after a failed request. Calling it twice
	 * returns to the starting state, e.g. Enable becomes Disable, then Enable again.
	 */
	private void switchStatus() {
		if (status.equals("Enable")) {
			status_but.setBackgroundResource(R.drawable.setting_off);
			status = "Disable";
			sharedPreferencesUtil.setstatus(status);
		} else if (status.equals("Disable")) {
			status_but.setBackgroundResource(R.drawable.setting_on);
			status = "Enable";
			sharedPreferencesUtil.setstatus(status);
		}
	}

	private void httpRequest() {
		RequestParams params = new RequestParams();
		// The stored token goes out as the Access-Token header, and the reply is delivered to
		// myHandlers.
		String Token = sharedPreferencesUtil.getToken();
		params.addHeader("Access-Token", Token);
		LeHomeRequest.httpPutRequest(this, HttpUrl.enableNotify(status), params,
				myHandlers, true);

	}

	/**
	 * Any non-null ResponseInfo counts as success. Only a null obj shows the failure toast and
	 * switches the notify status back.
	 */
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			ResponseInfo responseInfo = (ResponseInfo) msg.obj;
			if (responseInfo != null) {

				Toast.makeText(MainSettingActivity.this,"设置成功",Toast.LENGTH_SHORT).show();
			} else {
				switchStatus();
				Toast.makeText(MainSettingActivity.this,"设置失败",Toast.LENGTH_SHORT).show();
			}
		}
	}

}
