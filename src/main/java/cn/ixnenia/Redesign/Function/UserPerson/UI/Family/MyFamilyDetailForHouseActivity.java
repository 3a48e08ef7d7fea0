/*
 * Shows one house's family circle: the community and address, and a list of members that the
 * current user can open, remove or transfer small change to. Each resume fetches the member list
 * from the API, turns the family items plus the user's own entry into FamilyMemberModel rows,
 * sorts them and fills the ListView. The house record is shared state between the loaded callback,
 * the adapter listener, the title popup and the repair, visitor and bill shortcuts. Leaving the
 * family, removing a member and starting a transfer each make a network call, then post a refresh
 * event or open another screen.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Family;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.QueryUserHouseBean;
import cn.ixnenia.Redesign.Function.UserPerson.Adapter.Family.FamilyMemberAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.FamilyMemberModel;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.FamilyMemberType;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.HousePropertyModel;
import cn.ixnenia.Redesign.Function.UserPerson.UI.HouseAuthenticate.HouseAuthenticateActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.SmallChange.SmallChangeTransferDetailActivity;
import cn.ixnenia.Redesign.Function.certification.ui.CertificationActivity;
import cn.ixnenia.Redesign.Function.visitor.VisitorListActivity;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Pay.HttpQueryUserInfoRequest;
import cn.ixnenia.Redesign.Http.Pay.HttpQueryUserInfoRequestModel;
import cn.ixnenia.Redesign.Http.Pay.HttpQueryUserInfoResponseModel;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.Redesign.View.NewLineTextView;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.propertySteward.PropertyRepairListActivity;
import cn.ixnenia.activity.smartCommunity.workorder.RepairListActivity;
import cn.ixnenia.analysis.AnalysisEventUtil;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.square.requestBean.HouseFamilyExitReq;
import cn.ixnenia.bean.square.requestBean.HouseFamilyKickReq;
import cn.ixnenia.bean.square.responseBean.UserFamilyMemberFamilyItem;
import cn.ixnenia.bean.square.responseBean.UserFamilyMemberListData;
import cn.ixnenia.bean.square.responseBean.UserFamilyMemberSelf;
import cn.ixnenia.bean.square.responseBean.UserHouseItem;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.rxbus.RXEvent.OnOurHomeFragmentResumeEvent;
import cn.ixnenia.rxbus.RxBus;

import com.soltelor.ljy.frame.js.JsManager;
import com.soltelor.ljy.frame.util.MathUtil;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 我的家庭列表页面
 */
@LAYOUT(R.layout.activity_myfamily_detail_forhouse)
public class MyFamilyDetailForHouseActivity extends BaseActivity {
    /**
     * Fallback house id, used by getHouseId only when houseModel is absent.
     */
    @RESOURE("houseId")
    private String houseId;
    /**
     * Full house record. When present, its getId() takes precedence over houseId, and it drives
     * the address labels, the owner checks and the repair and visitor shortcuts.
     */
    @RESOURE("houseModel")
    private UserHouseItem houseModel;

    @ID(R.id.myfamily_detail_forhouse_scrollView)
    private ScrollView scrollView;
    @ID(R.id.myfamily_detail_forhouse_mtitle_txt)
    private TextView memberTitleTxt;
    @ID(R.id.myfamily_detail_forhouse_diver1_view)
    private View firstDividerView;
    @ID(R.id.myfamily_detail_forhouse_diver2_view)
    private View secondDividerView;

    // 家庭成员
    @ID(R.id.myfamily_detail_forhouse_members_lv)
    private ListView memberLv;
    /**
     * Shown only to a non-owner, non-renter member (see getMembers). A tap reaches onClick and
     * leaves the family.
     */
    @ID(isBindListener = true, value = R.id.myfamily_detail_forhouse_remove_relationship_ly)
    private LinearLayout removeRelationshipLy;

    // 服务的
    @ID(isBindListener = true, value = R.id.bill_ly)
    private LinearLayout billLy;
    @ID(isBindListener = true, value = R.id.visitors_ly)
    private LinearLayout visitorsLy;

