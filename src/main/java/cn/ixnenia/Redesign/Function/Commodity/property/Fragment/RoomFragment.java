/*
 * Drawer page that lists the rooms of one building grouped by unit, fetched by the building id
 * from setFloorInfoBean. Choosing a room builds a display name from the building, unit and room
 * numbers. That name and the room are stored into the hosting RepairOnlineActivity and saved as a
 * common room for FloorFragment to list. The activity is then refreshed and the drawer closed. A
 * progress dialog covers the room query and is closed on both success and error.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseExpandableListAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.activity.RepairOnlineActivity;
import cn.ixnenia.Redesign.Function.Commodity.property.adapter.ExpandableRoomAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.CommonRoomBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.FloorInfoBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.FloorUnitBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.RoomBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.response.QueryRoomResp;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.SetFloorIdReq;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;

import java.util.ArrayList;

/**
 * Class:房间
 */
public class RoomFragment extends DrawerBaseFragment {

    ExpandableListView listView;
    ExpandableRoomAdapter adapter;
    /**
     * The building chosen in FloorFragment; its id drives the query and its number goes into the
     * room name.
     */
    private FloorInfoBean floorInfoBean;

    public FloorInfoBean getFloorInfoBean() {
        return floorInfoBean;
    }

    /**
     * Must be called before the view is created. Without it (a fragment the system recreated)
     * initView queries no rooms.
     */
    public void setFloorInfoBean(FloorInfoBean floorInfoBean) {
        this.floorInfoBean = floorInfoBean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_repair_room, null);
        initView(view);
        return view;
    }

    private void initView(View view){
        listView = (ExpandableListView) view.findViewById(R.id.room_expandableListView);
        adapter = new ExpandableRoomAdapter(listView);
        adapter.setAdapterClickListener(new BaseExpandableListAdapter.AdapterClickListener() {
            @Override
            public void adapterClick(Object... obj) {
                // Any exception in this handler, such as from a cast or a null field, is swallowed
                // and the click then has no further effect.
                try{
                    // A "refresh" event hides and reshows the list and posts an invalidate to
                    // force a new layout and redraw.
                    if("refresh".equals((String)obj[0])){
                        listView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        listView.postInvalidate();
                        return;
                    }
                    // Room events carry the RoomBean at index 1 and its FloorUnitBean at index 2;
                    // nothing is built unless both are non-null.
                    if(getContext() instanceof RepairOnlineActivity){
                        ((RepairOnlineActivity) getContext()).roomBean = null;
                        ((RepairOnlineActivity) getContext()).roomBean = (RoomBean) obj[1];
                        FloorUnitBean bean = (FloorUnitBean) obj[2];
                        if(((RepairOnlineActivity) getContext()).roomBean != null  &&  bean != null){
                            String room;
                            String name;
                            String floorName;
                            // Each suffix is appended only when it is missing. Building "3", unit
                            // "2单元" and room "101" give "3栋2单元101室".
                            room = ((RepairOnlineActivity) getContext()).roomBean.getRoomId().indexOf("室") == -1 ? ((RepairOnlineActivity) getContext()).roomBean.getRoomId()+"室": ((RepairOnlineActivity) getContext()).roomBean.getRoomId();
                            name = bean.getUnitNo().indexOf("单元") == -1 ? bean.getUnitNo()+"单元" : bean.getUnitNo();
                            floorName = floorInfoBean.getFloorNo().indexOf("栋") == -1 ? floorInfoBean.getFloorNo()+"栋" : floorInfoBean.getFloorNo();
                            ((RepairOnlineActivity) getContext()).room = floorName+name+room;
                            // 常用房间
                            saveCommonRoom(((RepairOnlineActivity) getContext()).room, ((RepairOnlineActivity) getContext()).roomBean);
                            ((RepairOnlineActivity) getContext()).refresh();
                            ((RepairOnlineActivity) getContext()).mDrawerLayout.closeDrawers();
                        }
                    }
                }catch(Exception e){

                }

            }
        });
        if (floorInfoBean != null) {
            queryRoomInfo(floorInfoBean.getId());
        }
    }

    private void queryRoomInfo(String floorId){
        // The progress dialog is shown before the request and dismissed in both onError and
        // onResponse.
        final ProgressDialogUtil progressDialogUtil=new ProgressDialogUtil(getContext());
        progressDialogUtil.show();
        SetFloorIdReq req = new SetFloorIdReq();
        req.setFloorId(floorId);
        new JsonBeanRequestEngine.Builder<QueryRoomResp>(getContext(), "http://api.app.example/mapi/floor/queryFloorHouseList.do",
                QueryRoomResp.class).setReqEntity(req).create().asyncRequest(new IJsonBeanListenerImpl<QueryRoomResp>(getContext(), "查询楼宇下按单元分组的房间列表失败") {
            @Override
            public void onError(VolleyError error) {
                progressDialogUtil.dismiss();
            }

            @Override
            public void onResponse(QueryRoomResp response) {
                try {
                    progressDialogUtil.dismiss();
                    ArrayList<FloorUnitBean> bean = response.getData();
                    // An empty room list leaves the list view without an adapter.
                    if (bean.size() > 0) {
                        adapter.setContext(getContext());
                        adapter.setSections(bean);
                        listView.setAdapter(adapter);
                        //展开所有group
                        int count = listView.getCount();
                        for (int i = 0; i < count; i++) {
                            listView.expandGroup(i);
                        }
                    }
                }catch(Exception e){

                }
            }
        });
    }

    /**
     * 保存常用房间
     */
    private void saveCommonRoom(String roomStr, RoomBean roomBean){
        // Saves the chosen room into the preference list that FloorFragment shows. A missing or
        // empty list is replaced by a one-entry list. Otherwise the room is appended unless an
        // entry with an equal name exists, so picking "3栋2单元101室" twice stores it once.
        CommonRoomBean saveBean = new CommonRoomBean();
        saveBean.setRoomName(roomStr);
        saveBean.setRoomBean(roomBean);
        ArrayList<CommonRoomBean> roomList = SharedPreferencesUtil.getInstance(getContext()).getRepairRoomList();
        if(roomList == null || roomList.size() == 0){
            ArrayList<CommonRoomBean> list = new ArrayList<>();
            list.add(saveBean);
            SharedPreferencesUtil.getInstance(getContext()).setRepairRoom(list);
            return;
        }
        boolean isExist = false;
        for (int i=0 ; i<roomList.size() ; i++){
            // Duplicates are judged by name only, so a different RoomBean under an existing name
            // is not saved.
            if(roomList.get(i).getRoomName() != null && (roomStr.equals(roomList.get(i).getRoomName()))){
                isExist = true;
            }
        }
        // When the name exists, preferences are left unchanged.
        if(!isExist){
            roomList.add(saveBean);
            SharedPreferencesUtil.getInstance(getContext()).setRepairRoom(roomList);
        }
    }
}
