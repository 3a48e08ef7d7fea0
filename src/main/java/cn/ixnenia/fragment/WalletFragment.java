/*
 * Shows the wallet screen: a title bar, three square tiles (transfer, card package, income and
 * expense detail), a property-bill row with an unread badge, and the account balance.
 * onActivityCreated looks up the views, sizes the tiles and sets their icon-font glyphs, and
 * routes every click to the shared listener. onfreshData starts two separate requests: the wallet
 * fetch, whose reply arrives in MyHandler and fills the balance, and the bill-count fetch, which
 * updates the badge. onActivityCreated must run before onfreshData, because it assigns
 * sharedPreferencesUtil and the views that both requests use.
 */
package cn.ixnenia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.activity.wallet.CardPackageFragmentActivity;
import cn.ixnenia.activity.wallet.DetailedFragmentActivity;
import cn.ixnenia.activity.wallet.PropertyBillsActivity;
import cn.ixnenia.activity.wallet.TransferActivity;
import cn.ixnenia.activity.wallet.WalletSettingActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.MywalletBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;
import cn.ixnenia.view.TitleBar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletFragment extends BaseFrament {
	private TitleBar mTitleBar;
	private TextView mMsgNumber;// 消息数
	/*账单*/
	private RelativeLayout mRlPropertyBill;// 物业账单
	private TextView mIvPropertyBills;// 账单图标
	/*账单*/

	private RelativeLayout mZhuanzhang;// 转账
	private RelativeLayout mKabao;// 卡包
	private RelativeLayout mMingxi;// 收支明细
	private TextView mIv_zhuanzhang;// 转账图标
	private TextView mIv_kabao;// 卡包图标
	private TextView mIv_mingxi;// 明细图标
	private TextView balance;// 账户余额

	/**
	 * Bean from the last wallet reply; null until MyHandler has parsed one.
	 */
	private MywalletBean.Data data;
	/**
	 * Balance text kept for the transfer screen. Until a wallet reply arrives it is null, and the
	 * transfer intent then carries a null extra.
	 */
	private String balances;
	public SharedPreferencesUtil sharedPreferencesUtil;
	private ProgressiveDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_wallet, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are looked up here, not in onCreateView, because getView() only returns the
		// inflated layout after onCreateView has returned.
		mMsgNumber = (TextView) getView().findViewById(R.id.tv_messageNumber);
		mRlPropertyBill = (RelativeLayout)getView().findViewById(R.id.rl_property_bill);
		mIvPropertyBills = (TextView)getView().findViewById(R.id.iv_propoty_bill);
		mTitleBar = (TitleBar) getView().findViewById(R.id.title_bar);
		mZhuanzhang = (RelativeLayout) getView().findViewById(
				R.id.wallet_zhuanzhang);
		mKabao = (RelativeLayout) getView().findViewById(R.id.wallet_qianbao);
		mMingxi = (RelativeLayout) getView().findViewById(R.id.wallet_mingxi);
		mIv_zhuanzhang = (TextView) getView().findViewById(R.id.iv_zhuanzhang);
		mIv_kabao = (TextView) getView().findViewById(R.id.iv_kabao);
		mIv_mingxi = (TextView) getView().findViewById(R.id.iv_mingxi);
		balance = (TextView) getView().findViewById(R.id.balance);
		sharedPreferencesUtil = SharedPreferencesUtil
				.getInstance(getActivity());
		dialog = new ProgressiveDialog(getActivity(), "加载中");
		// One listener serves all four clickable views and tells them apart by view id.
		mMingxi.setOnClickListener(listener);
		mZhuanzhang.setOnClickListener(listener);
		mKabao.setOnClickListener(listener);
		mRlPropertyBill.setOnClickListener(listener);
		setWidth_height();
		setimage();// 设置文字图片
	}

	private void setimage() {
		// The title glyph and the tile icons only draw correctly in LehomeApplication.font. A
		// right-hand click opens the wallet settings screen, and the left and title clicks do
		// nothing.
		mTitleBar.setTitleInfo(LehomeApplication.font, null,
				String.valueOf((char) 0xe63e), "钱包", new TitleBar.OnTitleClick() {
					@Override
					public void titleTextClick() {

					}

					@Override
					public void titleRightClick() {
						Intent inten4 = new Intent();
						inten4.setClass(getActivity(),
								WalletSettingActivity.class);
						startActivity(inten4);
					}

					@Override
					public void titleLeftClick() {

					}
				});

		// Each icon is a single character. It must get the icon typeface before its text is set,
		// or the default font will show a placeholder glyph.
		mIv_zhuanzhang.setTypeface(LehomeApplication.font);
		mIv_zhuanzhang.setText(String.valueOf((char) 0xe631));
		mIv_kabao.setTypeface(LehomeApplication.font);
		mIv_kabao.setText(String.valueOf((char) 0xe62e));
		mIv_mingxi.setTypeface(LehomeApplication.font);
		mIv_mingxi.setText(String.valueOf((char) 0Xe691));
		mIvPropertyBills.setTypeface(LehomeApplication.font);
		mIvPropertyBills.setText(String.valueOf((char) 0Xe691));
	}

	private void setWidth_height() {
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 得到屏幕的宽度
		int height = metric.heightPixels; // 得到屏幕的高度
		// 转帐控件view高度宽度
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mZhuanzhang
				.getLayoutParams(); // 取控件当前的布局参数
		// Integer division drops the remainder. On a 1080-pixel-wide display each tile is 360 by
		// 360, and on a 1081-pixel display it is still 360.
		linearParams.height = width / 3;// 控件的高强制转换为屏幕的1/3
		linearParams.width = width / 3;// 控件的宽强制转换为取屏幕的1/3
		mZhuanzhang.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件

		// 卡包控件高度宽度
		LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) mKabao
				.getLayoutParams(); // 取控件当前的布局参数
		linearParams2.height = width / 3;// 控件的高强制转换为屏幕的1/3
		linearParams2.width = width / 3;// 控件的宽强制转换为取屏幕的1/3
		mKabao.setLayoutParams(linearParams2); // 使设置好的布局参数应用到控件

		// 明细控件高度宽度
		LinearLayout.LayoutParams linearParams3 = (LinearLayout.LayoutParams) mMingxi
				.getLayoutParams(); // 取控件当前的布局参数
		linearParams3.height = width / 3;// 控件的高强制转换为屏幕的1/3
		linearParams3.width = width / 3;// 控件的宽强制转换为取屏幕的1/3
		mMingxi.setLayoutParams(linearParams3); // 使设置好的布局参数应用到控件
	}

	private void httpRequest() {
		RequestParams params = new RequestParams();
		// The stored token goes in the Access-Token header of the wallet request.
		String Token = sharedPreferencesUtil.getToken();
		params.addHeader("Access-Token", Token);

		// The reply comes back to myHandler as a Message whose obj is the ResponseInfo.
		LeHomeRequest.httpGetRequest(getActivity(), HttpUrl.getmywallet(),
				params, myHandler, true);

	}

	/**
	 * The no-argument Handler constructor binds to the looper of the thread that builds the
	 * fragment, so handleMessage runs on that thread and can touch the views.
	 */
	private Handler myHandler = new MyHandler();

	private class MyHandler extends Handler {
		public void handleMessage(Message msg) {
			// A null obj skips the update, so the balance keeps its old text.
			ResponseInfo info = (ResponseInfo) msg.obj;
			if (info != null) {
				try {
					// Parsing into a JSONObject first turns malformed text into a JSONException,
					// which the catch below handles. Gson then reads the re-serialized string.
					JSONObject object = new JSONObject(info.result.toString());
					Gson gson = new GsonBuilder().generateNonExecutableJson()
							.create();
					MywalletBean bean = gson.fromJson(object.toString(),
							new TypeToken<MywalletBean>() {
							}.getType());
					data = bean.getData();
					// The same value is cached for the transfer screen and shown in the balance
					// view.
					balances = data.getBalance().toString();
					balance.setText(data.getBalance().toString());

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}

	}

	@Override
	public void onfreshData() {
		// 获取钱包数据
		httpRequest();
		// 获取物业缴费账单总条数
		getBillNO(sharedPreferencesUtil.getuserId());

	}

	// 转账，钱包，明细点击事件
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The four ids handled here are the four views given this listener in
			// onActivityCreated.
			switch (v.getId()) {
			case R.id.wallet_zhuanzhang:
				Intent in = new Intent();
				// Sends the balance cached by the last wallet reply.
				in.putExtra("balances", balances);
				in.setClass(getActivity(), TransferActivity.class);
				startActivity(in);
				break;
			case R.id.wallet_qianbao:
				Intent intent2 = new Intent();
				intent2.setClass(getActivity(), CardPackageFragmentActivity.class);
				intent2.putExtra("CardType","wallet");
				startActivity(intent2);
				break;
			case R.id.wallet_mingxi:
				Intent intent = new Intent();
				intent.setClass(getActivity(), DetailedFragmentActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_property_bill:
				// 物业账单
				Intent intent3 = new Intent(getActivity(),PropertyBillsActivity.class);
				// The bill screen gets the user id read from the same preferences used for the
				// badge request.
				intent3.putExtra("userId", sharedPreferencesUtil.getuserId());
				startActivity(intent3);
				break;

			}
		}
	};
	// 获得未查看物业账单消息数
	private void getBillNO(int userId) {
		// The tag 2 passed at the end comes back as the tag argument of both callbacks.
		VolleyUtil.execute(getActivity(),Request.Method.GET,HttpUrl.billNumber(userId),new ResponseListener(){
			@Override
			public void onResponse(JSONObject resonseObj, int tag) {
				try {
				// getString raises JSONException when "data" is missing. That skips the badge
				// update, and the badge keeps its previous state.
				String number = resonseObj.getString("data");
				if(number != null){
					mMsgNumber.setVisibility(View.VISIBLE);
					// The badge is made visible first and then adjusted. For example, 150 shows
					// "99+", 0 hides the badge again, and 7 shows "7".
					if(Integer.parseInt(number)>99){
						mMsgNumber.setText("99+");
                    }else if(Integer.parseInt(number)==0){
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
			public void onError(VolleyError volleyError, int tag) {
				// Any failed request hides the badge instead of leaving a stale count.
				mMsgNumber.setVisibility(View.GONE);
			}
		},2,false);
	}
}