    /**
     * Add-member row put at the top of the list for owners. It is kept in a field so that later
     * reloads do not add it a second time.
     */
    private View addHeaderView;

    @ID(isBindListener = true, value = R.id.repair_only_ly)
    private LinearLayout onlyRepairLy;
    @ID(isBindListener = true, value = R.id.repair_ly)
    private LinearLayout repairLy;
    @ID(R.id.repair_family_ly)
    private LinearLayout familyLy;
    @ID(R.id.house_name_txt)
    private NewLineTextView houseNameTxt;
    @ID(R.id.house_floor_txt)
    private NewLineTextView houseFloorTxt;
    @ID(R.id.house_address_txt)
    private NewLineTextView addressTxt;

    /**
     * Holds the rows built in getMembers. removeFamilyMember edits the same list in place after a
     * successful removal.
     */
    private FamilyMemberAdapter familyMemberAdapter;

    /**
     * Built once on the first tap of the title button and then reused. Any touch on the activity
     * closes it through dispatchTouchEvent.
     */
    private PopupWindow morePopWindow;

    /**
     * Renter list from the latest member response. It is passed as a Serializable extra to the
     * other-member manager screen.
     */
    private ArrayList<UserFamilyMemberFamilyItem> renterList;
    // 房产列表
    private ArrayList<HousePropertyModel> housePropertyModels;

    // 进入的当前类型，如 free
    public String edition = "";

