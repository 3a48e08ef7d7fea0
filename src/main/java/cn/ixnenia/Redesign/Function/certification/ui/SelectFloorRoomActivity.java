/*
 * Shows the rooms of one building, grouped by unit, and starts room certification when a room is
 * tapped. layout() reads the CertificationFlowModel passed as "item" and fetches units and houses
 * for its edition and floorId. transformData flattens them into one row list, with sticky headers
 * keyed by the first row of each unit. A tap writes the unit name, room name and houseId into that
 * shared model and queries the household phones. The response decides whether to open the result
 * page, the owner-phone check or the manual info form.
 */
package cn.ixnenia.Redesign.Function.certification.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseListActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.HouseAuthenticate.HouseAuthenticateResultActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.HouseAuthenticate.HouseMasterAuthenticateActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.HouseAuthenticate.InputInfoAuthentucateNewActivity;
import cn.ixnenia.Redesign.Function.certification.adapter.SelectFloorRoomAdapter;
import cn.ixnenia.Redesign.Function.certification.model.CertificationFlowModel;
import cn.ixnenia.Redesign.Function.certification.model.RoomModel;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.square.requestBean.HouseHoldsPhoneReq;
import cn.ixnenia.bean.square.responseBean.HouseHoldsPhoneData;
import cn.ixnenia.bean.square.responseBean.PropertyGroupUnitData;
import cn.ixnenia.bean.square.responseBean.PropertyGroupUnitHouseItem;
import cn.ixnenia.common.utils.OnRecycleItemClickListener;
import cn.ixnenia.common.utils.ToastUtil;

import com.orhanobut.logger.Logger;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
* 选择认证的房间号
* **/
@FLOW("certificationResidentsFlow")
@LAYOUT(R.layout.activity_swap_list)
public class SelectFloorRoomActivity extends BaseListActivity implements OnRecycleItemClickListener<RoomModel> {

    /**
     * The same adapter feeds both the RecyclerView and the sticky header decoration, so headers
     * line up with the rows it holds.
     */
    SelectFloorRoomAdapter mAdapter;
    //传过来的数据模型
    CertificationFlowModel resultItem;

    /*组号集*/
    List<String> unitNo;
    @Override
    protected void layout() {
        super.layout();

        initTitleManager("选择认证的房间号");

        mAdapter=new SelectFloorRoomAdapter();
        mAdapter.setItemClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // The decoration reads header positions from the map given to the adapter in
        // transformData.
        mRecyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(mAdapter));

