/*
 * Older-style screen that shows only the merchant's total income. On creation it sets the layout
 * and title, looks up the amount text, and then requests the total. The view is looked up in
 * initView before getMyIncome runs, so the response callback can write to it.
 */
package cn.ixnenia.activity.user.myshops;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.myShop.MerchantsIncomeActivity;
import cn.ixnenia.Redesign.Util.ShowUtil;
import cn.ixnenia.Redesign.Util.StringUtil;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.url.HttpUrl;

import org.json.JSONObject;

public class MyMoneyManagerActivity extends BaseLibActivity {

	private TextView textView_moneyNum;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_mymoney);
		setTitleInfo(LehomeApplication.font, "我的收入", ""
				+ (char) 0xe600, null);
		initView();
		getMyIncome();
	}

	protected void initView(){
		textView_moneyNum=(TextView) findViewById(R.id.textView_moneyNum);
	}


	/**
	 * 获取我的收入
	 */
	private void getMyIncome(){
		VolleyUtilMAPI.execute(this, Request.Method.GET, HttpUrl.getShopsIncomes(), null, new ResponseListener() {
			@Override
			public void onResponse(JSONObject resonseObj, int tag) {
				try {
					double money = resonseObj.getJSONObject("data").getDouble("totalMoney");
					// Zero shows as "0.00", but other values use Java's default double-to-string
					// with no currency sign; for example, 8 shows as "8.0".
					textView_moneyNum.setText(money==0?"0.00":money+"");
				} catch (Exception e) {
					// The log tag comes from the imported MerchantsIncomeActivity in another
					// package, not from this class.
					Log.i(MerchantsIncomeActivity.class.getSimpleName(),e.toString());
				}
			}

			@Override
			public void onError(VolleyError error, int tag) {
				// The general error message is preferred, with the MAPI detail message as a
				// fallback; nothing is shown if both are empty.
				if (StringUtil.isNotEmpty(VolleyUtil.getErrorMsg(error))){
					ShowUtil.showShortToast(MyMoneyManagerActivity.this,VolleyUtil.getErrorMsg(error));
				}else if (StringUtil.isNotEmpty(VolleyUtil.getMAPIErrorDetailMsg(error))){
					ShowUtil.showShortToast(MyMoneyManagerActivity.this,VolleyUtil.getMAPIErrorDetailMsg(error));
				}
			}
		}, 0, false, false, false);
	}
}