    /**
     * Hides the text action and shows the add-icon button. setActionImp(this) sends the title
     * bar's actions to backAction and rightAction.
     */
    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("我的家庭");
        getTitleManager().getRightText().setVisibility(View.GONE);
        getTitleManager().getRightBtn().setVisibility(View.VISIBLE);
        getTitleManager().getRightBtn().setBackgroundResource(R.drawable.nav_add_button);
        getTitleManager().setActionImp(this);
    }

    /**
     * Shown with no dim from layout() until the first member request either succeeds or fails.
     * onDestroy also closes it.
     */
    LodingDialog lodingDialog;

    /**
     * Prepares the screen before any data arrives. The member title, member list and leave-family
     * row start hidden, and getMembers reveals them once the data is in.
     */
    @Override
    protected void layout() {
        super.layout();
        lodingDialog = new LodingDialog(this);
        lodingDialog.show();
        lodingDialog.getWindow().setDimAmount(0);
        // The intent extra overrides the empty default. The value is then stored under
        // "header-edition" in SPCache.
        if (getIntent().getStringExtra("edition") != null) {
            edition = getIntent().getStringExtra("edition");
        }
        SPCache.manager(this).save("header-edition", edition);
        this.memberTitleTxt.setVisibility(View.GONE);
        this.removeRelationshipLy.setVisibility(View.GONE);
        this.memberLv.setVisibility(View.GONE);
        familyMemberAdapter = new FamilyMemberAdapter();
        familyMemberAdapter.setContext(this);
        memberLv.setAdapter(familyMemberAdapter);

        AnalysisEventUtil.checkHouseInfo(MyFamilyDetailForHouseActivity.this, getHouseId());

        Intent intent = getIntent();
        if (intent != null) {
            String tag = intent.getStringExtra("TAG");
            // Coming from the new-task list for a house whose type is not MAIN only shows a hint
            // toast. The screen still opens normally.
            if (!TextUtils.isEmpty(tag) && tag.equals("NewBitTaskListActivity")) {
                if (houseModel != null && !"MAIN".equals(houseModel.getHouseType())) {
                    ToastUtil.showShort(getString(R.string.newbit_task_content_38));
                }
            }
        }
    }

    /**
     * Runs on every return to the foreground. It stores the edition again whenever it is
     * non-empty, reloads the members so changes made on other screens appear, and starts the
     * "Family_Detail" page timing that onPause ends.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(edition)) {
            SPCache.manager(this).save("header-edition", edition);
        }
        // 获取家庭成员数据列表
        getMembers(getHouseId());
        // 强制滚动到顶部
        scrollView.scrollTo(0, 0);
        // The instant scroll resets the position at once. The smooth scroll to the same point also
        // stops any fling that is still running.
        scrollView.smoothScrollTo(0, 0);
        // 页面流
        MobclickAgent.onPageStart("Family_Detail");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Family_Detail");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // closed here if the request never came back.
        super.onDestroy();
        if (lodingDialog != null && lodingDialog.isShowing()) {
            lodingDialog.dismiss();
        }
    }

    /**
     * @param houseId 家庭id
     * @ 请求家庭成员列表
     */
    private void getMembers(String houseId) {
        // bindToLifecycle ties the request to the activity's lifecycle, and io_main sends the
        // callbacks to the main thread so views can be touched. On error the loading dialog is
        // closed and the message is logged.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).mGetUserFamilyMemberList(houseId)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(response -> {
                    if (lodingDialog != null && lodingDialog.isShowing()) {
                        lodingDialog.dismiss();
                    }
                    if (response.isSuccess()) {
                        UserFamilyMemberListData responseList = response.getData();
                        // 自己本人信息
                        UserFamilyMemberSelf self = responseList.getSelf();
                        // 其他家庭成员
                        List<UserFamilyMemberFamilyItem> familyItems = responseList.getFamilyItems();
                        // 包含业主的成员列表，如果列表大于0或者self != null，显示列表，否则隐藏
                        if (familyItems.size() > 0 || self != null) {
                            memberLv.setVisibility(View.VISIBLE);
                            memberTitleTxt.setVisibility(View.VISIBLE);
                            firstDividerView.setVisibility(View.VISIBLE);
                            secondDividerView.setVisibility(View.VISIBLE);

                            // An owner gets the add-member header, added at most once because of
                            // the null check, and never sees the leave-family row.
                            if (self != null && "MAIN".equals(self.getHouseType())) {
                                if (addHeaderView == null) {
                                    addHeaderView = LayoutInflater.from(MyFamilyDetailForHouseActivity.this).inflate(R.layout.item_family_addmember_footer, null);
                                    addHeaderView.setOnClickListener(this);
                                    memberLv.addHeaderView(addHeaderView);
                                }
                                removeRelationshipLy.setVisibility(View.GONE);
                            } else {
                                // A non-owner sees the leave-family row unless their type maps to
                                // RENTER. With no self entry at all, the row is hidden.
                                if (self == null || FamilyMemberType.getFamilyMemberType(self.getHouseType()) == FamilyMemberType.RENTER) {
                                    removeRelationshipLy.setVisibility(View.GONE);
                                } else {
                                    removeRelationshipLy.setVisibility(View.VISIBLE);
                                }
                            }
                            renterList = (ArrayList) responseList.getRenterItems(); // 该房屋的租户列表
                            List<UserFamilyMemberFamilyItem> list = responseList.getFamilyItems(); // 该房屋的业主和其他成员列表
                            ArrayList<FamilyMemberModel> familyMemberModels = new ArrayList<FamilyMemberModel>();
                            // Each family item becomes a row with its relation id and remark.
                            // isLandlord stores the member's house type, which sortFamilyMember
                            // later reads to rank owners.
                            for (UserFamilyMemberFamilyItem item : list) {
                                FamilyMemberModel familyMemberModel = new FamilyMemberModel();
                                familyMemberModel.setHouseId(item.getHouseId());
                                familyMemberModel.setHouseRelationId(item.getHouseRelationId());
                                familyMemberModel.setReationMark(item.getRemarkRelationship());
                                familyMemberModel.setMemberMobile(item.getPhone());
                                if ("YES".equals(item.getIsSelf()) && "MAIN".equals(item.getHouseType())) {
                                    familyMemberModel.setIsLandlord("MAIN");
                                } else {
                                    familyMemberModel.setIsLandlord(item.getHouseType());
                                }
                                familyMemberModel.setNickName(item.getNickName());
                                familyMemberModels.add(familyMemberModel);
                            }

                            // The user's own entry is added last and carries no relation id or
                            // remark. The sort then moves it to the front because its phone
                            // matches the stored login phone.
                            if (self != null) {
                                FamilyMemberModel familyMemberModel = new FamilyMemberModel();
                                familyMemberModel.setHouseId(self.getHouseId());
                                familyMemberModel.setMemberMobile(self.getPhone());
                                if ("YES".equals(self.getIsSelf()) && "MAIN".equals(self.getHouseType())) {
                                    familyMemberModel.setIsLandlord("MAIN");
                                } else {
                                    familyMemberModel.setIsLandlord(self.getHouseType());
                                }
                                familyMemberModel.setNickName(self.getNickName());
                                familyMemberModels.add(familyMemberModel);
                            }


                            familyMemberAdapter.setList(familyMemberModels);
                            // The adapter's own list is sorted in place before the refresh. The
                            // height helper runs after notifyDataSetChanged so that it measures
                            // the new rows.
                            sortFamilyMember(familyMemberAdapter.getList());
                            familyMemberAdapter.notifyDataSetChanged();
                            MathUtil.setListViewHeightBasedOnChildren(memberLv);
                        }

                        // Without a house record the labels and the item listener below are never
                        // set. In that case row taps get no handler from this class.
                        if (houseModel != null) {
                            setHouseDetail(houseModel);
                        }

                        // 设置服务部分的ui初始显示状态
                        billLy.setVisibility(View.GONE);
                        visitorsLy.setVisibility(View.GONE);
                    } else {
                        ToastUtil.showShort(response.getErrorMsg());
                    }
                }, throwable -> {
                    if (lodingDialog != null && lodingDialog.isShowing()) {
                        lodingDialog.dismiss();
                    }
                    Logger.e(throwable.getMessage());
                });
    }

    /**
     * Stores the record, hides the repair-only and family rows, and fills the three address labels
     * through getCleanString. It also installs the handler for row actions: tag 0 opens details,
     * tag 1 removes a member and tag 2 starts a transfer.
     */
    private void setHouseDetail(final UserHouseItem houseModel) {
        this.houseModel = houseModel;
        onlyRepairLy.setVisibility(View.GONE);
        familyLy.setVisibility(View.GONE);

        houseNameTxt.setText(StringUtil.getCleanString(houseModel.getCommunityName()));
        houseNameTxt.invalidate();
        houseFloorTxt.setText(StringUtil.getCleanString(houseModel.getHouseAddress()));
        houseFloorTxt.invalidate();
        addressTxt.setText(StringUtil.getCleanString(houseModel.getFullHouseAddress()));
        addressTxt.invalidate();
        familyMemberAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... args) {
                int tag = (Integer) args[0];
                FamilyMemberModel familyMemberModel = (FamilyMemberModel) args[1];
                switch (tag) {
                    // Tapping the user's own row does nothing, because the phones are compared
                    // without regard to case. The detail screen is told whether this house's type
                    // is MAIN.
                    case 0:
                        // 如果不是自己，可以点击进入家庭成员的详情
                        if (!familyMemberModel.getMemberMobile().equalsIgnoreCase(SharedPreferencesUtil.getInstance(MyFamilyDetailForHouseActivity.this)
                                .getphone_name())) {
                            Intent in = new Intent(MyFamilyDetailForHouseActivity.this,
                                    FamilyMemberDetailActivity.class);
                            in.putExtra("familyMemberModel", familyMemberModel);
                            in.putExtra("houseId", getHouseId());
                            in.putExtra("isOwner", houseModel.getHouseType().equalsIgnoreCase("MAIN"));
                            startActivity(in);
                        }
                        break;
                    case 1:
                        // 业主可以移出家人
                        if (FamilyMemberType.getFamilyMemberType(houseModel.getHouseType()) == FamilyMemberType.MAIN)
                            removeFamilyMember(familyMemberModel);
                        break;
                    case 2:
                        // 转让
                        transferAccount(familyMemberModel);
                        break;
                }
                // The handler returns false for every tag.
                return false;
            }
        });
    }

    /**
     * @param list 1.自己放最前，2.已经是业主的排第二，3.其余人权重最低
     */
    private void sortFamilyMember(ArrayList<FamilyMemberModel> list) {
        // The comparator returns -1 when lhs is the logged-in user, and also when lhs is an owner
        // and rhs is not that user. Otherwise it returns 0, so Collections.sort, which is stable,
        // keeps the original order. For example, in [other, owner, self], self moves to the front
        // and the owner comes ahead of the other member.
        Collections.sort(list, new Comparator<FamilyMemberModel>() {
            @Override
            public int compare(FamilyMemberModel lhs, FamilyMemberModel rhs) {
                if (lhs.getMemberMobile().equalsIgnoreCase(SharedPreferencesUtil.getInstance(MyFamilyDetailForHouseActivity.this)
                        .getphone_name()))
                    return -1;
                if (FamilyMemberType.getFamilyMemberType(lhs.getIsLandlord()) == FamilyMemberType.MAIN
                        && !rhs.getMemberMobile().equalsIgnoreCase(SharedPreferencesUtil.getInstance(MyFamilyDetailForHouseActivity.this)
                        .getphone_name()))
                    return -1;
                return 0;
            }
        });
    }

    @Override
    public void backAction() {
        super.backAction();
        finishBase();
    }

    /**
     * Does nothing until a house record exists. The popup's owner flag comes from the house type.
     */
    @Override
    public void rightAction() {
        super.rightAction();
        if (houseModel == null) {
            return;
        }
        showFamilyMorePopwindow(FamilyMemberType.getFamilyMemberType(houseModel.getHouseType()) == FamilyMemberType.MAIN);
    }

    /**
     * 管理成员按钮展示弹窗
     */
    private void showFamilyMorePopwindow(boolean isMainHouse) {
        // isMainHouse matters only when the popup is first built, because later calls reuse the
        // cached window. Both branches hide the other-member manager row and its divider.
        if (morePopWindow == null) {
            View morePopWindowView = LayoutInflater.from(this).inflate(R.layout.dialog_family_more, null);
            if (isMainHouse) {
                morePopWindowView.findViewById(R.id.family_more_mananger_remember_ly).setVisibility(View.GONE);
                morePopWindowView.findViewById(R.id.family_more_mananger_remember_diver).setVisibility(View.GONE);
            } else {
                morePopWindowView.findViewById(R.id.family_more_mananger_remember_ly).setVisibility(View.GONE);
                morePopWindowView.findViewById(R.id.family_more_mananger_remember_diver).setVisibility(View.GONE);
            }
            // Opens the other-member manager with the house id, the community id and the renter
            // list from the latest load.
            morePopWindowView.findViewById(R.id.family_more_mananger_remember_ly).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeMorePopWindow();
                    Bundle bundle = new Bundle();
                    bundle.putString("houseId", getHouseId());
                    bundle.putString("communityId", houseModel.getCommunityExtId());
                    bundle.putSerializable("renterList", renterList);
                    openActivity(OtherMemberManagerActivity.class, bundle);
                }
            });
            // Without loaded property models, this opens the certification screen with an empty
            // "propertyHouses" list instead of the authenticate screen.
            morePopWindowView.findViewById(R.id.family_more_auth_region_ly).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeMorePopWindow();
                    if (housePropertyModels != null) {
                        openActivity(HouseAuthenticateActivity.class);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("propertyHouses", new ArrayList<HousePropertyModel>());
                        openActivity(CertificationActivity.class, bundle);
                    }
                }
            });
            morePopWindow = new PopupWindow(morePopWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            morePopWindow.setTouchable(true);
            morePopWindow.setOutsideTouchable(true);
        }
        // Each title tap toggles the popup and anchors it just below the title bar.
        if (morePopWindow.isShowing())
            morePopWindow.dismiss();
        else
            morePopWindow.showAsDropDown(getTitleManager().getTitleLayout());
    }

    private void closeMorePopWindow() {
        if (morePopWindow != null && morePopWindow.isShowing())
            morePopWindow.dismiss();
    }

    /**
     * Closes the popup on every touch anywhere in the window, before the event is passed on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        closeMorePopWindow();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Handles the views bound with isBindListener and the add-member header. Unknown ids fall
     * through and only the base class sees them.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.repair_ly:
            case R.id.repair_only_ly:
                repair();
                break;
            case R.id.family_addmember_footer:
                addMember();
                break;
            case R.id.visitors_ly:
                gotoVisitorManageActivity();
                break;
            case R.id.bill_ly:
                bill();
                break;
            case R.id.myfamily_detail_forhouse_remove_relationship_ly: //退出家庭
                removeRelationship();
                break;
        }
    }

    /**
     * 进入访客管理
     */
    private void gotoVisitorManageActivity() {
        // Needs a house record. Long.parseLong and Long.valueOf throw NumberFormatException if the
        // house id or the community id is not numeric.
        if (houseModel != null) {
            QueryUserHouseBean queryUserHouseBean = new QueryUserHouseBean();
            queryUserHouseBean.setAddress(houseModel.getHouseAddress());
            queryUserHouseBean.setCommunityName(houseModel.getCommunityName());
            queryUserHouseBean.setHouseId(Long.parseLong(houseModel.getHouseId()));
            Intent intent = new Intent(MyFamilyDetailForHouseActivity.this, VisitorListActivity.class);
            intent.putExtra("queryUserHouseBean", queryUserHouseBean);
            intent.putExtra("areaId", Long.valueOf(houseModel.getCommunityExtId()));  //小区id
            startActivity(intent);
        }
    }

    /**
     * 新增家庭成员
     */
    private void addMember() {
        // houseModel is null when the screen was opened with only a house id (a push); the add
        // screen then gets no community id. This path is only reachable from the owner header.
        Bundle bundle = new Bundle();
        bundle.putString("houseId", getHouseId());
        bundle.putString("communityId", houseModel != null ? houseModel.getCommunityExtId() : null);
        openActivity(MyFamilyAddMemberActivity.class, bundle);
    }

    /**
     * 退出圈子
     */
    private void removeRelationship() {
        // Passes the current house id as the owner relation id of the exit request.
        removeRelationship(getHouseId(), "退出家人圈成功", "退出家人圈失败");
    }

    /**
     * 房屋账单列表
     */
    private void bill() {
        // The bill screen loads a bundled assets page, and gets the house id through the bundle.
        Bundle bundle = new Bundle();
        bundle.putString("path", "familyMonthBill/familyMonthBillAndriod.html");
        bundle.putString("pathType", JsManager.JsPathTypeEnum.JS_PATH_TYPE_ASSETS.toString());
        bundle.putString("houseId", getHouseId());
        openActivity(FamilyBillActivity.class, bundle);
    }

    /**
     * 物业报修
     */
    private void repair() {
        // 非c1 版本
        if (TextUtils.equals(getIntent().getStringExtra("edition"), "free")) {
            Intent intent4Free = new Intent(MyFamilyDetailForHouseActivity.this, PropertyRepairListActivity.class);
            // houseModel must be present here. A community id of "123" sends cellId 123, while an
            // empty one sends 0.
            String areaId = houseModel.getCommunityExtId();
            if (!TextUtils.isEmpty(areaId)) {
                intent4Free.putExtra("cellId", Integer.parseInt(areaId));  //小区id
            } else {
                intent4Free.putExtra("cellId", 0);  //小区id
            }
            startActivity(intent4Free);
        } else {
            Intent intent4C1 = new Intent(MyFamilyDetailForHouseActivity.this, RepairListActivity.class);
            String areaId = houseModel.getCommunityExtId();
            if (!TextUtils.isEmpty(areaId)) {
                intent4C1.putExtra("cellId", Integer.parseInt(areaId));
            } else {
                intent4C1.putExtra("cellId", 0);
            }
            startActivity(intent4C1);
        }
    }

    /**
     * Sends the exit request for the given id. On success it posts the home refresh event, sends
     * "setDefaultFamily" through MessageManager, shows the success text and closes this screen. On
     * failure it shows failureTip, and on error it only logs.
     */
    private void removeRelationship(String relationId, final String SuccessTip, final String failureTip) {
        final ProgressDialogUtil util = new ProgressDialogUtil(this, "退出中");
        util.show();
        HouseFamilyExitReq request=new HouseFamilyExitReq();
        request.setOwnerRelationId(relationId);
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).mPutHouseFamilyExit(request)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(httpResponse -> {
                    if (util != null)
                        util.dismiss();
                    if (httpResponse.isSuccess()) {
                        refreshFamilyHouse();
                        MessageManager.manager().sendMessage("setDefaultFamily", true);
                        showShortToast(SuccessTip);
                        finishBase();
                    } else {
                        ToastUtil.showShort(failureTip);
                    }
                }, e -> {
                    if (util != null) {
                        util.dismiss();
                    }
                    Logger.e(e.getMessage());
                });
    }

    /**
     * 踢出家人成员
     */
    private void removeFamilyMember(final FamilyMemberModel familyMemberModel) {
        // The dialog is stored in the field before it is shown, so the listener can dismiss it.
        // Only tag 1 goes on to the removal, and any other tag just closes the dialog.
        animationDialog = AnimationDialogFactory.creatSimpleSure(this, "移出家人圈?", "取消", "确定",
                new AnimationDialogFactory.AnimationDialogEventListener() {

                    @Override
                    public void clickAnimationView(View v, Object... tag) {
                        animationDialog.dismiss();
                        switch ((Integer) tag[0]) {
                            case 1: {
                                // Blocks the user from removing their own row. This matters
                                // because the self row has no relation id for the kick request.
                                if (SharedPreferencesUtil.getInstance(MyFamilyDetailForHouseActivity.this).getphone_name().equalsIgnoreCase(familyMemberModel.getMemberMobile())) {
                                    showShortToast("自己不能删除自己");
                                    return;
                                }
                                final ProgressDialogUtil util = new ProgressDialogUtil(MyFamilyDetailForHouseActivity.this, "移出中");
                                util.show();
                                HouseFamilyKickReq request=new HouseFamilyKickReq();
                                // The owner relation id is the current house id, and the kick id
                                // is the member's house relation id.
                                request.setOwnerRelationId(getHouseId());
                                request.setKickRelationId(familyMemberModel.getHouseRelationId());
                                BaseNetEngine.getInstance().getsApiService(ApiInterface.class).mPutHouseFamilyKick(request)
                                        .compose(bindToLifecycle())
                                        .compose(RxSchedulersHelper.io_main())
                                        .subscribe(response -> {
                                            if (util != null)
                                                util.dismiss();
                                            // On success the row is removed from the adapter
                                            // locally, re-sorted and refreshed, and the home
                                            // refresh event is posted. Any exception in this block
                                            // is swallowed, and a failed response only closes the
                                            // progress dialog.
                                            if (response.isSuccess()) {
                                                try {
                                                    util.dismiss();
                                                    showShortToast("移出家人圈成功");
                                                    familyMemberAdapter.delectData(familyMemberModel);
                                                    sortFamilyMember(familyMemberAdapter.getList());
                                                    familyMemberAdapter.notifyDataSetChanged();
                                                    refreshFamilyHouse();
                                                } catch (Exception e) {
                                                }
                                            }
                                        }, throwable -> {
                                            if (util != null)
                                                util.dismiss();
                                        });
                                break;
                            }
                            default:
                                break;
                        }
                    }

                });
        animationDialog.showDialog();
    }

    /**
     * Posts an empty OnOurHomeFragmentResumeEvent through RxBus for whichever subscribers reload
     * the home data.
     */
    private void refreshFamilyHouse() {
        OnOurHomeFragmentResumeEvent onOurHomeFragmentResumeEvent = new OnOurHomeFragmentResumeEvent();
        RxBus.getInstance().post(onOurHomeFragmentResumeEvent);
    }

    /**
     * The member picked for a transfer. It is kept here because the asynchronous user-info
     * callback reads it instead of taking a parameter.
     */
    private FamilyMemberModel transferFamilyMemberModel;

    /**
     * Stores the member first, then looks up their account by phone. A second transfer started
     * before the reply replaces the stored member.
     */
    private void transferAccount(FamilyMemberModel member) {
        transferFamilyMemberModel = member;
        getUserInfo(member.getMemberMobile());
    }

    /**
     * The call succeeds only with response code "00000" and a non-empty usrNo, which is passed on
     * to the transfer screen. Any other code shows rspInf, or the NORESPINFO fallback when rspInf
     * is empty. An exception in the handler, such as a missing response model, shows the generic
     * message.
     */
    private void getUserInfo(String mobile) {
        final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(this, "检测中");
        progressDialogUtil.show();
        HttpQueryUserInfoRequest httpQueryUserInfoRequest = new HttpQueryUserInfoRequest();
        httpQueryUserInfoRequest.setActivity(this);
        HttpQueryUserInfoRequestModel requestModel = new HttpQueryUserInfoRequestModel();
        requestModel.setMobile(mobile);
        httpQueryUserInfoRequest.setHttpRequestModel(requestModel);
        httpQueryUserInfoRequest.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpQueryUserInfoRequest>() {

            @Override
            public void responseSuccess(HttpQueryUserInfoRequest request) {
                try {
                    progressDialogUtil.dismiss();
                    String rspCd = request.getHttpResponseModel().getRspCd();
                    if (rspCd.equalsIgnoreCase("00000")) {
                        HttpQueryUserInfoResponseModel responseModel = request.getHttpResponseModel();
                        if (responseModel != null && StringUtil.isNotEmpty(responseModel.getUsrNo())) {
                            // 直接把usrNo传进去
                            intoTransfer(transferFamilyMemberModel, responseModel.getUsrNo());
                        } else {
                            showShortToast("未开户用户(USRNO_NULL)");
                        }
                    } else {
                        if (StringUtil.isNotEmpty(request.getHttpResponseModel().getRspInf())) {
                            showShortToast(request.getHttpResponseModel().getRspInf());
                        } else {
                            showShortToast("未开户用户(NORESPINFO)");
                        }
                    }
                } catch (Exception e) {
                    showShortToast("未开户用户");
                    Log.i(MyFamilyDetailForHouseActivity.class.getSimpleName(), e.toString());
                }

            }

            @Override
            public void responseFaile(Object... reasons) {
                progressDialogUtil.dismiss();
                showShortToast("检测失败");
            }

            @Override
            public void responseError(Object... errors) {
                progressDialogUtil.dismiss();
                showShortToast("检测失败");
            }
        });
        httpQueryUserInfoRequest.submitRequest();
    }

    /**
     * Passes the user number and the member's phone, remark, icon and remark color to the transfer
     * detail screen.
     */
    private void intoTransfer(FamilyMemberModel member, String usrNo) {
        Bundle bundle = new Bundle();
        bundle.putString("userNo", usrNo);
        bundle.putString("mobile", member.getMemberMobile());
        bundle.putString("remark", member.getTransferReMark());
        bundle.putString("icon", member.getIconUrl());
        bundle.putInt("remarkColor", member.getReationMarkBgColor());
        openActivity(SmallChangeTransferDetailActivity.class, bundle);
    }

    /**
     * Prefers the id from the house record. For example, with houseModel.getId() "42" and houseId
     * "7", it returns "42", and it returns "7" only when no record was provided.
     */
    private String getHouseId() {
        if (houseModel != null) {
            return houseModel.getId();
        } else {
            return houseId;
        }
    }

    /**
     * Set each time removeFamilyMember builds its confirmation dialog. It is read only inside that
     * dialog's listener.
     */
    private AnimationDialog animationDialog;
}
