/*
 * Fetches shops for the current area one page at a time and appends them to a pull-to-refresh
 * list. setData and onRefresh restart at page 0, onLoadMore asks for the next page, and all three
 * go through load. These paths share pageCount, which load increments before each request and
 * which is rolled back on error. Tapping a row opens BrandShopActivity for that shop.
 */
package cn.ixnenia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.ixnenia.R;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.activity.user.myshops.BrandShopsActivity;
import cn.ixnenia.activity.user.myshops.BrandSupplierActivity;
import cn.ixnenia.adapter.ShopListAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.ShopBean;
import cn.ixnenia.bean.ShopsBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllShopsFragment extends BaseFrament implements
NewXListView.IXListViewListener{

	private LinearLayout linearLayout_none;
	private Context mContext;
	private ShopsBean data;
	public NewXListView mListView;
	private ShopListAdapter adapter;
	/**
	 * The adapter was given this same list object in onActivityCreated, so it is cleared and
	 * appended in place, never replaced.
	 */
	private List<ShopBean.Shop> shops = new ArrayList<ShopBean.Shop>();
	/**
	 * -1 means no page has been requested yet.
	 */
	private int pageCount = -1;
	private int pageSize = 10;
	String isFrom,tarCode,merchanType;
	private SharedPreferencesUtil sharedPreferencesUtil;
	private OnSelectGoodsChange onSelectGoodsChange;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.shop_fragment_layout, null);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// load calls equals on this value, so the launching intent must carry the "isfrom" extra.
		isFrom = getActivity().getIntent().getStringExtra("isfrom");
		mListView = (NewXListView) getView().findViewById(R.id.my_listView);
		linearLayout_none = (LinearLayout) getView().findViewById(R.id.linearout_none);
		sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getActivity());
		mListView.setXListViewListener(this);
		// The selection listener is handed to the adapter here, so setOnSelectGoodsChange must be
		// called before this point for the adapter to receive it.
		adapter = new ShopListAdapter(getActivity() ,LehomeApplication.font,onSelectGoodsChange);
		adapter.setData(shops);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (shops.size()>0) {
					Intent intent = new Intent(getActivity(), BrandShopActivity.class);
					BrandShopActivity.isFinish = false;
					// Click positions run one ahead of shops indexes: position 1 opens
					// shops.get(0).
					intent.putExtra("brand_shop_good_bean", shops.get(position-1).getId());
					getActivity().startActivity(intent);
					BrandShopActivity.isFromShops = true;
					BrandShopActivity.isFromH5 = false;
					BrandShopActivity.isFromShopList = true;
				}	
			}
			
		});
	}
	
	/**
	 * Must run after onActivityCreated, since it touches the views and the adapter. It drops the
	 * shown shops and restarts paging from page 0 with the new source.
	 */
	public void setData(ShopsBean data){
		this.data = data;
		pageCount = -1;
		mListView.setVisibility(View.VISIBLE);
		linearLayout_none.setVisibility(View.GONE);
		if (shops != null) {
			shops.clear();
			adapter.notifyDataSetChanged();
		}
		load(isFrom);
	}
	/**
	 * what 1 loads the next page into the visible list, and what 0 shows the empty view; other
	 * codes are ignored.
	 */
	Handler handler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (msg.what == 1) {
				mListView.setVisibility(View.VISIBLE);
				linearLayout_none.setVisibility(View.GONE);
				load(isFrom);
			}
			if (msg.what == 0) {
				if (mListView !=  null) {
					mListView.setVisibility(View.GONE);
					linearLayout_none.setVisibility(View.VISIBLE);
				
				}
			}
		}
	};
	public void dataChange(){
		if(adapter!=null)
			adapter.notifyDataSetChanged();
	}
	public void setOnSelectGoodsChange(OnSelectGoodsChange onSelectGoodsChange) {
		this.onSelectGoodsChange = onSelectGoodsChange;
	}
	@Override
	public void onRefresh() {
		pageCount = -1;
		shops.clear();
		adapter.notifyDataSetChanged();
		load(isFrom);
	}

	@Override
	public void onLoadMore() {
		load(isFrom);
	}
	public void setContext(Context context){
		this.mContext = context;
	}
	
	public interface OnSelectGoodsChange {
		void selectShopsChange(ShopBean.Shop shop);
	}
	/**
	 * data must already be set by setData, because both branches read its tarCode; only the
	 * merchant type depends on the source.
	 */
	private void load(String isfrom1) {
		if (isfrom1.equals("goodsList")) {
			tarCode=data.getTarCode();
			merchanType=BrandSupplierActivity.MerchantType;
		}else {
			tarCode=data.getTarCode();
			merchanType=BrandShopsActivity.MerchantType;
		}
		// Incremented before the request so the URL carries the new page; for example, after pages
		// 0 and 1 have loaded, this makes 2.
		pageCount++;
		String allShops = HttpUrl.getShopsByCode(""+ sharedPreferencesUtil.getAreaId(),tarCode,merchanType,""+pageSize, ""+ pageCount);
		VolleyUtil.execute(mContext, Request.Method.GET, allShops,
				new ResponseListener() {

					@Override
					public void onError(VolleyError error, int requestCode) {
						// Undoes the increment so the next load asks for the same page again.
						pageCount--;
						mListView.stopRefresh();
						mListView.stopLoadMore();
					}

					@Override
					public void onResponse(JSONObject response,
							int requestCode) {
						JSONArray jsonArray;
						try {
							jsonArray = response.getJSONObject("data").getJSONArray("listData");
	
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							ShopBean.Shop shop = new GsonBuilder()
									.generateNonExecutableJson()
									.create()
									.fromJson(
											jsonObject.toString(),
											new TypeToken<ShopBean.Shop>() {
											}.getType());
							shops.add(shop);
							}							
						adapter.notifyDataSetChanged();
						mListView.mFooterView.setVisibility(View.VISIBLE);
						// With pageSize 10, a reply of 7 rows marks the last page and turns
						// load-more off; exactly 10 rows leaves it on.
						if (jsonArray.length() < pageSize) {
							mListView.setPullLoadEnable(false, true);	
						} else {
							mListView.setPullLoadEnable(true, true);
						}
						// Checks the whole accumulated list, so an empty later page does not hide
						// rows already loaded.
						if(shops.size()==0){
							mListView.setVisibility(View.GONE);
							linearLayout_none.setVisibility(View.VISIBLE);
						} else {
							mListView.setVisibility(View.VISIBLE);
							linearLayout_none.setVisibility(View.GONE);
						}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
						// Reached after success or a caught parse error, so the pull indicators
						// always stop.
						mListView.stopRefresh();
						mListView.stopLoadMore();
					}

				},
				0, true);
	}
	@Override
	public void onfreshData() {
		
	}
}
