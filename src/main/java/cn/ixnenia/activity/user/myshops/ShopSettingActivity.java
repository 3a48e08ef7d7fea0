package cn.ixnenia.activity.user.myshops;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.ShopSettingModel;
import cn.ixnenia.bean.ShopSettingReqModel;
import cn.ixnenia.common.utils.StaticInfo;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopSettingActivity extends BaseLibActivity implements View.OnClickListener {
	private ProgressiveDialog dialog;
	private ImageView imageView_icon;
	private RelativeLayout relativeLayout_setting1;
	private TextView textView_transportPrice;
	private TextView textView_packPrice;
	/**
	 * FormValidator checks each field that carries NotEmpty; an empty one produces an error using
	 * the not_empty string and blocks submission.
	 */
	@NotEmpty(messageId = R.string.not_empty)
	private EditText editText_startPrice;
	@NotEmpty(messageId = R.string.not_empty)
	private EditText editText_lengthTime;
	@NotEmpty(messageId = R.string.not_empty)
	private EditText editText_transportPrice;
	private int toDoor;// 送货上门开关，1开，0关
	/**
	 * Filled from the loaded settings, but the submitted delivery fee is read from the edit text
	 * instead.
	 */
	private double transportPrice;// 配送费
	/**
	 * Not editable on this screen: handler1 loads it, it is shown only as text, and it is sent
	 * back unchanged. It stays 0.0 if the load never succeeded.
	 */
	private double packPrice;// 包装费

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_shopsetting);
		setTitleInfo(LehomeApplication.font, "商铺设置", String.valueOf('\ue600'), null);
		setTitlebarRightText("完成", 16);
		// 提交数据
		mBtnRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				validate();
			}
		});
		initView();
		initData();
		setListener();
	}

	private void initView() {
		dialog = new ProgressiveDialog(this, "加载中");
		imageView_icon = (ImageView) findViewById(R.id.imageView_icon);
		textView_transportPrice = (TextView) findViewById(R.id.textView_transportPrice);
		textView_packPrice = (TextView) findViewById(R.id.textView_packPrice);
		editText_startPrice = (EditText) findViewById(R.id.editText_startPrice);
		editText_lengthTime = (EditText) findViewById(R.id.editText_lengthTime);
		editText_transportPrice = (EditText) findViewById(R.id.editText_transportPrice);
		relativeLayout_setting1 = (RelativeLayout) findViewById(R.id.relativeLayout_setting1);

	}

	private void initData() {
		getSetting();
	}

	private void setListener() {
		relativeLayout_setting1.setOnClickListener(this);
	}

	/**
	 * 提交数据
	 */
	private void validate() {
		// The callback reports failing fields; httpRequest runs only when validation passes.
		boolean isValid = FormValidator.validate(this, new SimpleErrorPopupCallback(this, true));
		if (isValid == true) {
			httpRequest();
		}
	}

	/**
	 * 切换送货上门开关
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relativeLayout_setting1:
			// Any value other than 0 counts as on, so a tap maps it to 0. The icon follows the
			// same rule as in handler1.
			if (toDoor == 0) {
				toDoor = 1;
				imageView_icon.setBackgroundResource(R.drawable.setting_on);
			} else {
				toDoor = 0;
				imageView_icon.setBackgroundResource(R.drawable.setting_off);
			}
			break;

		}
	}

	/**
	 * 获取商铺设置
	 */
	private void getSetting() {
		showDialog();
		// No Access-Token header is added for this read, unlike the PUT in httpRequest.
		LeHomeRequest
				.httpGetRequest(this, HttpUrl.getShopSetting(StaticInfo.shopID), this.handler1, false);
	}

	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissDialog();
			ResponseInfo info = (ResponseInfo) msg.obj;
			if (info != null) {
				String json = info.result.toString();
				JSONObject object;
				try {
					object = new JSONObject(json);
					JSONObject data = object.getJSONObject("data");
					if (data != null && !data.equals("")) {
						ShopSettingModel bean = new GsonBuilder().generateNonExecutableJson()
								.create()
								.fromJson(data.toString(), new TypeToken<ShopSettingModel>() {
								}.getType());
						int shopsId = bean.shopsId;
						toDoor = bean.toDoor;
						double startPrice = bean.startPrice;
						transportPrice = bean.transportPrice;
						packPrice = bean.packPrice;
						int lengthTime = bean.lengthTime;

						if (toDoor == 0) {
							imageView_icon.setBackgroundResource(R.drawable.setting_off);
						} else {
							imageView_icon.setBackgroundResource(R.drawable.setting_on);
						}
						// Numbers are shown with Java's double formatting, so a start price of 20
						// appears as 20.0 and is parsed back by Double.valueOf on submit.
						textView_packPrice.setText("平台统一外送包装" + packPrice + "元/个");
						editText_startPrice.setText(startPrice + "");
						editText_lengthTime.setText(lengthTime + "");
						editText_transportPrice.setText(transportPrice + "");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * 提交数据
	 */

	private void httpRequest() {
		RequestParams params = new RequestParams();
		ShopSettingReqModel request = new ShopSettingReqModel();
		request.toDoor = toDoor;
		try {
			// NotEmpty only rejects empty input, so parsing can still fail. For example, 30.5 in
			// the time field fails Integer.parseInt, shows the toast, and sends nothing.
			request.startPrice = Double.valueOf(editText_startPrice.getText().toString());
			request.lengthTime = Integer.parseInt(editText_lengthTime.getText().toString());
			request.transportPrice = Double.valueOf(editText_transportPrice.getText().toString());
		} catch (NumberFormatException e) {
			Toast.makeText(this, "请输入正确的数字", Toast.LENGTH_SHORT).show();
			return;
		}
		request.packPrice = packPrice;

		// serializeNulls writes null fields of the request as JSON null instead of leaving them
		// out.
		Gson gson = new GsonBuilder().serializeNulls().create();
		String json = gson.toJson(request);

		params.addHeader("Content-Type", "application/json");
		String Token = sharedPreferencesUtil.getToken();
		params.addHeader("Access-Token", Token);
		// If the entity cannot be built, the exception is only printed and the PUT is still sent.
		try {
			// 填入请求参数
			params.setBodyEntity(new StringEntity(json, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The response goes to handler2.
		LeHomeRequest.httpPutRequest(this, HttpUrl.upDataShopSetting(), params, handler2, true);
	}

	private Handler handler2 = new Handler() {

		public void handleMessage(Message msg) {
			ResponseInfo info = (ResponseInfo) msg.obj;

			// Only a null response counts as failure. Any non-null response closes the screen
			// without its body being read.
			if (info == null) {
				Toast.makeText(ShopSettingActivity.this, "提交失败，请稍后再试！", Toast.LENGTH_SHORT)
						.show();
			} else {
				finish();
			}
		}
	};

}
