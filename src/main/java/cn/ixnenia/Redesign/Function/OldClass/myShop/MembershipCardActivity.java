/*
 * Shows the shop's membership card setting and lets the user turn it on or off. On creation a GET
 * fetches isEnableCard and superCardSys into settingHandler. settingHandler sets the switch icon,
 * makes the two type rows clickable only when the card is "Yes", and labels the card system.
 * Tapping the switch row PUTs the opposite state as JSON, together with the current superCardSys.
 * On any non-null reply, handler flips the local state and the UI. The type rows open
 * CardTypeChooseActivity, which is passed superCardSys, or CardSettingTypeActivity.
 */
package cn.ixnenia.Redesign.Function.OldClass.myShop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员卡
 *
 */
public class MembershipCardActivity extends BaseLibActivity implements View.OnClickListener{
	private TextView textView_iconRight1,textView_iconRight2;
	private LinearLayout linearLayout_types1;
	private RelativeLayout relativeLayout_types2;
	private RelativeLayout relativeLayout_setting1;
	/**
	 * These static view fields are reassigned in initView each time the activity is created.
	 */
	public static ImageView imageView_settingIcon;
	public static TextView textView_cardSys;
	
	/**
	 * Stays "No" until the settings response arrives; only settingHandler and handler change it.
	 */
	private String isEnableCard = CardType.NO;//判断卡开启状态默认为不开启
	
