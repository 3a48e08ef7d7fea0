/*
 * Shows the details of one coupon fetched by its id and, when the "use" button is tapped, sends
 * the user to where the coupon applies. initView reads the "id" and "page" extras, and httpRequest
 * fetches the coupon. MyHandler fills the views and stores the parsed data that onClick reads
 * later. intentAndCloseClass uses the page the user came from to decide which earlier screens to
 * close, through their static isFinish flags, and which screen to open next.
 */
package cn.ixnenia.activity.wallet;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.Redesign.Function.OldClass.global.QuickSendActivity;
import cn.ixnenia.activity.global.WalletActivity;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.activity.user.myshops.BrandShopsActivity;
import cn.ixnenia.Redesign.Function.Discovery.UI.CouponsActivity;
import cn.ixnenia.Redesign.Function.OldClass.GoodsDetailsActivity;
import cn.ixnenia.activity.user.myshops.cart.ShopCartActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.CouponInformation;
import cn.ixnenia.common.utils.GetBitmapUtils;
import cn.ixnenia.config.Constance;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponActivity extends BaseLibActivity implements View.OnClickListener{

	/**
	 * Set only by a successful reply. onClick reads it, so the use button works only after the
	 * coupon has loaded.
	 */
	private CouponInformation.Data data;
	private Handler myHandler = new MyHandler();
	private String ids;
	private int id;

	private LinearLayout sll_hide;
	private ScrollView sll_content;
	private TextView name,startBusinessTime,threshold,money,text_desc,area;
	private LinearLayout sll_desc,sll_use;
	private BitmapUtils bitmapUtils;
	private ProgressiveDialog dialog;
	private String previousPage = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.youhuiquan_activity);
		setTitleInfo(LehomeApplication.font,"优惠券",String.valueOf('\ue600'),null);
		initView();
		initData();
	}

	protected void initView(){
		sll_content = (ScrollView) findViewById(R.id.sll_content);
		sll_hide = (LinearLayout) findViewById(R.id.ll_hint);

		name = (TextView) findViewById(R.id.textView_vouchersName);
		startBusinessTime = (TextView) findViewById(R.id.startBusinessTime);
		threshold = (TextView) findViewById(R.id.threshold);
		text_desc = (TextView) findViewById(R.id.text_desc);
		sll_desc = (LinearLayout) findViewById(R.id.sll_notice);
		money = (TextView) findViewById(R.id.textView_price);
		sll_use = (LinearLayout) findViewById(R.id.linearlayout_usecoupon);
		sll_use.setOnClickListener(this);
		area = (TextView) findViewById(R.id.area_value);
		bitmapUtils = GetBitmapUtils.getBitmapUtils(this);
		dialog = new ProgressiveDialog(this, "加载中");
		ids = getIntent().getStringExtra("id");
		previousPage = getIntent().getStringExtra("page");
		// The id extra must be a decimal integer string such as "42", or parseInt throws.
		id = Integer.parseInt(ids);
	}

	private void initData(){
		httpRequest();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.textView_back:
				finish();
				break;
			case  R.id.linearlayout_usecoupon:
				// Each known coupon type passes its own name on; any other type does nothing.
				if ("globalPlatformCoupons".equals(data.getCouponsType())){
					intentAndCloseClass("globalPlatformCoupons");
				}else if ("fastDeliveryCoupons".equals(data.getCouponsType())){
					intentAndCloseClass("fastDeliveryCoupons");
				}else if ("merchantCoupons".equals(data.getCouponsType())){
					intentAndCloseClass("merchantCoupons");
				}
				break;
			default:
				break;
		}
	}

	private void intentAndCloseClass(String order){
		// finish only schedules this screen to close, so the code after it still runs and starts
		// the next screen. A page value other than the two handled here does nothing.
		if ("brandshopActivty".equals(previousPage)){
			finish();
			// These flags make each listed screen finish when it next resumes, so going back does
			// not land on them.
			CardPackageFragmentActivity.isFinish = true;
			CouponsActivity.isFinish = true;
			BrandShopActivity.isFinish = true;
			BrandShopsActivity.isFinish = true;
			ShopCartActivity.isFinish = true;
			GoodsDetailsActivity.isFinish = true;
			if ("globalPlatformCoupons".equals(order)){
				// Platform coupons open no screen on this path; they only record "ShopCart" in
				// Constance.COUPONS_VALUE.
				Constance.COUPONS_VALUE = "ShopCart";
			}else if ("fastDeliveryCoupons".equals(order)){
				Intent intentQuickSend = new Intent();
				intentQuickSend.setClass(CouponActivity.this, QuickSendActivity.class);
				startActivity(intentQuickSend);
			}else if ("merchantCoupons".equals(order)){
				Intent intentBrandShop = new Intent();
				intentBrandShop.setClass(CouponActivity.this, BrandShopActivity.class);
				// shopsId must be a decimal integer string; it is passed on as an int extra.
				intentBrandShop.putExtra("brand_shop_good_bean", Integer.parseInt(data.getShopsId()));
				startActivity(intentBrandShop);
			}
		}else if ("userFragment".equals(previousPage)){
			// Set for every coupon type on this path, before the type is checked.
			Constance.COUPONS_VALUE = "userFragment";
			finish();
			CardPackageFragmentActivity.isFinish = true;
			WalletActivity.isFinish = true;
			if ("globalPlatformCoupons".equals(order)){

			}else if ("fastDeliveryCoupons".equals(order)){
				Intent intentQuickSend = new Intent();
				intentQuickSend.setClass(this, QuickSendActivity.class);
				startActivity(intentQuickSend);

			}else if ("merchantCoupons".equals(order)){
				Intent intentBrandShop = new Intent();
				intentBrandShop.setClass(this, BrandShopActivity.class);
				intentBrandShop.putExtra("brand_shop_good_bean", Integer.parseInt(data.getShopsId()));
				startActivity(intentBrandShop);
			}
		}
	}
	private void httpRequest(){
		RequestParams params = new RequestParams();
		String Token = sharedPreferencesUtil.getToken();
		// The coupon request carries the stored access token as a header, and the reply goes to
		// myHandler.
		params.addHeader("Access-Token", Token);
		LeHomeRequest.httpGetRequest(this,HttpUrl.youhuiquanInformation(id),params,myHandler,true);
	}
	//将时间转换为没有时间的时间
	public String getTime(String time){
		String dotted = time.replace("-",".");
		return dotted.substring(0,dotted.indexOf(" "));
	}

	private class MyHandler extends Handler {
		@Override
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		public void handleMessage(android.os.Message msg) {
			ResponseInfo info = (ResponseInfo) msg.obj;
			if (info != null) {
				// A reply shows the content and hides the hint view. A null reply does the
				// opposite and shows a connection error toast.
				sll_content.setVisibility(View.VISIBLE);
				sll_hide.setVisibility(View.GONE);
				try {
					JSONObject object = new JSONObject(info.result.toString());
					Gson gs = new GsonBuilder().generateNonExecutableJson().create();
					String jsonStu = object.toString();
					CouponInformation bean = gs.fromJson(jsonStu, new TypeToken<CouponInformation>(){}.getType());
					data = bean.getData();
					// Cuts the amount at its last dot, so "50.00" shows as "50". The amount string
					// must contain a dot.
					money.setText((data.getMoney().substring(0,data.getMoney().lastIndexOf("."))));
					name.setText(data.getName().toString());
					String time1 = getTime(data.getStartTime().toString());
					String time2 = getTime(data.getEndTime().toString());
					startBusinessTime.setText(time1+"-"+time2);
					text_desc.setText(data.getDesc().toString());
					// 170 is in pixels; the notice box is given at least that height.
					if (sll_desc.getMeasuredHeight() < 170){
						sll_desc.setMinimumHeight(170);
					}
					// A zero threshold leaves the text empty. Otherwise the double's string form
					// is cut at its last dot, so 100.0 becomes "满100可用".
					if(data.getThreshold() == 0.00){
						threshold.setText("");
					}else{
						threshold.setText("满"+(data.getThreshold() + "").substring(0,(data.getThreshold() + "").lastIndexOf("."))+"可用");
					}
					area.setText(data.getApplyRange());

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				Toast.makeText(CouponActivity.this,"连接异常",Toast.LENGTH_SHORT).show();
				sll_content.setVisibility(View.GONE);
				sll_hide.setVisibility(View.VISIBLE);
			}
		}
	}
}
