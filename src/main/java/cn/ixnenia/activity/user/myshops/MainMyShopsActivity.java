/*
 * Hub screen for the user's shop that loads the shop's basic data and links to the shop,
 * commodity, order, money and tools screens. layout resets the static isFinish flag and calls
 * init, which stores the shop id and name in StaticInfo for other screens such as the card editor.
 * If that load is refused with 401 or 403, the token is cleared and isFinish is set, so onResume
 * closes this screen after the re-login prompt instead of refreshing. Otherwise each onResume
 * refreshes the ongoing-order badge.
 */
package cn.ixnenia.activity.user.myshops;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Shop.UI.AllOrderManagerActivity;
import cn.ixnenia.activity.login.LoginActivity;
import cn.ixnenia.bean.ShopContentModel;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StaticInfo;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

@LAYOUT(R.layout.activity_main_myshops)
public class MainMyShopsActivity extends BaseActivity implements View.OnClickListener{
	
	@ID(isBindListener=true,value=R.id.linearLayout_shops)
	private LinearLayout shopLy;
	@ID(isBindListener=true,value=R.id.linearLayout_commodity)
	private LinearLayout commodityLy;
	@ID(isBindListener=true,value=R.id.linearLayout_order)
	private LinearLayout orderLy;
	@ID(isBindListener=true,value=R.id.linearLayout_myMoney)
	private LinearLayout moneyLy;
	@ID(isBindListener=true,value=R.id.linearLayout_tools)
	private LinearLayout toolsLy;
	
	@ID(R.id.order_number)
	private TextView orderNumber;

	/**
	 * Static, so it is shared by every instance; layout clears it so a new screen starts without a
	 * pending close.
	 */
	private static boolean isFinish;
	private String data;
	
	@Override
	public void initTitleManager() {
		super.initTitleManager();
		getTitleManager().setTitle("我的商铺");
	}
	
	@Override
	protected void layout() {
		super.layout();
		isFinish = false;
		init();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// isFinish takes priority over refreshing, so returning from the re-login flow closes this
		// screen without another order request.
		if (isFinish) {
			finish();
		} else {
			getOrderNumber();
		}
	}

	private void init(){
		
		VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getMyShopContent(), new ResponseListener() {

			@Override
			public void onResponse(JSONObject resonseObj, int tag) {
				try {
	 				// Missing or non-object data throws JSONException, which is only printed,
	 				// leaving StaticInfo unchanged.
	 				JSONObject jsonObject = resonseObj.getJSONObject("data");
					if (jsonObject != null && !jsonObject.equals("")) {
						ShopContentModel bean = new GsonBuilder()
								.generateNonExecutableJson().create().fromJson(jsonObject.toString(),
										new TypeToken<ShopContentModel>() {
										}.getType());
						StaticInfo.shopID = bean.id;
						StaticInfo.shopName = bean.shopName;
					} 
				} catch (JSONException e) {
					e.printStackTrace();
				} 
				
			}
			@Override
			public void onError(VolleyError error, int tag) {
				// Only 401 and 403 are handled here; other errors, and errors without a network
				// response, are ignored.
				if (error.networkResponse != null
						&&(error.networkResponse.statusCode == 403 ||error.networkResponse.statusCode == 401 )) {
					SharedPreferencesUtil.getInstance(MainMyShopsActivity.this).setToken("");
					//弹出重新登录对话框
					isFinish = true;
					NetUtils.needReLogin(MainMyShopsActivity.this, LoginActivity.class);
				}
			}
		}, 0, false);
	}
	
	private void getOrderNumber() {
		
		// Asks for the count of orders in the Ongoing state; the listener updates the badge.
		VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getOrderNumber("Ongoing", ""), new ResponseListener() {

			@Override
			public void onResponse(JSONObject resonseObj, int tag) {
				try {
					 String myShopNumber = resonseObj.getString("data");
					// The data value must be an integer string; for example 120 shows as two dots,
					// 5 shows as 5, and 0, a negative count or an empty value hides the badge.
					if (!TextUtils.isEmpty(myShopNumber)) {
						if (Integer.parseInt(myShopNumber) > 99) {
							orderNumber.setVisibility(View.VISIBLE);
							orderNumber.setText("..");
						} else if (Integer.parseInt(myShopNumber) <= 0) {
							orderNumber.setVisibility(View.GONE);
						} else {
							orderNumber.setVisibility(View.VISIBLE);
							orderNumber.setText(myShopNumber);
						}
					} else {
						orderNumber.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onError(VolleyError error, int tag) {
				
			}
		}, 3, false);
		
	}

	@Override
	public void onClick(View v) {
		// Each panel flagged with isBindListener reaches this switch and opens its own screen;
		// other ids do nothing.
		switch (v.getId()) {
		case R.id.linearLayout_shops:
			Intent intent = new Intent(MainMyShopsActivity.this,MyShopsActivity.class);
			startActivity(intent);
			break;
		case R.id.linearLayout_commodity:
			Intent commodityIntent = new Intent(MainMyShopsActivity.this,CommodityManagerActivity.class);
			startActivity(commodityIntent);
			break;
		case R.id.linearLayout_order:
			Intent orderIntent = new Intent(MainMyShopsActivity.this,AllOrderManagerActivity.class);
			startActivity(orderIntent);
			break;
		case R.id.linearLayout_myMoney:
			Intent myMoney = new Intent(MainMyShopsActivity.this,MyMoneyManagerActivity.class);
			startActivity(myMoney);
			break;
		case R.id.linearLayout_tools:
			Intent myTools = new Intent(MainMyShopsActivity.this,MyToolsActivity.class);
			startActivity(myTools);
			break;
		}
		
	}

}