        //登记模型获取值
        resultItem = getIntent().getParcelableExtra("item");
        //网络请求
        BaseNetEngine.getInstance()
                .getsApiService(ApiInterface.class)
                .mGetPropertyGroupUnit(resultItem.edition, resultItem.floorId)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(resp -> {
                    // A successful response with null or empty data shows nothing at all. A failed
                    // response shows the server's message.
                    if(resp.isSuccess()){
                        List<PropertyGroupUnitData> data= resp.getData();
                        if(data!=null&&data.size()>0){
                            transformData(data);
                        }
                    }else {
                        ToastUtil.showShort(resp.getErrorMsg());
                    }
                }, e ->  {
                    // Network errors are only logged, and the list stays empty.
                    Logger.e(e.getMessage());
                });
    }

    /**
     * Example: unit A with 3 houses and unit B with 2 give the map {"0":"A","3":"B"}, 5 room rows,
     * and unitNo [A,A,A,B,B]. The unit of row i is then unitNo.get(i).
     */
    void transformData(List<PropertyGroupUnitData> list){
        List<RoomModel> rooms=new ArrayList<>();

        /*头部数据集*/
        HashMap<String, String> map=new HashMap<>();
        int index=0;

        // unitNo is recreated here, so its indexes match the rows built in this call.
        unitNo=new ArrayList<>();

        for (PropertyGroupUnitData data:list){
            // The key is the flat position of this unit's first room, written as a string.
            map.put(""+index, data.getName());
            for (PropertyGroupUnitHouseItem item:data.getHouseItems()){
                RoomModel model=new RoomModel();
                model.name=item.getName();
                model.houseId=item.getHouseId();
                rooms.add(model);
            }
            // Advancing by this unit's house count makes the next unit's key point at its first
            // row.
            index=index+data.getHouseItems().size();

            for (int i=0;i<data.getHouseItems().size();i++){
                unitNo.add(data.getName());
            }
        }
        // Headers and rows are set only when at least one room exists. Units that all have no
        // houses lead to the "no data" toast.
        if(rooms.size()>0){
            mAdapter.setStickHeader(map);
            mAdapter.appendToList(rooms);
        }else{
            showShortToast("没有数据");
        }
    }

    //根据房间id获取用户房间信息
    void getRoomInfoByID(CertificationFlowModel item){
        // The request names the house by community external id, edition and the houseId that
        // onItemClick just wrote into the model.
        HouseHoldsPhoneReq mHouseHoldsPhoneReq = new HouseHoldsPhoneReq();
        mHouseHoldsPhoneReq.setCommunityExtId(item.communityExtId);
        mHouseHoldsPhoneReq.setEditionType(item.edition);
        mHouseHoldsPhoneReq.setHouseId(item.houseId);

        BaseNetEngine.getInstance()
                .getsApiService(ApiInterface.class)
                .mPostHouseHoldsPhone(mHouseHoldsPhoneReq)
                .compose(RxSchedulersHelper.io_main())
                .compose(bindToLifecycle())
                .subscribe(resp->{
                    // If isAutoAuth is true, the user goes straight to the success result page.
                    // Otherwise the owner's phone list goes on to the owner-phone check.
                    if(resp.isSuccess()){
                        HouseHoldsPhoneData mHouseHolds = resp.getData();
                        //isAutoAuth 是否系统认证【true：是系统认证 false：不是系统认证】
                        boolean isAutoAuth = mHouseHolds.isAutoAuth();
                        if(isAutoAuth){ //自动认证成功
                            ToastUtil.showLong("您已成为该房间的认证住户,无需重复认证");
                            gotoAuthenticateResultActivity();
                        } else {
                            houseOwnerPhoneListRspHandler(mHouseHolds);
                        }
                    }else {
                        // Any code other than the two listed falls through to the manual
                        // information form.
                        String code =resp.getCode();
                        switch (code){
                            case "UL0019"://该房间已被认证
                                ToastUtil.showShort(resp.getErrorMsg());
                                gotoAuthenticateResultActivity();
                                break;
                            case "UL0015"://该用户已经在请求认证该房间，待审核
                                authResult();
                                break;
                            default:
                                gotoAuthenticateClassActivity();
                                break;
                        }
                    }
                },e->Logger.e(e.getMessage()));

    }

    //自动认证失败，要求用户输入信息认证
    private void houseOwnerPhoneListRspHandler(HouseHoldsPhoneData  bean){

        Bundle bundle = new Bundle();
        // The cast only works if getPhones returns an ArrayList at runtime. Any other List type
        // throws ClassCastException here.
        bundle.putStringArrayList("houseMasterPhone", (ArrayList<String>) bean.getPhones());
        bundle.putParcelable("roomBean", resultItem);
        openActivity(HouseMasterAuthenticateActivity.class, bundle);
    }
    //跳转到填写认证信息页面
    private void gotoAuthenticateClassActivity() {

        Intent intent = new Intent(this, InputInfoAuthentucateNewActivity.class);
        intent.putExtra("address", resultItem.getAbsAddress());
        // houseId is sent as a String, not as its numeric value.
        intent.putExtra("houseId", String.valueOf(resultItem.houseId));
        intent.putExtra("regionModel", resultItem);
        startActivity(intent);
    }

    //认证成功，跳转到认证结果页面
    private void gotoAuthenticateResultActivity() {

        // This success page and the pending page in authResult use the same keys. They differ only
        // in isOwner, isSuccess, desc and msg. Both send a null regionModel.
        Bundle bundle = new Bundle();
        bundle.putString("houseOwnerName", "");
        bundle.putString("desc", "");
        bundle.putString("address", resultItem.getAbsAddress());
        bundle.putBoolean("isOwner", true);
        bundle.putBoolean("isSuccess", true);
        bundle.putString("msg", "恭喜您成为认证住户");
        bundle.putBoolean("isFromAuthClass", true);
        bundle.putString("houseId", String.valueOf(resultItem.houseId));
        bundle.putSerializable("regionModel",null);
        bundle.putBoolean("isShowBackBtn",true);
        openActivity(HouseAuthenticateResultActivity.class, bundle);
    }

    //认证中，等待认证结果
    private void authResult() {
        // Builds the pending-review result page, with isOwner and isSuccess set to false.
        Bundle bundle = new Bundle();
        bundle.putString("houseOwnerName", "");
        bundle.putString("desc", "你的认证申请正在审核中");
        bundle.putString("address", resultItem.getAbsAddress());
        bundle.putBoolean("isOwner", false);
        bundle.putBoolean("isSuccess", false);
        bundle.putString("msg", "请耐心等待物业审核，审核结果将及时向你告知");
        bundle.putBoolean("isFromAuthClass", true);
        bundle.putString("houseId", String.valueOf(resultItem.houseId));
        bundle.putSerializable("regionModel",null);
        bundle.putBoolean("isShowBackBtn",true);
        openActivity(HouseAuthenticateResultActivity.class, bundle);
    }

    @Override
    public void onItemClick(View view, int i, RoomModel item) {
        // Position i indexes unitNo in step with the adapter rows. Each tap overwrites unitId,
        // roomId and houseId in the model that the later pages receive.
        resultItem.unitId = unitNo.get(i);
        resultItem.roomId=item.name;
        resultItem.houseId = item.houseId;

        getRoomInfoByID(resultItem);
    }
}
