/*
 * Shows the wallet screen: the balance from the server, square entry tiles for transfer, card
 * package and account detail, and a property bill entry that routes by how many houses the user
 * has. Each time the screen resumes it either closes itself, when the static isFinish flag was set
 * elsewhere, or starts a wallet request whose reply comes back to MyHandler. MyHandler parses the
 * reply into data and balances, and balances is then handed to the transfer screen. The property
 * bill tile queries the current community and opens a single-house bill screen or a house list,
 * depending on the count returned.
 */
package cn.ixnenia.activity.global;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.activity.wallet.CardPackageFragmentActivity;
import cn.ixnenia.activity.wallet.DetailedFragmentActivity;
import cn.ixnenia.activity.wallet.PropertyBillsActivity;
import cn.ixnenia.activity.wallet.TransferActivity;
import cn.ixnenia.activity.wallet.WalletSettingActivity;
import cn.ixnenia.activity.wallet.property.PropertyBillListActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.MywalletBean;
import cn.ixnenia.bean.property.PropertyListBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 受理钱包功能的模块
 */
public class WalletActivity extends BaseLibActivity implements View.OnClickListener {

	/**
	 * 查看账户明细
	 */
	private RelativeLayout mMingxi;
	/**
	 * 转账
	 */
	private RelativeLayout mZhuanzhang;
	/**
	 * 卡包
	 */
	private RelativeLayout mKabao;
	/**
	 * 物管缴费组件
	 */
	private RelativeLayout mRlPropertyBill;
	/**
	 * 转账的图标
	 */
	private TextView mIv_zhuanzhang;
	/**
	 * 卡包的图标
	 */
	private TextView mIv_kabao;
	/**
	 * 明细图标
	 */
	private TextView mIv_mingxi;
	/**
	 * 钱包余额的文本框
	 */
	private TextView balance;
	/**
	 * 接受账户余额传递的数据
	 */
	private String balances;

	/**
	 * Static, so any other screen can set it; the next onResume here resets it to false and
	 * finishes instead of reloading, so it acts once per setting.
	 */
	public static boolean isFinish = false;
	private ProgressiveDialog dialog;
	public SharedPreferencesUtil sharedPreferencesUtil;
	private Handler myHandler = new MyHandler();
	/**
	 * 物管缴费信息
	 */
	private TextView mIvPropertyBills;
	/**
	 * Last parsed wallet payload; it stays as it was when a reply has no data or no balance.
	 */
	private MywalletBean.Data data;
	private TextView mMsgNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentLayout(R.layout.fragment_wallet);
		// The left and right title buttons show glyphs from the shared icon font; the click
		// handlers below give them their actions.
		setTitleInfo(LehomeApplication.font, "钱包", String.valueOf('\ue600'),
				String.valueOf('\ue63e'));

