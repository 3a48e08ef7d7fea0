/*
 * Builds the personal home tab: it shows the user's name and photo, a pager of the user's houses
 * or bound communities, order badges, a certification label and a shop entry whose label follows
 * the store status. Network results arrive on the main thread and fill the views. getShopInfor
 * writes tvApplyShop, and onClick and storeCommontHandler later compare that text against string
 * resources to pick a route, so the label doubles as shared state between the fetch and click
 * handling. Refreshes run on creation, on RxBus resume and user-info events, and whenever the
 * fragment becomes visible through hide/show or the user-visible hint.
 */
package cn.ixnenia.activity.myhome;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.Function.Commodity.UI.HomePage.HomeGuideManager;
import cn.ixnenia.Redesign.Function.Commodity.UI.HomePage.HomeGuideRefreshEvent;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.AccessControlCirclePageIndicator;
import cn.ixnenia.Redesign.Function.Financing.activity.JyqHomePageActivity;
import cn.ixnenia.Redesign.Function.Friendly.RedPacketAstActivity;
import cn.ixnenia.Redesign.Function.KJBankCardManage.activity.BankCardManageActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Adapter.MyHome.CommunityFragmentAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Dialog.NewBitTaskDialogFragment;
import cn.ixnenia.Redesign.Function.UserPerson.Model.MyHome.CommunityModel;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Bill.BillActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Message.MessageActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.PersonInfo.OurHomeUtils;
import cn.ixnenia.Redesign.Function.UserPerson.UI.PersonInfo.UserInformationActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.SafeSet.SafeSetActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.SmallChange.SmallChangeActivity;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.find.invite.InviteNewActivity;
import cn.ixnenia.activity.find.task.GoldBeanDetailActivity;
import cn.ixnenia.activity.housingsale.MyHousingSaleActivity;
import cn.ixnenia.activity.myhome.About.AboutActivity;
import cn.ixnenia.activity.myhome.Coupons.CouponsActivity;
import cn.ixnenia.activity.myhome.NewBitTask.NewBitTaskListActivity;
import cn.ixnenia.analysis.AnalysisEventUtil;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.bean.myhome.UserInforEvent;
import cn.ixnenia.bean.square.responseBean.FamilyUserHouseData;
import cn.ixnenia.bean.square.responseBean.UserBindCommunityItem;
import cn.ixnenia.bean.square.responseBean.UserHouseItem;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.Manager.WindowManager;
import cn.ixnenia.common.utils.HousingSaleUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.SqbjMobAgent;
import cn.ixnenia.common.utils.StatusBarUtils;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.constance.Constance;
import cn.ixnenia.rxbus.RXEvent.OnOurHomeFragmentResumeEvent;
import cn.ixnenia.rxbus.RxBus;
import cn.ixnenia.shopmodule.activity.cart.ShopPaymentAddrManager;
import cn.ixnenia.shopmodule.api.BusinessModuleApiInterface;
import cn.ixnenia.shopmodule.bean.rep.MyInforBean;
import cn.ixnenia.shopmodule.bean.rep.MyInforBeanRsp;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soltelor.ljy.chat.activity.ChatActivity;
import com.soltelor.ljy.chat.fragment.NearIMMsgFragment;
import com.soltelor.ljy.chat.mvc.IMNearMsg;
import com.soltelor.ljy.frame.util.MathUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The LAYOUT annotation names the resource for this fragment, and layout() finishes by returning
 * super.layout(inflater), so BaseFragment supplies the root view.
 */
@LAYOUT(R.layout.fragment_our_home)
public class OurHomeFragment extends BaseFragment{

    SimpleDraweeView sdPhoto;

    TextView tvMessageHint;
    TextView tvUserName;

    TextView mBalance;
    TextView mYestdayMoney;

    /**
     * Order count badges: getShopInfor shows each one with its number when the count is above zero
     * and sets it to GONE otherwise.
     */
    TextView tvOrderToPayNum;
    TextView tvOrderDeliveryNum;
    TextView tvOrderReceivedNum;
    TextView tvFinishedNum;

    ImageView mImageViewRedNode;
    TextView mOffer;
    TextView mCardNum;