	private ProgressiveDialog dialog;
	/**
	 * Null until settings load; it is then passed to the type chooser and sent back unchanged in
	 * the PUT body.
	 */
	private String superCardSys;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_membership_card);
		setTitleInfo(LehomeApplication.font, "会员卡", String.valueOf('\uE600'),
				null);
		initView();
		initData();
		setListener();
	}

	@Override
	protected void initView() {
		dialog = new ProgressiveDialog(this, "加载中");
		textView_iconRight1 = (TextView) findViewById(R.id.textView_iconRight1);
		textView_iconRight2 = (TextView) findViewById(R.id.textView_iconRight2);
		linearLayout_types1 = (LinearLayout) findViewById(R.id.linearLayout_types1);
		relativeLayout_types2 = (RelativeLayout) findViewById(R.id.relativeLayout_types2);
		relativeLayout_setting1 = (RelativeLayout) findViewById(R.id.relativeLayout_setting1);
		imageView_settingIcon = (ImageView) findViewById(R.id.imageView_settingIcon);
		textView_cardSys = (TextView) findViewById(R.id.textView_cardSys);
		setImage();
	}
	
	private void setImage() {
		textView_iconRight1.setTypeface(LehomeApplication.font);
		textView_iconRight1.setText(String.valueOf('\uE601'));
		textView_iconRight2.setTypeface(LehomeApplication.font);
		textView_iconRight2.setText(String.valueOf('\uE601'));
	}
	
	private void initData() {
		// The dialog shown here is dismissed in settingHandler.
		showDialog();
		getCardSetting();
	}

	private void setListener() {
		linearLayout_types1.setOnClickListener(this);
		relativeLayout_types2.setOnClickListener(this);
		relativeLayout_setting1.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linearLayout_types1://选择会员卡类型
			Intent it = new Intent(MembershipCardActivity.this,CardTypeChooseActivity.class);
			// The extra is null if the settings request has not yet succeeded.
			it.putExtra("superCardSys", superCardSys);
			startActivity(it);
			break;
		
		case R.id.relativeLayout_types2://会员卡体系
			//跳转到会员卡卡体系设置界面
			startActivity(new Intent(MembershipCardActivity.this,CardSettingTypeActivity.class));
			break;
			
		case R.id.relativeLayout_setting1://卡设置
			// Sends the opposite of the current state; isEnableCard itself changes only when
			// handler gets a reply.
			if (isEnableCard.equals(CardType.YES)) {
				httpRequest(CardType.NO);
			} else {
				httpRequest(CardType.YES);
			}
			break;
		}
	}


	/**
	 * Gson writes only the two instance fields as the request body, because static constants are
	 * excluded by default.
	 */
	class CardType{
		String isEnableCard,superCardSys;
		public static final String YES = "Yes";
		public static final String NO = "No";
	}
	
	private void getCardSetting(){
		RequestParams params = new RequestParams();
		params.addHeader("Access-Token", sharedPreferencesUtil.getToken());
		LeHomeRequest.httpGetRequest(this,HttpUrl.getCardSetting(),params,settingHandler,false);
	}
	/**
	 * 开启卡设置接口
	 * @param isEnableCard
	 */
	private void httpRequest(String isEnableCard){
		RequestParams params = new RequestParams();
		CardType cardType = new CardType();
		cardType.isEnableCard = isEnableCard;//是否开启
		// If settings never loaded, superCardSys goes out as an explicit JSON null.
		cardType.superCardSys = superCardSys;
	
		//serializeNulls()：值为null的字段也写入json
		Gson gson = new GsonBuilder().serializeNulls().create();
		String json = gson.toJson(cardType);
		try {
			// An encoding failure is only logged, and the request is still sent without that body.
			params.setBodyEntity(new StringEntity(json, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addHeader("Content-Type", "application/json");
		params.addHeader("Access-Token", sharedPreferencesUtil.getToken());
		LeHomeRequest.httpPutRequest(this, HttpUrl.setCardType(), params, handler,true);
	}
	
	private Handler settingHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			//取消弹出框
			dismissDialog();
			//转换类型
			ResponseInfo responseInfo = (ResponseInfo) msg.obj;
			//判断是否为空
			if (responseInfo == null) {
				Toast.makeText(MembershipCardActivity.this, "加载失败！", Toast.LENGTH_SHORT).show();
				return;
			} 
			try {
				JSONObject object = new JSONObject(responseInfo.result.toString());
				JSONObject obj = object.getJSONObject("data");
				// A missing key throws JSONException before the fields are assigned, which leaves
				// the earlier values and the UI unchanged.
				isEnableCard = obj.getString("isEnableCard");
				superCardSys = obj.getString("superCardSys");
				
				// Any value other than "Yes", including null, is shown as off, and the type rows
				// become unclickable.
				if (isEnableCard != null && isEnableCard.equals(CardType.YES)) {
					imageView_settingIcon.setBackgroundResource(R.drawable.setting_on);
					linearLayout_types1.setClickable(true);
					relativeLayout_types2.setClickable(true);
				} else {
					imageView_settingIcon.setBackgroundResource(R.drawable.setting_off);
					linearLayout_types1.setClickable(false);
					relativeLayout_types2.setClickable(false);
				}

				// Values other than the three listed leave the label as it was.
				if (superCardSys != null && !superCardSys.equals("")) {
					if (superCardSys.equals("Unknown")) {
						textView_cardSys.setText("未设置");
					} else if (superCardSys.equals("Custom")) {
						textView_cardSys.setText("商铺自定义会员卡体系");
					} else if (superCardSys.equals("Lehome")) {
						textView_cardSys.setText("乐家园会员卡体系");
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Closes the dialog shown by the PUT request.
			dialog.dismiss();
			//转换类型
			ResponseInfo responseInfo = (ResponseInfo) msg.obj;
			if (responseInfo == null) {
				Toast.makeText(MembershipCardActivity.this, "更改体系失败！", Toast.LENGTH_SHORT).show();
			} else {
				// isEnableCard still holds the state from before the request, so flipping it
				// matches the value sent: for state "Yes", "No" was sent, and this branch sets
				// "No" and the off icon.
				if (isEnableCard != null && !isEnableCard.equals("")) {
					if (isEnableCard.equals(CardType.YES)) {
						imageView_settingIcon.setBackgroundResource(R.drawable.setting_off);
						isEnableCard = CardType.NO;
						// Clickability of the type rows follows the card state here and on the
						// initial settings load.
						linearLayout_types1.setClickable(false);
						relativeLayout_types2.setClickable(false);
					} else {
						imageView_settingIcon.setBackgroundResource(R.drawable.setting_on);
						isEnableCard = CardType.YES;
						linearLayout_types1.setClickable(true);
						relativeLayout_types2.setClickable(true);
					}
				}
			}
		}
	};
	
}
