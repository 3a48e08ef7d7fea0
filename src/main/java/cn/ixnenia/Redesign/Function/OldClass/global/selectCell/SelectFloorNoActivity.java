/*
 * Shows the rooms of one building grouped by unit and reports the room picked. The annotated
 * fields supply a floor, its query result and a region model. layout sets the title and wires the
 * adapter, then requests the room list by the floor's id. The response fills the adapter only when
 * at least one unit has houses. A room pick sends a "select_floor" message carrying all three
 * supplied beans plus the room and unit, then clears both selection flows.
 */
package cn.ixnenia.Redesign.Function.OldClass.global.selectCell;

import android.view.View;
import android.widget.ExpandableListView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseExpandableListAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.adapter.ExpandableRoomAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.FloorInfoBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.FloorUnitBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.QueryFloorRespBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.RoomBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.response.QueryRoomResp;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.SetFloorIdReq;
import cn.ixnenia.Redesign.Function.UserPerson.Model.RegionModel;
import cn.ixnenia.Redesign.Manager.ActivityManager;
import cn.ixnenia.Redesign.message.MessageManager;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;

import java.util.ArrayList;

@FLOW("selFloorFlow")
@LAYOUT(R.layout.activity_select_floor_no)
public class SelectFloorNoActivity extends BaseActivity{

    @ID(R.id.select_floor_no_ex)
    private ExpandableListView expandableListView;
    @RESOURE("floorInfoBean")
    private FloorInfoBean floorInfoBean;
    @RESOURE("queryFloorRespBean")
    private QueryFloorRespBean queryFloorRespBean;
    @RESOURE("regionModel")
    private RegionModel regionModel;
    private ExpandableRoomAdapter expandableRoomAdapter;

    @Override
    protected void layout() {
        super.layout();
        // For example, area name "Garden" and floor number "3" give the title "Garden-3栋".
        getTitleManager().setTitle(queryFloorRespBean.getAreaName()+"-"+floorInfoBean.getFloorNo()+"栋");
        expandableRoomAdapter=new ExpandableRoomAdapter(expandableListView);
        expandableRoomAdapter.setContext(this);
        // The adapter passes a command in objects[0]. "refresh" forces a redraw; any other value
        // is a room pick, with the RoomBean in objects[1] and the FloorUnitBean in objects[2].
        expandableRoomAdapter.setAdapterClickListener(new BaseExpandableListAdapter.AdapterClickListener() {
            @Override
            public void adapterClick(Object... objects) {
                if("refresh".equals((String) objects[0])){
                    // Switching the list to GONE and back to VISIBLE makes it lay out again before
                    // the invalidate.
                    expandableListView.setVisibility(View.GONE);
                    expandableListView.setVisibility(View.VISIBLE);
                    expandableListView.postInvalidate();
                }else{
                    RoomBean roomBean = (RoomBean) objects[1];
                    FloorUnitBean floorUnitBean = (FloorUnitBean) objects[2];
                    // Receivers read the payload by position: query result, floor, room, region,
                    // then unit.
                    MessageManager.manager().sendMessage("select_floor", new Object[]{queryFloorRespBean,floorInfoBean,roomBean,regionModel,floorUnitBean});
                    MessageManager.manager().clearMessage("select_floor");
                    // Both flows are cleared after a pick: this activity's own flow and the area
                    // flow.
                    ActivityManager.shareInstance().clearFlow("selFloorFlow");
                    ActivityManager.shareInstance().clearFlow("selAreaFlow");
                }
            }
        });
        this.expandableListView.setAdapter(expandableRoomAdapter);
        // The request is sent only after the adapter is attached, so the response has an adapter
        // to fill.
        queryRoomInfo(floorInfoBean.getId());
    }

    private void queryRoomInfo(String floorId) {
        SetFloorIdReq setFloorIdReq = new SetFloorIdReq();
        setFloorIdReq.setFloorId(floorId);
        // The request body carries only the floor id.
        new JsonBeanRequestEngine.Builder<>(this, "http://api.community.example/mapi/floor/queryFloorHouseList.do", QueryRoomResp.class)
                .setReqEntity(setFloorIdReq)
                .create()
                .asyncRequest(new IJsonBeanListenerImpl<QueryRoomResp>(this, "查询楼宇下按单元分组的房间列表失败") {
            @Override
            public void onError(VolleyError volleyError) {

            }

            @Override
            public void onResponse(QueryRoomResp response) {
                     // Any exception thrown while reading the response, such as from null data, is
                     // caught here, and the list stays as it was set in layout.
                     try{
                         ArrayList<FloorUnitBean> sections = response.getData();
                         if(sections.size()>0){
                             if(isHaveHouse(sections)){
                                 expandableRoomAdapter.setSections(sections);
                                 // The adapter is set again after the sections change, so the list
                                 // rebuilds its groups before setExpand opens them.
                                 expandableListView.setAdapter(expandableRoomAdapter);
                                 expandableRoomAdapter.setExpand();
                             }
                         }
                     }catch (Exception e){
                     }
            }
        });

    }

    /**
     * Stops at the first unit whose house list is non-null and non-empty. For example, units with
     * 0 houses, a null list and 2 houses give true at the third. An empty sections list gives
     * false.
     */
    private boolean isHaveHouse(ArrayList<FloorUnitBean> sections) {
        boolean isHaveHouse=false;//默认没有房间
        for(int i=0;i<sections.size();i++){
            FloorUnitBean floorUnitBean=sections.get(i);
            if(floorUnitBean.getHouseList()!=null&&floorUnitBean.getHouseList().size()>0){
                isHaveHouse=true;
                break;
            }
        }
        return isHaveHouse;
    }
}
