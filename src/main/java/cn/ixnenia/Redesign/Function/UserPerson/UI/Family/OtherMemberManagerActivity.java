/*
 * Shows the renters of one house in a pull-to-refresh list and lets the user add a renter, remove
 * one, or open a small-change transfer to one. The rows first come from the injected renterList.
 * onResume maps that cached list into FamilyMemberModel rows. Pull-to-refresh, a successful
 * removal and an "addrenter_success" RxBus string all call requestRenter, which replaces
 * renterList with server data and remaps it. Removing a renter runs as confirmation dialog, then
 * kick request, then reload.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Family;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Dialog.Base.AnimationDialog;
import cn.ixnenia.Redesign.Dialog.Base.DialogView;
import cn.ixnenia.Redesign.Function.UserPerson.Adapter.Family.FamilyMemberAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Dialog.FamilyOperatorMemberView;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.FamilyMemberModel;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.FamilyMemberType;
import cn.ixnenia.Redesign.Function.UserPerson.UI.SmallChange.SmallChangeTransferActivity;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.HintView;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.square.HttpCommenSuccessResp;
import cn.ixnenia.bean.square.requestBean.HouseFamilyKickReq;
import cn.ixnenia.bean.square.responseBean.UserFamilyMemberFamilyItem;
import cn.ixnenia.bean.square.responseBean.UserFamilyMemberListData;
import cn.ixnenia.bean.square.responseBean.UserFamilyMemberListResp;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.rxbus.RxBus;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他成员页面
 */
@LAYOUT(R.layout.activity_othermember_manager)
public class OtherMemberManagerActivity extends BaseActivity implements NewXListView.IXListViewListener {

    @ID(R.id.othermember_manager_otheruser_lv)
    private NewXListView otherUserLv;

    private FamilyMemberAdapter memberAdapter;
    /**
     * Holds the dialog that was shown last, so the dialog view's listener can close it. Each
     * showOperatorMemberDialog call replaces it.
     */
    private AnimationDialog   optFamilyMemberDialog;

    // 房屋编码
    @RESOURE("houseId")
    private String houseId;

    //小区
    @RESOURE("communityId")
    private String communityId;


    /**
     * Set to RENTER in layout() and read only in onResume.
     */
    private   FamilyMemberType familyMemberType;
    /**
     * Created in initTitleManager. A one-second delayed task dismisses it if it is showing by
     * then.
     */
    LodingDialog lodingDialog;

