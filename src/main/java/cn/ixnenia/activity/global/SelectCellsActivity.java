/*
 * Lets the user pick a residential area from a server list grouped by city, then switches the app
 * to it. onCreate binds the views and calls setData, which fetches the grouped list for the saved
 * coordinates. It fills two index-aligned lists, mListCitys for groups and mListCells for each
 * group's areas, before attaching ExpandableAdapter. A child tap only records its group and child
 * position and sets mSwitchPending; the adapter's redraw of that row copies the area into the
 * activity's fields and calls selectCellOpt. selectCellOpt clears the service-goods cart when the
 * area changes, then switches on the server when a token is stored, or locally otherwise, and
 * saveData writes the choice to shared preferences.
 */
package cn.ixnenia.activity.global;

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
import cn.ixnenia.activity.user.ConfirmOrderActivity;
import cn.ixnenia.activity.user.address.MyAddressActivity;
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
 * 选择小区页面
 */
public class SelectCellsActivity extends BaseLibActivity {
    public static final String TAG = "cn.ixnenia.activity.global";
    private ScrollView mScrollView;
    private ListViewForScrollView mExpandableLV;
    private TextView mTvCellName;

    /**
     * Group data: one ChooseCommunityBean per city entry in the response, in response order.
     */
    private List<ChooseCommunityBean> mListCitys = new ArrayList<ChooseCommunityBean>();
    /**
     * Child data, index-aligned with mListCitys: entry i is the area list of city i. The adapter
     * reads groups and children from these separate lists, so they must grow together.
     */
    private List<List<Areas>> mListCells = new ArrayList<List<Areas>>();

    private ExpandableAdapter expandableAdapter;

    /**
     * Group and child position of the row last tapped; -1 means nothing has been tapped, and -1
     * matches no row position.
     */
    private int mGroupIndex = -1;
    private int mChildIndex = -1;
    /**
     * Set by a child tap and cleared in getChildView just before it calls selectCellOpt, so one
     * tap starts at most one switch even though the row is redrawn many times.
     */
    private boolean mSwitchPending = false;
    /**
     * 首页
     */
    private boolean isFromHome = false;

