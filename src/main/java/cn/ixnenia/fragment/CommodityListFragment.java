/*
 * Lists goods fetched page by page in a pull-to-refresh list. Tapping a row opens that good's
 * detail activity, and a long press asks for confirmation before deleting it. onCreateView finds
 * the views, creates datas and the adapter, and requests page 0. onRefresh, onLoadMore and
 * onResume then change the page and call httpRequest, whose responses append to datas and update
 * the footer, the load-more state and the empty layout. The adapter, both click handlers and the
 * delete response all share datas, and the delete response removes the deleted good from it.
 */
package cn.ixnenia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.activity.user.myshops.CommodityContentActivity;
import cn.ixnenia.adapter.GoodsListAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.GoodsListModel;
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
import org.json.JSONObject;

public class CommodityListFragment extends Fragment implements
		NewXListView.IXListViewListener {
	private NewXListView listView_goodsList;
	private GoodsListAdapter adapter;
	private ArrayList<GoodsListModel> datas;
	private LinearLayout linearLayout_none;
	private TextView textView_icon;
	/**
	 * The page number sent to the server. It starts at 0, is reset by a refresh and increases by
	 * one on each load more.
	 */
	private int page = 0;
	private int downOrUp = 0;
	private final int pageSize = 10;
	//inde判断是那种类型的Fragment；0表示商品列表
	private int index;
	public SharedPreferencesUtil sharedPreferencesUtil;
	/**
	 * Static, so setting it affects every instance. The next onResume then reloads from page 0 and
	 * clears the flag.
	 */
	public static boolean isFlash = false;
	private AnimationDialog deleteAnimationDialog;

	/**
	 * Leaves index at 0, which selects the goods list. The framework uses this constructor when it
	 * recreates the fragment, so an index passed to the other constructor does not survive
	 * recreation.
	 */
	public CommodityListFragment() {

	}

	public CommodityListFragment(int index) {
		this.index = index;
	}

	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_commodity_list,
				container, false);
		initView(view);
		initData();
		setListener();
		return view;
	}

	private void initView(View view) {
		textView_icon = (TextView) view.findViewById(R.id.textView_icon);
		listView_goodsList = (NewXListView) view
				.findViewById(R.id.listView_goodsList);
		listView_goodsList.setXListViewListener(this);
		listView_goodsList.setPullLoadEnable(true, true);
		linearLayout_none = (LinearLayout) view
				.findViewById(R.id.linearLayout_none);
		sharedPreferencesUtil = SharedPreferencesUtil
				.getInstance(getActivity());
		setImage();
	}

	private void setImage() {
		textView_icon.setTypeface(LehomeApplication.font);
		// Shows one glyph from the app's icon typeface.
		textView_icon.setText(String.valueOf('\ue639'));
	}

	private void initData() {
		// Creates a new list and adapter on every call, so a reload from onResume starts empty.
		datas = new ArrayList<GoodsListModel>();
		adapter = new GoodsListAdapter(getActivity(), datas);
		listView_goodsList.setAdapter(adapter);
//		获取商品列表数据
		httpRequest(page);
	}
