/*
 * Drawer page that lists the buildings of the stored area, fetched from the server, above a list
 * of saved "common rooms" read from SharedPreferences. Tapping a saved room writes its room data
 * and name into the hosting RepairOnlineActivity, refreshes it and closes the drawer. Tapping a
 * building opens a RoomFragment for it in the drawer content via showNext. The building adapter
 * reports both taps and "refresh" events through one AdapterClickListener whose first argument
 * tells them apart.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseExpandableListAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.activity.RepairOnlineActivity;
import cn.ixnenia.Redesign.Function.Commodity.property.adapter.ExpandableFloorAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.adapter.RepairCommonRoomAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.CommonRoomBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.FloorInfoBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.QueryFloorRespBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.response.HttpQueryFloorResp;
import cn.ixnenia.Redesign.Function.Commodity.property.util.ScrollExpandableListView;
import cn.ixnenia.Redesign.Function.Financing.util.ListViewForScrollView;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.SetCommunityIdReq;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;

import java.util.ArrayList;

/**
 * Class:楼宇
 */
public class FloorFragment extends DrawerBaseFragment {

    /**
     * The list and its adapter are fields because the response callback of queryFloorInfo fills
     * them after initView returns.
     */
    ScrollExpandableListView listView;
    ExpandableFloorAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_repair_floor, null);
        initView(view);
        return view;
    }

    private void initView(View view){
        listView = (ScrollExpandableListView) view.findViewById(R.id.floor_expandableListView);
        final ScrollView floorll = (ScrollView) view.findViewById(R.id.common_floorll);
        adapter = new ExpandableFloorAdapter(listView);
        LinearLayout common_floor_ll = (LinearLayout) view.findViewById(R.id.common_floor_ll);
        ListViewForScrollView listView_common_floor = (ListViewForScrollView) view.findViewById(R.id.common_floor_listView);
        // This is the same preference list that RoomFragment.saveCommonRoom appends to, so rooms
        // picked earlier show up here.
        final ArrayList<CommonRoomBean> roomList = SharedPreferencesUtil.getInstance(getContext()).getRepairRoomList();
        if(roomList != null && roomList.size() > 0){
            common_floor_ll.setVisibility(View.VISIBLE);
            RepairCommonRoomAdapter adapter1 = new RepairCommonRoomAdapter();
            adapter1.setContext(getContext());
            adapter1.setList(roomList);
            listView_common_floor.setAdapter(adapter1);
            listView_common_floor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only acts when hosted by RepairOnlineActivity; the position indexes roomList
                    // directly because that same list backs adapter1.
                    if(getContext() instanceof RepairOnlineActivity){
                        ((RepairOnlineActivity) getContext()).roomBean = null;
                        ((RepairOnlineActivity) getContext()).roomBean = roomList.get(position).getRoomBean();
                        ((RepairOnlineActivity) getContext()).room = roomList.get(position).getRoomName();
                        ((RepairOnlineActivity) getContext()).refresh();
                        ((RepairOnlineActivity) getContext()).mDrawerLayout.closeDrawers();
                    }
                }
            });
        }else{
            common_floor_ll.setVisibility(View.GONE);
        }
        adapter.setAdapterClickListener(new BaseExpandableListAdapter.AdapterClickListener() {
            @Override
            public void adapterClick(Object... obj) {
                // A "refresh" event hides and reshows the scroll container and posts an
                // invalidate, forcing it to lay out and redraw again.
                if("refresh".equals((String)obj[0])){
                    floorll.setVisibility(View.GONE);
                    floorll.setVisibility(View.VISIBLE);
                    floorll.postInvalidate();
                    return;
                }
                // Any other event carries the FloorInfoBean at index 1, and a null bean is
                // ignored.
                FloorInfoBean bean = (FloorInfoBean) obj[1];
                if(bean != null){
                    RoomFragment fragment = new RoomFragment();
                    fragment.setFloorInfoBean(bean);
                    showNext(fragment, R.id.drawer_content);
                }
            }
        });
        // The area id from preferences is sent as the community id of the building query.
        queryFloorInfo(SharedPreferencesUtil.getInstance(getContext()).getAreaId());
    }

    /**
     * 功能描述：查询楼栋信息
     */
    private void queryFloorInfo(long id){
        SetCommunityIdReq req = new SetCommunityIdReq();
        req.setCommunityId(String.valueOf(id));
        // The response is handled only when its data list is non-empty. Otherwise no adapter is
        // set. Any exception thrown while handling it is swallowed, and onError adds nothing of
        // its own.
        new JsonBeanRequestEngine.Builder<HttpQueryFloorResp>(getContext(), "http://api.app.example/mapi/floor/queryCommunityFloorList.do",
                HttpQueryFloorResp.class).setReqEntity(req).create().asyncRequest(new IJsonBeanListenerImpl<HttpQueryFloorResp>(getContext(), "查询楼宇信息失败") {
            @Override
            public void onResponse(HttpQueryFloorResp response) {
                try {
                    if (response.getData().size()>0) {
                        if (response.getData().size() > 0) {
                            ArrayList<QueryFloorRespBean> floorBeanList = response.getData();
                            adapter.setContext(getContext());
                            adapter.setSections(floorBeanList);
                            listView.setAdapter(adapter);
                            //展开所有group
                            int count = listView.getCount();
                            for (int i = 0; i < count; i++) {
                                listView.expandGroup(i);
                            }
                        }
                    }
                }catch(Exception e){

                }

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

}
