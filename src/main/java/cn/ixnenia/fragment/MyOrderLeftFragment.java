/*
 * Lists the user's shop orders for one tab in pages of ten, with pull-down refresh and pull-up
 * loading. The tab index picks ongoing or closed orders, and orderType narrows the list further.
 * Responses are appended to datas, which the adapter shares, and a page-counter rollback on error
 * keeps retries on the same page. Tapping an order opens a detail screen chosen from its order
 * type, self-pickup flag and delivery type. The static isFlash flag lets other code ask for a
 * reload on the next resume.
 */
package cn.ixnenia.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.groupPurchase.GroupBuyOrderDetailActivity;
import cn.ixnenia.activity.user.myorder.MyOrderDeliverFormActivity;
import cn.ixnenia.activity.user.myorder.MyOrderFormActivity;
import cn.ixnenia.adapter.OrderListAdapter;
import cn.ixnenia.bean.MyShopOrderModel;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 左侧我的订单Fragment
 */
@SuppressLint("ValidFragment")
public class MyOrderLeftFragment extends Fragment implements NewXListView.IXListViewListener {
	
	/**
	 * Orders from every page loaded so far; the adapter holds this same list, and initData
	 * replaces it with a fresh one.
	 */
	private ArrayList<MyShopOrderModel> datas;

	private LinearLayout linearLayout_none;
	private NewXListView listView_orderList;
	private OrderListAdapter adapter;
	
	/**
	 * Static, so it is shared by every instance. The first instance to resume while it is true
	 * reloads and clears it, and any other instance does not reload.
	 */
	public static boolean isFlash = false;
	public SharedPreferencesUtil sharedPreferencesUtil;
	
	/**
	 * Zero-based page index sent with the next request.
	 */
	private int page = 0;
	
	/**
	 * 0 selects ongoing orders and 1 selects closed orders; any other value makes httpRequest send
	 * nothing.
	 */
	private int index;
	
	private int downOrUp = 0;
	
	private String orderType;
	
	private final int pageSize = 10;
	
	public MyOrderLeftFragment() {}
	
	/**
	 * The no-argument constructor leaves index at 0 and orderType null, so such an instance lists
	 * ongoing orders with no type set.
	 */
	public MyOrderLeftFragment(int index,String orderType){
		super();
		this.index = index;
		this.orderType = orderType;
	}
	
	
	@Override
	public void onResume() {
		// The reload builds a new list and adapter through initData, dropping what was shown
		// before.
		if (isFlash) {
			page = 0;
			initData();
			isFlash = false;
		}
		super.onResume();
	}
	