    // 我的家庭
    TextView mFamilyCertification, tvOurHomeTitle;

    TextView mTextViewllq;
    TextView mTextViewSubtitle;
    RelativeLayout rl_money;
    LinearLayout llMyHome;
    ViewPager mViewPager;
    TextView tvOurHomeTitle6;
    TextView tvMyHousingSale;
    RelativeLayout mRlNewBitTaskLLQ;
    RelativeLayout mMyBill;

    /**
     * Holds the shop entry label. Its text is written by getShopInfor from the store status and
     * read back by onClick and storeCommontHandler to decide where a shop click goes.
     */
    TextView tvApplyShop;

    /**
     * rlMyShop and rlMyShopItem are both set to GONE when the store status is CLOSED.
     */
    RelativeLayout rlMyShopItem;
    RelativeLayout rlMyShop;
    RelativeLayout rlShopEnter;
    CommunityFragmentAdapter fragmentAdapter;
    /**
     * Rebuilt by initViewPage on each successful response with data, then handed to a new
     * CommunityFragmentAdapter for the pager.
     */
    List<CommunityModel> communityModels = new ArrayList<>();
    /**
     * Created by creatLoadingDialog and dismissed on every path of checkFamilyHouses, including
     * the filter, success and error paths.
     */
    LodingDialog lodingDialog;
    private View view_llq;
    /**
     * Set by the first setUserVisibleHint call, which returns early. Later calls then turn into
     * visible or invisible callbacks.
     */
    boolean mOnCreated;
    /**
     * True between onResume and onPause. It is set before calling super in both methods.
     */
    public boolean mShow;
    /**
     * Set once in onDestroyView and exposed through isDestroy(). Nothing resets it to false.
     */
    private boolean mDestroyed = false;
    AccessControlCirclePageIndicator indicator;
    /**
     * Sent as the "blance" extra to SmallChangeActivity. It carries its initial "0.0" unless it is
     * reassigned.
     */
    String balanceAmt = "0.0";
    /**
     * Last successful shop-info payload. It stays null until getShopInfor succeeds with data,
     * which is why storeCommontHandler checks it before reading the status.
     */
    private MyInforBean data;
    private NewBitTaskDialogFragment dialog = null;
    private ArrayList<UserHouseItem> rzlist = new ArrayList<>();
    private ArrayList<UserBindCommunityItem> bindList = new ArrayList<>();
    /**
     * Holds the two RxBus subscriptions made in layout(). It is cleared in onDestroyView so the
     * events stop touching this view. clear() rather than dispose() keeps the container usable if
     * layout() runs again.
     */
    private CompositeDisposable mBusDisposables = new CompositeDisposable();