    /**
     * Copies of the selected row's values, filled in getChildView when the selected row is drawn
     * and passed on to selectCellOpt.
     */
    private String cityName;
    private String areaName;
    private int areaId;
    private String isSupportFast;
    private String supportProperty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_select_cell_layout);
        setTitleInfo(LehomeApplication.font, "选择小区", String.valueOf('\ue600'), null);
        initView();

        setData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shows the saved city and area in the header, using "--" for an empty value, then loads the
     * area list. It runs once from onCreate and appends to the lists without clearing them first.
     */
    private void setData() {
        String city;
        if (sharedPreferencesUtil.getCityName().equals("")) {
            city = "--";
        } else {
            city = sharedPreferencesUtil.getCityName();
        }
        String shownAreaName = sharedPreferencesUtil.getAreaName().equals("") ? "--" : sharedPreferencesUtil.getAreaName();
        mTvCellName.setText(city + " " + shownAreaName);
        // The progress dialog is dismissed at the start of both callbacks.
        showDialog();
        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getCells(sharedPreferencesUtil.getGeoLatAndGeoLng()), new ResponseListener() {

            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                dismissDialog();
                try {
                    // getJSONArray throws JSONException when "data" is missing, which lands in the
                    // outer catch and shows the failure toast.
                    JSONArray jsonArray = resonseObj.getJSONArray("data");
                    // An empty list only shows a toast; the adapter is still attached below, with
                    // no groups.
                    if (jsonArray == null || jsonArray.length() == 0) {
                        NoteUtil.showSpecToast(SelectCellsActivity.this, "没有小区信息");
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ChooseCommunityBean chooseCommunityBean = new ChooseCommunityBean();
                            chooseCommunityBean.setCityCode(jsonArray.getJSONObject(i).getString("cityCode"));
                            chooseCommunityBean.setCityName(jsonArray.getJSONObject(i).getString("cityName"));

                            JSONArray communityArray = jsonArray.getJSONObject(i).getJSONArray("areas");
                            ArrayList<Areas> community = new ArrayList<Areas>();
                            // A "周边" entry with no areas gets a single placeholder with id -1 and
                            // empty flags, which getChildView renders as the "定位失败" row. Example:
                            // the response [{周边, areas []}, {city X, areas [A id 12, B id 15]}]
                            // gives mListCells [[placeholder -1], [A, B]].
                            if (communityArray.length() == 0 && jsonArray.getJSONObject(i).getString("cityName").equals("周边")) {
                                Areas areas = new Areas("周边", -1, "");
                                areas.setSupportProperty("");
                                community.add(areas);
                            } else {
                                for (int j = 0; j < communityArray.length(); j++) {

                                    String areaName = communityArray.getJSONObject(j).getString("areaName");
                                    int areaId = communityArray.getJSONObject(j).getInt("areaId");
                                    String supportFast = communityArray.getJSONObject(j).getString("supportFast");
                                    String supportProperty = communityArray.getJSONObject(j).getString("supportProperty");
                                    Areas areas = new Areas(areaName, areaId, supportFast);
                                    areas.setSupportProperty(supportProperty);
                                    community.add(areas);
                                }
                            }

                            chooseCommunityBean.setCommunity(community);

                            // Both lists are appended in the same step to keep the index alignment
                            // the adapter relies on.
                            mListCitys.add(chooseCommunityBean);
                            mListCells.add(chooseCommunityBean.getCommunity());
                        }
                    }

                    // The adapter is attached only after parsing, so its first layout sees the
                    // filled lists. Any exception while binding is printed and otherwise
                    // swallowed.
                    try {
                        mExpandableLV.setAdapter(expandableAdapter);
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
            public void onError(VolleyError error, int tag) {
                dismissDialog();
                NoteUtil.showSpecToast(SelectCellsActivity.this, "获取小区列表失败");
            }
        }, 1, false);

    }

    /**
     * Looks up the views and creates the adapter, which is not attached until the data arrives in
     * setData.
     */
    private void initView() {
        mTvCellName = (TextView) findViewById(R.id.tv_cell_name);
        mScrollView = (ScrollView) findViewById(R.id.scrollview);
        mExpandableLV = (ListViewForScrollView) findViewById(R.id.expandble_listview);
        expandableAdapter = new ExpandableAdapter(this);
        mScrollView.smoothScrollTo(0, 0);
    }


    /**
     * Runs once, after the adapter is attached. It sizes the list through ListViewUtil, hides the
     * group arrow, expands every group and keeps the groups open.
     */
    private void initExpandableListView() {
        new ListViewUtil().setListViewHeightBasedOnChildren(mExpandableLV);
        mExpandableLV.setGroupIndicator(null);
        for (int i = 0; i < expandableAdapter.getGroupCount(); i++) {
            mExpandableLV.expandGroup(i);
        }
        // Returning true marks the group click as handled, so tapping a header never collapses its
        // group.
        mExpandableLV.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });

        mExpandableLV.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Reads the ChildHolder that getChildView stored as the row's tag. The "定位失败"
                // placeholder row is matched by its label and cannot be selected.
                ExpandableAdapter.ChildHolder holder = (ExpandableAdapter.ChildHolder) v.getTag();
                if (!(holder.cellName).getText().equals("定位失败")) {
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
     * Serves groups from mListCitys and children from mListCells by position. The ids are the
     * positions themselves and are declared unstable.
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
            // Fails with an index error if mListCells has fewer entries than mListCitys.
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
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder groupHolder;
            // Always inflates a fresh view; recycled views are not reused
            if (true) {
                groupHolder = new GroupHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.select_cell_group_item, null);
                groupHolder.cityName = (TextView) convertView.findViewById(R.id.tv_city_name);
                groupHolder.tvLocationUp = (TextView) convertView.findViewById(R.id.tv_location_up);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (GroupHolder) convertView.getTag();
            }
            if (groupPosition == 0) {
                groupHolder.cityName.setText("周边小区");
                groupHolder.tvLocationUp.setVisibility(View.VISIBLE);

                groupHolder.tvLocationUp.setOnClickListener(new MyOnClickListener(groupHolder));
                // The toggle label is refreshed from the stored open-location setting each time
                // the group is drawn.
                if (sharedPreferencesUtil.getOpenLocation()) {
                    groupHolder.tvLocationUp.setText("自动定位 已开启");
                } else
                    groupHolder.tvLocationUp.setText("自动定位 已关闭");

            } else {
                groupHolder.cityName.setText(mListCitys.get(groupPosition).getCityName());
                groupHolder.tvLocationUp.setVisibility(View.GONE);

            }
            return convertView;
        }

        /**
         * Flips the auto-location preference. The current label text decides the direction, not
         * the preference, so the two stay in step only because each branch updates both.
         */
        class MyOnClickListener implements View.OnClickListener {
            GroupHolder groupHolder;

            public MyOnClickListener(GroupHolder groupHolder) {
                this.groupHolder = groupHolder;
            }

            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.tv_location_up:
                        if (groupHolder.tvLocationUp.getText().equals("自动定位 已关闭")) {
                            sharedPreferencesUtil.setOpenLocation(true);
                            groupHolder.tvLocationUp.setText("自动定位 已开启");
                        } else {
                            sharedPreferencesUtil.setOpenLocation(false);
                            groupHolder.tvLocationUp.setText("自动定位 已关闭");
                        }

                        break;

                    default:
                        break;
                }
            }

        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder childHolder;
            // Always inflates a fresh view; recycled views are not reused
            if (true) {
                childHolder = new ChildHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.select_cell_child_item, null);
                childHolder.cellName = (TextView) convertView.findViewById(R.id.tv_cell_name);
                childHolder.imgIcon = (ImageView) convertView.findViewById(R.id.image_icon);
                childHolder.locationIcon = (TextView) convertView.findViewById(R.id.tv_location_icon);
                childHolder.splitLine = convertView.findViewById(R.id.split_line);

                convertView.setTag(childHolder);
            } else {
                childHolder = (ChildHolder) convertView.getTag();
            }
            if (groupPosition == 0 && childPosition == 0) {
                // In this branch childPosition is 0, so this reads mListCells.get(0), the same
                // list as group 0.
                if (mListCells.get(childPosition).get(0).getAreaId() == -1) {
                    childHolder.cellName.setText("定位失败");
                    childHolder.locationIcon.setTypeface(LehomeApplication.font);
                    childHolder.locationIcon.setText(String.valueOf('\ue947'));
                } else {
                    childHolder.locationIcon.setVisibility(View.GONE);
                    childHolder.cellName.setText(mListCells.get(groupPosition).get(childPosition).getAreaName());
                }

            } else {
                childHolder.cellName.setText(mListCells.get(groupPosition).get(childPosition).getAreaName());
            }
            // Because every row is inflated fresh, a view hidden here, such as the split line on
            // each group's first row, cannot stay hidden on another row.
            if (childPosition == 0)
                childHolder.splitLine.setVisibility(View.GONE);

            // The selection is acted on here, during rendering, not in the click listener. The
            // click stores the indices and calls notifyDataSetChanged(), and the redraw that
            // follows reaches this branch for the chosen row. That is where the area is read and
            // selectCellOpt() runs, once per click.
            if (mGroupIndex == groupPosition && mChildIndex == childPosition) {
                // Example: tapping B from the parse example sets the indices to (1, 1). On redraw
                // only row (1, 1) passes this test, so the header shows "X B" and areaId 15 is
                // sent on.
                childHolder.imgIcon.setVisibility(View.VISIBLE);

                areaId = mListCells.get(groupPosition).get(childPosition).getAreaId();
                areaName = mListCells.get(groupPosition).get(childPosition).getAreaName();
                isSupportFast = mListCells.get(groupPosition).get(childPosition).getSupportFast();
                supportProperty = mListCells.get(groupPosition).get(childPosition).getSupportProperty();
                cityName = mListCitys.get(groupPosition).getCityName();

                mTvCellName.setText(cityName + " " + areaName);

                // The flag is cleared before calling selectCellOpt, so later redraws of the
                // selected row only refresh its icon and the header.
                if (mSwitchPending) {
                    mSwitchPending = false;
                    selectCellOpt(areaId, isSupportFast, areaName, cityName, supportProperty);
                }
            } else if (mListCells.get(groupPosition).get(childPosition).getAreaId() == sharedPreferencesUtil.getAreaId()) {
                childHolder.imgIcon.setVisibility(View.VISIBLE);
            } else {
                childHolder.imgIcon.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public class GroupHolder {
            public TextView cityName, tvLocationUp;
        }

        public class ChildHolder {
            public TextView cellName, locationIcon;
            public ImageView imgIcon;
            public View splitLine;

        }
    }

    /**
     * Switches the current area. When the id differs from the saved one, the service-goods cart is
     * cleared first, before any request, so it stays cleared even if the server switch then fails.
     * With a stored token the server is told through a PUT carrying the id as text, and
     * preferences are saved only on success. Without a token the choice is saved locally at once.
     */
    private void selectCellOpt(final int cellId, final String supportFast, final String areaName,
                               final String cityName, final String supportProperty
    ) {
        if (sharedPreferencesUtil.getAreaId() != cellId) {
            CartGoodViewModel.getInstance(this).clearServiceGoodCart();
        }
        if (!TextUtils.isEmpty(sharedPreferencesUtil.getToken())) {
            VolleyUtil.execute(SelectCellsActivity.this, Request.Method.PUT, HttpUrl.switchArea(cellId + ""), new ResponseListener() {
                @Override
                public void onResponse(JSONObject resonseObj, int tag) {
                    saveData(cellId, supportFast, areaName, cityName, supportProperty);

                    NoteUtil.showSpecToast(SelectCellsActivity.this, "切换小区成功！");
                    // Static flags on other screens are how this screen reaches them. isLoaded is
                    // cleared on every successful switch. When SharedPreferencesUtil.isFromAddress
                    // is set, that flag is reset and the listed activities are flagged through
                    // their static isFinish fields.
                    DiscoveryFragment.isLoaded = false;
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
                public void onError(VolleyError error, int tag) {
                    // On failure nothing is saved and the picker stays open, so another area can
                    // be chosen.
                    NoteUtil.showSpecToast(SelectCellsActivity.this, "切换小区失败！");
                }
            }, 2, true);
        } else {
            // Without a token there is no server call. isFromHome decides whether to just close,
            // or to open LeHomeActivity before closing.
            saveData(cellId, supportFast, areaName, cityName, supportProperty);
            DiscoveryFragment.isLoaded = false;
            if (isFromHome) {
                finish();
            } else {
                startActivity(new Intent(this, LeHomeActivity.class));
                finish();
            }
        }
    }

    /**
     * Writes the chosen area to preferences. The stored area id is what getChildView compares rows
     * against to mark the current area on later visits. setIsLocation(1) is written here and again
     * in the logged-in success path.
     */
    private void saveData(int cellId, String supportFast, String areaName, String cityName, String supportProperty) {
        sharedPreferencesUtil.setAreaId(cellId);
        sharedPreferencesUtil.setSupportFast(supportFast);
        sharedPreferencesUtil.setCityName(cityName);
        sharedPreferencesUtil.setAreaName(areaName);
        sharedPreferencesUtil.setIsLocation(1);
        sharedPreferencesUtil.setSupportProperty(supportProperty);
    }

}
