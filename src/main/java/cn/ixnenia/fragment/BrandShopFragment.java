/*
 * Shows the goods of one brand class as a list of two-item rows inside BrandShopActivity, loading
 * them from the server page by page. loadMore asks for the next page of the class given to
 * setBrandClassBean and pairs the returned goods into rows that it appends to listData. It then
 * switches between the list and the empty layout, sets the outer pull-to-refresh mode, and may add
 * a spacer view below the list. setData, clearData and dataChange do not touch views themselves;
 * they post delayed messages that the handler applies later. onActivityCreated must have run, and
 * setFatherActivity must have been called, before any response or message arrives.
 */
package cn.ixnenia.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ixnenia.R;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.adapter.BrandShopGoodHListAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.BrandClassBean;
import cn.ixnenia.bean.BrandShopGoodBean;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.pulltorefresh.widge.PullToRefreshBase;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.view.MyListView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandShopFragment extends BaseFrament {

	/**
	 * Each inner list is one row of one or two goods. The adapter holds this same list, so rows
	 * appended by loadMore appear once notifyDataSetChanged is called.
	 */
	public List<ArrayList<BrandShopGoodBean>> listData = new ArrayList<ArrayList<BrandShopGoodBean>>();

	private int index;

	private Activity fatherActivity;
	
	private BrandClassBean bcb;// 品牌商品类别
	private BrandShopGoodHListAdapter adapter;// 品牌商品列表适配器
	private MyListView mListView;// 加载内容
	private RelativeLayout fragumentContentLinearLayout;// 正文
	private LinearLayout emptyRelativeLayout;// 空记录布局
	private View hideView;// 隐藏布局
	private View view;
	/**
	 * The adapter receives this listener when onActivityCreated builds it, so the listener must be
	 * set before then to reach the adapter.
	 */
	private OnSelectGoodsChange onSelectGoodsChange;

	/**
	 * Message codes for the handler: 0 clears, 1 shows listData, 3 only repaints.
	 */
	private int CLEAR_DATA = 0;
	private int LOAD_DATA = 1;
	private int FRESH_DATA = 3;
	private int pageSize = 10;
	/**
	 * loadMore increments this before each request. Setting it to -1, as onfreshData and
	 * CLEAR_DATA do, makes the next request ask for page 0.
	 */
	private int pageIndex = 0;

	/**
	 * Applies the deferred updates posted by setData, clearData and dataChange. Each branch tests
	 * a different what code, so a message runs at most one branch.
	 */
	Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (msg.what == LOAD_DATA) {
				mListView.setVisibility(View.VISIBLE);
				adapter.setData(listData);
				adapter.notifyDataSetChanged();
			}
			if (msg.what == CLEAR_DATA) {
				// Resets paging so the next loadMore starts again from page 0.
				pageIndex = -1;
				if (mListView != null) {
					mListView.setVisibility(View.GONE);
				}
			}
			if (msg.what == FRESH_DATA) {
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.brand_shop_fragment_layout, null);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mListView = (MyListView) getView().findViewById(R.id.my_listView);
		mListView.setTouchCanMove(false);
		emptyRelativeLayout = (LinearLayout) getView().findViewById(
				R.id.empty_content);
		hideView = getView().findViewById(R.id.view_brand_fragment_hide);
		fragumentContentLinearLayout = (RelativeLayout) getView()
				.findViewById(R.id.fragument_content);
		// The adapter gets the current listData list, so loadMore's in-place additions reach it
		// without a new setData.
		adapter = new BrandShopGoodHListAdapter(this.getActivity(),
				LehomeApplication.font, onSelectGoodsChange);
		adapter.setData(listData);
		mListView.setAdapter(adapter);
	}

	public void setBrandClassBean(BrandClassBean bcb) {
		this.bcb = bcb;
	}

	public void setData(List<ArrayList<BrandShopGoodBean>> listData) {

		this.listData = listData;
		// The list is replaced at once, but it is handed to the adapter and shown only when
		// LOAD_DATA is handled 500 ms later.
		handler.sendEmptyMessageDelayed(LOAD_DATA, 500);

	}

	public void clearData() {
		handler.sendEmptyMessageDelayed(CLEAR_DATA, 1000);

	}

	public boolean dataIsEmpty() {
		// Counts rows rather than goods, so a single row of two goods gives a size of 1.
		return listData.size() == 0 ? true : false;
	}

	@Override
	public void onfreshData() {
		// Mode BOTH turns pull-up back on after loadMore switched it off for a short or empty
		// page.
		if (getActivity() != null && getActivity() instanceof BrandShopActivity) {
			((BrandShopActivity) getActivity()).mPullToRefreshScrollView
					.setMode(PullToRefreshBase.Mode.BOTH);
		}
		pageIndex = -1;
		// Cleared in place because the adapter holds this same list.
		this.listData.clear();
		loadMore(null);
	}

	// 加载下一页，请求结束后显示progressBar
	public void loadMore(View progressBar) {

		// Without a class bean there is no shop id or class name to query, so no request goes out
		// and pageIndex stays unchanged.
		if (bcb == null) {
			return;
		}
		pageIndex++;
		try {
			VolleyUtil.execute(getActivity(),
					Request.Method.GET, HttpUrl
							.searchBrandGoods(bcb.getShId(), bcb.getClsName(),
									null, pageSize, pageIndex),
					new ResponseListener() {
						@Override
						public void onResponse(JSONObject jsonObject, int creq) {
							try {

								// Ends the outer scroll view's refresh spinner, whether or not any
								// data came back.
								if (getActivity() != null) {
									((BrandShopActivity) getActivity()).mPullToRefreshScrollView
											.onRefreshComplete();
								}
								// Detaches the spacer left by an earlier response, because Android
								// throws IllegalStateException when a view that still has a parent
								// is added again.
								if (view != null) {
									fragumentContentLinearLayout
											.removeView(view);
								}

								JSONArray array = jsonObject.getJSONObject(
										"data").getJSONArray("listData");
								// Steps two at a time to build rows. For example, five goods give
								// the rows [0,1], [2,3] and [4].
								for (int i = 0; i < array.length(); i += 2) {
									ArrayList<BrandShopGoodBean> brandShopGoodBeans = new ArrayList<BrandShopGoodBean>();
									JSONObject temp = array.getJSONObject(i);
									GsonBuilder builder = new GsonBuilder();
									Gson gson = builder.generateNonExecutableJson()
											.create();
									BrandShopGoodBean brandProductListItem = gson
											.fromJson(
													temp.toString(),
													new TypeToken<BrandShopGoodBean>() {
													}.getType());
									brandShopGoodBeans.add(brandProductListItem);
									// Only the last row of an odd-sized page lacks a second item.
									if (i + 1 < array.length()) {
										JSONObject temp2 = array
												.getJSONObject(i + 1);
										brandProductListItem = gson
												.fromJson(
														temp2.toString(),
														new TypeToken<BrandShopGoodBean>() {
														}.getType());
										brandShopGoodBeans
												.add(brandProductListItem);
									}
									listData.add(brandShopGoodBeans);
								}

								// A page shorter than pageSize is treated as the last one. For
								// example, 7 goods with a pageSize of 10 turns pull-up off.
								if (array.length() < pageSize && getActivity() != null) {
									// 设置上拉刷新不可
									((BrandShopActivity) getActivity()).mPullToRefreshScrollView
											.setMode(PullToRefreshBase.Mode.DISABLED);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							} finally {
								// Runs even when parsing fails. The empty layout shows only when
								// no rows exist across every page loaded so far.
								if (listData.size() == 0) {
									emptyRelativeLayout
											.setVisibility(View.VISIBLE);
									hideView.setVisibility(View.GONE);
									mListView.setVisibility(View.GONE);
									if (getActivity() != null) {
										// 设置上拉刷新不可
										((BrandShopActivity) getActivity()).mPullToRefreshScrollView
												.setMode(PullToRefreshBase.Mode.DISABLED);
									}
								} else {
									emptyRelativeLayout
											.setVisibility(View.GONE);
									hideView.setVisibility(View.VISIBLE);
									mListView.setVisibility(View.VISIBLE);
									adapter.setData(listData);
									adapter.notifyDataSetChanged();
								}
								final BrandShopActivity activity = (BrandShopActivity) getFatherActivity();
								// When the cursor is at the top and the list is shorter than the
								// centre area, a spacer fills the gap. The heights are read in
								// onGlobalLayout, after the new rows have been laid out. For
								// example, a centre area of 600 and a list of 450 give a spacer of
								// 150.
								if (activity.isCusourAtTop()) {
									if (mListView.getHeight() < activity
											.getCenterContentHight()) {
										if (view == null) {
											view = new View(activity);
										}
										mListView
												.getViewTreeObserver()
												.addOnGlobalLayoutListener(
														new ViewTreeObserver.OnGlobalLayoutListener() {
															@Override
															public void onGlobalLayout() {
																fragumentContentLinearLayout
																		.addView(view);
																RelativeLayout.LayoutParams viewParms = (RelativeLayout.LayoutParams) view
																		.getLayoutParams();
																viewParms
																		.height = Math.max(0, activity
																		.getCenterContentHight()
																		- mListView
																				.getHeight());
																viewParms.width = 100;
																// The listener removes itself after one pass, so
																// each response adds the spacer at most once.
																mListView
																		.getViewTreeObserver()
																		.removeGlobalOnLayoutListener(
																				this);
															}
														});
									}
								}
							}
							if (progressBar != null) {
								progressBar.setVisibility(View.VISIBLE);
							}

						}

						@Override
						public void onError(VolleyError error, int code) {
							if (progressBar != null) {
								progressBar.setVisibility(View.VISIBLE);
							}
							if (getActivity() != null
									&& ((BrandShopActivity) getActivity()).mPullToRefreshScrollView != null) {
								((BrandShopActivity) getActivity()).mPullToRefreshScrollView
										.onRefreshComplete();
							}

						}
					}, 0, false);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void dataChange() {
		// Repaints from the current data after 300 ms without replacing it.
		handler.sendEmptyMessageDelayed(FRESH_DATA, 300);

	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setOnSelectGoodsChange(OnSelectGoodsChange onSelectGoodsChange) {
		this.onSelectGoodsChange = onSelectGoodsChange;
	}

	public interface OnSelectGoodsChange {

		public void selectGoodsChange(BrandShopGoodBean beans, Drawable drawable, int[] location);

	}

	public Activity getFatherActivity() {
		return fatherActivity;
	}

	public void setFatherActivity(Activity fatherActivity) {
		this.fatherActivity = fatherActivity;
	}
}