//	网络请求，index为0时请求商品列表，为1时显示空布局
	private void httpRequest(int page) {
		// Any index other than 0 or 1 sends no request and changes no views.
		switch (index) {
		case 0:
			getGoodList(page);
			break;
		case 1:
			linearLayout_none.setVisibility(View.VISIBLE);
			listView_goodsList.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

//	获取商品列表
	private void getGoodList(int page){
		VolleyUtil.execute(getActivity(), Request.Method.GET,
				HttpUrl.getMyGoodsList(pageSize, page), new ResponseListener() {

					@Override
					public void onResponse(JSONObject response, int code) {
						try {
							JSONObject jsonObject = response
									.getJSONObject("data");
							if (jsonObject == null
									|| jsonObject.equals("")) {
								return;
							}
							if (jsonObject != null
									&& !jsonObject.equals("")) {
								Gson gson = new Gson();
								JSONArray jsonArray = jsonObject
										.getJSONArray("listData");
								if (jsonArray != null
										&& jsonArray.length() > 0) {
									listView_goodsList.mFooterView
											.setVisibility(View.VISIBLE);
									ArrayList<GoodsListModel> datasNew = gson
											.fromJson(
													jsonArray.toString(),
													new TypeToken<List<GoodsListModel>>() {
													}.getType());
									// A short page is taken as the last one. For example, 6 goods
									// with a pageSize of 10 turns load-more off, while a full page
									// of 10 keeps it on. An exactly full last page therefore needs
									// one further empty response to turn it off.
									if (datasNew.size() < pageSize) {
										listView_goodsList
												.setPullLoadEnable(false,
														true);
									} else {
										listView_goodsList
												.setPullLoadEnable(true,
														true);
									}
									// Appends to datas, which is why onRefresh clears datas before
									// asking for page 0.
									datas.addAll(datasNew);
									adapter.setData(datas);
									adapter.notifyDataSetChanged();
								} else {
									listView_goodsList
											.setPullLoadEnable(false,
													true);
								}
								// The empty layout appears only when nothing at all has been
								// loaded, and gives way to the list once goods are loaded.
								if (datas.size() == 0) {
									listView_goodsList
											.setVisibility(View.GONE);
									linearLayout_none
											.setVisibility(View.VISIBLE);
								} else {
									listView_goodsList
											.setVisibility(View.VISIBLE);
									linearLayout_none
											.setVisibility(View.GONE);
								}
							}
							// Both loaders are stopped here and in onError, so the spinner ends
							// whichever gesture started the request.
							listView_goodsList.stopLoadMore();
							listView_goodsList.stopRefresh();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError volleyError,
							int code) {
						listView_goodsList.stopLoadMore();
						listView_goodsList.stopRefresh();
					}
				}, 0, false);
	}
	
	
	
	private void setListener() {
		listView_goodsList.setOnItemClickListener(new MyOnItemClickListener());
		listView_goodsList
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// ListView reports id -1 for header and footer rows. For any other row the
						// id is used directly as an index into datas.
						if (id == -1) {
							return true;
						}
						final int dataPosition = (int) id;
						final GoodsListModel goodsListModel = datas
								.get(dataPosition);
						showDeleteDialog(goodsListModel);
						return true;
					}
				});
	}

//	删除对话框

	private void showDeleteDialog(final GoodsListModel goodsListModel) {
		deleteAnimationDialog = AnimationDialogFactory.creatSimpleSure(
				getContext(), "确认删除此商品吗？", "取消", "确认",
				new AnimationDialogFactory.AnimationDialogEventListener() {

					@Override
					public void clickAnimationView(View v, Object... obj) {
						deleteAnimationDialog.dismiss();
						// Deletes only when the first event argument equals 1. The dialog is
						// dismissed in every case.
						if ((Integer) obj[0] == 1) {
							deleteRequest(goodsListModel);
						}
					}
				});
		deleteAnimationDialog.showDialog();
	}

//	点击删除按钮之后的请求

	private void deleteRequest(final GoodsListModel goodsListModel) {
		VolleyUtil.execute(getContext(), Request.Method.DELETE,
				HttpUrl.deleteGoods(goodsListModel.goodsId),
				new ResponseListener() {
					@Override
					public void onResponse(JSONObject response, int code) {
						try {
							// Any non-null response counts as success. The good is then removed
							// from the local list with equals, without reloading from the server.
							if (response == null) {
								Toast.makeText(getContext(), "删除失败！",
										Toast.LENGTH_SHORT).show();
							} else {
								if (datas == null || adapter == null) {
									return;
								} else {
									datas.remove(goodsListModel);
									adapter.notifyDataSetChanged();
								}
							}
						} catch (Exception e) {
							Toast.makeText(getContext(), "删除失败！",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError(VolleyError volleyError, int code) {
						Toast.makeText(getContext(),
								"删除失败！",
								Toast.LENGTH_SHORT).show();
					}
				}, 0, true);
	}

//	isFlash为true时重新加载列表
	@Override
	public void onResume() {
		super.onResume();
		if (isFlash) {
			page = 0;
			initData();
			isFlash = false;
		}
	}

//	重写刷新和加载更多
	@Override
	public void onRefresh() {
		page = 0;
		// Cleared before the request so that page 0 replaces the list rather than being appended
		// to it.
		datas.clear();
		httpRequest(page);
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request, so after page 0 the next call asks for page 1.
		++page;
		httpRequest(page);
	}

	private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (id == -1) {
				return;
			}
			Intent intent = new Intent(getActivity(),
					CommodityContentActivity.class);
			// Sends the good's id under the key "index", again using the row id as the position in
			// datas.
			intent.putExtra("index", datas.get((int) id).goodsId);
			getActivity().startActivity(intent);
		}

	}

}
