/*
 * Lists a shop's coupons and lets a logged-in user claim one. layout() sets the paging values,
 * gives the adapter an item callback, attaches it and requests the coupon list for shopId. The
 * adapter passes the tapped coupon as params[0]. With a token stored, the callback POSTs a claim;
 * without one it opens LoginActivity. A successful claim shows the server's message in a dialog. A
 * 400 error that carries an Exception-Message header shows that decoded header. The static
 * isFinish flag lets other screens ask this one to close the next time it resumes.
 */
package cn.ixnenia.activity.user.myshops;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ListView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Adapter.Coupons.CouponsAdapter;
import cn.ixnenia.activity.login.LoginActivity;
import cn.ixnenia.bean.CouponsBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.ShowAlertDialog;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 优惠券Activity */
@LAYOUT(R.layout.coupons_activity)
public class CouponsActivity extends BaseActivity {

	@RESOURE("shopId")
	private String shopId;

	@ID(R.id.coupons_listview)
	private ListView couponsLv;


	/**
	 * Starts at 0, with pageSize 10, and both go into the list URL as strings; nothing in this
	 * class changes them, so only page 0 is loaded.
	 */
	private int currentPage; // 当前页
	private int pageSize;// 每页展示的条目数

	private CouponsAdapter couponsAdapter;// 优惠券适配器

	/**
	 * Static, so it can be set from anywhere; onResume resets it before finishing so it does not
	 * also close a later instance.
	 */
	public static boolean isFinish = false;// 为true时在onResume中关闭页面

	@Override
	public void initTitleManager() {
		super.initTitleManager();
		getTitleManager().setTitle("优惠券");
	}

	@Override
	protected void layout() {
		super.layout();

		currentPage = 0;
		pageSize = 10;

		couponsAdapter = new CouponsAdapter();
		couponsAdapter.setContext(this);
		couponsAdapter
				.setListener(new BaseAdapter.AdapterItemListener() {

					@Override
					public boolean onAdapterItemListener(Object... params) {
						// 判断是否登陆，登陆就领取、没登陆就跳转登陆界面去登陆
						String token = SharedPreferencesUtil.getInstance(
								CouponsActivity.this).getToken();

						// A null or empty token is treated as not logged in.
						if (!TextUtils.isEmpty(token)) {
							CouponsBean.Data.ListData mCouponsModel = (CouponsBean.Data.ListData) params[0];
							receiverCoupons(mCouponsModel);
						} else {
							openActivity(LoginActivity.class);
						}
						return false;
					}
				});

		couponsLv.setAdapter(couponsAdapter);
		// 优惠券列表
		searchShopsCoupons(shopId);
	}

	/** 领取优惠券 */
	private void receiverCoupons(CouponsBean.Data.ListData mCouponsModel) {
		// 领取优惠券
		VolleyUtil.execute(this, Request.Method.POST,
				HttpUrl.receiveCoupons(mCouponsModel.getCouponsId() + ""),
				null, new ResponseListener() {

					@Override
					public void onResponse(JSONObject resonseObj, int tag) {
						if (resonseObj != null) {
							JSONObject jsonObject;
							try {
								// Reads data.receiveCouponsSuccessMessage; a missing key lands in
								// the catch and nothing is shown.
								jsonObject = resonseObj
										.getJSONObject("data");
								String message = jsonObject
										.getString("receiveCouponsSuccessMessage");

								ShowAlertDialog.showDialog(CouponsActivity.this,
										message, "", "知道了", "",
										Gravity.CENTER, false, null,
										new ShowAlertDialog.CallInterface() {

											@Override
											public void execute() {
											}
										});
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onError(VolleyError error, int tag) {

						// Only a 400 reply that carries an Exception-Message header is shown; any
						// other error is ignored. The header value is URL-decoded before it is
						// displayed.
						if (error.networkResponse != null
								&& error.networkResponse.statusCode == 400
								&& error.networkResponse.headers
										.get("Exception-Message") != null) {
							ShowAlertDialog.showDialog(CouponsActivity.this,
									URLDecoder.decode(
											error.networkResponse.headers
													.get("Exception-Message")), "", "知道了", "",
									Gravity.CENTER, false, null,
									new ShowAlertDialog.CallInterface() {

										@Override
										public void execute() {
										}
									});
						}
					}
				}, "", 0, false);
	}

	/** 请求优惠券列表 */
	private void searchShopsCoupons(String shopId) {
		// Reads data.listData and parses each element into a ListData with Gson. It then replaces
		// the adapter's list with the result, so a reply with an empty array clears the list. A
		// JSON error leaves the list unchanged, and network errors are ignored.
		VolleyUtil.execute(this, Request.Method.GET,
				HttpUrl.getShopsCoupons(shopId, pageSize + "", currentPage
						+ ""), new ResponseListener() {

					@Override
					public void onResponse(JSONObject response, int tag) {
						// 解析数据
						// 实际数据
						JSONObject data;
						try {
							data = response.getJSONObject("data");
							// 优惠券列表
							JSONArray couponsList = data
									.getJSONArray("listData");
							ArrayList<CouponsBean.Data.ListData> list = new ArrayList<CouponsBean.Data.ListData>();

							for (int i = 0; i < couponsList.length(); i++) {
								// 列表Gson解析
								Gson gson = new GsonBuilder()
										.generateNonExecutableJson().create();
								CouponsBean.Data.ListData mCouponsModel = gson
										.fromJson(
												couponsList.getJSONObject(i)
														.toString(),
												new TypeToken<CouponsBean.Data.ListData>() {
												}.getType());

								list.add(mCouponsModel);
							}

							couponsAdapter.setList(list);
							couponsAdapter.notifyDataSetChanged();

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError error, int tag) {
					}
				}, 0, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is checked after super.onResume, and finishBase closes the screen as soon as it
		// becomes visible again.
		if (isFinish) {
			isFinish = false;
			finishBase();
		}
	}
}
