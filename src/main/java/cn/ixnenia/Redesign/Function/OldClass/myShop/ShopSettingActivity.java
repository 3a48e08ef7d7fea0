package cn.ixnenia.Redesign.Function.OldClass.myShop;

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
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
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

/**
 * 商铺设置
 */
public class ShopSettingActivity extends BaseLibActivity implements
		View.OnClickListener {
	private ImageView imageView_icon;
	private TextView textView_transportPrice;
	private TextView textView_packPrice;
	// 到店自取设置
	private RelativeLayout relativeLayout_setting1;

	// 验证
	@NotEmpty(messageId = R.string.not_empty)
	private EditText editText_startPrice;
	@NotEmpty(messageId = R.string.not_empty)
	private EditText editText_lengthTime;// 送货时长
	@NotEmpty(messageId = R.string.not_empty)
	// 商品配送费
	private EditText editText_transportPrice;

	private ProgressiveDialog dialog;

	// 到店自取
	private int toDoor;
	// 商品配送费
	private double transportPrice;
	// 商品包装费
	private double packPrice;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_shopsetting);
		setTitleInfo(LehomeApplication.font, "商铺设置",
				String.valueOf((char) 0xe600), null);
		setTitlebarRightText("完成", 16);
		// Submission goes through validate, so httpRequest only runs when the form passes.
		mBtnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				validate();
			}
		});
		initView();
		initData();
		setListener();
	}

	@Override
	protected void initView() {
		dialog = new ProgressiveDialog(this, "加载中");
		imageView_icon = (ImageView) findViewById(R.id.imageView_icon);
		textView_transportPrice = (TextView) findViewById(R.id.textView_transportPrice);
		textView_packPrice = (TextView) findViewById(R.id.textView_packPrice);
		relativeLayout_setting1 = (RelativeLayout) findViewById(R.id.relativeLayout_setting1);
		editText_startPrice = (EditText) findViewById(R.id.editText_startPrice);
		editText_lengthTime = (EditText) findViewById(R.id.editText_lengthTime);
		editText_transportPrice = (EditText) findViewById(R.id.editText_transportPrice);
	}

	private void initData() {
		getSetting();
	}

	private void setListener() {
		relativeLayout_setting1.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.relativeLayout_setting1) {
			if ((toDoor == 0)) {
				// 设置到店取货为可选项
				toDoor = 1;
				imageView_icon.setBackgroundResource(R.drawable.setting_on);
			} else {
				// 设置到店取货为不可选项
				toDoor = 0;
				imageView_icon.setBackgroundResource(R.drawable.setting_off);
			}
		}
	}

	// 表单验证
	private void validate() {
		// On failure SimpleErrorPopupCallback shows the error message on the field and no request
		// is made.
		if (FormValidator.validate(this, new SimpleErrorPopupCallback(this,
				true))) {
			httpRequest();
		}
	}

	/**
	 * Loads the settings response. A null info means the request failed: the dialog closes and the
	 * form stays empty with no message.
	 */
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissDialog();
			ResponseInfo<String> info = (ResponseInfo<String>) msg.obj;
			if (info == null) {
				return;
			}
			String result = info.result.toString();
			try {
				JSONObject object = new JSONObject(result);
				JSONObject data = object.getJSONObject("data");
				if (data != null && !data.equals("")) {
					GsonBuilder gsonBuilder = new GsonBuilder();
					gsonBuilder.generateNonExecutableJson();
					Gson gson = gsonBuilder.create();
					TypeToken<ShopSettingModel> typeToken = new TypeToken<ShopSettingModel>() {
					};
					ShopSettingModel model = (ShopSettingModel) gson
							.fromJson(data.toString(), typeToken.getType());
					int shopsId = model.shopsId;
					toDoor = model.toDoor;
					double startPrice = model.startPrice;
					transportPrice = model.transportPrice;
					packPrice = model.packPrice;
					int lengthTime = model.lengthTime;
					// 0 shows the off switch and any other value shows it as on, matching the rule
					// in onClick.
					if (toDoor == 0) {
						imageView_icon
								.setBackgroundResource(R.drawable.setting_off);
					} else {
						imageView_icon
								.setBackgroundResource(R.drawable.setting_on);
					}
					// packPrice is only displayed here; it is not editable and goes back to the
					// server unchanged.
					textView_packPrice.setText("平台统一外送包装" + packPrice + "元/个");
					// Prefixing with an empty string turns the numbers into text; a startPrice of
					// 20 shows as "20.0".
					editText_startPrice.setText("" + startPrice);
					editText_lengthTime.setText("" + lengthTime);
					editText_transportPrice.setText("" + transportPrice);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	private void getSetting() {
		showDialog();
		LeHomeRequest.httpGetRequest(this,
				HttpUrl.getShopSetting(StaticInfo.shopID), handler1, false);
	}

	/**
	 * Handles the submit response: a null info shows a failure toast and keeps the screen open,
	 * while any other response closes it.
	 */
	private Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ResponseInfo<String> info = (ResponseInfo<String>) msg.obj;
			if (info == null) {
				Toast.makeText(ShopSettingActivity.this, "提交失败，请稍后再试！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			finish();
		}
	};

	// 上传数据
	private void httpRequest() {
		RequestParams params = new RequestParams();
		ShopSettingReqModel model = new ShopSettingReqModel();
		model.toDoor = toDoor;
		try {
			// The prices accept decimals, but lengthTime uses Integer.parseInt, so an entry such
			// as "30.5" falls into the NumberFormatException branch and nothing is sent.
			model.startPrice = Double.valueOf(editText_startPrice.getText()
					.toString());
			model.lengthTime = Integer.parseInt(editText_lengthTime.getText()
					.toString());
			model.transportPrice = Double.valueOf(editText_transportPrice.getText().toString());
		} catch (NumberFormatException e) {
			Toast.makeText(this, "请输入正确的数字", Toast.LENGTH_SHORT).show();
			return;
		}
		// Takes the value loaded by handler1; if that load never succeeded it is still the default
		// 0.0.
		model.packPrice = packPrice;
		// serializeNulls makes any null field of the model appear in the JSON as null rather than
		// being left out.
		Gson gson = new GsonBuilder().serializeNulls().create();
		String modelJson = gson.toJson(model);
		params.addHeader("Content-Type", "application/json");
		params.addHeader("Access-Token", sharedPreferencesUtil.getToken());
		try {
			StringEntity entity = new StringEntity(modelJson, "UTF-8");
			params.setBodyEntity(entity);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Sends the JSON body as a PUT; the response goes to handler2.
		LeHomeRequest.httpPutRequest(this, HttpUrl.upDataShopSetting(), params,
				handler2, true);
	}
}