    /**
     * Wires the view in this order: the guide event, the pager fetch, the RxBus listeners,
     * status-bar padding, cached name and photo, and debounced clicks. Only then does it return
     * the base layout.
     */
    @Override
    public View layout(LayoutInflater inflater) {
        initGuide();
        initViewPage();
        // A resume event from elsewhere re-runs getUserInfoData, which refreshes the certification
        // label and the shop info.
        mBusDisposables.add(RxBus.getInstance().toObservable(OnOurHomeFragmentResumeEvent.class)
                .subscribe(new Consumer<OnOurHomeFragmentResumeEvent>() {
                    @Override
                    public void accept(OnOurHomeFragmentResumeEvent onOurHomeFragmentResumeEvent) throws Exception {
                        getUserInfoData();
                    }
                }));

        // 用户信息更新事件
        mBusDisposables.add(RxBus.getInstance().toObservable(UserInforEvent.class)
                .subscribe(new Consumer<UserInforEvent>() {
                    @Override
                    public void accept(UserInforEvent userInforEvent) throws Exception {
                        if (userInforEvent.isUpdateNickname()) {
                            StringUtil.filtNull(tvUserName, SharedPreferencesUtil.getInstance(getContext()).getname());
                        }

                        if (userInforEvent.isUpdatePic()) {
                            sdPhoto.setImageURI(Uri.parse(SharedPreferencesUtil.getInstance(getContext()).getimageurl()));
                        }
                        getUserInfoData();
                    }
                }));

        // Top padding equals the status bar height, so the content starts below the status bar.
        llMyHome.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
        StringUtil.filtNull(tvUserName, SharedPreferencesUtil.getInstance(getContext()).getname());
        sdPhoto.setImageURI(Uri.parse(SharedPreferencesUtil.getInstance(getContext()).getimageurl()));

        // debounce emits only after 500 ms with no further click, so a burst of taps opens
        // UserInformationActivity once. Stream errors are logged.
        RxView.clicks(sdPhoto)
                .debounce(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> startActivity(new Intent(getContext(), UserInformationActivity.class)),
                        throwable -> Logger.e(throwable.getMessage()));

        RxView.clicks(tvMyHousingSale)
                .debounce(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {

                });

        // A 200 ms debounce emits on RxJava's computation scheduler, so observeOn moves the click
        // back to the main thread before startActivity. bindToLifecycle ends the stream with the
        // fragment. An empty token sends the user to SMS login first.
        RxView.clicks(rl_money).debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(o -> true)
                .subscribe(o -> {
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getActivity()).getToken())) {
                        startActivity(new Intent(getContext(), LoginBySmsActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), GoldBeanDetailActivity.class));
                    }
                });
        return super.layout(inflater);
    }

    /**
     * While the "my_home_shop" mask is flagged to show, posts one guide refresh of MYHONE_TYPE and
     * then calls setMaskViewNew with the same key.
     */
    private void initGuide() {
        if (HomeGuideManager.isShowMaskViewNew("my_home_shop")) {
            HomeGuideRefreshEvent homeGuideRefreshEvent = new HomeGuideRefreshEvent();
            homeGuideRefreshEvent.setType(HomeGuideRefreshEvent.GuideType.MYHONE_TYPE);
            RxBus.getInstance().post(homeGuideRefreshEvent);
            HomeGuideManager.setMaskViewNew("my_home_shop");
        }
    }

    //初始化侧滑视图
    public void initViewPage() {
        // Fills the community pager from the family-house response. Certified houses win: two
        // house items give two pages named community name plus house address, and the bound list
        // is ignored. Bound communities with their full address are used only when no house
        // exists. With neither list, the pager is hidden.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .mGutUserFamilyHouse()
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(getUserFamilyHouseResp -> {
                    if (getUserFamilyHouseResp.isSuccess()) {
                        FamilyUserHouseData familyUserHouse = getUserFamilyHouseResp.getData();
                        if (familyUserHouse != null) {
                            communityModels.clear();
                            // These locals shadow the rzlist and bindList fields of the same
                            // names, so the fields are not updated here.
                            ArrayList<UserBindCommunityItem> bindList = familyUserHouse.getUserBindCommunityItems();
                            ArrayList<UserHouseItem> rzlist = familyUserHouse.getUserHouseItemList();
                            if (rzlist != null && rzlist.size() > 0) {
                                for (int i = 0; i < rzlist.size(); i++) {
                                    CommunityModel communityModel = new CommunityModel(rzlist.get(i).getCommunityName() + rzlist.get(i).getHouseAddress());
                                    // communityModels is cleared when data arrives, so another
                                    // call does not duplicate entries.
                                    communityModels.add(communityModel);
                                }
                            }else if(bindList != null && bindList.size() > 0){
                                for (int i = 0; i < bindList.size(); i++) {
                                    CommunityModel communityModel = new CommunityModel(bindList.get(i).getFullAddress());
                                    communityModels.add(communityModel);
                                }
                            }
                            else {
                                // The pager is hidden, but the code below still builds an adapter
                                // over the empty list.
                                mViewPager.setVisibility(View.GONE);
                            }
                            fragmentAdapter = new CommunityFragmentAdapter(getChildFragmentManager(), communityModels);
                            // The cast requires the pager's parent to supply
                            // FrameLayout.LayoutParams, otherwise a ClassCastException occurs.
                            // Width is the window width less MathUtil.diptopx(28), height is
                            // MathUtil.diptopx(90), and the pager is centred.
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mViewPager.getLayoutParams();
                            layoutParams.width = WindowManager.getWindowWidth(getContext()) - MathUtil.diptopx(getContext(), 28);
                            layoutParams.height = MathUtil.diptopx(getContext(), 90);
                            layoutParams.gravity = Gravity.CENTER;
                            mViewPager.setLayoutParams(layoutParams);
                            mViewPager.setAdapter(fragmentAdapter);
                            fragmentAdapter.notifyDataSetChanged();

                        }
                    } else {
                        // Only an unsuccessful response hides the pager. A successful response
                        // with null data leaves the pager as it was.
                        mViewPager.setVisibility(View.GONE);
                    }
                }, throwable -> Logger.e(throwable.getMessage()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first fetch starts in onCreate, before layout() runs. Its callbacks are posted to
        // the main thread and arrive later.
        getUserInfoData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Covers fragments shown or hidden with FragmentTransaction: becoming visible triggers a data
     * refresh.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onFragmentVisible();
        } else {
            onFragmentInvisible();
        }
    }

    /**
     * Covers hosts that page fragments and report visibility through the hint. The first call only
     * sets mOnCreated and is otherwise ignored.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (!mOnCreated) {
            mOnCreated = true;
            return;
        }

        if (isVisibleToUser) {
            onFragmentVisible();
        } else {
            onFragmentInvisible();
        }
    }

    @Override
    public void onResume() {
        mShow = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        mShow = false;
        super.onPause();
    }

    public void onFragmentVisible() {
        getUserInfoData();
    }

    public void onFragmentInvisible() {
    }

    @Override
    public void onDestroyView() {
        mDestroyed = true;
        // Clearing here stops the RxBus listeners from writing to views that are being released.
        mBusDisposables.clear();
        super.onDestroyView();
    }

    public boolean isDestroy() {
        return mDestroyed;
    }

    /**
     * Refreshes the certification label, then starts getShopInfor right away, so both requests run
     * in parallel rather than one after the other. The filter drops any response whose data is
     * null, so for such a response neither the label update nor the error toast runs.
     */
    private void getUserInfoData() {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .mGutUserFamilyHouse()
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .filter(getUserFamilyHouseResp -> {
                    if (getUserFamilyHouseResp.getData() != null) {
                        return true;
                    }
                    return false;
                })
                .subscribe(getUserFamilyHouseResp -> {
                    if (getUserFamilyHouseResp.isSuccess()) {
                        FamilyUserHouseData familyUserHouse = getUserFamilyHouseResp.getData();
                        if (familyUserHouse.getUserHouseItemList() != null && familyUserHouse.getUserHouseItemList().size() > 0) {
                            // "isAuthent" follows the house list: true here, false when the
                            // list is empty.
                            SPCache.manager(getActivity().getApplicationContext())
                                    .saveBoolean("isAuthent", true);
                            mFamilyCertification.setText("已认证");
                        } else {
                            SPCache.manager(getActivity().getApplicationContext())
                                    .saveBoolean("isAuthent", false);
                            // A successful response with an empty or null house list stores false
                            // and shows "未认证".
                            mFamilyCertification.setText("未认证");
                        }
                    } else {
                        ToastUtil.showShort(getUserFamilyHouseResp.getErrorMsg());
                    }
                }, throwable -> Logger.e(throwable.getMessage()));

        getShopInfor();

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);


        // The intent and bundle are created for every click but only some branches fill and start
        // them.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        switch (view.getId()) {

            case R.id.ivSetting:
                startActivity(new Intent(getContext(), UserInformationActivity.class));
                break;
            case R.id.ivMessage:
                startActivity(new Intent(getContext(), MessageActivity.class));
                break;
            // 待付款
            case R.id.llOrderToPay:
                intoOrderToPay();
                break;

            // 待发货
            case R.id.llOrderDelivery:
                intoOrderDelivery();
                break;
            // 待收货
            case R.id.llOrderReceived:
                intoOrderReceived();
                break;
            // 已完成
            case R.id.llOrderFinished:
                intoOrderFinished();
                break;
            //查看订单
            case R.id.tvQueryOrder:
                // Without a token, SMS login opens instead of the order list. With a token, the
                // order route opens without an orderType extra.
                if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getActivity()).getToken())) {
                    startActivity(new Intent(getContext(), LoginBySmsActivity.class));
                } else {
                    ARouter.getInstance().build("/module/shop/activity/order/MyOrderActivity").navigation(getActivity());
                }
                break;
            case R.id.rlShopEnter:
                // For the manager label this opens shop settings, then storeCommontHandler still
                // runs. The manager label matches none of the handler's branches, so as long as
                // the resource strings differ only one screen opens. The four shop rows below
                // follow the same pattern.
                if (tvApplyShop.getText().equals(getString(R.string.title_our_family_shop_manager))) {
                    //进入商家设置总界面
                    ARouter.getInstance().build("/module/shop/activity/shopsetting/MyShopSettingActivity")
                            .navigation(getActivity());
                }
                storeCommontHandler();
                break;
            case R.id.rl_our_home_share:
                intent.setClass(getContext(), InviteNewActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_our_home_money:
                intoSmallChange();
                break;

            // 默认收货地址
            case R.id.rl_our_home_address:
                // Logs the row title text to SqbjMobAgent before opening the address manager with
                // IS_MYHOME set to true.
                SqbjMobAgent.getInstance().statisticalLively(tvOurHomeTitle6.getText().toString());
                ARouter.getInstance().build("/module/shop/activity/addr/manager/ShopPaymentAddrManager").withBoolean(ShopPaymentAddrManager.IS_MYHOME, true).navigation();
                break;
            case R.id.rl_our_home_cards:
                intent.setClass(getContext(), BankCardManageActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_our_home_red:
                intent.setClass(getContext(), RedPacketAstActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_our_home_off:
                intoCoupon();
                break;
            case R.id.rl_our_home_bill:
                intent.setClass(getContext(), BillActivity.class);
                // Opens the bill screen with "index" 0 in its extras.
                bundle.putInt("index", 0);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rl_our_home_ji:
                startActivity(new Intent(getContext(), JyqHomePageActivity.class));
                break;
            case R.id.rl_our_home_help:
                intoHelpFeedBack();
                break;
            case R.id.rl_our_home_about:
                intoAbout();
                break;
            case R.id.rl_our_home_family:
                // The check and routing happen asynchronously in checkFamilyHouses. The statistics
                // call runs right after the request is started, without waiting for it.
                checkFamilyHouses();
                SqbjMobAgent.getInstance().statisticalLively(tvOurHomeTitle.getText().toString());
                break;
            case R.id.rl_newbit_task_llq:
                intoNewBitTask();
                break;
            case R.id.rl_my_housingsale:
                // The housing-sale screen opens only after getUserFamilyHouse confirms at least
                // one certified house.
                getUserFamilyHouse();
                SqbjMobAgent.getInstance().statisticalLively(tvMyHousingSale.getText().toString());
                break;

            //我的店铺
            case R.id.llShopOrder:
                if (tvApplyShop.getText().equals(getString(R.string.title_our_family_shop_manager))) {
                    //进入订单管理界面
                    ARouter.getInstance().build("/module/shop/activity/order/OrderManageActivity")
                            .navigation(getActivity());
                }
                storeCommontHandler();
                break;

            case R.id.llShopIncome:
                if (tvApplyShop.getText().equals(getString(R.string.title_our_family_shop_manager))) {
                    //进入我的收入界面
                    ARouter.getInstance().build("/module/shop/activity/shopsetting/MyIncomeActivity")
                            .navigation(getActivity());
                }
                storeCommontHandler();
                break;

            case R.id.llShopProduct:
                if (tvApplyShop.getText().equals(getString(R.string.title_our_family_shop_manager))) {
                    //进入商品管理界面
                    ARouter.getInstance().build("/module/shop/activity/shopsetting/ProductListActivity")
                            .navigation(getActivity());
                }
                storeCommontHandler();
                break;

            case R.id.llShopWithdraw:
                if (tvApplyShop.getText().equals(getString(R.string.title_our_family_shop_manager))) {
                    //商户提现页
                    ARouter.getInstance().build("/module/shop/activity/shopsetting/WithDrawActivity")
                            .navigation(getActivity());
                }
                storeCommontHandler();
                break;

            default:
                break;
        }
    }

    /**
     * Handles the shop labels that are not the manager label. "Apply" opens the application
     * screen, "wait confirm" opens invite-code entry, and both cancel states toast the raw store
     * status from data when data is present. Any other label does nothing here.
     */
    public void storeCommontHandler() {

        if (tvApplyShop.getText().equals(getString(R.string.title_our_family_apply_shop))) {
            //进入申请成为商家入口
            ARouter.getInstance().build("/module/shop/activity/shopsetting/ApplyShopActivity")
                    .navigation(getActivity());

        } else if (tvApplyShop.getText().equals(getString(R.string.title_our_family_shop_wait_confirm))) {

            //进入提示输入邀请码界面
            ARouter.getInstance().build("/module/shop/activity/shopsetting/InputInviteCodeActivity")
                    .navigation(getActivity());

        } else if (tvApplyShop.getText().equals(getString(R.string.title_our_family_shop_cancle)) ||
                tvApplyShop.getText().equals(getString(R.string.title_our_family_shop_cancle_fail))) {

            if (data != null) {
                ToastUtils.showShortToast(data.getStoreOpenStatus());
            }
        }


    }

    //跳转到待付款
    private void intoOrderToPay() {
        // The four order shortcuts open the same route and differ only in the orderType extra:
        // OBLIGATION, WAIT_SHIPMENTS, WAIT_RECEIVE or COMPLETE.
        ARouter.getInstance()
                .build("/module/shop/activity/order/MyOrderActivity")
                .withString("orderType", "OBLIGATION")
                .navigation(getActivity());

    }

    //跳转到待发货
    private void intoOrderDelivery() {
        ARouter.getInstance()
                .build("/module/shop/activity/order/MyOrderActivity")
                .withString("orderType", "WAIT_SHIPMENTS")
                .navigation(getActivity());
    }

    //跳转到待收货
    private void intoOrderReceived() {
        ARouter.getInstance()
                .build("/module/shop/activity/order/MyOrderActivity")
                .withString("orderType", "WAIT_RECEIVE")
                .navigation(getActivity());
    }

    //跳转到已完成
    private void intoOrderFinished() {
        ARouter.getInstance()
                .build("/module/shop/activity/order/MyOrderActivity")
                .withString("orderType", "COMPLETE")
                .navigation(getActivity());
    }

    private void intoNewBitTask() {
        Intent intent = new Intent(getActivity(), NewBitTaskListActivity.class);
        // Started through getActivity(), so the fragment must be attached when this runs.
        getActivity().startActivity(intent);

    }

    private void intoCoupon() {
        Intent couponsIntent = new Intent(getContext(), CouponsActivity.class);
        startActivity(couponsIntent);
        // The coupon-list analytics event is recorded after the activity start is requested.
        AnalysisEventUtil.couponsList(getContext());
    }

    private void intoSmallChange() {
        Intent intent = new Intent(getContext(), SmallChangeActivity.class);
        Bundle bundle = new Bundle();
        // The balance goes under the key "blance", so the receiving screen must read that exact
        // spelling.
        bundle.putString("blance", balanceAmt);
        intent.putExtras(bundle);
        startActivity(intent);

        AnalysisEventUtil.smallChangeHomePage(getContext());
    }

    /**
     * Shows a loading dialog, then passes the result to OurHomeUtils.filterFamilyHouse. A null
     * response or null data, an empty house list, and a network error all pass null. A non-empty
     * list is passed as is. An unsuccessful response with data only shows the error toast and does
     * not call filterFamilyHouse.
     */
    private void checkFamilyHouses() {
        creatLoadingDialog();
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .mGutUserFamilyHouse()
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .filter(getUserFamilyHouseResp -> {
                    // This filter dismisses the dialog and falls back to the no-house path itself,
                    // because the dropped item never reaches subscribe.
                    if (getUserFamilyHouseResp == null || getUserFamilyHouseResp.getData() == null) {
                        dismissDialog(lodingDialog);
                        OurHomeUtils.filterFamilyHouse(getActivity(), null, null);
                        return false;
                    }
                    return true;
                })
                .subscribe(getUserFamilyHouseResp -> {
                    dismissDialog(lodingDialog);
                    if (getUserFamilyHouseResp.isSuccess()) {
                        FamilyUserHouseData familyUserHouse = getUserFamilyHouseResp.getData();
                        ArrayList<UserHouseItem> userHouseItems = familyUserHouse.getUserHouseItemList();
                        if (userHouseItems != null && userHouseItems.size() > 0) {
                            OurHomeUtils.filterFamilyHouse(getActivity(), userHouseItems, null);
                        } else {
                            OurHomeUtils.filterFamilyHouse(getActivity(), null, null);
                        }
                    } else {
                        ToastUtil.showShort(getUserFamilyHouseResp.getErrorMsg());
                    }
                }, throwable -> {
                    dismissDialog(lodingDialog);
                    OurHomeUtils.filterFamilyHouse(getActivity(), null, null);
                    Logger.e(throwable.getMessage());
                });
    }

    /**
     * The parameter shadows the field. It dismisses only a non-null dialog that is still showing,
     * so repeated calls are harmless.
     */
    private void dismissDialog(LodingDialog lodingDialog) {
        if (lodingDialog != null && lodingDialog.isShowing()) {
            lodingDialog.dismiss();
        }
    }


    /**
     * Creates a new dialog only if none exists or the last one was closed, so quick repeated taps
     * do not stack dialogs. The dim amount is set after show(), at 0, so the screen behind stays
     * undimmed.
     */
    private void creatLoadingDialog() {
        if (lodingDialog == null || !lodingDialog.isShowing()) {
            lodingDialog = new LodingDialog(getActivity());
            lodingDialog.show();
            lodingDialog.getWindow().setDimAmount(0f);
        }
    }

    private void intoSafeSet() {
        startActivity(new Intent(getContext(), SafeSetActivity.class));
    }

    /**
     * Opens support chat with the user ID from SPCache and related ID "C0". The static
     * ChatActivity.bottomFragment must be set before the activity starts so the chat screen can
     * pick it up.
     */
    private void intoHelpFeedBack() {
        IMNearMsg imNearMsg = new IMNearMsg();
        imNearMsg.setUserId(SPCache.manager(getContext()).get("USER_ID"));
        imNearMsg.setRelatedId("C0");

        ChatActivity.bottomFragment = getChatBottomFragment(imNearMsg);
        //进入聊天界面
        Intent intent = new Intent(getContext(), ChatActivity.class);
        intent.putExtra("userId", imNearMsg.getUserId());
        intent.putExtra("otherId", imNearMsg.getRelatedId());
        getContext().startActivity(intent);

    }

    /**
     * Picks the bottom panel by the related ID's prefix. "C0" is tested before "C", so "C0..."
     * gets u_s_Fragment and other "C..." IDs get u_c_Fragment. For example, "C0" from
     * intoHelpFeedBack returns u_s_Fragment. A null message, an empty ID or an unknown prefix
     * returns null.
     */
    private Fragment getChatBottomFragment(IMNearMsg imNearMsg) {
        if (imNearMsg == null) {
            return null;
        }
        if (com.soltelor.ljy.frame.util.StringUtil.isEmpty(imNearMsg.getRelatedId())) {
            return null;
        }
        if (imNearMsg.getRelatedId().startsWith("U")) {
            return NearIMMsgFragment.b_u_Fragment;
        } else if (imNearMsg.getRelatedId().startsWith("B")) {
            return NearIMMsgFragment.u_b_Fragment;
        } else if (imNearMsg.getRelatedId().startsWith("C0")) {
            return NearIMMsgFragment.u_s_Fragment;
        } else if (imNearMsg.getRelatedId().startsWith("C")) {
            return NearIMMsgFragment.u_c_Fragment;
        }
        return null;
    }

    private void intoAbout() {
        startActivity(new Intent(getContext(), AboutActivity.class));
    }

    /**
     * 测试
     */
    public void test() {
        // Navigates to the test route without passing a context.
        ARouter.getInstance().build("/app/activity/test/TestActivity").navigation();
    }

    /**
     * 订单列表信息
     */
    public void getShopInfor() {
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class).getMyHomeOrderInfor()
                .compose(cn.ixnenia.shopmodule.api.RxSchedulersHelper.io_main())
                .subscribe(new Consumer<MyInforBeanRsp>() {
                    @Override
                    public void accept(MyInforBeanRsp myInforBeanRsp) throws Exception {
                        if (myInforBeanRsp.isSuccess() && myInforBeanRsp.getData() != null) {

                            data = myInforBeanRsp.getData();
                            if (getActivity() != null) {
                                SPCache.manager(getActivity()).save("shop_module_groupBuyAddressId", data.getAddressId());
                                SPCache.manager(getActivity()).save("shop_module_myShopStoreId", data.getStoreId());
                            }


                            if (data.getOrderWaitPayNum() > 0) {
                                tvOrderToPayNum.setVisibility(View.VISIBLE);
                                tvOrderToPayNum.setText("" + data.getOrderWaitPayNum());
                            } else {
                                tvOrderToPayNum.setVisibility(View.GONE);
                            }

                            if (data.getOrderWaitSendNum() > 0) {
                                tvOrderDeliveryNum.setVisibility(View.VISIBLE);
                                tvOrderDeliveryNum.setText("" + data.getOrderWaitSendNum());
                            } else {
                                tvOrderDeliveryNum.setVisibility(View.GONE);
                            }

                            // The sent-order count drives the "to be received" badge.
                            if (data.getOrderSentNum() > 0) {
                                tvOrderReceivedNum.setVisibility(View.VISIBLE);
                                tvOrderReceivedNum.setText("" + data.getOrderSentNum());
                            } else {
                                tvOrderReceivedNum.setVisibility(View.GONE);
                            }

                            //店铺的状态
                            if (data.getStoreOpenStatus().equals(Constance.storeEnum.APPLY_OPEN.toString()) ||
                                    data.getStoreOpenStatus().equals(Constance.storeEnum.OPENING.toString())) {

                                //申请成为商家
                                tvApplyShop.setText(getString(R.string.title_our_family_apply_shop));

                            } else if (data.getStoreOpenStatus().equals(Constance.storeEnum.MANAGER_STORE.toString())) {
                                //我的店铺
                                tvApplyShop.setText(getString(R.string.title_our_family_shop_manager));

                            } else if (data.getStoreOpenStatus().equals(Constance.storeEnum.CLOSED.toString())) {
                                //不显示我的店铺
                                rlMyShop.setVisibility(View.GONE);
                                rlMyShopItem.setVisibility(View.GONE);

                            } else if (data.getStoreOpenStatus().equals(Constance.storeEnum.WAIT_CONFIRM.toString())) {
                                //待确认开店
                                tvApplyShop.setText(getString(R.string.title_our_family_shop_wait_confirm));

                            } else if (data.getStoreOpenStatus().equals(Constance.storeEnum.CANCEL_ING.toString())) {
                                //取消中
                                tvApplyShop.setText(getString(R.string.title_our_family_shop_cancle));

                            } else if (data.getStoreOpenStatus().equals(Constance.storeEnum.CANCEL_FAIL.toString())) {
                                //取消失败
                                tvApplyShop.setText(getString(R.string.title_our_family_shop_cancle_fail));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures are logged. Badges, labels and data keep their previous values.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(throwable.getMessage());
                    }
                });
    }

    /**
     * 验证用户信息
     */
    public void getUserFamilyHouse() {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .mGutUserFamilyHouse()
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(getUserFamilyHouseResp -> {
                    if (getUserFamilyHouseResp.isSuccess()) {
                        FamilyUserHouseData familyUserHouse = getUserFamilyHouseResp.getData();
                        if (familyUserHouse != null && familyUserHouse.getUserHouseItemList() != null && familyUserHouse.getUserHouseItemList().size() > 0) {
                            startActivity(new Intent(getActivity(), MyHousingSaleActivity.class));
                        } else {
                            HousingSaleUtils.getInstance().showNtAuthentDialog(getActivity());
                        }
                    }
                }, throwable -> Logger.e(throwable.getMessage()));
    }


}