    //成员列表
    @RESOURE("renterList")
    private ArrayList<UserFamilyMemberFamilyItem> renterList;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("租客管理");
        getTitleManager().getRightBtn().setVisibility(View.VISIBLE);
        getTitleManager().getRightBtn().setBackgroundResource(R.drawable.nav_add_button);
        getTitleManager().getRightText().setVisibility(View.GONE);
        // Opens AddRenterActivity with this house and community id. A later "addrenter_success"
        // RxBus string, handled in layout(), reloads the list.
        getTitleManager().getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加租客
                Intent intent = new Intent(OtherMemberManagerActivity.this, AddRenterActivity.class);
                intent.putExtra("houseId", houseId);
                intent.putExtra("communityId", communityId);
                startActivity(intent);
            }
        });
        lodingDialog = new LodingDialog(this);

        // The Handler is built on the UI thread, so the task runs there after 1000 ms. The null
        // and isShowing checks make dismiss run only on a visible dialog.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (lodingDialog != null && lodingDialog.isShowing()) {
                    lodingDialog.dismiss();
                }
            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // familyMemberType is assigned in layout(), so layout() must have run before the first
        // resume, or this throws a NullPointerException. Each resume rebuilds the list from the
        // latest renterList, which requestRenter updates with fresh server data.
        getOtherMembers(houseId, familyMemberType.getCode());
    }

    @Override
    protected void layout() {
        super.layout();

        memberAdapter = new FamilyMemberAdapter();
        memberAdapter.setContext(this);
        memberAdapter.setState("otherMember");
        // objects[0] is an int action code and objects[1] is the row's model. Code 0 opens the
        // remove dialog and code 2 opens SmallChangeTransferActivity with the member's mobile. Any
        // other code does nothing, and the method always returns false.
        memberAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... objects) {
                int p = (int) objects[0];
                FamilyMemberModel familyMemberModel = (FamilyMemberModel) objects[1];
                switch (p) {
                    case 0://操作
                        showOperatorMemberDialog(familyMemberModel);
                        break;

                    case 2:

                        Bundle extras = new Bundle();
                        extras.putString("mobile",familyMemberModel.getMemberMobile());
                        openActivity(SmallChangeTransferActivity.class,extras);
                        break;
                }
                return false;
            }
        });
        // With no connection, the empty view offers a retry that goes through onRefresh, so
        // offline users can reload without leaving the screen.
        if(!NetUtils.isNetworkConnected(OtherMemberManagerActivity.this)){
            setNoNetWorkEmptyView();
        }
        otherUserLv.setAdapter(memberAdapter);
        // Load-more is turned off. onLoadMore only stops the footer indicator.
        otherUserLv.setPullLoadEnable(false, false);
        otherUserLv.setXListViewListener(this);

        familyMemberType = FamilyMemberType.RENTER;

        //观察者模式
        RxBus.getInstance().toObservable(String.class).compose(this.<String>bindToLifecycle()).subscribe(str -> {
            // Only the exact string "addrenter_success" reloads. bindToLifecycle ties the
            // subscription to this activity's lifecycle. An error is only logged, and under RxJava
            // rules it ends the subscription.
            if("addrenter_success".equals(str)){
                requestRenter(houseId);
            }
        }, e -> Logger.e(e.getMessage()));
    }


    /**
     * 操作
     *
     * @param familyMemberModel 被操作的成员
     */
    private void showOperatorMemberDialog(final FamilyMemberModel familyMemberModel) {
        FamilyOperatorMemberView view = new FamilyOperatorMemberView(this);
        view.setDialogViewListener(new DialogView.DialogViewListener() {
            @Override
            public void dialogViewOptEvent(Object[] objects) {
                // objects[0] is the option code: 1 only closes the dialog, and 0 closes it and
                // then sends the removal request. Closing first removes the dialog before the
                // progress dialog appears.
                int operater = (int) objects[0];
                switch (operater) {
                    case 1:
                        optFamilyMemberDialog.closeDialog();
                        break;

                    case 0:
                        optFamilyMemberDialog.closeDialog();
                        //踢出租客
                        operatorMember(familyMemberModel);
                        break;

                }
            }
        });

        // Assigned before showDialog, so any click the listener gets will close this same
        // instance.
        optFamilyMemberDialog = new AnimationDialog(this, view);
        optFamilyMemberDialog.showDialog();
    }

    /**
     * Sends a kick request for one member. The progress dialog is dismissed on both the success
     * and the error path. If the response is not a success, nothing else happens.
     */
    private void operatorMember(FamilyMemberModel familyMemberModel) {
        ProgressDialogUtil utils = new ProgressDialogUtil(OtherMemberManagerActivity.this,"成员操作中");
        utils.show();

        String createrPersonRelatId = familyMemberModel.getHouseRelationId();

        HouseFamilyKickReq req = new HouseFamilyKickReq();
        // The owner relation id is filled with houseId, and the member to kick is named by its
        // houseRelationId.
        req.setOwnerRelationId(houseId);
        req.setKickRelationId(createrPersonRelatId);
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .mPutHouseFamilyKick(req)
                .compose(this.<HttpCommenSuccessResp>bindToLifecycle())
                .compose(RxSchedulersHelper.<HttpCommenSuccessResp>io_main())
                .subscribe(resp -> {
                               utils.dismiss();
                               if(resp.isSuccess()){

                                   // The list reloads from the server before the success toast is
                                   // shown. The removed row then disappears once requestRenter
                                   // returns.
                                   requestRenter(houseId);
                                   showShortToast("删除租客成功");
                               }
                           },
                        e -> {
                            utils.dismiss();
                            Logger.e(e.getMessage());
                        });
    }

    /**
     * Works only from the cached renterList and makes no network call. A non-empty list is mapped
     * into rows; a null or empty list installs the renter empty view.
     */
    private void getOtherMembers(String houseId, String memeberState) {
        if (renterList != null && renterList.size() > 0) {
            mapperRenterList(renterList);
        }else {
            setEmptyView();
        }
    }

    /**
     * Fetches the house's member list, keeps only the renter items, and caches and shows them.
     */
    private void requestRenter(String houseCode){
        //查询用户的租客信息
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .mGetUserFamilyMemberList(houseCode)
                .compose(this.<UserFamilyMemberListResp>bindToLifecycle())
                .compose(RxSchedulersHelper.<UserFamilyMemberListResp>io_main())
                .subscribe(resp -> {
                               // Stopping the refresh first ends the pull indicator whatever the
                               // response holds.
                               otherUserLv.stopRefresh();
                               if(resp.isSuccess()){
                                   UserFamilyMemberListData data = resp.getData();
                                   // A success with null data leaves both the list and renterList
                                   // as they were.
                                   if (data != null) {
                                       List<UserFamilyMemberFamilyItem> items = data.getRenterItems(); //获取租客列表
                                       // renterList gets its own ArrayList copy, or null when the
                                       // server sends no items. The next onResume then shows the
                                       // empty view instead of stale rows.
                                       renterList = items == null ? null : new ArrayList<>(items);
                                       if(items != null && items.size() > 0){
                                           mapperRenterList(items);
                                       }else {
                                           setEmptyView();
                                       }
                                   }
                               }else {
                                   // A response that is not a success shows the server's error
                                   // message and keeps the current rows.
                                   ToastUtil.showShort(resp.getErrorMsg());
                               }
                           },
                throwable -> {
                    // A network or parsing error stops the indicator and is only logged.
                    otherUserLv.stopRefresh();
                    Logger.e(throwable.getMessage());
                });
    }


    /**
     * Installs an empty view with a retry action. The retry clears that view and calls onRefresh,
     * which requests renters from the server.
     */
    private void setNoNetWorkEmptyView(){
        otherUserLv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
            @Override
            public View creatEmptyView() {
                return AnimationDialogFactory.getEmptyView(OtherMemberManagerActivity.this, new HintView.OptImp() {
                    @Override
                    public void opt() {
                        otherUserLv.clearEmptyView();
                        onRefresh();
                    }
                });
            }
        });
    }

    /**
     * Installs the plain empty view labelled for renters, with no retry action.
     */
    private void setEmptyView(){
        otherUserLv.setEmptyView(new NewXListView.CreatEmptyViewImp() {
            @Override
            public View creatEmptyView() {
                return AnimationDialogFactory.getEmptyView(OtherMemberManagerActivity.this,  "租客");
            }
        });
    }



    /**
     * Maps server items to adapter models one to one and in order. It also stops the refresh and
     * load-more indicators after a reload.
     */
    private void mapperRenterList(List<UserFamilyMemberFamilyItem> members){
        //遍历获取其他成员
        List<UserFamilyMemberFamilyItem> otherMembers = members;

        ArrayList<FamilyMemberModel> list = new ArrayList<FamilyMemberModel>();
        // Builds one row per server item, copying house id, relation id, relationship remark,
        // phone and nickname.
        for (UserFamilyMemberFamilyItem residentUser : otherMembers) {
            FamilyMemberModel familyMember = new FamilyMemberModel();
            familyMember.setHouseId(residentUser.getHouseId());
            familyMember.setHouseRelationId(residentUser.getHouseRelationId());
            familyMember.setReationMark(residentUser.getRemarkRelationship()); //与业主关系
            familyMember.setMemberMobile(residentUser.getPhone());

            String isSelf =  residentUser.getIsSelf(); //是否本人
            String houeseType = residentUser.getHouseType(); // 类型 主成员 还是普通成员 还是 租客

            // The row's landlord flag carries the item's house type; a self item of type "MAIN"
            // gets "MAIN".
            if("YES".equals(isSelf) && "MAIN".equals(houeseType)){
                familyMember.setIsLandlord("MAIN");
            }else {
                familyMember.setIsLandlord(houeseType);
            }

            familyMember.setNickName(residentUser.getNickName());
            list.add(familyMember);
        }

        // Replaces the adapter's whole list rather than appending, so each call shows exactly the
        // given members.
        memberAdapter.setList(list);
        memberAdapter.notifyDataSetChanged();
        otherUserLv.stopRefresh();
        otherUserLv.stopLoadMore();
    }


    @Override
    public void onRefresh() {
        //刷新住户列表方法
        requestRenter(houseId);
    }

    /**
     * Load-more is disabled, so this only stops the footer in case it was triggered.
     */
    @Override
    public void onLoadMore() {
        otherUserLv.stopLoadMore();
    }
}