	/**
	 * Only callable after onCreateView, since it uses datas and the list view. The adapter sees
	 * the emptied list only when the response arrives and notifies it.
	 */
	public void setOrderType(String orderType){
		this.orderType=orderType;
		
		datas.clear();
		page = 0;
		listView_orderList.setPullLoadEnable(true, true);
		
		httpRequest(page);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order_left, container,
				false);
		// initView must run first, because initData binds the adapter to the list view it finds.
		initView(view);
		initData();
		setListener();
		return view;
	}

	private void initView(View view) {
		listView_orderList = (NewXListView) view.findViewById(R.id.listView_orderList);
		listView_orderList.setXListViewListener(this);
		listView_orderList.setPullLoadEnable(true, true);
		linearLayout_none = (LinearLayout) view.findViewById(R.id.linearLayout_none);
		sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getActivity());
	}
	
	private void initData() {
		datas = new ArrayList<MyShopOrderModel>();
		adapter = new OrderListAdapter();
		adapter.setContext(getActivity());
		adapter.setList(datas);
		listView_orderList.setAdapter(adapter);
		httpRequest(page);
	}
	
	private void setListener() {
		listView_orderList.setOnItemClickListener(new MyOnItemClickListener());
	}
	
	private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			// The row id, not the position, indexes datas. An id of -1, which ListView reports for
			// header and footer rows, is ignored.
			if(id == -1) {
				return;
			}
			Intent intent = new Intent();
			//团购订单跳转界面
			intent.putExtra("orderNumber", datas.get((int)id).orderNumber);
			// Group-buy orders open their own detail screen. For other orders, self-pickup sends
			// deliveryType NONE to the order form, merchant express delivery opens the delivery
			// form, and any other delivery type opens the order form with that type.
			if ("GrouponOrder".equals(datas.get((int)id).orderType)){
				intent.setClass(getActivity(), GroupBuyOrderDetailActivity.class);
			}else {
				if("YES".equals(datas.get((int)id).selfPickStatus)){//自提订单
					intent.putExtra("deliveryType", "NONE");
					intent.setClass(getActivity(), MyOrderFormActivity.class);
				}else {
					intent.putExtra("deliveryType", datas.get((int)id).deliveryType);
					if ("MERCHANT_EXPRESS_DELIVERY".equals(datas.get((int)id).deliveryType)){
						intent.setClass(getActivity(), MyOrderDeliverFormActivity.class);
					}else {
						intent.setClass(getActivity(), MyOrderFormActivity.class);
					}
				}
			}
			getActivity().startActivity(intent);
		}
	}
	
	/**
	 * 请求订单列表
	 */
	private void httpRequest(int page) {
		switch (index) {
			case 0:
				getOrderList("Ongoing",orderType,page);
				break;
			case 1:
				getOrderList("Close",orderType,page);
				break;
			default:
				break;
		}
	}
	/**
	 * 订单列表请求
	 */
	private void getOrderList(String proState,String orderType,int pageIndex){


		VolleyUtil.execute(getActivity(), Request.Method.GET, HttpUrl.getShopOrdersList(proState,orderType,pageSize,pageIndex), new ResponseListener() {
			@Override
			public void onResponse(JSONObject resonseObj, int tag) {
				try {
					JSONObject jsonObj = resonseObj.getJSONObject("data");
					if(jsonObj!=null && !jsonObj.equals("")){
						Gson gson =new Gson();
						JSONArray jsonArray = jsonObj.getJSONArray("listData");
						listView_orderList.mFooterView.setVisibility(View.VISIBLE);
						if(jsonArray!=null && jsonArray.length()>0){
							ArrayList<MyShopOrderModel> shopOrderListBean = gson.fromJson(jsonArray.toString(), new TypeToken<List<MyShopOrderModel>>() {}.getType());
							// A short page turns pull-up loading off; an empty page adds nothing
							// and leaves it on.
							if(shopOrderListBean.size()<pageSize){
								listView_orderList.setPullLoadEnable(false, true);
							}
							datas.addAll(shopOrderListBean);
							adapter.setList(datas);
							adapter.notifyDataSetChanged();
						}
						// With no orders at all, the empty-state layout replaces the list.
						if(datas.size() <= 0) {
							listView_orderList.setVisibility(View.GONE);
							linearLayout_none.setVisibility(View.VISIBLE);
						}else {
							linearLayout_none.setVisibility(View.GONE);
							listView_orderList.setVisibility(View.VISIBLE);
						}
					}
				}  catch (JSONException e) {
					e.printStackTrace();
				}
				// Both indicators stop after a JSON failure as well as after success.
				listView_orderList.stopLoadMore();
				listView_orderList.stopRefresh();
			}

			@Override
			public void onError(VolleyError error, int tag) {
				// This undoes the increment from onLoadMore. After a failed refresh, page drops to
				// -1, and the next pull-up raises it back to 0.
				page--;
				listView_orderList.stopLoadMore();
				listView_orderList.stopRefresh();
			}
		},0,true);

	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		page = 0;
		// The list is cleared before the request, and the adapter is told at once.
		datas.clear();
		adapter.notifyDataSetChanged();
		listView_orderList.setPullLoadEnable(true, true);
		httpRequest(page);
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		// The page is advanced before the request and rolled back in onError if the request fails.
		page++;
		httpRequest(page);
	}

}
