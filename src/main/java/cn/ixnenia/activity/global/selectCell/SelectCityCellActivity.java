/*
 * Lets the user pick a community from an expandable list grouped by region, for the region id and
 * city title passed in the intent. onCreate first fills the list from the copy CommunityUtil
 * stored for that region id. setData then requests the list from the server, replaces
 * commUnityData, stores it again and refreshes the adapter, which reads commUnityData on every
 * call. A child tap goes to selectCellOpt. Depending on the runtime "sel_area_type" value, the
 * token and "isSelectFloor", it posts the choice to the server and saves it, saves it locally, or
 * hands a RegionModel to SelectBuildingActivity or a "select_area" message. onDestroy resets those
 * runtime values.
 */
package cn.ixnenia.activity.global.selectCell;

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
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.SXPRuntimeContext;
import cn.ixnenia.Redesign.Function.UserPerson.Model.RegionModel;
import cn.ixnenia.Redesign.Manager.ActivityManager;
import cn.ixnenia.Redesign.Util.StringUtil;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.activity.user.ConfirmOrderActivity;
import cn.ixnenia.activity.user.address.MyAddressActivity;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.activity.user.myshops.BrandShopsActivity;
import cn.ixnenia.activity.user.myshops.cart.ShopCartActivity;
import cn.ixnenia.bean.selectCell.CommunityData;
import cn.ixnenia.common.utils.CommunityUtil;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.fragment.DiscoveryFragment;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.ui.widget.ListViewForScrollView;
import cn.ixnenia.lib.utils.ListViewUtil;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

