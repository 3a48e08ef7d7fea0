/*
 * Shows a paged list of shops for one channel in the user's area, with an optional banner image
 * above it, inside a pull-to-refresh scroll view. When the device is online, onCreate sets up the
 * views and then sends two independent requests: one for a page of the list and one for the
 * banner. Each list response appends to the `list` field, which the adapter, the item-click
 * handler and MyHandler all share. Pulling down clears that list, resets paging and reloads both
 * requests. Pulling up asks for the next page unless a short page has already marked the end. The
 * no-network view retries both requests.
 */
package cn.ixnenia.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.HintView;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.activity.user.myshops.GoodsDetailsActivity;
import cn.ixnenia.adapter.community.AroundShopsAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.Community.AroundShopsBean;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.pulltorefresh.widge.PullToRefreshBase;
import cn.ixnenia.lib.pulltorefresh.widge.PullToRefreshScrollView;
import cn.ixnenia.lib.ui.widget.SmartImageView;
import cn.ixnenia.lib.utils.ListViewUtil;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AroundShopsActivity extends BaseLibActivity implements AdapterView.OnItemClickListener{

	private String merchantId;
	private SmartImageView imageView;
	private TextView mTextView;
	private LinearLayout notNet;

	private PullToRefreshScrollView scrollview;
	private ListView newXListView;
	private AroundShopsAdapter adapter;

	/**
	 * Page size sent with every list request and also used to detect the last page; pageIndex is
	 * the zero-based page counter that pull-up advances and pull-down resets.
	 */
	private int pageSize = 10;
	private int pageIndex= 0;
	private List<AroundShopsBean> list = new ArrayList<AroundShopsBean>();

	private String channealId;
	private int communityId;
	/**
	 * Despite its name, true means the last page has already arrived (a page came back with fewer
	 * than pageSize items), so pull-up stops requesting.
	 */
	private boolean isLoadMore = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentLayout(R.layout.activity_around_shops_layout);
		this.setTitleInfo(LehomeApplication.font, getIntent().getStringExtra("title"),
				String.valueOf((char)0xe600), null);
		notNet = (LinearLayout) findViewById(R.id.around_shop_not_net_ly);
		// Retry hides the no-network view and reissues both requests with the current paging
		// fields and area id.
		notNet.addView(AnimationDialogFactory.getEmptyView(this, new HintView.OptImp() {
			@Override
			public void opt() {
				notNet.setVisibility(View.GONE);
				getAroundShopsList(channealId, "" + communityId, pageIndex, pageSize);
				getAdvertPic(communityId);
			}
		}));
		scrollview= (PullToRefreshScrollView) findViewById(R.id.scrollview1);
		newXListView= (ListView) findViewById(R.id.lv);
		imageView = (SmartImageView) findViewById(R.id.imageview);
		// merchantId is filled from the banner response's targetId, so before the banner loads
		// this opens the details screen with a null goods id.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick( View arg0 )
			{
				Intent intent = new Intent(AroundShopsActivity.this, GoodsDetailsActivity.class);
				intent.putExtra("goods_id", merchantId);
				BrandShopActivity.isFromH5 = true;
				startActivity(intent);
			}
		});
		mTextView = (TextView) findViewById(R.id.textview);
		newXListView.setOnItemClickListener(this);
		adapter = new AroundShopsAdapter(this, list);
		newXListView.setAdapter(adapter);
		// BOTH enables pull-down refresh and pull-up load-more on the same scroll view.
		scrollview.setMode(PullToRefreshBase.Mode.BOTH);
		scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// The shared list is cleared before the request, so the fresh first page replaces
				// the old rows instead of being appended after them.
				list.clear();
				adapter.upDateAdapter(list);
				isLoadMore = false;
				pageIndex = 0;
				getAdvertPic(sharedPreferencesUtil.getAreaId());
				getAroundShopsList(channealId,"" + communityId, pageIndex, pageSize);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (isLoadMore) {
					scrollview.onRefreshComplete();
					NoteUtil.showSpecToast(AroundShopsActivity.this,"已经没有更多了");
				} else {
					// The page is advanced before the request; onError steps it back if this
					// request fails while it is still the current page.
					pageIndex ++;
					getAroundShopsList(channealId,"" + communityId,pageIndex,pageSize);
				}
			}
		});
		// The placeholder text view is stretched to the full display size and stays until either
		// response hides it.
		LinearLayout.LayoutParams linearParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		linearParams.width=getWindowManager().getDefaultDisplay().getWidth();
		linearParams.height=getWindowManager().getDefaultDisplay().getHeight();
		mTextView.setLayoutParams(linearParams);
		newXListView.setFocusable(false);
		// These fields are read after the listeners are attached, but the retry and refresh
		// callbacks only read them later, so they always see the values set here.
		channealId = getIntent().getStringExtra("channelId");
		communityId = sharedPreferencesUtil.getAreaId();
		//请求接口
		if (!NetUtils.isNetworkConnected(this)) {
			notNet.setVisibility(View.VISIBLE);
		} else {
			notNet.setVisibility(View.GONE);
			getAroundShopsList(channealId,"" + communityId, pageIndex, pageSize);
			getAdvertPic(communityId);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(AroundShopsActivity.this,GoodsDetailsActivity.class);
		// position indexes the same list the adapter renders, so the clicked row and the bean stay
		// in step.
		intent.putExtra("goods_id",list.get(position).getGoodsId());
		BrandShopActivity.isFromH5=true;
		BrandShopActivity.isFromShops=false;
		startActivity(intent);
	}

	/**
	 * 获取周边商店入驻列表数据
	 * @param channelId 周边商店
	 * @param communityId　区域id
	 * @param pageIndex　页码
	 * @param pageSize　数量
	 */
	private void getAroundShopsList(final String channelId, String communityId, final int pageIndex, final int pageSize){
		// GET request for one page; communityId arrives here already converted to a string.
		VolleyUtilMAPI.execute(this, Request.Method.GET, HttpUrl.getAroundShopsList(communityId,
				channelId,pageSize,pageIndex), new ResponseListener() {
			@Override
			public void onResponse(JSONObject resonseObj, int tag) {
				notNet.setVisibility(View.GONE);
				scrollview.onRefreshComplete();
				mTextView.setVisibility(View.GONE);
				Gson gson = new Gson();
				List<AroundShopsBean> dataList = new ArrayList<AroundShopsBean>();
				try {
					Type type = new TypeToken<List<AroundShopsBean>>(){}.getType();
					// The "data" array is parsed into beans and appended to the shared list, so
					// earlier pages stay above the new one.
					dataList = gson.fromJson(resonseObj.getJSONArray("data").toString(), type);
					for (int i = 0; i < dataList.size(); i++) {
						list.add(dataList.get(i));
					}
					handler.sendEmptyMessage(1);
					adapter.upDateAdapter(list);
					// With pageSize 10, a page of 7 sets the end flag, and the next pull-up only
					// shows the toast. If the last page holds exactly 10 items, one more request
					// returns 0 items before the flag is set.
					if (dataList.size() < pageSize) {
						isLoadMore = true;
					}
					// The ListView sits inside a ScrollView, so its height is recomputed from its
					// rows to make every row visible.
					new ListViewUtil().setListViewHeightBasedOnChildren(newXListView);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error, int tag) {
				scrollview.onRefreshComplete();
				// The no-network view appears only when connectivity is actually gone. Other
				// errors end the refresh indicator and step back the page a pull-up advanced.
				if (!NetUtils.isNetworkConnected(AroundShopsActivity.this)) {
					notNet.setVisibility(View.VISIBLE);
				} else if (pageIndex > 0 && AroundShopsActivity.this.pageIndex == pageIndex) {
					AroundShopsActivity.this.pageIndex = pageIndex - 1;
				}
			}
		},1,true,false,true);
	}

	/**
	 * 获取广告图片
	 * @param areaid
	 */
	private void getAdvertPic(int areaid) {
		// The banner request keys its result on the channel id, so the channel must be set before
		// this runs.
		VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getAdvert(areaid,channealId), new ResponseListener() {
			@Override
			public void onResponse(JSONObject resonseObj, int tag) {
				try {
					mTextView.setVisibility(View.GONE);
					// An empty "data" object means the area has no banner for this channel.
					if (resonseObj.get("data").toString().equals("{}")) {
						imageView.setVisibility(View.GONE);
					} else {

						// Only the first entry is used. An empty array makes getJSONObject throw,
						// and the catch below hides the image.
						JSONArray array = resonseObj.getJSONObject("data").getJSONArray("defaultGoodsListService_" + channealId);
						String url=array.getJSONObject(0).getString("imgUrl");
						merchantId=array.getJSONObject(0).getString("targetId");
						if (TextUtils.isEmpty(url)){
							imageView.setVisibility(View.GONE);
						}else{
							imageView.setVisibility(View.VISIBLE);
							imageView.setImageUrl(url,R.drawable.icon_default_houselist);
						}
					}
				} catch (JSONException e) {
					imageView.setVisibility(View.GONE);
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error, int tag) {
				imageView.setVisibility(View.GONE);
				scrollview.onRefreshComplete();
			}
		},2,false);
	}

	/**
	 * A Handler built with no arguments binds to the looper of the thread that constructs the
	 * activity.
	 */
	MyHandler handler = new MyHandler();

	/**
	 * Any message, whatever its what value, re-binds the adapter to the shared list.
	 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			adapter.upDateAdapter(list);
		}
	}
}
