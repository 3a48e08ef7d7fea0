/*
 * Shows the buildings of the community in regionModel as an expandable list. When a floor entry is
 * tapped, it opens SelectFloorNoActivity with the region, the tapped group bean and the tapped
 * floor bean. layout() builds the adapter and its click listener first, then starts the floor
 * query for the region's area id. The asynchronous response fills the adapter, attaches it to the
 * list and expands the groups.
 */
package cn.ixnenia.Redesign.Function.OldClass.global.selectCell;

import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseExpandableListAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.FloorInfoBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.QueryFloorRespBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.response.HttpQueryFloorResp;
import cn.ixnenia.Redesign.Function.OldClass.adapter.selectCell.SelectBuildingAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.SetCommunityIdReq;
import cn.ixnenia.Redesign.Function.UserPerson.Model.RegionModel;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;

@FLOW("selFloorFlow")
@LAYOUT(R.layout.activity_select_building)
public class SelectBuildingActivity extends BaseActivity {

    /**
     * Must be non-null by the time layout() runs, because its area id is read there to start the
     * query; it is also forwarded unchanged to the next screen.
     */
    @RESOURE("regionModel")
    private RegionModel regionModel;

    @ID(R.id.select_building_ex)
    private ExpandableListView buildingEx;

    private SelectBuildingAdapter selectBuildingAdapter;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("请选择栋号");//选择栋号
    }

    @Override
    protected void layout() {
        super.layout();
        // The adapter is created before the request is sent so the response callback always has an
        // adapter to fill, and it is not attached to the list until data arrives.
        selectBuildingAdapter = new SelectBuildingAdapter(buildingEx);
        selectBuildingAdapter.setContext(this);
        selectBuildingAdapter.setAdapterClickListener(new BaseExpandableListAdapter.AdapterClickListener(){

            @Override
            public void adapterClick(Object... args) {
                // The casts rely on the adapter passing the group bean first and the floor bean
                // second.
                QueryFloorRespBean queryFloorRespBean = (QueryFloorRespBean)args[0];
                FloorInfoBean floorInfoBean = (FloorInfoBean) args[1];
                Bundle bundle = new Bundle();
                bundle.putSerializable("regionModel", regionModel);
                bundle.putSerializable("queryFloorRespBean", queryFloorRespBean);
                bundle.putSerializable("floorInfoBean", floorInfoBean);
                openActivity(SelectFloorNoActivity.class,bundle);
            }
        });
        // Runs only after the click listener is in place, so rows shown by the response can
        // already open the next screen.
        queryFloorInfo(Long.valueOf(regionModel.getAreaId()));
    }

    private void queryFloorInfo(long currentCommunityId){
        SetCommunityIdReq queryFloorReq = new SetCommunityIdReq();
        queryFloorReq.setCommunityId(String.valueOf(currentCommunityId));
        // The community id travels as the request entity, and the reply is parsed into
        // HttpQueryFloorResp.
        JsonBeanRequestEngine<HttpQueryFloorResp> mQueryFloorRespEngine = new JsonBeanRequestEngine.Builder<HttpQueryFloorResp>(this, "http://api.app.example/mapi/floor/queryCommunityFloorList.do", HttpQueryFloorResp.class).setReqEntity(queryFloorReq).create();
        mQueryFloorRespEngine.asyncRequest(new IJsonBeanListenerImpl<HttpQueryFloorResp>(this,"查询楼宇信息失败") {
            @Override
            public void onResponse(HttpQueryFloorResp response) {
                try {
                    // The adapter is attached only when the list has entries, so an empty result
                    // leaves the list view with no adapter. Any exception here, such as null data,
                    // is reported to the user with a short message.
                    if (response.getData().size() > 0) {
                        selectBuildingAdapter.setSections(response.getData());
                        buildingEx.setAdapter(selectBuildingAdapter);
                        // Called after setAdapter so the groups being expanded already belong to
                        // the attached list.
                        selectBuildingAdapter.setExpand();
                    }
                } catch (Exception e) {
                    Toast.makeText(SelectBuildingActivity.this, "查询楼宇信息失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }
}
