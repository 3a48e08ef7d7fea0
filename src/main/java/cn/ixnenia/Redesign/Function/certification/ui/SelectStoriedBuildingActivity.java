/*
 * Lists the buildings of one community, grouped by area under sticky headers. layout() reads the
 * "item" model, hands it to the adapter, and fetches building groups by edition and communityId.
 * transformData flattens the groups into rows, a header map and a parallel list of area names.
 * This activity registers no click listener itself; the adapter holds the model through
 * setResultItem.
 */
package cn.ixnenia.Redesign.Function.certification.ui;

import android.support.v7.widget.LinearLayoutManager;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseListActivity;
import cn.ixnenia.Redesign.Function.certification.adapter.SelectStoriedBuildingAdapter;
import cn.ixnenia.Redesign.Function.certification.model.CertificationFlowModel;
import cn.ixnenia.Redesign.Function.certification.model.FloorInfoModel;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.square.responseBean.PropertyGroupFloorData;
import cn.ixnenia.bean.square.responseBean.PropertyGroupFloorItem;
import cn.ixnenia.common.utils.ToastUtil;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
* 选择楼栋
* **/
@FLOW("certificationResidentsFlow")
@LAYOUT(R.layout.activity_swap_list)
public class SelectStoriedBuildingActivity extends BaseListActivity {

    SelectStoriedBuildingAdapter mAdapter;
    //传过来的数据模型
    CertificationFlowModel resultItem;
    @Override
    protected void layout() {
        super.layout();

        initTitleManager("选择认证楼号");

        //登记模型获取值
         resultItem = getIntent().getParcelableExtra("item");

        mAdapter=new SelectStoriedBuildingAdapter();
        // The model is given to the adapter before any data arrives.
        mAdapter.setResultItem(resultItem);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(mAdapter));

        //网络请求
        BaseNetEngine.getInstance()
                .getsApiService(ApiInterface.class)
                .mGetPropertyGroupFloor(resultItem.edition, resultItem.communityId)
                .compose(RxSchedulersHelper.io_main())
                .compose(bindToLifecycle())
                .filter(resp -> resp!= null)
                .subscribe(resp -> {
                    // Null or empty data leaves the list empty without a message. A failed
                    // response shows the server's error.
                    if(resp.isSuccess()){
                        List<PropertyGroupFloorData> data= resp.getData();
                        if(data!=null&&data.size()>0){
                            transformData(data);
                        }
                    }else {
                        ToastUtil.showShort(resp.getErrorMsg());
                    }
                }, throwable -> {
                    // Request failed: the list stays empty.
                });
    }

    /**
     * Example: area North with 2 buildings and area South with 1 give the map
     * {"0":"North","2":"South"}, 3 building rows, and areas [North,North,South].
     */
    void transformData(List<PropertyGroupFloorData> list){
        List<FloorInfoModel> floors=new ArrayList<>();
        /*每个楼栋所属区域名*/
        List<String> areas=new ArrayList<>();
        /*头部数据集*/
        HashMap<String, String> map=new HashMap<>();
        int index=0;
        for (PropertyGroupFloorData data:list){
            map.put(""+index, data.getName());
            for (PropertyGroupFloorItem item:data.getFloorItems()){
                FloorInfoModel model=new FloorInfoModel();
                model.name=item.getName();
                model.id=item.getFloorId();
                floors.add(model);
            }
            // Advancing by the building count makes the next header key the position of that
            // area's first row.
            index=index+data.getFloorItems().size();

            for (int i=0;i<data.getFloorItems().size();i++){
                areas.add(data.getName());
            }
        }

        // Unlike the room page, this runs even when there are no buildings, and no "no data"
        // message is shown.
        mAdapter.setStickHeader(map);
        mAdapter.setAreaList(areas);
        mAdapter.appendToList(floors);
    }
}