		// The right title button opens wallet settings. This screen stays open, so returning to it
		// runs onResume and reloads the balance.
		mBtnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent settingsIntent = new Intent();
				settingsIntent.setClass(WalletActivity.this, WalletSettingActivity.class);
				startActivity(settingsIntent);

			}
		});

		mBtnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Must run after setContentLayout, since every findViewById in initView needs the inflated
		// layout.
		initView();

	}

	protected void initView() {
		mMsgNumber = (TextView)findViewById(R.id.tv_messageNumber);
		mRlPropertyBill = (RelativeLayout)findViewById(R.id.rl_property_bill);
		mIvPropertyBills = (TextView)findViewById(R.id.iv_propoty_bill);
		mZhuanzhang = (RelativeLayout) findViewById(R.id.wallet_zhuanzhang);
		mKabao = (RelativeLayout) findViewById(R.id.wallet_qianbao);
		mMingxi = (RelativeLayout) findViewById(R.id.wallet_mingxi);
		mIv_zhuanzhang = (TextView) findViewById(R.id.iv_zhuanzhang);
		mIv_kabao = (TextView) findViewById(R.id.iv_kabao);
		mIv_mingxi = (TextView) findViewById(R.id.iv_mingxi);
		balance = (TextView) findViewById(R.id.balance);

		// The preference helper must exist before any click or resume, because the token and the
		// area id are read from it.
		sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
		dialog = new ProgressiveDialog(this, "加载中");

		mMingxi.setOnClickListener(this);
		mZhuanzhang.setOnClickListener(this);
		mKabao.setOnClickListener(this);
		mRlPropertyBill.setOnClickListener(this);
		// Sizing needs the views' existing LinearLayout params, so it runs only after all views
		// have been looked up.
		setWidth_height();
		setimage();

	}

	/**
	 * Each icon is a TextView showing one glyph from the shared font, so the typeface must be set
	 * or the character will not render as an icon.
	 */
	private void setimage() {
		mIv_zhuanzhang.setTypeface(LehomeApplication.font);
		mIv_zhuanzhang.setText(String.valueOf('\ue631'));
		mIv_kabao.setTypeface(LehomeApplication.font);
		mIv_kabao.setText(String.valueOf('\ue62e'));
		mIv_mingxi.setTypeface(LehomeApplication.font);
		mIv_mingxi.setText(String.valueOf('\ue691'));
		mIvPropertyBills.setTypeface(LehomeApplication.font);
		mIvPropertyBills.setText(String.valueOf('\ue691'));
	}

	/**
	 * 将三个功能入口设为屏幕宽度三分之一的正方形
	 */
	private void setWidth_height() {
		// Only the screen width is used: each of the three tiles becomes a width/3 square, so a
		// 1080 px wide screen gives three 360 by 360 px tiles that fill one row.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;
		int heightPixels = metric.heightPixels;
		// The cast holds only while these tiles sit directly inside a LinearLayout; moving them
		// into another parent type would throw ClassCastException.
		LinearLayout.LayoutParams linearParams1 = (LinearLayout.LayoutParams) mZhuanzhang
				.getLayoutParams();
		linearParams1.height = width / 3;
		linearParams1.width = width / 3;
		mZhuanzhang.setLayoutParams(linearParams1);

		LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) mKabao
				.getLayoutParams();
		linearParams2.height = width / 3;
		linearParams2.width = width / 3;
		mKabao.setLayoutParams(linearParams2);

		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mMingxi
				.getLayoutParams();
		linearParams.height = width / 3;
		linearParams.width = width / 3;
		mMingxi.setLayoutParams(linearParams);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.wallet_zhuanzhang:
			intent = new Intent();
			// balances is null until a wallet reply with a balance has arrived, so a quick tap
			// passes a null extra.
			intent.putExtra("balances", balances);
			intent.setClass(this, TransferActivity.class);
			startActivity(intent);
			break;
		case R.id.wallet_qianbao:
			Intent intent3 = new Intent();
			intent3.setClass(this, CardPackageFragmentActivity.class);
			// The card package screen gets two fixed string extras, telling it which card type and
			// which source page to use.
			intent3.putExtra("CardType", "coupons");
			intent3.putExtra("page", "userFragment");
			startActivity(intent3);
			break;
		case R.id.wallet_mingxi:
			intent = new Intent();
			intent.setClass(this, DetailedFragmentActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_property_bill:
			// 物业缴费使用当前小区id
			getPropertyList(sharedPreferencesUtil.getAreaId()+"");
			break;

		default:
			break;
		}
	}

	/**
	 * Sends the stored token as the Access-Token header and shows the loading dialog. The reply
	 * arrives on myHandler, where the dialog is closed again.
	 */
	private void httpRequest() {

		RequestParams params = new RequestParams();
		String Token = null;
		Token = sharedPreferencesUtil.getToken();
		params.addHeader("Access-Token", Token);
		showDialog();
		LeHomeRequest.httpGetRequest(this, HttpUrl.getmywallet(), params,
				myHandler, false);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The check runs before any request, so a screen that is about to close starts no network
		// call.
		if (WalletActivity.isFinish == true) {
			WalletActivity.isFinish = false;
			finish();
		} else {
			httpRequest();
		}

	}

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// The dialog is closed first, for every message, so it disappears even when the reply
			// is null or fails to parse.
			dismissDialog();
			@SuppressWarnings("unchecked")
			ResponseInfo<String> info = (ResponseInfo<String>) msg.obj;
			if (info != null) {
				try {
					// The raw result is parsed once with org.json, so malformed text ends in the
					// JSONException branch; the object is then serialized again for Gson.
					JSONObject object = new JSONObject(info.result.toString());
					MywalletBean bean = new GsonBuilder()
							.generateNonExecutableJson()
							.create()
							.fromJson(
									object.toString(),
									new com.google.gson.reflect.TypeToken<MywalletBean>() {
									}.getType());
					// The balance text and balances change only when both the data and the balance
					// are present; otherwise the previous values stay.
					data = bean == null ? null : bean.getData();
					if (data != null && data.getBalance() != null) {
						balances = data.getBalance().toString();
						balance.setText(data.getBalance().toString());
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}

	}

	// 查询账单数量
	private void getBillNO(int userId) {
		// Request tag 2. The badge shows the count returned in "data", for example "150" becomes
		// "99+", "0" hides the badge and "7" is shown as is.
		VolleyUtil.execute(this, Request.Method.GET,
				HttpUrl.billNumber(userId), new ResponseListener() {
					@Override
					public void onResponse(JSONObject resonseObj, int tag) {
						try {
							String number = resonseObj.getString("data");
							if(number != null){
								mMsgNumber.setVisibility(View.VISIBLE);
								if(Integer.parseInt(number) > 99){
									mMsgNumber.setText("99+");
								}else if(Integer.parseInt(number) == 0){
									mMsgNumber.setVisibility(View.GONE);
								}else{
									mMsgNumber.setText(number);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(cn.ixnenia.lib.http.volley.resource.VolleyError error, int tag) {
						// Any request error hides the badge, not just leaves it as it was.
						mMsgNumber.setVisibility(View.GONE);
					}

				},2, false);
	}

	// 查询物业账单，按房屋数量跳转
		private void getPropertyList(String communityId){
			// Request tag 1. The "data" array is parsed into a list, and its size decides where to
			// go: one house opens the bill screen with that house's id and bean, zero or null
			// shows the not-an-owner toast, and two or more open the house list.
			VolleyUtilMAPI.execute(this, Request.Method.GET,
					HttpUrl.getPropertyList(communityId), new ResponseListener() {
						@Override
						public void onResponse(JSONObject resonseObj, int tag) {
							if(resonseObj!=null){
								try {
									Gson gson = new Gson();  
						    		Type type = new TypeToken<List<PropertyListBean>>(){}.getType();  
									ArrayList<PropertyListBean> mBean = gson.fromJson(resonseObj.get("data").toString(), type);
									Intent intent3 = new Intent();
									// userId goes into both target screens; houseId and bean are
									// added only for the single-house case.
									intent3.putExtra("userId",sharedPreferencesUtil.getuserId());
									if(mBean !=null){
										if(mBean.size()==1){
											intent3.putExtra("houseId", mBean.get(0).getHouseId());
											intent3.putExtra("bean", mBean.get(0));
											intent3.setClass(WalletActivity.this, PropertyBillsActivity.class);
											startActivity(intent3);
								    	} else if(mBean.size()==0){
								    		NoteUtil.showSpecToast(WalletActivity.this, "您还不是当前小区的业主，请先联系小区物业登记产权信息！");
								    	}else{
								    		intent3.setClass(WalletActivity.this, PropertyBillListActivity.class);
											startActivity(intent3);
								    	}
									}else {
										NoteUtil.showSpecToast(WalletActivity.this, "您还不是当前小区的业主，请先联系小区物业登记产权信息！");
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
						@Override
						public void onError(VolleyError error, int tag) {
						}
						
					}, 1, true ,false,true);
		}

}
