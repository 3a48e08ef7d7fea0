/*
 * Shows a property-management menu whose rows open a complaint form, an archives screen and a
 * message list, with a badge showing a message count. onCreate inflates the layout, binds the
 * views, gives three arrow labels the same font glyph and routes row taps to onClick. Each
 * onResume shows the base class's progress dialog and fetches the count again, so the badge is
 * refreshed every time the user comes back. Both response paths dismiss that dialog.
 */
package cn.ixnenia.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Message.MessageActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.url.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertyManagementActivity extends BaseLibActivity implements View.OnClickListener{
	
	private TextView mTvArrowOne;
	private TextView mTvArrowTwo;
	private TextView mTvArrowThree;
	private RelativeLayout layout_Archives,layout_Complaint,layout_dialog;
	private TextView tvNumber;
	
	/**
	 * page and pageSize go unchanged into the count URL and nothing here modifies them, so every
	 * request asks for page 0 with a size of 999.
	 */
	private int page=0;
	private int pageSize=999;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initView, because the findViewById calls there look up views in this
		// layout.
		setContentLayout(R.layout.property_managementactivity);
		setTitleInfo(LehomeApplication.font, "物业管理", String.valueOf('\ue600'),null);
		initView();
		initData();
		setListener();
	}
	protected void initView() {
		mTvArrowOne = (TextView) findViewById(R.id.tv_right_arrow1);
		mTvArrowTwo = (TextView) findViewById(R.id.tv_right_arrow2);
		mTvArrowThree = (TextView) findViewById(R.id.tv_right_arrow3);
		
		layout_Archives = (RelativeLayout) findViewById(R.id.layout_Archives);
		layout_Complaint = (RelativeLayout) findViewById(R.id.layout_Complaint);
		
		layout_dialog=(RelativeLayout) findViewById(R.id.layout_dialog);
		tvNumber=(TextView) findViewById(R.id.tv_number);
	}
	private void initData() {
		// The arrow labels hold a character from the application font, so the typeface has to be
		// set for them to draw as icons.
		mTvArrowOne.setTypeface(LehomeApplication.font);
		mTvArrowTwo.setTypeface(LehomeApplication.font);
		mTvArrowThree.setTypeface(LehomeApplication.font);
		mTvArrowOne.setText(String.valueOf('\ue601'));
		mTvArrowTwo.setText(String.valueOf('\ue601'));
		mTvArrowThree.setText(String.valueOf('\ue601'));
	}
	private void setListener() {
		layout_Archives.setOnClickListener(this);
		layout_Complaint.setOnClickListener(this);
		layout_dialog.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_Complaint:
			// The complaint screen receives its text under the key "Complaint" in this Bundle,
			// which is passed to openActivity.
			Bundle intent = new Bundle();
			intent.putString("Complaint", "物管投诉");
			openActivity(ManagementComplaintActivity.class, intent);
			break;
		case R.id.layout_Archives:
			openActivity(ArchivesActivity.class);
			break;
			
		case R.id.layout_dialog:
			openActivity(MessageActivity.class);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every return to the screen, not only after creation, so messages read on
		// the message screen are reflected in the badge.
		showDialog();
		getMsgNumber();
	}
	private void getMsgNumber() {
		VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getMsgNumber(
				sharedPreferencesUtil.getAreaId(),
				pageSize, page,
				sharedPreferencesUtil.getuserId()), new ResponseListener() {
			@Override
			public void onResponse(JSONObject resonseObj, int tag) {
				dismissDialog();
				try {
					// getString throws JSONException when "data" is missing; the catch below then
					// leaves the badge as it was. For example, "0" hides the badge, "5" shows it
					// with text 5, and an empty string leaves it unchanged.
					String number = resonseObj.getString("data");
					
					if(!TextUtils.isEmpty(number)){
						if("0".equals(number)){
							tvNumber.setVisibility(View.GONE);
						}else{
							tvNumber.setVisibility(View.VISIBLE);
							tvNumber.setText(number);
						}
					}
					
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error, int tag) {
				// The dialog is dismissed here too, so the spinner does not stay on screen after a
				// failed request.
				dismissDialog();
				showToast("服务器错误");
			}
		}, 1, false);
	}
}
