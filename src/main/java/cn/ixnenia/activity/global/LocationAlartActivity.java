/*
 * Shows a dialog-style prompt that offers to switch the saved area to one passed in the launching
 * Intent. onResume reads the city, area name, area id and support flags from the Intent. The
 * switch button writes them to shared preferences and posts "switch_area". The ignore button
 * stores when the prompt may appear again. Every button click, and a first Back press, records
 * setIsLocation(1) before the screen closes.
 */
package cn.ixnenia.activity.global;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.cart.CartGoodViewModel;
import cn.ixnenia.fragment.DiscoveryFragment;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;

import org.json.JSONObject;

public class LocationAlartActivity extends BaseActivity implements View.OnClickListener {
	private TextView mBtnSwitch;
	private TextView mBtnIgnor;
	private TextView mTvCellName;
	String city;
	String supportFast;
	String areaName;
	int mAreaId;
	String supportProperty;
	boolean isSwitch = false;
	//保存下次弹出位置对话框的时间(7天)
	private static final long nextLocationDialogTime = 7*24*60*60*1000;
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The prompt cannot be dismissed by touching outside it.
		setFinishOnTouchOutside(false);
		
		setContentView(R.layout.location_alart);
		mBtnSwitch = (TextView) findViewById(R.id.btn_switch);
		mBtnIgnor = (TextView) findViewById(R.id.btn_ignor);
		mTvCellName = (TextView) findViewById(R.id.tv_cell_name);
		mBtnIgnor.setOnClickListener(this);
		mBtnSwitch.setOnClickListener(this);
	}

	//更新小区名称
	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = getIntent();
		if (intent != null) {
			city = intent.getStringExtra("city");
			supportFast = intent.getStringExtra("supportFast");
			areaName = intent.getStringExtra("areaName");
			// Defaults to 0 when the extra is missing, and 0 blocks the switch in onClick.
			mAreaId = intent.getIntExtra("areaId", 0);
			supportProperty = intent.getStringExtra("supportProperty");
		}
		mTvCellName.setText(areaName);
	}

	//切换小区按钮监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_switch:
			sharedPreferencesUtil.setIsLocation(1);
			// With an area id and an empty token, the switch is only saved locally. A non-empty
			// token goes through selectCellOpt, which also informs the server. An area id of 0
			// only shows a toast that no area was located.
			if (mAreaId != 0 && "".equals(sharedPreferencesUtil.getToken())) {
				if (sharedPreferencesUtil.getAreaId() != mAreaId) {
					// The service cart is cleared only when the area actually changes.
					CartGoodViewModel.getInstance(this).clearServiceGoodCart();
				}
				DiscoveryFragment.isLoaded = false;
				sharedPreferencesUtil.setAreaId(mAreaId);
				sharedPreferencesUtil.setSupportFast(supportFast);
				sharedPreferencesUtil.setCityName(city);
				sharedPreferencesUtil.setAreaName(areaName);
				sharedPreferencesUtil.setSupportProperty(supportProperty);
				NoteUtil.showSpecToast(LocationAlartActivity.this, "切换小区成功！");
				//发送切换小区消息
				MessageManager.manager().sendMessage("switch_area");
			}else {
				//您已登录,未获取到areaId(mAreaId=0)
				if(0==mAreaId){
					NoteUtil.showSpecToast(LocationAlartActivity.this, "没有定位到小区，不能切换！");
				}else{
					selectCellOpt(mAreaId);	
				}
			}
			break;
		case R.id.btn_ignor:
			sharedPreferencesUtil.setIsLocation(1);
			 // Stored as a string of epoch milliseconds.
			 long nexttime = System.currentTimeMillis() + nextLocationDialogTime;
			 sharedPreferencesUtil.savaValue("next-location-dialog", ""+nexttime);
			break;
		default:
			break;
		}
		// Every click closes the prompt, including clicks on unknown ids.
		this.finish();
	}

	/**
	 * Saves the area locally and posts "switch_area" first, then sends a PUT to the server. Both
	 * callbacks are empty, so the result of that request is not used.
	 */
	private void selectCellOpt(final int areaId){

		if (sharedPreferencesUtil.getAreaId() != areaId) {
			CartGoodViewModel.getInstance(this).clearServiceGoodCart();
		}
	
		DiscoveryFragment.isLoaded = false;
		sharedPreferencesUtil.setAreaId(mAreaId);
		sharedPreferencesUtil.setSupportFast(supportFast);
		sharedPreferencesUtil.setCityName(city);
		sharedPreferencesUtil.setAreaName(areaName);
		sharedPreferencesUtil.setSupportProperty(supportProperty);
		//发送切换小区消息（已登录状态下）
		MessageManager.manager().sendMessage("switch_area");
		
		VolleyUtil.execute(LocationAlartActivity.this, Request.Method.PUT, HttpUrl.switchArea(areaId+""), new ResponseListener() {

			@Override
			public void onResponse(JSONObject resonseObj, int tag) {
			}

			@Override
			public void onError(VolleyError error, int tag) {
			}
		}, 1, false);
	}

	/**
	 * 重写返回键的监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Only the first Back press, with a repeat count of 0, records the location flag and
		// closes the prompt. Other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			sharedPreferencesUtil.setIsLocation(1);
			finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
