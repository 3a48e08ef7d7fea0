/*
 * Shows the communities of one city, grouped by district, in an expandable list and applies the
 * user's pick. onCreate reads the region id and title from the intent and starts an async request
 * for the city's community list. Meanwhile it fills the list from a locally saved copy when one
 * exists. The response replaces the shared communityData, saves it again and refreshes the
 * adapter, which reads communityData on every call. Tapping a community calls selectCellOpt, whose
 * branch depends on the runtime values "sel_area_type" and "isSelectFloor"; onDestroy resets both.
 */
package cn.ixnenia.Redesign.Function.OldClass.global.selectCell;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.SXPRuntimeContext;
import cn.ixnenia.Redesign.Function.Discovery.UI.ConfirmOrderActivity;
import cn.ixnenia.Redesign.Function.OldClass.address.MyAddressActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.SetCityIdReq;
import cn.ixnenia.Redesign.Function.UserPerson.Model.RegionModel;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.activity.user.myshops.BrandShopsActivity;
import cn.ixnenia.activity.user.myshops.cart.ShopCartActivity;
import cn.ixnenia.bean.selectCell.CommunityData;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.Redesign.Manager.ActivityManager;
import cn.ixnenia.common.utils.CommunityUtil;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.fragment.DiscoveryFragment;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.ui.widget.ListViewForScrollView;
import cn.ixnenia.lib.utils.ListViewUtil;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.rxbus.PostBusUtils;
import cn.ixnenia.url.HttpUrl;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.util.NetUtil;

import org.json.JSONObject;

/**
 * The flow name here is the same one passed to clearFlow once a selection completes in
 * selectCellOpt.
 */
@FLOW("selAreaFlow")
@LAYOUT(R.layout.activity_select_city_cell_layout)
public class SelectCityCellActivity extends BaseActivity {

    /**
     * Log tag, used when handling the community list response fails.
     */
    public static final String TAG = "cn.ixnenia.Redesign.Function.OldClass.global.selectCell";
    private ScrollView mScrollView;
    //城市列表的扩展列表listview
    private ListViewForScrollView mExpandableLV;
    /**
     * Created lazily the first time community data is present, either from the local copy in
     * onCreate or from the response in setData; later arrivals only call notifyDataSetChanged.
     */
    private ExpandableAdapter expandableAdapter;
    //当前选中的section和row
    private int mGroupIndex=-1,mChildIndex=-1;
    //根据小区区域Id获取所有小区数据
    private CommunityData communityData = new CommunityData();

    /**
     * Used to size the list to its full content height, because the list sits inside a ScrollView.
     */
    private ListViewUtil listViewUtil;
    private ImageView backImg;
    private TextView titleTxt;
    /**
     * City region id from the "REGIONID" extra. It is the request parameter, the key for the
     * locally saved community file and the value compared in savaWuxiCityData.
     */
    private String regionId;
    //小区的id
    private int areaId;
    //小区的名称
    private String areaName;
    //是否支持快购
    private String isSupportFast;
    //是否支持物业服务
    private String supportProperty;
    //城市名称
    private String cityName;

