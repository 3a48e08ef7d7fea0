/*
 * Shows the buildings of the community held in regionModel as an expandable list and opens
 * SelectFloorNoActivity for the building the user taps. layout() builds SelectBuildingAdapter,
 * registers its click listener, then calls queryFloorInfo with the community's area id. The
 * response fills the adapter and expands all of its groups. A tap forwards the region, the
 * building group and the building as serializable extras.
 */
package cn.ixnenia.activity.global.selectCell;

import android.os.Bundle;
import android.widget.ExpandableListView;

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
import cn.ixnenia.Redesign.Function.UserPerson.Model.RegionModel;
import cn.ixnenia.adapter.selectCell.SelectBuildingAdapter;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

/**
 * 选择楼号
 *
 */
@FLOW(value = "selFloorFlow")
@LAYOUT(value = R.layout.activity_select_building)
public class SelectBuildingActivity extends BaseActivity {

    @ID(value = R.id.select_building_ex)
    private ExpandableListView buildingEx;

    /**
     * Must already hold a value when layout() runs, since its area id drives the building query
     * and it is forwarded to the next screen.
     */
    @RESOURE(value = "regionModel")
    private RegionModel regionModel;
    private SelectBuildingAdapter selectBuildingAdapter;


    @Override
    public void initTitleManager(){
        super.initTitleManager();
        getTitleManager().setTitle("请选择栋号");
    }

    @Override
    protected void layout() {
        super.layout();
        // The adapter gets the list view at construction but is attached with setAdapter only once
        // building data arrives.
        selectBuildingAdapter = new SelectBuildingAdapter(buildingEx);
        selectBuildingAdapter.setContext(this);
        selectBuildingAdapter.setAdapterClickListener(new BaseExpandableListAdapter.AdapterClickListener() {
            @Override
            public void adapterClick(Object... object) {
                //object[0] = 楼栋组
                //object[1] = 楼号
                QueryFloorRespBean queryFloorRespBean = (QueryFloorRespBean) object[0];
                FloorInfoBean floorInfoBean = (FloorInfoBean) object[1];
                Bundle bundle = new Bundle();
                bundle.putSerializable("regionModel",regionModel);
                bundle.putSerializable("queryFloorRespBean",queryFloorRespBean);
                bundle.putSerializable("floorInfoBean",floorInfoBean);
                openActivity(SelectFloorNoActivity.class,bundle);
            }
        });
        // Runs last in layout(), after the adapter and its click listener exist, so the response
        // has something to fill.
        queryFloorInfo( Long.valueOf(regionModel.getAreaId()));
    }

    /**
     * 查询楼号
     * @param communityId
     */
    private void queryFloorInfo(long communityId) {
        VolleyUtilMAPI.execute(this, Request.Method.GET, HttpUrl.queryRepairFloor(communityId), null,
                new ResponseListener() {

                    @Override
                    public void onError(VolleyError error, int tag) {
                        // On a network error only a toast is shown and the list stays empty.
                        showShortToast("网络异常");
                    }

                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                        // A null response or an empty building list leaves the adapter unattached,
                        // so the screen shows no rows.
                        if(resonseObj!=null){
                            Gson gson = new Gson();
                            TypeToken<HttpQueryFloorResp> type = new TypeToken<HttpQueryFloorResp>() {
                            };
                            HttpQueryFloorResp httpQueryFloorResp = gson.fromJson(resonseObj.toString(),type.getType());
                            if(httpQueryFloorResp.getData().size()>0){
                                selectBuildingAdapter.setSections(httpQueryFloorResp.getData());
                                // Sections are set before the adapter is attached, and groups are
                                // expanded only afterwards, so every building shows without the
                                // user opening a group.
                                buildingEx.setAdapter(selectBuildingAdapter);
                                //设置全部展开
                                selectBuildingAdapter.setExpand();
                            }
                        }
                    }
                }, null, 1, false, false, true);
    }
}
