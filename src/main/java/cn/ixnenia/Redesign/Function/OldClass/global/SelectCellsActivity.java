/*
 * Lets the user pick a residential area (小区) from a server list grouped by city and makes it the
 * current area. setData shows the saved city and area in the header. It then fetches cities near
 * the saved coordinates and fills two parallel lists, which the inner adapter shows as an
 * always-expanded grouped list. Tapping a child stores its group and child indices and a pending
 * flag, then asks for a rebind. When getChildView binds that child, it copies the area's fields
 * and calls selectCellOpt once. selectCellOpt either saves locally, or first confirms the switch
 * with the server when a token exists, and then closes the screen.
 */
package cn.ixnenia.Redesign.Function.OldClass.global;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Discovery.UI.ConfirmOrderActivity;
import cn.ixnenia.Redesign.Function.OldClass.address.MyAddressActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.activity.user.myshops.BrandShopsActivity;
import cn.ixnenia.activity.user.myshops.cart.ShopCartActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.Areas;
import cn.ixnenia.bean.ChooseCommunityBean;
import cn.ixnenia.bean.cart.CartGoodViewModel;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.fragment.DiscoveryFragment;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.ListViewForScrollView;
import cn.ixnenia.lib.utils.ListViewUtil;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 切换小区页面
 */
public class SelectCellsActivity extends BaseLibActivity {

	/**
	 * Used as an ExpandableListView (adapter, group indicator, expandGroup) inside mScrollView,
	 * and resized by ListViewUtil once data arrives.
	 */
	private ListViewForScrollView mExpandableLV;

	/**
	 * Parallel to mListCells: index i of mListCitys is the city whose areas are mListCells.get(i).
	 * setData fills both together, and the adapter reads both.
	 */
	private List<ChooseCommunityBean> mListCitys = new ArrayList<ChooseCommunityBean>();
	private List<List<Areas>> mListCells = new ArrayList<List<Areas>>();

	private ScrollView mScrollView;
	private TextView mTvCellName;

	private ExpandableAdapter expandableAdapter;

	/**
	 * Both indices stay -1 until a selectable child is tapped, so no row matches the selected
	 * branch in getChildView before that.
	 */
	private int mGroupIndex = -1;
	private int mChildIndex = -1;
	/**
	 * Set by a child tap and cleared by the first bind of the selected row, so selectCellOpt runs
	 * once per tap even though the list rebinds many times.
	 */
	private boolean mSwitchPending = false;

	/**
	 * Filled from the selected row during getChildView and passed on to selectCellOpt.
	 */
	private int areaId;
	private String areaName;
	private String cityName;
	private String isSupportFast;
	private String supportProperty;

