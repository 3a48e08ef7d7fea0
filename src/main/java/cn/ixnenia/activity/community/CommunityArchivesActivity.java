/*
 * Shows the archive record of the community whose area id is stored in shared preferences.
 * onCreate finds the views, sets the back glyph, starts a GET request and then attaches the click
 * listeners. The reply reaches MyHandler as a ResponseInfo. MyHandler parses the "data" object
 * with Gson into CommunityArchives and fills the text views and the community picture. Tapping one
 * of the three phone rows reads the number currently shown in that row's text view and passes it
 * to phone(), which asks for confirmation before placing the call.
 */
package cn.ixnenia.activity.community;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.CommunityArchives;
import cn.ixnenia.common.utils.GetBitmapUtils;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;
import cn.ixnenia.view.StyleAlertDialog;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小区档案界面
 * 
 */
public class CommunityArchivesActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Built when the activity is constructed, so it is bound to that thread's looper; it is passed
	 * to the request so the reply is handled by MyHandler.
	 */
	private Handler myHandler = new MyHandler();
	private TextView textView_back;// 返回键
	private ImageView community_image;// 小区整体图片
	private TextView community_name;// 小区名称
	private TextView community_kaipan_time;// 开盘时间
	private TextView community_ruzhu_time;// 入住时间
	private TextView community_Property;// 物业名称
	private TextView community_Property_Address;// 物业地址
	private TextView community_Property_phone1;// 物业电话
	private TextView community_Property_phone2;// 备用电话
	private TextView community_Complaint;// 投诉电话
	/**
	 * Picture URL taken from the parsed response and loaded into community_image.
	 */
	private String imageUrl;
	private BitmapUtils bitmapUtils;// 获得小区图片
	private ProgressiveDialog dialog;
	/**
	 * Replaced on every phone() call; both button listeners dismiss whichever instance the field
	 * holds when they run.
	 */
	private StyleAlertDialog dialogs;
	private LinearLayout layout_Complaint;// 投诉电话
	private LinearLayout Property_phone1;// 物业电话1
	private LinearLayout Property_phone2;// 物业电话2

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.communityarchivesactivity);
		// initView must run before setListener, because the listeners are attached to the views it
		// looks up; initData only starts the request, and the views are filled later by MyHandler.
		initView();
		initData();
		setListener();
	}

	/**
	 * 控件的初始化
	 * */
	protected void initView() {
		textView_back = (TextView) findViewById(R.id.textView_back);
		community_name = (TextView) findViewById(R.id.community_name); // 小区名称
		community_kaipan_time = (TextView) findViewById(R.id.community_kaipan_time); // 开盘时间
		community_ruzhu_time = (TextView) findViewById(R.id.community_ruzhu_time); // 入住时间
		community_Property = (TextView) findViewById(R.id.community_Property); // 物业名称
		community_Property_Address = (TextView) findViewById(R.id.community_Property_Address); // 物业地址
		community_Property_phone1 = (TextView) findViewById(R.id.community_Property_phone1); // 物业电话
		community_Property_phone2 = (TextView) findViewById(R.id.community_Property_phone2); // 备用电话
		community_Complaint = (TextView) findViewById(R.id.community_Complaint); // 投诉电话
		community_image = (ImageView) findViewById(R.id.community_image);// 小区整体图片
		layout_Complaint = (LinearLayout) findViewById(R.id.layout_Complaint); // 投诉电话栏目
		Property_phone1 = (LinearLayout) findViewById(R.id.Property_phone1); // 物业电话1栏目
		Property_phone2 = (LinearLayout) findViewById(R.id.Property_phone2); // 物业电话2栏目
		dialog = new ProgressiveDialog(this, "加载中"); // 加载中动画
		// setImage styles textView_back, so it needs the view to be found first.
		setImage();
	}

	/**
	 * 给控件赋值图标
	 * */
	private void setImage() {
		textView_back.setTypeface(LehomeApplication.font);
		// The back key is shown as a character of LehomeApplication.font, so the typeface has to
		// be set for it to render as an icon.
		textView_back.setText(String.valueOf('\ue600'));
	}

	/**
	 * 请求小区档案数据
	 * */
	private void initData() {
		httpRequest();
	}

	private void httpRequest() {
		// The area id from sharedPreferencesUtil, inherited from BaseActivity, chooses which
		// community's archive is requested.
		LeHomeRequest.httpGetRequest(this, HttpUrl
				.getCommunityArchives(sharedPreferencesUtil.getAreaId()),
				myHandler, true);
	}

	private void setListener() {
		textView_back.setOnClickListener(this);
		layout_Complaint.setOnClickListener(this);
		Property_phone1.setOnClickListener(this);
		Property_phone2.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Each phone case reads the number from the TextView inside the tapped row; a tap before
		// the reply arrives passes whatever text the layout shows at first.
		switch (view.getId()) {
		case R.id.textView_back:// 返回按钮
			finish();
			break;
		case R.id.Property_phone1:// 物业电话1
			phone(community_Property_phone1.getText().toString());// 弹出拨打电话对话框
			break;
		case R.id.Property_phone2:// 物业电话2
			phone(community_Property_phone2.getText().toString());// 弹出拨打电话对话框
			break;
		case R.id.layout_Complaint:// 投诉电话
			phone(community_Complaint.getText().toString());// 弹出拨打电话对话框
			break;
		default:
			break;
		}

	}

	// 弹出一个拨打电话的对话框
	public void phone(final String phone) {
		dialogs = new StyleAlertDialog(CommunityArchivesActivity.this,
				R.style.MyDialog);
		dialogs.setCancelable(true);
		dialogs.setPositiveButton("拨打", new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 调用系统自带的功能
				Intent intent = new Intent("android.intent.action.CALL",
						Uri.parse("tel:" + phone));
				startActivity(intent);
				// Dismissed after the call starts so the dialog is not left over the activity on
				// return.
				dialogs.dismiss();
			}
		});

		dialogs.setNegativeButton("取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogs.dismiss();
			}
		});

		dialogs.setTitleMsg("是否拨打电话？");
		dialogs.show();
	}

	@SuppressLint("HandlerLeak")
	private class MyHandler extends Handler {

		public void handleMessage(Message msg) {
			ResponseInfo info = (ResponseInfo) msg.obj;
			// A null obj leaves every view with its layout defaults.
			if (info != null) {
				try {
					JSONObject object = new JSONObject(info.result.toString());
					// The record sits under the top-level "data" key; a missing key throws
					// JSONException, which is caught below, and none of the views are filled.
					JSONObject dataobject = object.getJSONObject("data");
					// The anonymous TypeToken subclass supplies the target type;
					// generateNonExecutableJson only affects serialization, and here Gson only
					// parses.
					CommunityArchives bean = new GsonBuilder()
							.generateNonExecutableJson().create()
							.fromJson(dataobject.toString(),
									new TypeToken<CommunityArchives>() {
									}.getType());
					community_name.setText(bean.getAreaName());
					// Keeps the first ten characters, so a timestamp that begins with a yyyy-MM-dd
					// date shows only that date part.
					String openedTime = bean.getOpenedTime().substring(0, 10);
					community_kaipan_time.setText(openedTime);
					String occupancyTime = bean.getOccupancyTime().substring(0,
							10);
					community_ruzhu_time.setText(occupancyTime);
					// GetBitmapUtils supplies the xUtils loader; display fetches imageUrl and puts
					// it into community_image without blocking this handler.
					bitmapUtils = GetBitmapUtils
							.getBitmapUtils(CommunityArchivesActivity.this);
					imageUrl = bean.getImage().toString();
					Log.e("...........", imageUrl);
					bitmapUtils.display(community_image, imageUrl);
					community_Property.setText(bean.getCompanyName().toString());
					community_Property_Address.setText(bean.getAddress()
							.toString());
					// These texts are what onClick reads back as the numbers to dial.
					community_Property_phone1.setText(bean.getPropertyPhone()
							.toString());
					community_Property_phone2.setText(bean.getSparePhone()
							.toString());
					community_Complaint.setText(bean.getComplaintsPhone()
							.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