    @Override
    public void initNetManager() {
        super.initNetManager();
        // Runs the base setup first, then shows the no-network layout only when the network is
        // closed and hides it otherwise.
        boolean result= NetUtil.getInstance().isOpenNetwork(this);
        // With no manager there is no layout to toggle, so it returns early.
        if(getNoNetManager()==null)
        {
            return;
        }
        if (result){
            getNoNetManager().getNetLayout().setVisibility(View.GONE);
        }else {
            getNoNetManager().getNetLayout().setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backImg = (ImageView) findViewById(R.id.select_city_cell_back_img);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishBase();
            }
        });
        titleTxt = (TextView) findViewById(R.id.select_city_cell_title_txt);

        // regionId must be read before setData and initializateCommunity, because both use it.
        regionId= this.getIntent().getStringExtra("REGIONID");
        listViewUtil = new ListViewUtil();
        titleTxt.setText(this.getIntent().getStringExtra("CITYNAME"));
        initView();//初始化ui控件
        // Starts the async request before the cached copy is read; its response arrives later and
        // replaces whatever the cache put in communityData.
        setData();
        // Fills the list at once from data saved by an earlier response for the same regionId, so
        // the screen is not empty while the request runs.
        communityData = CommunityUtil.initializateCommunity(this,regionId);

        // With no usable cached data the field gets an empty CommunityData and no adapter is
        // attached, because the adapter's getGroupCount calls getData().size() and needs a
        // non-null list.
        if (communityData==null||communityData.getData()==null){
            communityData=new CommunityData();
        }else {
            if(expandableAdapter !=null){
                expandableAdapter.notifyDataSetChanged();
            }else {
                //设置数据
                expandableAdapter = new ExpandableAdapter(this);
                mExpandableLV.setAdapter(expandableAdapter);
            }
            // Only this cached path resizes the list to its children; the response path only
            // refreshes the adapter and sets up expansion.
            listViewUtil.setListViewHeightBasedOnChildren(mExpandableLV);
            initExpandableListView();
        }
    }

    /**
     * Only when regionId equals "320200" (ignoring case) is the response text stored under
     * "wuxi_data" in both SharedPreferencesUtil and SPCache.
     */
    private void savaWuxiCityData(String dataJson){
        if(regionId.equalsIgnoreCase("320200")){
            String wuxiData= SharedPreferencesUtil.getInstance(SelectCityCellActivity.this).getValue("wuxi_data");
            // It writes only if nothing is stored yet, so the first response is kept and later
            // responses never overwrite it.
            if(StringUtil.isEmpty(wuxiData)){
                SharedPreferencesUtil.getInstance(SelectCityCellActivity.this).savaValue("wuxi_data",dataJson);
                SPCache.manager(this).save("wuxi_data",dataJson);
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sends regionId as the city id in a SetCityIdReq and handles the reply on the listener below.
     */
    private void setData(){

        SetCityIdReq req = new SetCityIdReq();
        req.setCityId(regionId);

        // The string passed to the listener is the failure message for this query, shown when the
        // request fails.
        new JsonBeanRequestEngine.Builder<CommunityData>(this, "http://api.neighborhood.example/mapi/community/queryCityCommunityList.do",CommunityData.class).setReqEntity(req).create().asyncRequest(new IJsonBeanListenerImpl<CommunityData>(this,"查询城市下按县区分组的小区列表失败"){

            // The response becomes the new communityData, then it is saved: the "wuxi_data" copy
            // when applicable, then the per-region file read back by onCreate next time.
            @Override
            public void onResponse(CommunityData entity) {
                try {
                    communityData = entity;
                    savaWuxiCityData(entity.toString());
                    CommunityUtil.saveCommunityTOFile(SelectCityCellActivity.this,communityData,regionId);
                    // Refreshes the existing adapter or attaches a new one, then expands every
                    // group so the new data shows fully expanded.
                    if(expandableAdapter !=null){
                        expandableAdapter.notifyDataSetChanged();
                    }else {
                        //设置数据
                        expandableAdapter = new ExpandableAdapter(SelectCityCellActivity.this);
                        mExpandableLV.setAdapter(expandableAdapter);
                    }
                    initExpandableListView();
                }catch (Exception e){
                    Log.e(TAG, "community list response handling failed", e);
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    @Override
    protected void initView() {
        mScrollView = findViewById(R.id.scrollview);
        mExpandableLV = findViewById(R.id.expandble_listview);
        // Scrolls to the top so the title area, not the middle of a tall list, is in view first.
        mScrollView.smoothScrollTo(0,0);
    }

    /**展开Expandable并设置点击事件*/
    private void initExpandableListView() {
        //去掉 Group Indicator
        mExpandableLV.setGroupIndicator(null);
        //展开全部
        for (int i = 0; i < expandableAdapter.getGroupCount(); i++) {
            // Expands each group, so every community is visible without tapping a district.
            mExpandableLV.expandGroup(i);
        }
        //展开之后不能收缩
        mExpandableLV.setOnGroupClickListener((parent, v, groupPosition, id) -> true);

        //ExpandableListView设置孩子的点击事件
        mExpandableLV.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            //当前选中的小区
            areaId = communityData.getData().get(groupPosition).getCommunityItemList().get(childPosition).getCommunityId();
            // The click reads the tapped item straight from communityData using the list's group
            // and child positions. For example, group 1 and child 0 is the first community of the
            // second district.
            areaName = communityData.getData().get(groupPosition).getCommunityItemList().get(childPosition).getName();
            // Fast purchase and property support are always passed as "NO" from this screen.
            isSupportFast = "NO";
            supportProperty = "NO";
            // The item's position text is passed on as the city name.
            cityName = communityData.getData().get(groupPosition).getCommunityItemList().get(childPosition).getPosition();
            // The edition is saved to SPCache only in the two switch branches of selectCellOpt.
            String edition= communityData.getData().get(groupPosition).getCommunityItemList().get(childPosition).getEdition();
            selectCellOpt(areaId, isSupportFast, areaName, cityName,supportProperty,edition); // 选择小区
            // Returning false leaves the click unconsumed.
            return false;
        });
    }

    /**
     * Records the pick in RegionTempModel first, then takes one of three branches. A non-empty
     * token in switch mode sets the community on the server and saves locally only on success.
     * Switch mode without a token saves locally at once. Any other "sel_area_type" builds a
     * RegionModel and passes it on without saving.
     */
    private void selectCellOpt(final int cellId,final String supportFast,final String areaName,final String cityName,final String supportProperty,final String edition){
        //储存切换了小区的id和名称
        RegionTempModel.savaTempAreaInfo(String.valueOf(cellId),areaName);
        //勾选设为默认的小区
        if(!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(this).getToken()) && SXPRuntimeContext.sharedInstance().getString("sel_area_type").equalsIgnoreCase("sel_area_type_switch"))
        {
            // The server is told the new community id before anything is stored locally; on error
            // nothing is saved and only a toast is shown.
            VolleyUtilMAPI.execute(this, Request.Method.POST, HttpUrl.setCommunityID(cellId+""), new ResponseListener() {
                @Override
                public void onResponse(JSONObject jsonObject,int statusCode) {
                    //保存小区数据
                    saveData(cellId,supportFast, areaName,cityName,supportProperty);
                    // Stores the edition, and resets DiscoveryFragment.isLoaded so that page loads
                    // again.
                    SPCache.manager(SelectCityCellActivity.this).save("edition",edition);

                    DiscoveryFragment.isLoaded = false;



                    // When the pick came from the address flow, the flag is cleared and the listed
                    // screens are marked to finish.
                    if (SharedPreferencesUtil.isFromAddress){
                        SharedPreferencesUtil.isFromAddress = false;
                        DiscoveryFragment.isGoBack = true;
                        ConfirmOrderActivity.isFinish = true;
                        ShopCartActivity.isFinish = true;
                        MyAddressActivity.isFinish = true;
                        BrandShopActivity.isFinish = true;
                        BrandShopsActivity.isFinish = true;
                    }

                    SPCache.manager(SelectCityCellActivity.this).save("edition",edition);
                    //设置定位成功，则本次打开不再定位
                    SharedPreferencesUtil.getInstance(SelectCityCellActivity.this).setIsLocation(1);

                    //下面是关闭上两级
                    SelectCityActivity.isFinish = true;
                    SelectCellActivity.isFinish = true;

                    // On the very first selection the flag is cleared, the home activity is
                    // started and this screen finishes itself. Later switches instead broadcast
                    // "switch_area" and leave closing to clearFlow.
                    if(SharedPreferencesUtil.getInstance(SelectCityCellActivity.this).getFirstSelectArea()){
                        SharedPreferencesUtil.getInstance(SelectCityCellActivity.this).setFirstSelectArea(false);
                        startActivity(new Intent(SelectCityCellActivity.this, LeHomeActivity.class));
                        // Clears "selAreaFlow", the flow this activity belongs to through its
                        // annotation.
                        ActivityManager.shareInstance().clearFlow("selAreaFlow");
                        finishBase();
                        PostBusUtils.postHomePageFragmentBus();
                    }else{
                        MessageManager.manager().sendMessage("switch_area");
                        ActivityManager.shareInstance().clearFlow("selAreaFlow");
                        PostBusUtils.postHomePageFragmentBus();
                    }
                }

                @Override
                public void onError(cn.ixnenia.lib.http.volley.resource.VolleyError error,int statusCode) {
                    // Shows a failure toast; the local community stays as it was.
                    NoteUtil.showSpecToast(SelectCityCellActivity.this,"切换小区失败！");
                    PostBusUtils.postHomePageFragmentBus();
                }
            },2, true, false, true);
        }else if(SXPRuntimeContext.sharedInstance().getString("sel_area_type").equalsIgnoreCase("sel_area_type_switch")){
            //储存小区id
            saveData(cellId,supportFast,areaName,cityName,supportProperty);
            SPCache.manager(this).save("edition",edition);
            DiscoveryFragment.isLoaded = false;


            //下面是关闭上两级
            SelectCityActivity.isFinish = true;
            SelectCellActivity.isFinish = true;
            // Same first-selection and later-switch handling as in the server branch, without
            // waiting for a network reply.
            if(SharedPreferencesUtil.getInstance(SelectCityCellActivity.this).getFirstSelectArea()){
                SharedPreferencesUtil.getInstance(SelectCityCellActivity.this).setFirstSelectArea(false);
                startActivity(new Intent(SelectCityCellActivity.this, LeHomeActivity.class));
                ActivityManager.shareInstance().clearFlow("selAreaFlow");
                finishBase();
                PostBusUtils.postHomePageFragmentBus();
            }else{
                MessageManager.manager().sendMessage("switch_area");
                ActivityManager.shareInstance().clearFlow("selAreaFlow");
                PostBusUtils.postHomePageFragmentBus();
            }
        }else{
            // Neither switch branch ran, so the pick is packed into a RegionModel for the caller
            // instead of being saved as the current community.
            RegionModel entry=new RegionModel();
            entry.setAreaId(cellId);
            entry.setSupportFast(supportFast);
            entry.setAreaName(areaName);
            entry.setCityName(cityName);
            entry.setSupportProperty(supportProperty);
            // When "isSelectFloor" is set, a building must be chosen next, so the model goes to
            // SelectBuildingActivity in a Bundle under "regionModel".
            if(SXPRuntimeContext.sharedInstance().getBoolean("isSelectFloor"))
            {
                Bundle bundle=new Bundle();
                bundle.putSerializable("regionModel",entry);
                openActivity(SelectBuildingActivity.class,bundle);
                PostBusUtils.postHomePageFragmentBus();
            }
            else
            {
                //发送消息，关闭选择小区界面
                ActivityManager.shareInstance().clearFlow("selAreaFlow");
                // The flow is cleared first, then the model is sent as "select_area" and that
                // message is cleared straight after sending.
                MessageManager.manager().sendMessage("select_area",entry);
                MessageManager.manager().clearMessage("select_area");
                PostBusUtils.postHomePageFragmentBus();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both values are reset so the next opening of this screen starts from defaults unless its
        // caller sets them again.
        SXPRuntimeContext.sharedInstance().savaBoolean("isSelectFloor",false);
        SXPRuntimeContext.sharedInstance().savaString("sel_area_type","");
    }

    /**
     * 保存小区信息
     */
    private void saveData(int cellId,String supportFast,String areaName,String cityName,String supportProperty){
        // Saves the picked community as current and sets the location flag to 1, so this launch
        // does not locate again.
        SharedPreferencesUtil.getInstance(this).setAreaId(cellId);
        SharedPreferencesUtil.getInstance(this).setSupportFast(supportFast);
        SharedPreferencesUtil.getInstance(this).setCityName(cityName);
        SharedPreferencesUtil.getInstance(this).setAreaName(areaName);
        SharedPreferencesUtil.getInstance(this).setIsLocation(1);
        SharedPreferencesUtil.getInstance(this).setSupportProperty(supportProperty);
    }

    /**
     * Reads communityData from the enclosing activity on every call, so replacing that field plus
     * notifyDataSetChanged is enough to show new data.
     */
    class ExpandableAdapter extends BaseExpandableListAdapter {
        Context context;

        public ExpandableAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getGroupCount() {
            // Needs communityData.getData() to be non-null, which holds because the adapter is
            // only attached once data is present.
            return communityData.getData().size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each district's children are its community item list, in the order the server
            // returned them.
            return communityData.getData().get(groupPosition).getCommunityItemList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return communityData.getData().get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return communityData.getData().get(groupPosition).getCommunityItemList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, which is why hasStableIds returns false.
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
        public View getGroupView(int groupPosition,
                                 boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder holder = new GroupHolder();
            View itemView = LayoutInflater.from(context).inflate(R.layout.select_cell_group_item, null);
            holder.cityName = (TextView) itemView.findViewById(R.id.tv_city_name);
            holder.tvLocationUp = (TextView) itemView.findViewById(R.id.tv_location_up);
            itemView.setTag(holder);
            // The group header shows the district name from the group's region info; the second
            // text view is always hidden.
            holder.cityName.setText(communityData.getData().get(groupPosition).getRegionInfoItem().getName());
            holder.tvLocationUp.setVisibility(View.GONE);
            return itemView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder holder = new ChildHolder();
            View itemView = LayoutInflater.from(context).inflate(R.layout.select_cell_item, null);

            holder.tv_cell_name = (TextView) itemView.findViewById(R.id.tv_cell_name);
            holder.tv_cell_position = (TextView) itemView.findViewById(R.id.tv_cell_address);
            holder.icon = (ImageView) itemView.findViewById(R.id.tv_cell_icon);

            itemView.setTag(holder);

            holder.tv_cell_name.setText(communityData.getData().get(groupPosition).getCommunityItemList().get(childPosition).getName());
            String position=communityData.getData().get(groupPosition).getCommunityItemList().get(childPosition).getPosition();
            // The address line is shown only when the position text is not empty; otherwise it is
            // hidden so the row shrinks.
            if(StringUtil.isNotEmpty(position)){
                holder.tv_cell_position.setVisibility(View.VISIBLE);
                holder.tv_cell_position.setText(position);
            }else{
                holder.tv_cell_position.setVisibility(View.GONE);
            }

            // The check icon marks the row whose community id equals the area id stored by
            // saveData, so the current community stands out.
            if(communityData.getData().get(groupPosition).getCommunityItemList().get(childPosition).getCommunityId() == SharedPreferencesUtil.getInstance(SelectCityCellActivity.this).getAreaId())
            {
                holder.icon.setVisibility(View.VISIBLE);
            }else{
                holder.icon.setVisibility(View.GONE);
            }

            return itemView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Every child is selectable, which the child click listener needs in order to be
            // called.
            return true;
        }

        /**
         * Row view references are stored as the view tag in getGroupView and getChildView.
         */
        public class GroupHolder {
            public TextView cityName,tvLocationUp;
        }

        public class ChildHolder {
            public TextView tv_cell_name;
            public TextView tv_cell_position;
            public ImageView icon;
        }


    }



}