	private boolean isFromHome = false;
	public static final String TAG = "cn.ixnenia.Redesign.Function.OldClass.global";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_select_cell_layout);
		setTitleInfo(LehomeApplication.font, "选择小区", String.valueOf('\ue600'),
				null);
		initView();
		setData();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void setData() {
		// 获取到上次持久化的数据
		String cityName = sharedPreferencesUtil.getCityName().equals("") ? "--"
				: sharedPreferencesUtil.getCityName();
		String areaName = !sharedPreferencesUtil.getAreaName().equals("") ? sharedPreferencesUtil
				.getAreaName() : "--";
		mTvCellName.setText(cityName + " " + areaName);

		showDialog();
		VolleyUtil.execute(this, Request.Method.GET,
				HttpUrl.getCells(sharedPreferencesUtil.getGeoLatAndGeoLng()),
				new ResponseListener() {

					@Override
					public void onResponse(JSONObject response, int requestCode) {
						dismissDialog();
						JSONArray data;
						try {
							data = response.getJSONArray("data");

							// An empty or absent array only shows a toast; the adapter is still
							// attached below with zero groups.
							if (data == null || data.length() == 0) {
								NoteUtil.showSpecToast(SelectCellsActivity.this, "没有小区信息");
							} else {
								for (int i = 0; i < data.length(); i++) {
									ChooseCommunityBean bean = new ChooseCommunityBean();
									bean.setCityCode(data.getJSONObject(i)
											.getString("cityCode"));
									bean.setCityName(data.getJSONObject(i)
											.getString("cityName"));
									JSONArray cells = data.getJSONObject(i)
											.getJSONArray("areas");
									ArrayList<Areas> cellInfos = new ArrayList<Areas>();
									// 定位周边的小区返回的没有小区信息
									if (cells.length() == 0
											&& data.getJSONObject(i)
													.getString("cityName")
													.equals("周边")) {
										Areas areas = new Areas("周边", -1, "");
										areas.setSupportProperty("");
										cellInfos.add(areas);
									} else {
										for (int j = 0; j < cells.length(); j++) {

											String mAreaName = cells
													.getJSONObject(j).getString(
															"areaName");
											int mAreaId = cells.getJSONObject(j)
													.getInt("areaId");
											String isSupportFast = cells
													.getJSONObject(j).getString(
															"supportFast");
											String supportProperty = cells
													.getJSONObject(j).getString(
															"supportProperty");

											Areas areas = new Areas(mAreaName,
													mAreaId, isSupportFast);
											areas.setSupportProperty(supportProperty);
											cellInfos.add(areas);
										}
									}
									bean.setCommunity(cellInfos);
									mListCitys.add(bean);
									// Adds the same list object stored in the bean, so
									// mListCells.get(i) and mListCitys.get(i).getCommunity() are
									// one list.
									mListCells.add(bean.getCommunity());
								}
							}
							// Exceptions while attaching or expanding are printed and otherwise
							// ignored; the toast path is only for JSON errors.
							try {
								mExpandableLV.setAdapter(expandableAdapter);
								// 设置默认打开所有城市的小区
								initExpandableListView();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							NoteUtil.showSpecToast(SelectCellsActivity.this, "获取小区列表失败");
						}
					}

					@Override
					public void onError(VolleyError error, int requestCode) {
						dismissDialog();
						NoteUtil.showSpecToast(SelectCellsActivity.this, "获取小区列表失败");
					}
				}, 1, false);
	}

	@Override
	protected void initView() {
		mTvCellName = (TextView) findViewById(R.id.tv_cell_name);
		this.mScrollView = (ScrollView) this.findViewById(R.id.scrollview);
		this.mExpandableLV = (ListViewForScrollView) this
				.findViewById(R.id.expandble_listview);
		expandableAdapter = new ExpandableAdapter(this);
		// Keeps the page at the top of the scroll view when it opens.
		this.mScrollView.smoothScrollTo(0, 0);
	}

	private void initExpandableListView() {
		ListViewUtil lvu = new ListViewUtil();
		lvu.setListViewHeightBasedOnChildren(mExpandableLV);

		// 隐藏组指示器
		mExpandableLV.setGroupIndicator(null);
		// 打开所有组
		for (int i = 0; i < expandableAdapter.getGroupCount(); i++) {
			mExpandableLV.expandGroup(i);
		}

		mExpandableLV
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						// Returning true consumes group clicks, so groups stay expanded and cannot
						// collapse.
						return true;
					}
				});
		mExpandableLV
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						// The holder is the tag set in getChildView. Comparing its label text is
						// how the "定位失败" placeholder is told apart from real areas.
						ExpandableAdapter.ChildHolder lhc = (ExpandableAdapter.ChildHolder) v.getTag();
						if (!lhc.cellName.getText().equals("定位失败")) {
							mGroupIndex = groupPosition;
							mChildIndex = childPosition;
							mSwitchPending = true;
							expandableAdapter.notifyDataSetChanged();
						}
						return false;
					}
				});
	}

	/**
	 * Inflates a fresh row for every call, ignoring convertView, and reads the activity's parallel
	 * lists. getChildView also updates the activity's selection state.
	 */
	class ExpandableAdapter extends BaseExpandableListAdapter {
		Context context;

		public ExpandableAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getGroupCount() {
			return mListCitys.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return mListCells.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return mListCitys.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {

			return mListCells.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Child ids are only the position, so they repeat across groups; hasStableIds returns
			// false to match.
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			GroupHolder lhg = new GroupHolder();
			View v = LayoutInflater.from(context).inflate(
					R.layout.select_cell_group_item, null);
			lhg.cityName = (TextView) v.findViewById(R.id.tv_city_name);
			lhg.tvLocationUp = (TextView) v
					.findViewById(R.id.tv_location_up);
			v.setTag(lhg);

			// Group 0 is always labelled "周边小区" with the auto-location toggle, whatever city name
			// the server sent first.
			if (groupPosition == 0) {
				lhg.cityName.setText("周边小区");
				// 显示按钮
				lhg.tvLocationUp.setVisibility(View.VISIBLE);

				lhg.tvLocationUp.setOnClickListener(new MyOnClickListener(lhg));

				// 初始化定位switch的状态
				if (sharedPreferencesUtil.getOpenLocation()) {
					lhg.tvLocationUp.setText("自动定位 已开启");
				} else {
					lhg.tvLocationUp.setText("自动定位 已关闭");
				}
			} else {
				lhg.cityName.setText(mListCitys.get(groupPosition)
						.getCityName());
				lhg.tvLocationUp.setVisibility(View.GONE);
			}

			return v;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ChildHolder lhc = new ChildHolder();
			View v = LayoutInflater.from(context).inflate(
					R.layout.select_cell_child_item, null);
			lhc.cellName = (TextView) v.findViewById(R.id.tv_cell_name);
			lhc.imgIcon = (ImageView) v.findViewById(R.id.image_icon);
			lhc.locationIcon = (TextView) v
					.findViewById(R.id.tv_location_icon);
			lhc.splitLine = v.findViewById(R.id.split_line);
			v.setTag(lhc);

			// Only the first child of group 0 can be the id -1 placeholder. It shows "定位失败" with
			// an icon-font glyph; a real first child hides the location icon.
			if (groupPosition == 0 && childPosition == 0) {
				// 定位失败的时候会有这种情况
				if (mListCells.get(childPosition).get(0).getAreaId() == -1) {
					lhc.cellName.setText("定位失败");
					lhc.locationIcon.setTypeface(LehomeApplication.font);
					lhc.locationIcon.setText(String.valueOf('\ue947'));
				} else {
					lhc.cellName.setText(mListCells.get(groupPosition).get(
							childPosition).getAreaName());
					lhc.locationIcon.setVisibility(View.GONE);
				}
			} else {
				lhc.cellName.setText(mListCells.get(groupPosition).get(
						childPosition).getAreaName());
			}
			// The first child of each group hides its split line.
			if (childPosition == 0) {
				lhc.splitLine.setVisibility(View.GONE);
			}

			// The tapped row shows the check icon, loads its fields into the activity, and updates
			// the header. For example, tapping group 1 child 2 sets the indices to 1 and 2 and the
			// flag to true. The rebind of (1,2) then clears the flag and calls selectCellOpt.
			if (mGroupIndex == groupPosition && mChildIndex == childPosition) {
				lhc.imgIcon.setVisibility(View.VISIBLE);
				areaId = mListCells.get(groupPosition).get(childPosition)
						.getAreaId();
				areaName = mListCells.get(groupPosition).get(childPosition)
						.getAreaName();
				isSupportFast = mListCells.get(groupPosition)
						.get(childPosition).getSupportFast();
				supportProperty = mListCells.get(groupPosition)
						.get(childPosition).getSupportProperty();
				cityName = mListCitys.get(groupPosition).getCityName();

				mTvCellName.setText(cityName + " " + areaName);
				if (mSwitchPending) {
					mSwitchPending = false;
					selectCellOpt(areaId, isSupportFast, areaName, cityName,
							supportProperty);
				}
			} else if (mListCells.get(groupPosition).get(childPosition).getAreaId() == sharedPreferencesUtil
					.getAreaId()) {
				lhc.imgIcon.setVisibility(View.VISIBLE);
			} else {
				lhc.imgIcon.setVisibility(View.INVISIBLE);
			}

			return v;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		public class GroupHolder {
			public TextView cityName;
			public TextView tvLocationUp;
		}

		public class ChildHolder {
			public TextView cellName;
			public ImageView imgIcon;
			public TextView locationIcon;
			public View splitLine;
		}

		/**
		 * Flips the stored auto-location preference based on the label's current text, then
		 * updates the label to match.
		 */
		class MyOnClickListener implements View.OnClickListener {
			GroupHolder groupHolder;

			public MyOnClickListener(GroupHolder groupHolder) {
				this.groupHolder = groupHolder;
			}

			@Override
			public void onClick(View v) {

				if (v.getId() == R.id.tv_location_up) {
					if (groupHolder.tvLocationUp.getText().equals("自动定位 已关闭")) {
						sharedPreferencesUtil.setOpenLocation(true);
						groupHolder.tvLocationUp.setText("自动定位 已开启");
					} else {
						sharedPreferencesUtil.setOpenLocation(false);
						groupHolder.tvLocationUp.setText("自动定位 已关闭");
					}
				}

			}

		}
	}

	/**
	 * Applies a chosen area: clears the service cart if the area changed, saves the choice, and
	 * marks the discovery page for reload.
	 */
	private void selectCellOpt(final int areaId, final String isSupportFast,
			final String areaName, final String cityName,
			final String supportProperty) {
		// The cart is cleared before the server call, so it is emptied even if the switch request
		// then fails.
		if (sharedPreferencesUtil.getAreaId() != areaId) {
			CartGoodViewModel.getInstance(SelectCellsActivity.this)
					.clearServiceGoodCart();
		}

		// A non-empty token means logged in: the area is saved only after the PUT succeeds, and on
		// error nothing is saved and the screen stays open.
		if (!TextUtils.isEmpty(sharedPreferencesUtil.getToken())) {
			VolleyUtil.execute(this, Request.Method.PUT,
					HttpUrl.switchArea(areaId + ""), new ResponseListener() {
						@Override
						public void onResponse(JSONObject response,
								int requestCode) {

							saveData(areaId, isSupportFast, areaName, cityName,
									supportProperty);
							NoteUtil.showSpecToast(SelectCellsActivity.this,
									"切换小区成功！");

							// 让发现页面的数据为未加载状态
							DiscoveryFragment.isLoaded = false;

							// 判断是否需要结束其他activity
							if (SharedPreferencesUtil.isFromAddress) {
								SharedPreferencesUtil.isFromAddress = false;
								DiscoveryFragment.isGoBack = true;
								ConfirmOrderActivity.isFinish = true;
								ShopCartActivity.isFinish = true;
								MyAddressActivity.isFinish = true;
								BrandShopActivity.isFinish = true;
								BrandShopsActivity.isFinish = true;
							}
							
							sharedPreferencesUtil.setIsLocation(1);
							finish();
						}

						@Override
						public void onError(VolleyError error, int requestCode) {
							NoteUtil.showSpecToast(SelectCellsActivity.this,
									"切换小区失败！");
						}
					}, 2, true);

		} else {//未登陆的情况下
			saveData(areaId, isSupportFast, areaName, cityName, supportProperty);
			// 让发现页面的数据为未加载状态
			DiscoveryFragment.isLoaded = false;
			// Without login, either return to the caller or open LeHomeActivity; the current
			// screen closes in both cases.
			if (isFromHome) {
				finish();
				return;
			}
			startActivity(new Intent(this, LeHomeActivity.class));
			finish();
		}
	}

	/**
	 * Writes the six preference values the app reads back as the current area, including the
	 * header's city and area names.
	 */
	private void saveData(int areaId, String isSupportFast, String areaName,
			String cityName, String supportProperty) {
		sharedPreferencesUtil.setAreaId(areaId);
		sharedPreferencesUtil.setSupportFast(isSupportFast);
		sharedPreferencesUtil.setCityName(cityName);
		sharedPreferencesUtil.setAreaName(areaName);
		sharedPreferencesUtil.setIsLocation(1);
		sharedPreferencesUtil.setSupportProperty(supportProperty);
	}

}
