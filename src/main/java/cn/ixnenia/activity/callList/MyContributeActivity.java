/*
 * Collects a convenience contact (name, phone and optional description) from the user and posts it
 * to the server. layout() wires the buttons, a 200-character counter on the description and the
 * progress dialog. A save click checks the two required fields, shows the dialog and calls
 * applyContribute. Both request callbacks close the dialog, and on success the activity opens the
 * share page and finishes. Page analytics are paired: Donate_Page runs across onResume and
 * onPause, and Donate_Succeed runs from submit until either callback.
 */
package cn.ixnenia.activity.callList;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Commodity.property.util.ContainsEmojiEditText;
import cn.ixnenia.Redesign.Function.Discovery.Model.ContributeReqModel;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
* @ClassName: MyContributeActivity
* @Description: 我来贡献页面
*
*/
@LAYOUT(R.layout.activity_my_contribute_layout)
public class MyContributeActivity extends BaseActivity{

	/** 返回 */
	@ID(R.id.btn_back) private Button mBtnBack;
	/** 保存 */
	@ID(R.id.btn_save) private Button mBtnSave;
	/** 标题*/
	@ID(R.id.tv_middle_titile) private TextView mTvTitle; 
	/** 简介字数*/
	@ID(R.id.tv_total_no) private TextView mTvTotal; 
	/** 信息名称*/
	@ID(R.id.et_info) private ContainsEmojiEditText mEtInfo; 
	/** 联系电话*/
	@ID(R.id.et_call) private ContainsEmojiEditText mEtCall; 
	/** 简介*/
	@ID(R.id.et_input) private ContainsEmojiEditText mEtInput; 
	
	private String address = "";
	
	/** 提交进度框 */
	private ProgressDialogUtil dialog;
	
	@Override
	protected void layout() {
		super.layout();
		mTvTitle.setText("我来贡献");
		mBtnBack.setOnClickListener(this);
		mBtnSave.setOnClickListener(this);
		mEtInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// The counter caps its display at 200 but does not cut the text: typing 250
				// characters still shows 200.
				mTvTotal.setText(s.length() > 200 ? "200" : s.length() + "");
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {

				// Runs after every edit, so each keystroke made while the text is over 200
				// characters shows the warning again; the length does not block saving.
				if (s.length() > 200) {
					ToastUtils.showMessage(MyContributeActivity.this, "最多不能超过200个字符");
				}
				
			}
		});
		
		// Created once here and reused by every submit; the matching dismiss is in each request
		// callback.
		dialog = new ProgressDialogUtil(this, "提交中...");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Donate_Page");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Donate_Page");
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_save:
			// The name is checked before the phone, so with both empty only the name toast
			// appears; the description may be empty.
			if (TextUtils.isEmpty(mEtInfo.getText().toString())) {
				showShortToast("信息名称为必填项");
				return;
			}
			if (TextUtils.isEmpty(mEtCall.getText().toString())) {
				showShortToast("联系电话为必填项");
				return;
			}
			// Shown before the request starts and dismissed only in onResponse or onError.
			dialog.show();
			MobclickAgent.onPageStart("Donate_Succeed");
			applyContribute(address, mEtInfo.getText().toString(), mEtCall.getText().toString(), mEtInput.getText().toString());
			break;
		default:
			break;
		}
	}
	
	/**
	 * 跳转分享
	 */
	private void goShareActivity() {
		Intent intent = new Intent(this, ShareMyContributeActivity.class);
		startActivity(intent);
	}
	
	/**
	 * 我来贡献
	 */
	private void applyContribute(String address, String name, String telephone, String description) {
		ContributeReqModel model = new ContributeReqModel();
		model.setAddress(address);
		// The community id is the stored area id, concatenated into a string.
		model.setCommunityId(SharedPreferencesUtil.getInstance(this).getAreaId() + "");
		model.setName(name);
		model.setTelephone(telephone);
		model.setDescription(description);
		
		JsonBeanRequestEngine<HttpCommonModel> request = new JsonBeanRequestEngine.Builder<HttpCommonModel>(this, "http://api.community.example/mapi/facilitate/createAreaContact.do",HttpCommonModel.class).
				setReqEntity(model).
				create();
		request.asyncRequest(new IJsonBeanListenerImpl<HttpCommonModel>(this) {
			
			@Override
			public void onResponse(HttpCommonModel jsonBean) {

				dialog.dismiss();
				ToastUtils.showMessage(MyContributeActivity.this, "贡献成功");
				// The share page is started before finish(), so leaving the share page does not
				// return to this filled form.
				goShareActivity();
				finish();
				MobclickAgent.onPageEnd("Donate_Succeed");
			}

			@Override
			public void onError(VolleyError error) {
				dialog.dismiss();
				ToastUtils.showMessage(MyContributeActivity.this, "贡献失败");
				MobclickAgent.onPageEnd("Donate_Succeed");
			}
		});
	}

}
