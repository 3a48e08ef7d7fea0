/*
 * Shows the shop's orders in two tabs, ongoing and closed, in one pull-to-refresh list backed by
 * OrderListAdapter. selectBar records the tab in currentIndex, restyles the tab bar and refreshes;
 * onResume calls it, so the list reloads each time the screen returns. Each tab keeps its own page
 * counter. A refresh resets that counter to 0 and replaces the list, while load more asks for the
 * next page and advances the counter only after that page has been added. Tapping an order opens
 * its seller detail screen with the order number and delivery type.
 */
package cn.ixnenia.activity.user.myshops.orders;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Order.ShopOrderDetailSellerActivity;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.HintView;
import cn.ixnenia.adapter.OrderListAdapter;
import cn.ixnenia.bean.MyShopOrderModel;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单管理
 * 
 */
@LAYOUT(R.layout.activity_ordermanager)
public class OrderManagerActivity extends BaseActivity implements
		NewXListView.IXListViewListener {

	@ID(isBindListener = true, value = R.id.order_manager_ongoing_ly)
	private LinearLayout   ongoingLy;
	@ID(R.id.order_manager_ongoing_txt)
	private TextView   ongoingTxt;
	@ID(R.id.order_manager_ongoing_view)
	private View  ongoingView;

	@ID(isBindListener = true, value = R.id.order_manager_complete_ly)
	private LinearLayout   completeLy;
	@ID(R.id.order_manager_complete_txt)
	private TextView   completeTxt;
	@ID(R.id.order_manager_complete_view)
	private View  completeView;

	@ID(R.id.order_manager_lv)
	private NewXListView lv;
	
	/**
	 * State values sent in the order list request for the two tabs.
	 */
	private final String ONGOING="Ongoing";
	private final String COMPLETE="Close";
	//单前显示的ordertypeList
	private int currentIndex;
	/**
	 * Last page loaded for tab 0 and tab 1; a refresh of a tab resets its counter to 0.
	 */
	private int currentPage0;
	private int currentPage1;
	private int pageSize;
	private OrderListAdapter orderListAdapter; 

	@Override
	public void initTitleManager() {
		super.initTitleManager();
		getTitleManager().setTitle("购物订单");
	}

	@Override
	protected void layout() {
		super.layout();
		currentPage0=0;
		currentPage1=0;
		pageSize=10;
		orderListAdapter=new OrderListAdapter();
		orderListAdapter.setContext(this);
		/*添加子view显示事件*/
		orderListAdapter.setListener(new BaseAdapter.AdapterItemListener() {
			
			@Override
			public boolean onAdapterItemListener(Object... obj) {
				// The first argument is cast to MyShopOrderModel; only its order number and
				// delivery type are passed to the detail screen.
				MyShopOrderModel model=(MyShopOrderModel) obj[0];
				Bundle b = new Bundle();
				b.putString("orderNumber", model.orderNumber);
				b.putString("deliveryType", model.deliveryType);
				openActivity(ShopOrderDetailSellerActivity.class, b);
				return false;
			}
		});
		// Without a network, the list shows an empty view whose retry clears that view and
		// refreshes the current tab.
		if (!NetUtils.isNetworkConnected(this)) {
			lv.setEmptyView(new NewXListView.CreatEmptyViewImp() {

				@Override
				public View creatEmptyView() {
					return AnimationDialogFactory.getEmptyView(OrderManagerActivity.this,
							new HintView.OptImp() {
								
								@Override
								public void opt() {
									lv.clearEmptyView();
									onRefresh();
								}
							});
				}
			});
		} 
		lv.setAdapter(orderListAdapter);
		lv.setPullLoadEnable(true, false);
		lv.setXListViewListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reselecting the current tab on every resume reloads its first page each time the screen
		// comes back.
		selectBar(currentIndex);
	}

	/**
	 * 顶端title选中事项
	 */
	private void selectBar(int index) {
		currentIndex = index;
		// Both tabs are reset to the hint colour first, then the chosen one is highlighted. An
		// index other than 0 or 1 leaves both unhighlighted, and the refresh then requests
		// nothing.
		ongoingTxt.setTextColor(getResources().getColor(R.color.txt_hint));
		ongoingView.setBackgroundResource(R.color.transparent);
		completeTxt.setTextColor(getResources().getColor(R.color.txt_hint));
		completeView.setBackgroundResource(R.color.transparent);
		switch (index) {
		case 0:
			ongoingTxt.setTextColor(getResources().getColor(
					R.color.bar_select_blue));
			ongoingView.setBackgroundResource(R.color.bar_select_blue);
			break;
		case 1:
			completeTxt.setTextColor(getResources().getColor(
					R.color.bar_select_blue));
			completeView.setBackgroundResource(R.color.bar_select_blue);
			break;
		}
		//重新刷新listview
		onRefresh();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// These are the two tab layouts bound with isBindListener.
		switch (view.getId()) {
		case R.id.order_manager_ongoing_ly:
			selectBar(0);
			break;
		case R.id.order_manager_complete_ly:
			selectBar(1);
			break;
		}
	}
	
	
	/**
	 * 获取orderList
	 */
	private void getOrderList(String proState,final int pageIndex,final boolean isRefresh){
		// The tab is captured when the request starts, so a response for a tab that is no longer
		// shown is not applied to the list.
		final int requestIndex = currentIndex;
		//订单种类
		VolleyUtil.execute(this, Request.Method.GET,HttpUrl.getMyShopOrdersList(proState, "GoodsOrder",pageSize, pageIndex),
				new ResponseListener() {
					
					@Override
					public void onResponse(JSONObject resonseObj, int tag) {
						// Empty views are set only on a refresh: no network gives the retry view,
						// and otherwise a plain empty view for orders is used.
						if(isRefresh){
							if (!NetUtils.isNetworkConnected(OrderManagerActivity.this)) {
								lv.setEmptyView(new NewXListView.CreatEmptyViewImp() {

									@Override
									public View creatEmptyView() {
										return AnimationDialogFactory.getEmptyView(OrderManagerActivity.this,
												new HintView.OptImp() {
													
													@Override
													public void opt() {
														lv.clearEmptyView();
														onRefresh();
													}
												});
									}
								});
							} else {
								lv.setEmptyView(new NewXListView.CreatEmptyViewImp() {

									@Override
									public View creatEmptyView() {
										return AnimationDialogFactory.getEmptyView(OrderManagerActivity.this,"订单");
									}
								});
							}
						}
						try {
							JSONObject dataJsonObject;
							dataJsonObject = resonseObj.getJSONObject("data");
							if(dataJsonObject!=null){
								JSONArray jsonArray = dataJsonObject.getJSONArray("listData");
								if(jsonArray!=null && requestIndex == currentIndex){
									Gson gson = new Gson();
									ArrayList<MyShopOrderModel> data= gson.fromJson(jsonArray.toString(),new TypeToken<List<MyShopOrderModel>>(){}.getType());
									// Refresh replaces the list; load more appends and only then
									// advances the tab's page. For example, currentPage0 at 2 asks
									// for page 3 and becomes 3 once that page is added.
									if(isRefresh){
										//refresh
										orderListAdapter.setList(data);
									}else{
										orderListAdapter.addForArray(data);
										addPage();
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The list and pull indicators are settled even when parsing fails or the
						// response belongs to another tab.
						orderListAdapter.notifyDataSetChanged();
						lv.stopRefresh();
						lv.stopLoadMore();
					}
					
					@Override
					public void onError(VolleyError error, int tag) {
						// A failed request changes no data and no page counter, so the next load
						// more asks for the same page again.
						if(isRefresh){
							if (!NetUtils.isNetworkConnected(OrderManagerActivity.this)) {
								lv.setEmptyView(new NewXListView.CreatEmptyViewImp() {

									@Override
									public View creatEmptyView() {
										return AnimationDialogFactory.getEmptyView(OrderManagerActivity.this,
												new HintView.OptImp() {
													
													@Override
													public void opt() {
														lv.clearEmptyView();
														onRefresh();
													}
												});
									}
								});
							} 
						}
						orderListAdapter.notifyDataSetChanged();
						lv.stopRefresh();
						lv.stopLoadMore();
					}
				}, 0, false);
	}
	
	@Override
	public void onRefresh() {
		switch (currentIndex) {
		case 0:
			currentPage0=0;
			getOrderList(ONGOING,currentPage0,true);
			break;
		case 1:
			currentPage1=0;
			getOrderList(COMPLETE,currentPage1, true);
			break;
		}
	}

	@Override
	public void onLoadMore() {
		switch (currentIndex) {
		case 0:
			// Asks for the page after the last one loaded; the counter itself moves in addPage
			// after a successful response.
			getOrderList(ONGOING,currentPage0+1, false);
			break;
		case 1:
			getOrderList(COMPLETE,currentPage1+1, false);
			break;
		}
	}
	
	/**
	 * Uses currentIndex at response time, which matches the request's tab because responses for
	 * another tab are not applied.
	 */
	private void addPage(){
		switch (currentIndex) {
		case 0:
			currentPage0++;
			break;
		case 1:
			currentPage1++;
			break;
		}
	}
	
}