@FLOW(value = "selAreaFlow")
public class SelectCityCellActivity extends BaseActivity {
	public static final String TAG = "cn.ixnenia.activity.global.selectCell";
	private ScrollView mScrollView;
	private ListViewForScrollView mExpandableLV;
	private ExpandableAdapter expandableAdapter;
	private int mGroupIndex = -1;
	private int mChildIndex = -1;
	private ImageView backImg;
	private TextView titleTxt;
	private String regionId;
	private int areaId;
	private ListViewUtil listViewUtil;
	/**
	 * Shared by the adapter and the child click handler. onCreate and the server response each
	 * replace the whole object, and the adapter reads it again on every call, so replacing it and
	 * then notifying is enough to refresh the list.
	 */
	private CommunityData commUnityData = new CommunityData();
	private String isSupportFast;
	private String cityName;
	private String areaName;
	private String supportProperty;

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city_cell_layout);

		backImg = (ImageView) findViewById(R.id.select_city_cell_back_img);
		backImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finishBase();
			}
		});

		titleTxt = (TextView) findViewById(R.id.select_city_cell_title_txt);
		regionId = getIntent().getStringExtra("REGIONID");
		listViewUtil = new ListViewUtil();

		titleTxt.setText(getIntent().getStringExtra("CITYNAME"));

		initView();// 初始化控件

		setData();

		// Reads the local copy that the response handler stores through saveCommunityTOFile under
		// the same regionId. The list can therefore show data from an earlier visit. If the
		// response has already built the adapter, only a refresh is needed here.
		commUnityData = CommunityUtil.initializateCommunity(this, regionId);
		if (commUnityData != null && commUnityData.getData() != null) {
			if (expandableAdapter != null) {
				expandableAdapter.notifyDataSetChanged();
			} else {
				expandableAdapter = new ExpandableAdapter(this);
				mExpandableLV.setAdapter(expandableAdapter);// 设置适配器
			}
			// Sizes the list to all its rows because it sits inside mScrollView and does not
			// scroll on its own.
			listViewUtil.setListViewHeightBasedOnChildren(mExpandableLV);
			initExpandableListView();
		} else {
			// A null result from the local copy is replaced so the field itself is not null for
			// the later handlers.
			commUnityData = new CommunityData();
		}
	};

	private void savaWuxiCityData(String data) {
		// Stores the raw response under "wuxi_data" only for regionId "320200", and only when
		// nothing is stored there yet. The first saved copy is kept and later responses never
		// overwrite it.
		if (regionId.equalsIgnoreCase("320200")) {
			String cityData = SharedPreferencesUtil.getInstance(this).getValue(
					"wuxi_data");
			if (StringUtil.isEmpty(cityData)) {
				SharedPreferencesUtil.getInstance(this).savaValue(
						"wuxi_data", data);
			}
		}
	}

	protected void onResume() {
		super.onResume();
	}

	private void setData() {

		VolleyUtilMAPI.execute(this, Request.Method.GET, HttpUrl.getCityCell(regionId), new ResponseListener() {

			@Override
			public void onResponse(JSONObject resonseObj, int tag) {
				try {
					// getInt throws JSONException when "count" is missing, and the outer catch
					// handles it. When count is 0, only a toast is shown, and whatever the local
					// copy put in the list stays there.
					int count = resonseObj.getInt("count");

					if (count == 0) {
						NoteUtil.showSpecToast(SelectCityCellActivity.this, "没有小区信息");
					} else {

						GsonBuilder gb = new GsonBuilder();
						Gson gson = gb.generateNonExecutableJson().create();
						Type type = new TypeToken<CommunityData>() {
						}.getType();

						// Replaces the whole model. Only after this is the same data written to
						// "wuxi_data" and to the per-region copy that onCreate reads on the next
						// visit.
						commUnityData = gson.fromJson(resonseObj.toString(), type);

						savaWuxiCityData(resonseObj.toString());
						CommunityUtil.saveCommunityTOFile(SelectCityCellActivity.this, commUnityData, regionId);

						try {
							if (expandableAdapter != null) {
								expandableAdapter.notifyDataSetChanged();
							} else {
								expandableAdapter = new ExpandableAdapter(SelectCityCellActivity.this);
								mExpandableLV.setAdapter(expandableAdapter);// 设置适配器
							}
							// Runs on every response so that groups added by the new data are
							// expanded as well.
							initExpandableListView();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onError(VolleyError error, int tag) {
			}
		}, 1, true, false, false);
	}

	// 初始化控件
	private void initView() {
		mScrollView = (ScrollView) findViewById(R.id.scrollview);
		mExpandableLV = (ListViewForScrollView) findViewById(R.id.expandble_listview);
		// Starts the page at the top.
		mScrollView.smoothScrollTo(0, 0);
	}

	// 初始化ExpandListView
	private void initExpandableListView() {
		mExpandableLV.setGroupIndicator(null);

		// 默认展开全部分组
		for (int i = 0; i < expandableAdapter.getGroupCount(); i++) {
			// All groups start expanded, and the group click listener below keeps them that way.
			mExpandableLV.expandGroup(i);
		}

		mExpandableLV.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			/**
			 * 拦截分组点击，使分组始终保持展开
			 */
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return true;
			}
		});

		mExpandableLV.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
					long id) {
				// Reads the tapped item by its group and child position in commUnityData. These
				// are the same positions the adapter used to draw it. Both support flags are
				// always "NO" on this path, and cityName takes the item's getPosition value.
				areaId = commUnityData.getData().get(groupPosition).getCommunityItemList().get(childPosition)
						.getCommunityId();
				areaName = commUnityData.getData().get(groupPosition).getCommunityItemList().get(childPosition)
						.getName();
				isSupportFast = "NO";
				supportProperty = "NO";
				cityName = commUnityData.getData().get(groupPosition).getCommunityItemList().get(childPosition)
						.getPosition();

				selectCellOpt(areaId, isSupportFast, areaName, cityName, supportProperty);
				// Returning false leaves the click unconsumed, so the list's default child
				// handling still runs.
				return false;
			}

		});

	}

	/**
	 * Always records the id and name in RegionTempModel first, then takes one of three paths. If a
	 * token exists and "sel_area_type" is "sel_area_type_switch", it posts the id to the server.
	 * If only the type matches, it saves locally. Otherwise it passes a RegionModel on without
	 * saving.
	 */
	private void selectCellOpt(final int cellId, final String supportFast, final String areaName, final String cityName, final String supportProperty)
	{
		RegionTempModel.savaTempAreaInfo(String.valueOf(cellId),areaName);
		
		if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(this).getToken())
					&& SXPRuntimeContext.sharedInstance().getString("sel_area_type").equalsIgnoreCase("sel_area_type_switch")) {
            	VolleyUtilMAPI.execute(SelectCityCellActivity.this, Request.Method.POST, HttpUrl.setCommunityID(cellId + ""), new ResponseListener() {
                		
        		@Override
        		public void onResponse(JSONObject resonseObj, int tag) {
        			// Saving happens only after the server accepts the id. On error, only a toast
        			// is shown and the stored area is left unchanged.
        			saveData(cellId, supportFast, areaName, cityName, supportProperty);
        			DiscoveryFragment.isLoaded = false;
        			// The static flag is reset before use, so this address-related handling runs
        			// once per selection. It also sets isFinish on the order, cart, address and
        			// shop screens.
        			if(SharedPreferencesUtil.isFromAddress)
        			{
        				SharedPreferencesUtil.isFromAddress = false;
        				DiscoveryFragment.isGoBack = true;
        				
        				ConfirmOrderActivity.isFinish = true;
                		ShopCartActivity.isFinish = true;
            			MyAddressActivity.isFinish = true;
            			BrandShopActivity.isFinish = true;
            			BrandShopsActivity.isFinish = true;
        			}
        			SharedPreferencesUtil.getInstance(SelectCityCellActivity.this).setIsLocation(1);
        			SelectCityActivity.isFinish = true;
        			SelectCellActivity.isFinish = true;
            		
            		// The first selection clears the first-time flag, opens LeHomeActivity, clears
            		// "selAreaFlow" and finishes this activity. Later selections send
            		// "switch_area" and clear the flow instead.
            		if(SharedPreferencesUtil.getInstance(SelectCityCellActivity.this).getFirstSelectArea())
        	    	{
        	    		SharedPreferencesUtil.getInstance(SelectCityCellActivity.this).setFirstSelectArea(false);
        	    		startActivity(new Intent(SelectCityCellActivity.this, LeHomeActivity.class));
        	    		ActivityManager.shareInstance().clearFlow("selAreaFlow");
        	    		finishBase();
        	    	}
        	    	else
        	    	{
        	    		MessageManager.manager().sendMessage("switch_area");
        	    		ActivityManager.shareInstance().clearFlow("selAreaFlow");
        	    	}
        		}

        		@Override
        		public void onError(VolleyError error, int tag) {
        			NoteUtil.showSpecToast(SelectCityCellActivity.this, "切换小区失败！");
        		}
            }, 2,true,false, true);
		}
		else if(SXPRuntimeContext.sharedInstance().getString("sel_area_type").equalsIgnoreCase("sel_area_type_switch"))
		{
			// Same result as the server path, but without the request and without setting the
			// address and shop screen flags.
			saveData(cellId, supportFast, areaName, cityName, supportProperty);
			DiscoveryFragment.isLoaded = false;
			SelectCityActivity.isFinish = true;
			SelectCellActivity.isFinish = true;
    		if(SharedPreferencesUtil.getInstance(this).getFirstSelectArea())
	    	{
	    		SharedPreferencesUtil.getInstance(this).setFirstSelectArea(false);
	    		startActivity(new Intent(SelectCityCellActivity.this, LeHomeActivity.class));
	    		ActivityManager.shareInstance().clearFlow("selAreaFlow");
	    		finishBase();
	    	}
	    	else
	    	{
	    		MessageManager.manager().sendMessage("switch_area");
	    		ActivityManager.shareInstance().clearFlow("selAreaFlow");
	    	}
		}
		else
		{
			// In this path nothing is saved to SharedPreferences. The choice travels only in this
			// model.
			RegionModel regionModel = new RegionModel();
			regionModel.setAreaId(cellId);
			regionModel.setSupportFast(supportFast);
			regionModel.setAreaName(areaName);
			regionModel.setCityName(cityName);
			regionModel.setSupportProperty(supportProperty);
			
			if(SXPRuntimeContext.sharedInstance().getBoolean("isSelectFloor"))
			{
				Bundle bundle = new Bundle();
				bundle.putSerializable("regionModel", regionModel);
				openActivity(SelectBuildingActivity.class, bundle);
			}
			else
			{
				ActivityManager.shareInstance().clearFlow("selAreaFlow");
				MessageManager.manager().sendMessage("select_area",new Object[] { regionModel});
				MessageManager.manager().clearMessage("select_area");
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The runtime values are reset so the next open starts from defaults. With isSelectFloor
		// false and an empty sel_area_type, which never matches "sel_area_type_switch",
		// selectCellOpt takes the plain message path unless a caller sets the values again.
		SXPRuntimeContext.sharedInstance().savaBoolean("isSelectFloor", false);
		SXPRuntimeContext.sharedInstance().savaString("sel_area_type", "");
	}
	
	private void saveData(int cellId, String supportFast, String areaName, String cityName, String supportProperty)
	{
		// Stores the chosen area. The adapter compares each row with this area id to decide where
		// to show the check icon.
		SharedPreferencesUtil.getInstance(this).setAreaId(cellId);
		SharedPreferencesUtil.getInstance(this).setSupportFast(supportFast);
		SharedPreferencesUtil.getInstance(this).setCityName(cityName);
		SharedPreferencesUtil.getInstance(this).setAreaName(areaName);
		SharedPreferencesUtil.getInstance(this).setIsLocation(1);
		SharedPreferencesUtil.getInstance(this).setSupportProperty(supportProperty);
	}
	
	/**
	 * Takes no data of its own: the count, group and child methods all index into the outer
	 * commUnityData. Ids are plain positions, and hasStableIds returns false.
	 */
	class ExpandableAdapter extends BaseExpandableListAdapter {
		Context context;

		public ExpandableAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getGroupCount() {
			return commUnityData.getData().size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return commUnityData.getData().get(groupPosition).getCommunityItemList().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return commUnityData.getData().get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return commUnityData.getData().get(groupPosition).getCommunityItemList().get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

			GroupHolder holder = null;

			if (holder == null) {
				holder = new GroupHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.select_cell_group_item, null);
				holder.cityName = (TextView) convertView.findViewById(R.id.tv_city_name);
				holder.tvLocationUp = (TextView) convertView.findViewById(R.id.tv_location_up);
				convertView.setTag(holder);
			} else {
				holder = (GroupHolder) convertView.getTag();
			}
			// Each group header shows the name from the group's region info. The location view is
			// always hidden.
			holder.cityName.setText(commUnityData.getData().get(groupPosition).getRegionInfoItem().getName());
			holder.tvLocationUp.setVisibility(View.GONE);
			return convertView;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {

			ChildHolder holder = null;

			if (holder == null) {
				holder = new ChildHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.select_cell_item, null);
				holder.tv_cell_name = (TextView) convertView.findViewById(R.id.tv_cell_name);
				holder.tv_cell_position = (TextView) convertView.findViewById(R.id.tv_cell_address);
				holder.icon = (ImageView) convertView.findViewById(R.id.tv_cell_icon);
				convertView.setTag(holder);
			} else {
				holder = (ChildHolder) convertView.getTag();
			}

			holder.tv_cell_name.setText(commUnityData.getData().get(groupPosition).getCommunityItemList().get(childPosition).getName());

			String cellPositonStr = commUnityData.getData().get(groupPosition).getCommunityItemList().get(childPosition).getPosition();

			// When an item has no address text, the address line is removed with GONE rather than
			// left blank.
			if (StringUtil.isNotEmpty(cellPositonStr)) {
				holder.tv_cell_position.setVisibility(View.VISIBLE);
				holder.tv_cell_position.setText(cellPositonStr);
			} else {
				holder.tv_cell_position.setVisibility(View.GONE);
			}

			// The icon marks the community whose id equals the area id saved by saveData. On a
			// first visit, before anything is saved, the icon appears on no row unless some item
			// has the default saved value.
			if (commUnityData.getData().get(groupPosition).getCommunityItemList().get(childPosition).getCommunityId() == SharedPreferencesUtil.getInstance(SelectCityCellActivity.this).getAreaId()) {
				holder.icon.setVisibility(View.VISIBLE);
			} else {
				holder.icon.setVisibility(View.GONE);
			}
			return convertView;
		}

		/**
		 *
		 * 功能描述:二级列表中的Cell 内部类
		 */
		@SuppressWarnings("unused")
		public class ChildHolder {
			public TextView tv_cell_name;
			public TextView tv_cell_position;
			public ImageView icon;
		}

		/**
		 *
		 * 功能描述:一级列表中的Cell 内部类
		 */
		@SuppressWarnings("unused")
		public class GroupHolder {
			public TextView cityName;
			public TextView tvLocationUp;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}
}
