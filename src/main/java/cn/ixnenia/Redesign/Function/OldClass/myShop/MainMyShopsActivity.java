/*
 * Merchant home screen: it loads the current shop's id and name into StaticInfo, shows the count
 * of ongoing orders as a badge, and opens a sub-screen for each of five tiles. layout() clears
 * isFinish and requests the shop content; if that request fails with 401 or 403, the token is
 * cleared, isFinish is set and re-login is started. onResume then either closes the screen when
 * isFinish is set or refreshes the badge, so the count is fetched again each time the screen comes
 * back to the front.
 */
package cn.ixnenia.Redesign.Function.OldClass.myShop;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.Function.Shop.UI.AllOrderManagerActivity;
import cn.ixnenia.bean.ShopContentModel;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StaticInfo;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家主页面
 * 
 */
@LAYOUT(R.layout.activity_main_myshops)
public class MainMyShopsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Each of the five tiles below is matched by id in onClick, which opens its screen.
	 */
	@ID(isBindListener = true, value = R.id.linearLayout_shops)
	private LinearLayout shopLy;
	
	@ID(isBindListener = true, value = R.id.linearLayout_myMoney)
	private LinearLayout moneyLy;
	
	@ID(isBindListener = true, value = R.id.linearLayout_order)
	private LinearLayout orderLy;
	
	@ID(isBindListener = true, value = R.id.linearLayout_commodity)
	private LinearLayout commodityLy;
	
	@ID(isBindListener = true, value = R.id.linearLayout_tools)
	private LinearLayout toolsLy;
	
	/**
	 * Badge for the ongoing order count, set by getOrderNumber.
	 */
	@ID(R.id.order_number)
	private TextView orderNumber;
	
	private String data;
	
	/**
	 * Static, so it outlives this instance; set after an auth failure so the next onResume closes
	 * the screen.
	 */
	private static boolean isFinish = false;
	
	@Override
	public void initTitleManager() {
		super.initTitleManager();
		getTitleManager().setTitle("我的商铺");

	}

	@Override
	protected void layout() {
		super.layout();
		// Cleared before the shop request so a flag left by an earlier instance does not close
		// this one.
		isFinish = false;
		init();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (isFinish) {
			// Returning here skips the order request once the screen is closing.
			finish();
			return;
		}
		getOrderNumber();
	}
	
	private void init() {
		VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getMyShopContent(),new ResponseListener() {
			
			@Override
			public void onResponse(JSONObject obj, int requestCode) {
				try {
					// A missing or non-object data key throws JSONException, which is only logged,
					// leaving StaticInfo unchanged.
					JSONObject object = obj.getJSONObject("data");	
					if (object != null && !object.equals("")) {
						Gson gson = new GsonBuilder().generateNonExecutableJson().create();
						ShopContentModel model = gson.fromJson(object.toString(), new TypeToken<ShopContentModel>() {}.getType());
						// The shop id and name are kept in static fields of StaticInfo, so they
						// outlive this screen.
						StaticInfo.shopID = model.id;
						StaticInfo.shopName = model.shopName;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onError(VolleyError error, int requestCode) {
				// Only 401 and 403 responses act; errors without a network response are ignored.
				if (error.networkResponse != null) {
					if (error.networkResponse.statusCode==403
							||error.networkResponse.statusCode==401) {
						// The stored token is emptied before re-login, and isFinish makes onResume
						// finish this screen when it is shown again.
						SharedPreferencesUtil.getInstance(MainMyShopsActivity.this).setToken("");
						isFinish = true;
						NetUtils.needReLogin(MainMyShopsActivity.this, LoginBySmsActivity.class);
					}
				}
			}
		},0,false);
	}
	
	private void getOrderNumber() {
		VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getOrderNumber("Ongoing", ""),new ResponseListener() {
			
			@Override
			public void onResponse(JSONObject obj, int requestCode) {
				JSONObject object;
				try {
					object = obj;
					String data = object.getString("data");
					if (!TextUtils.isEmpty(data)) {
						// data is read as a string and parsed: "150" shows "..", "0" or "-1" hides
						// the badge, "7" shows 7, and an empty string also hides it.
						if (Integer.parseInt(data) > 99) {
							orderNumber.setVisibility(View.VISIBLE);
							orderNumber.setText("..");
						} else if(Integer.parseInt(data)<=0){
							orderNumber.setVisibility(View.GONE);
						}else {
							orderNumber.setVisibility(View.VISIBLE);
							orderNumber.setText(data);
						}
					} else {
						orderNumber.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			// Errors leave the badge as it was.
			@Override
			public void onError(VolleyError error, int requestCode) {
				
			}
		},3,false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linearLayout_shops://店铺
			startActivity(new Intent(MainMyShopsActivity.this,MyShopsActivity.class));
			break;
		case R.id.linearLayout_myMoney://我的钱包
			startActivity(new Intent(MainMyShopsActivity.this,MerchantsIncomeActivity.class));
			break;
		case R.id.linearLayout_order://订单
			startActivity(new Intent(MainMyShopsActivity.this,AllOrderManagerActivity.class));
			break;
		case R.id.linearLayout_commodity://商品
			startActivity(new Intent(MainMyShopsActivity.this,CommodityManagerActivity.class));
			break;
		case R.id.linearLayout_tools://工具
			startActivity(new Intent(MainMyShopsActivity.this,MyToolsActivity.class));
			break;
		default:
			break;
		}
	}
}
