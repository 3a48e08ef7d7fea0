/*
 * Builds the home screen as one vertical RecyclerView whose adapter carries a large header
 * (banner, channel icon pager, advertising pager, notice marquee, shop goods row, houses for sale
 * and a housekeeper pager), followed by a feed that switches among hot topics, same-city posts and
 * community posts. layout() wires listeners and calls initLifeTopic, which inflates the header
 * through getHeaderView; the later init methods configure those header views before
 * initRefreshData fires every request for the current community. Several loaders first render a
 * JSON copy kept in SPCache, then replace it with the network result and save that back. The three
 * feeds share lifeTopicAdapter: tabSelectIndex picks which of tempHotList, tempAroundList or
 * tempCommList it shows, while cursor fields and last page sizes drive paging. The scroll distance
 * from getScrollHeight is compared with the summed header height from getPxHight to decide when a
 * sticky tab bar appears.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.Base.SXPRuntimeContext;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.AreaNoticeDetailActivity;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.HouseKeeperFragmentAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Adapter.GroupBuyAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Model.DiscoveryBannerModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.GoodsModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.groupbuying.GroupBuyList;
import cn.ixnenia.Redesign.Function.Discovery.UI.DownstairShopActivity2;
import cn.ixnenia.Redesign.Function.Discovery.UI.ShopGoodsDetailActivity;
import cn.ixnenia.Redesign.Function.OldClass.OpenWebViewActivity;
import cn.ixnenia.Redesign.Function.OldClass.global.selectCell.SelectCommunityActivity;
import cn.ixnenia.Redesign.Function.OldClass.groupPurchase.GroupPurchaseDetailActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Message.MessageActivity;
import cn.ixnenia.Redesign.Function.topic.TopicCardListActivity;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxRequestStatus;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.find.task.GoldBeanDetailActivity;
import cn.ixnenia.activity.forum.AddForumActivity;
import cn.ixnenia.activity.forum.ForumDetailActivity;
import cn.ixnenia.activity.housingsale.HousingSaleActivity;
import cn.ixnenia.activity.housingsale.HousingSaleDetailActivity;
import cn.ixnenia.activity.myhome.message.MyMessageActivity;
import cn.ixnenia.activity.smartCommunity.PropertyMainActivity;
import cn.ixnenia.activity.topicCategory.TopicCategoryActivity;
import cn.ixnenia.adapter.forum.HomeShopAdapter;
import cn.ixnenia.adapter.housingsale.HomeHousingSaleAdapter;
import cn.ixnenia.analysis.AnalysisEventUtil;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.basebusinesslib.util.TimeUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.bean.Community.CommunityChanaleBean;
import cn.ixnenia.bean.forum.responseBean.ForumListBeanRsp;
import cn.ixnenia.bean.forum.responseBean.ForumListNewBean;
import cn.ixnenia.bean.forum.responseBean.ForumListNewRsp;
import cn.ixnenia.bean.forum.responseBean.PostListItem;
import cn.ixnenia.bean.forum.rxbus.EventAddForum;
import cn.ixnenia.bean.housingsale.rspBean.HousingRecommendBean;
import cn.ixnenia.bean.square.responseBean.AreaNoticeData;
import cn.ixnenia.bean.square.responseBean.BannerForwardItem;
import cn.ixnenia.bean.square.responseBean.BannerInfoBean;
import cn.ixnenia.bean.square.responseBean.CircumItemBean;
import cn.ixnenia.bean.square.responseBean.DataAllChannels;
import cn.ixnenia.bean.square.responseBean.HomePageModuleData;
import cn.ixnenia.bean.square.responseBean.HomePageModuleResp;
import cn.ixnenia.bean.square.responseBean.HomePageShopData;
import cn.ixnenia.bean.square.responseBean.HomePageShopGood;
import cn.ixnenia.bean.square.responseBean.HomePageShopResp;
import cn.ixnenia.bean.square.responseBean.SquareQuareListResp;
import cn.ixnenia.bean.square.responseBean.SquareQuareTopic;
import cn.ixnenia.bean.workorder.WorkOrderAdminInforBean;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.Manager.WindowManager;
import cn.ixnenia.common.utils.DisPatchDataUtil;
import cn.ixnenia.common.utils.GlideRoundTransform;
import cn.ixnenia.common.utils.GlideUtils;
import cn.ixnenia.common.utils.LogUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.SqbjMobAgent;
import cn.ixnenia.common.utils.StatusBarUtils;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.StringsUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.constance.Constance;
import cn.ixnenia.lib.ui.widget.ShowAlertDialog;
import cn.ixnenia.rxbus.RXEvent.EvlauteAdminEvent;
import cn.ixnenia.rxbus.RXEvent.HomePageFragmentRefreshEvent;
import cn.ixnenia.rxbus.RXEvent.RefreshEventForHomePageFragment;
import cn.ixnenia.rxbus.RxBus;
import cn.ixnenia.ui.banner.MZBannerView;
import cn.ixnenia.ui.banner.holder.MZHolderCreator;
import cn.ixnenia.ui.banner.holder.MZViewHolder;
import cn.ixnenia.view.UPMarqueeView;
import cn.ixnenia.zxing.CaptureActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.networkengine.NetWorkUtilMAPI;
import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.NetUtil;
import com.soltelor.ljy.frame.util.RtNetUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 *
 * 首页
 *
 */
@LAYOUT(R.layout.fragment_home_page)
public class HomePageFragment extends BaseFragment implements OnClickListener{
	private static final String TAG = "HomePageFragment";
    /**
     * Passed to mMZBanner.setDelayedTime in getHeaderView as the interval between automatic banner
     * page turns.
     */
    public static final int BANNER_DELAYEDTIME = 5000;
    public static final int[] BANNER = {R.drawable.banner_default_bg, R.drawable.main_banner_pic};
    /**
     * Set true in onResume and when the fragment is shown again, and false in onPause and when it
     * is hidden.
     */
    private boolean isHomePageInForGround = true;
    RelativeLayout titleLayout;//标题布局
    LinearLayout  mLayoutProperty;//物业信息，物业电话
    ImageView     imageAlert;//通知
    RelativeLayout relPersonRight;//加入的板块
    ImageView     imageViewPerson;//加入的板块
    TextView locationTxt;//当前小区

    LinearLayout  linearLayoutBottom;//无网络时点击打开网络设置
    RelativeLayout rl_home_page_top_content;
    /**
     * While this stays null, a click on the top content area returns at once and onResume skips
     * the banner exposure statistic.
     */
    DiscoveryBannerModel homeTitleBanner=null;
    private MZBannerView mMZBanner;//Banner控件
    private ViewPager viewPagerIcon;//生活切换频道viewpage

    private LinearLayout mLinearIndicator;//生活频道指示器
    /**
     * One indicator view per channel page, rebuilt by MapperChannelData whenever there is more
     * than one page.
     */
    private View[] indicators;

    /*头部布局的金币*/
    private RelativeLayout rl_money;

    /**
     * Reset to 0 together with hiding newMsgIconImg, both in onResume and in clearRedPoint.
     */
    public int count = 0;
    TextView newMsgIconImg;
    TextView mTvPropertyMessage;
    FrameLayout mFrameLayoutTabTitle;

    private ViewPager mViewPagerHeader;//滚动广告栏控件

    /**
     * Emptied at the start of every initRefreshData call.
     */
    private ArrayList<GroupBuyList.Data> groupList = new ArrayList<GroupBuyList.Data>();//拼团列表

    LinearLayout llMessage;
    TextView tvAddForum;
    private RelativeLayout rlHomeExpand;//展开
    private ImageView ivHomeExpand;//展开
    private RelativeLayout rlHomePackUp;//收起
    private ImageView ivHomePackUp;//收起

    private RelativeLayout mRlNotice;

    private UPMarqueeView upMarqueeView;

    private TextView mTvHotContent;//热门
    private TextView mTvAroundContent;//同城
    private TextView mTvCommunityContent;//小区

    private View mViewTvHot;
    private View mViewTvAround;
    private View mViewTvComm;
    private LinearLayout llUnRead;
    private TextView tvUnRead;

    private RelativeLayout mShopRelativeLayout;
    LinearLayout mLinearTabTitle;
    LinearLayout mLLUnReadTitle;
    TextView mTvTitleHot;
    TextView mTvTitleAround;
    TextView mTvTitleComm;
    TextView mTvUnReadTitle;
    View mViewTitleHot;
    View mViewTitleAround;
    View mViewTitleComm;


    private ImageView ivBusinss;
    private TextView mShopTextName;
    private RecyclerView recyclerViewShop;
    SmartRefreshLayout refreshLayout;
    RecyclerView mRecycleViewTopic;

    private RelativeLayout rlBusinessTtitle;

    /*房屋出售*/
    private RelativeLayout rlHousingSale;
    private RecyclerView recyclerViewHousingSale;
    private TextView tvHousingSaleName;
    private ImageView ivHousingSale;
    private View viewBelowHousingSale;

    /*管家*/
    private ImageView ivPhoneAdmin;

    private GroupBuyAdapter groupAdapter;

    private HomePageInfoFragmentAdapter homePageInfoFragmentAdapter;
    private IconPagerFragmentAdapter iconPagerFragmentAdapter;
    private ShopPagerFragmentAdapter shopPagerFragmentAdapter;
    HouseKeeperFragmentAdapter houseKeeperFragmentAdapter;
    /*管家评论*/
    private LinearLayout llEvalute;
    private ViewPager evaluateViewpager;
    /**
     * Reset to 1 by every initRefreshData call.
     */
    private int pageNo=1;
    /**
     * Page size sent with every same-city and community forum request; load-more treats a returned
     * page with fewer than 20 items as the last one.
     */
    private int pageSize=20;
    private int total=0;
    /*评论的View*/
    private View evaluteView;

    /**
     * Backs the banner pages and is indexed by page position in the click handler. initBanner
     * seeds it with one empty placeholder item so the banner has a page before data arrives;
     * mapperBanner replaces the contents only when it receives a non-empty list.
     */
    private List<BannerForwardItem> bannerList = new ArrayList<>();

    private String areaId;
    /**
     * Size of the last hot-topic page after mapping; load-more stops when it is below 20.
     */
    private int curPageSize;//热门列表当前页条数
    /**
     * Paging cursor for hot topics: the activityId of the last normal topic received. An empty
     * string asks for the first page, and getNetTopicList only reads the cache and clears the list
     * for that empty cursor.
     */
    private String normalActivityID="";
    /*同城列表*/
    private int unReadAroundNum;
    private int unReadCommonNum;
    /**
     * Initial backing list handed to lifeTopicAdapter; later data arrives through setNewData and
     * addData.
     */
    private List<HomeLifeTopicItem> lifeTopicItems = new ArrayList<>();
    private HomeLifeTopicAdapter lifeTopicAdapter;
    /**
     * Paging cursors holding the post id of the last item received for same-city and community
     * posts; empty means the next request fetches the first page.
     */
    private String mLastPostId="";
    private String mLastPostIdComm="";
    /**
     * Number of pinned posts in the most recent same-city or community response. getUnRead uses it
     * as the index of the first normal post in the merged list.
     */
    private int topSize;
    /**
     * Pinned posts of the most recent same-city or community response, whichever arrived last.
     * getUnRead reads only its first element.
     */
    private List<ForumListNewBean> tempTopListBeans = new ArrayList<>();
    /**
     * Item counts of the last same-city and community pages, pinned posts included; load-more
     * stops for a tab when its count is below 20.
     */
    private int curAroundPageSize;
    private int curCommPageSize;
    /**
     * Per-tab first completely visible position, recorded by getScrollHeight and restored by
     * tabTitleClick when the user comes back to that tab from the sticky bar.
     */
    private int firstVisibleItemHot;//热门可见第一项
    private int firstVisibleItemAround;//同城可见第一项

    private int firstVisibleItemComm;//小区可见第一项

    /**
     * 0 is hot, 1 is same city and 2 is community. It also indexes tabName, so it must stay within
     * 0 to 2.
     */
    private int tabSelectIndex =0;//顶部TabView选中的状态，默认热门
    /**
     * Per-tab scroll distance saved on each scroll event, used by the in-header tab clicks in
     * onClick to choose where the list should return to.
     */
    private int tempHotScrollIndex = 0;
    private int tempAroundScrollIndex = 0;
    private int tempCommScrollIndex = 0;

    /**
     * Scroll distance of the list as last measured by getScrollHeight, whatever tab is showing.
     */
    private int currentHight = 0;
    private ForumListNewRsp forumListRsp;

    // 是静音账号
    private boolean isSilent = false;

    /**
     * Mapped items of each tab, kept even while another tab is shown. A tab switch hands the whole
     * list to lifeTopicAdapter, so later appends to it show up after notifyDataSetChanged.
     */
    private List<HomeLifeTopicItem> tempHotList = new ArrayList<>();
    private List<HomeLifeTopicItem> tempAroundList = new ArrayList<>();

    private List<HomeLifeTopicItem> tempCommList = new ArrayList<>();
    /**
     * Heights by adapter position, header included at position 0. A position never seen as the
     * first visible child reads back as 0 from SparseIntArray. Entries persist across tab switches
     * because all three lists share the same positions.
     */
    private final SparseIntArray mRecyclerItemHeight = new SparseIntArray(); // 存放已出现的item高度
    /**
     * Default template id, replaced by the store template from the shop response and saved to
     * SPCache there.
     */
    private String templateId = "2";
    /**
     * Labels used in the statistics tag sent when a feed item view is clicked.
     */
    private String[] tabName = new String[]{"热门", "同城", "小区"};

    /**
     * Shown by onNetChange when the state is -1 and hidden again by onNetChange or initNet once
     * the network is back.
     */
    View noNetRl;//无网络提醒
    private SharedPreferencesUtil sharedPreferencesUtil;

    String userId;
    String token;
    private List<PostListItem> postListItems;
    private int shopHeight; //店铺高度
    /**
     * Remembered visibility of the advertising pager and the notice bar, so the expand click can
     * restore exactly what the module response enabled.
     */
    private boolean isShowAdv; //广告是否显示
    private boolean isShowNotice; //公告是否显示

    private String edition;//当前版本

    HomeShopAdapter homeShopAdapter;
    private String merchant;
    private String shopId;
    private AnimationDialog permissonDialog;
    /**
     * Keeper shown on the selected evaluate page, updated in the page change listener.
     */
    private WorkOrderAdminInforBean tempKeeper;

    /**
     * Keeper list from the last successful request; callAdminPhone reads the entry matching the
     * evaluate pager's current page.
     */
    private List<WorkOrderAdminInforBean> tempKeeperList;

    /**
     * Dots under the keeper pager; the page listener indexes it up to the adapter count, so it
     * must be rebuilt whenever the list size changes.
     */
    private View[] indicatorsEvalute;
    private LinearLayout llEvaluteIndicator;


    @Override
    public void onNetChange(int netState) {
        // -1 表示无网络
        if (netState == -1) {
            noNetRl.setVisibility(View.VISIBLE);
        } else {
            noNetRl.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View layout(LayoutInflater inflater) {
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getActivity().getApplicationContext());

        // Top padding equal to the status bar height keeps the title row below the status bar.
        rl_home_page_top_content.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()),0,0);
        rl_home_page_top_content.setOnClickListener(this);
        linearLayoutBottom.setOnClickListener(view -> RtNetUtil.gotoNetSet(getActivity()));
        mLayoutProperty.setOnClickListener(this);

        // setCompoundDrawables draws using the drawable's own bounds, so the arrow gets explicit
        // 12dp by 12dp bounds first.
        Drawable drawable =  getContext().getResources().getDrawable(R.drawable.cells_down_arrow);
        drawable.setBounds(0,0, MathUtil.diptopx(getContext(),12), MathUtil.diptopx(getContext(), 12));
        locationTxt.setCompoundDrawables(null,null,drawable,null);
        // Placeholder text; initRefreshData replaces it with the default or current area name.
        locationTxt.setText(SharedPreferencesUtil.getInstance(getContext()).getDefaultAreaName());
        locationTxt.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        imageAlert.setOnClickListener(this);
        imageViewPerson.setOnClickListener(this);
        relPersonRight.setOnClickListener(this);
        llMessage.setOnClickListener(this);

        initPullToRefresh();
        initLifeTopic();
        initBanner();
        initLifeHelper();
        initShopView();
        initHousingSale();
        initScrollViewPager();
        initForum();
        initUnreadListener();//未读提示点击

        // Created here because event(), called a few steps later, installs its click listener.
        groupAdapter = new GroupBuyAdapter();
        groupAdapter.setContext(getContext());

        // First load, not a pull: getNetTopicList gets label false, but its first-page response
        // clears tempHotList before appending, so the hot list still ends up holding only that
        // page.
        initRefreshData(true,false);
        event();
        initReceiveEvent();
        return super.layout(inflater);
    }
    /**
     * Reloads the home screen for the area currently stored in preferences. It starts each request
     * independently, so their responses arrive and render in no fixed order.
     */
    private void initRefreshData(boolean isFirstRequest, boolean isPullToRefrshRequest) {
        //检查网络
        initNet();
        areaId = String.valueOf(SharedPreferencesUtil.getInstance(getContext()).getAreaId());
        // Shows the default area name when the current area id equals the default id, and the
        // current area name otherwise.
        locationTxt.setText(TextUtils.equals(areaId,SharedPreferencesUtil.getInstance(getContext()).getDefaultAreaId()+"") ? SharedPreferencesUtil.getInstance(getContext()).getDefaultAreaName() : SharedPreferencesUtil.getInstance(getContext()).getAreaName());

        groupList.clear();
        pageNo = 1;
        LogUtils.log("首页调用接口\u2026\u2026\u2026\u2026\u2026\u2026");
        String location = SharedPreferencesUtil.getInstance(LehomeApplication.getAppContext()).getString("location_address_key");
        String propertyCommunityId = SharedPreferencesUtil.getInstance(getActivity().getApplicationContext()).getString("propertyCommunityId");
        // The device binding lookup runs only when the stored location or the property community
        // id is still empty.
        if(TextUtils.isEmpty(location) || TextUtils.isEmpty(propertyCommunityId)){
            //根据当前设备获取小区信息
            getDeviceBindAreaInfo();
        }
        /*获取首页模块*/
        getHomePageModule();
        // 获取首页店铺
        getCurrentShop();
        // Empty cursor means the first page. Pull-to-refresh passes true so the hot list is
        // replaced with setNewData instead of appended.
        getNetTopicList("",isPullToRefrshRequest);//请求热门
        loadAroundData(isPullToRefrshRequest,true);//同城
        loadAroundData(isPullToRefrshRequest,false);//小区接口
        // Refreshes the in-header tab highlight; the unread counts it shows come from earlier
        // responses, because the new ones arrive asynchronously.
        tabSelectShow(tabSelectIndex);
        getHouseRecommend(areaId);
        // Keeper information is loaded only for a logged-in user. initWorkOrderAdminAdapter
        // creates the adapter that the request's success callback fills through setList, so the
        // adapter must be in place before that callback runs.
        if (SharedPreferencesUtil.getInstance(getActivity()).getislogd()) {
            getWorkOrderAdminInfor();
            initWorkOrderAdminAdapter();
        }
    }

    //获取管家信息列表
    private void getWorkOrderAdminInfor() {
        // Keepers are requested by the community's external id, not by areaId.
        String communityExtId = SharedPreferencesUtil.getInstance(getActivity().getApplicationContext()).getCommunityExtId();
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getWorkOrderAdminInfor(communityExtId)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    // Success with at least one keeper shows the section and fills the pager. One
                    // keeper hides the dots; more keepers rebuild them so the count matches the
                    // pages.
                    if (rsp.isSuccess()) {
                        if (rsp.getData()!= null && rsp.getData().size() > 0) {
                            llEvalute.setVisibility(View.VISIBLE);
                            evaluteView.setVisibility(View.VISIBLE);
                            tempKeeperList = rsp.getData();
                            houseKeeperFragmentAdapter.setList(rsp.getData());
                            if (rsp.getData().size()==1){
                                llEvaluteIndicator.setVisibility(View.GONE);
                            } else {
                                llEvaluteIndicator.setVisibility(View.VISIBLE);
                                initEvaluteIndicator(rsp.getData().size());
                            }
                            // With a single keeper no new dots are built, so this passes the array
                            // left from an earlier call, or null.
                            houseKeeperFragmentAdapter.setIndecator(indicatorsEvalute);
                        } else {
                            llEvalute.setVisibility(View.GONE);
                            evaluteView.setVisibility(View.GONE);
                        }
                    } else {
                        llEvalute.setVisibility(View.GONE);
                        evaluteView.setVisibility(View.GONE);
                    }

                }, e -> {
                    // A failed request hides the section and its divider.
                    llEvalute.setVisibility(View.GONE);
                    evaluteView.setVisibility(View.GONE);
                });
    }

    /**
     *
     * 管家评价Adapter
     */
    private void initWorkOrderAdminAdapter() {
        // The adapter starts empty and is filled by getWorkOrderAdminInfor. Every call builds a
        // new adapter and adds another page listener to the same ViewPager.
        ArrayList<WorkOrderAdminInforBean> list = new ArrayList<>();
        houseKeeperFragmentAdapter = new HouseKeeperFragmentAdapter(getChildFragmentManager(), list,0);
        evaluateViewpager.setAdapter(houseKeeperFragmentAdapter);
        evaluateViewpager.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Guards against a page index beyond the current list, for example while the list
                // is still null before the first response.
                if (tempKeeperList!=null&&position<tempKeeperList.size()){
                    tempKeeper = tempKeeperList.get(position);
                }
                //viewpager切换时改变底部指示器的显示状态
                for (int i = 0; i < houseKeeperFragmentAdapter.getCount(); i++) {
                    if (i == position) {
                        indicatorsEvalute[i].setBackgroundResource(R.drawable.shap_housekeep_show);
                    } else {
                        indicatorsEvalute[i].setBackgroundResource(R.drawable.shap_housekeep_hide);
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    /**
     * 管家评价指示器
     */
    private void initEvaluteIndicator(int count){
        // Builds count dots of 8dp by 8dp with 6dp side margins, the first marked selected. For
        // count 3 this gives three dots, the first using shap_housekeep_show. For count 0 or 1 the
        // row is hidden.
        indicatorsEvalute = new View[count];
        int layoutWidth=MathUtil.diptopx(getActivity(),8);
        int layoutHeight=MathUtil.diptopx(getActivity(),8);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(layoutWidth,layoutHeight);
        llEvaluteIndicator.setVisibility(View.VISIBLE);
        // Old dots are removed first, so repeated calls do not stack rows of dots.
        llEvaluteIndicator.removeAllViews();
        int margin=MathUtil.diptopx(getActivity(),6);
        lp.setMargins(margin, 0, margin, 0);
        for (int i = 0; i < count; i++) {
            indicatorsEvalute[i]=new View(getActivity());
            if (i == 0) {
                indicatorsEvalute[i].setBackgroundResource(R.drawable.shap_housekeep_show);
            } else {
                indicatorsEvalute[i].setBackgroundResource(R.drawable.shap_housekeep_hide);
            }
            indicatorsEvalute[i].setLayoutParams(lp);
            llEvaluteIndicator.addView(indicatorsEvalute[i]);
        }
        if (count<=1){
            llEvaluteIndicator.setVisibility(View.GONE);
        } else {
            llEvaluteIndicator.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Shared by the click handler and by getHousingSaleHeight; its size decides how much height
     * the house section adds.
     */
    List<HousingRecommendBean> housingRecommendBeanList;
    /**
     * 获取房屋推荐列表
     * @param areaId
     */
    public void getHouseRecommend(String areaId) {
        // Reset to an empty list so height calculations count no house rows until a response
        // arrives.
        housingRecommendBeanList = new ArrayList<>();
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getHouseRecommend(areaId)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    if (rsp.isSuccess()){
                        housingRecommendBeanList = rsp.getData();
                        // Zero results hide both the section and the divider below it; a failed
                        // request leaves them as they were.
                        if (housingRecommendBeanList.size() <= 0) {
                            rlHousingSale.setVisibility(View.GONE);
                            viewBelowHousingSale.setVisibility(View.GONE);
                        } else {
                            rlHousingSale.setVisibility(View.VISIBLE);
                            viewBelowHousingSale.setVisibility(View.VISIBLE);
                        }
                        housingSaleAdapter.setNewData(housingRecommendBeanList);
                    }
                }, e ->{
                    Log.i("dev", "getHouseRecommend:" +e.getMessage());
                });
        // An item opens the detail screen of its house.
        housingSaleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), HousingSaleDetailActivity.class);
                intent.putExtra(HousingSaleDetailActivity.HOUSE_ID, housingRecommendBeanList.get(position).getId());
                startActivity(intent);
            }
        });
    }


    /**
     * 一屏显示多个pageview
     */
    private void initScrollViewPager() {
        ArrayList<BannerForwardItem> list = new ArrayList<>();
        homePageInfoFragmentAdapter = new HomePageInfoFragmentAdapter(getChildFragmentManager(), list);
        // The pager is 68dp narrower than the window, 110dp tall and aligned left, so part of the
        // next page shows at the right.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mViewPagerHeader.getLayoutParams();
        layoutParams.width = WindowManager.getWindowWidth(getContext()) - MathUtil.diptopx(getContext(),68);
        layoutParams.height = MathUtil.diptopx(getContext(),110);
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER;
        mViewPagerHeader.setLayoutParams(layoutParams);
        mViewPagerHeader.setAdapter(homePageInfoFragmentAdapter);
        homePageInfoFragmentAdapter.notifyDataSetChanged();
    }



    /**
     *
     * 生活服务viewpage
     */
    private void initLifeHelper() {
        // Starts with no pages; MapperChannelData later supplies the channel list and page
        // indexes.
        ArrayList<Integer> list = new ArrayList<>();
        iconPagerFragmentAdapter = new IconPagerFragmentAdapter(getChildFragmentManager(), list);
        viewPagerIcon.setAdapter(iconPagerFragmentAdapter);
    }

    /**
     *
     * 店铺列表
     */
    private void initShopView() {
        // Horizontal row of shop goods, filled by mapperShopViewData.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewShop.setLayoutManager(linearLayoutManager);
        homeShopAdapter = new HomeShopAdapter();
        recyclerViewShop.setAdapter(homeShopAdapter);
    }
    private HomeHousingSaleAdapter housingSaleAdapter;
    /**
     * 房屋出售数据Adapter
     */
    private void initHousingSale() {
        // Vertical list of houses, filled by getHouseRecommend.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        housingSaleAdapter = new HomeHousingSaleAdapter(getActivity());
        recyclerViewHousingSale.setLayoutManager(linearLayoutManager);
        recyclerViewHousingSale.setAdapter(housingSaleAdapter);
    }

    /**
     * Inflates the feed header using the RecyclerView's parent for layout params without attaching
     * it. It assigns every header field the other init methods and the height calculations rely
     * on, so those must not be used before this runs.
     */
    private View getHeaderView(RecyclerView parent) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.header_view_homepage_fragment, (ViewGroup) parent.getParent(), false);
        mMZBanner = (MZBannerView) view.findViewById(R.id.banner_view);
        mMZBanner.setDelayedTime(BANNER_DELAYEDTIME);
        viewPagerIcon = (ViewPager) view.findViewById(R.id.home_life_viewPager);
        mViewPagerHeader = (ViewPager) view.findViewById(R.id.homepage_viewpager);
        mLinearIndicator = (LinearLayout) view.findViewById(R.id.ll_indicator);
        upMarqueeView = (UPMarqueeView) view.findViewById(R.id.dynamicMessage);
        RelativeLayout rlNoticeList = (RelativeLayout) view.findViewById(R.id.rl_notice_list);
        ImageView ivNotice = (ImageView) view.findViewById(R.id.iv_notice_list);
        // Both notice list views route through onClick, which opens the topic category screen.
        rlNoticeList.setOnClickListener(this);
        ivNotice.setOnClickListener(this);

        rlHomeExpand = (RelativeLayout) view.findViewById(R.id.rl_home_expand);
        ivHomeExpand = (ImageView) view.findViewById(R.id.iv_home_expand);
        rlHomePackUp = (RelativeLayout) view.findViewById(R.id.rl_home_packup);
        ivHomePackUp = (ImageView) view.findViewById(R.id.iv_home_packup);
        mRlNotice = (RelativeLayout) view.findViewById(R.id.rl_notice);

        // The in-header tabs route through onClick, which switches tabSelectIndex and swaps the
        // adapter data.
        mTvHotContent = (TextView) view.findViewById(R.id.tv_hot_content);
        mTvHotContent.setOnClickListener(this);
        mTvAroundContent = (TextView) view.findViewById(R.id.tv_around_content);
        mTvAroundContent.setOnClickListener(this);
        mTvCommunityContent = (TextView) view.findViewById(R.id.tv_community_content);
        mTvCommunityContent.setOnClickListener(this);

        mViewTvHot = view.findViewById(R.id.view_hot_content);
        mViewTvAround = view.findViewById(R.id.view_around_content);
        mViewTvComm = view.findViewById(R.id.view_community_content);

        llUnRead = (LinearLayout) view.findViewById(R.id.llUnRead);
        tvUnRead = (TextView) view.findViewById(R.id.tvUnRead);

        rl_money = (RelativeLayout) view.findViewById(R.id.rl_money);

        mShopRelativeLayout = (RelativeLayout) view.findViewById(R.id.rel_shop);
        ivBusinss = (ImageView) view.findViewById(R.id.ivBusinss);
        mShopTextName = (TextView) view.findViewById(R.id.tv_shop_name);
        recyclerViewShop = (RecyclerView) view.findViewById(R.id.recyclerViewShop);

        rlBusinessTtitle = (RelativeLayout) view.findViewById(R.id.rlBusinessTtitle);

        // 房屋出售
        rlHousingSale = (RelativeLayout) view.findViewById(R.id.rlHousingSale);
        recyclerViewHousingSale = (RecyclerView) view.findViewById(R.id.recyclerViewHousingSale);
        tvHousingSaleName = (TextView) view.findViewById(R.id.tvHousingSaleName);
        ivHousingSale = (ImageView) view.findViewById(R.id.ivHousingSale);
        viewBelowHousingSale = view.findViewById(R.id.viewBelowHousingSale);
        // 管家团队
        ivPhoneAdmin = (ImageView) view.findViewById(R.id.ivPhoneAdmin);
        llEvalute = (LinearLayout) view.findViewById(R.id.llEvalute);
        evaluateViewpager = (ViewPager) view.findViewById(R.id.evaluateViewpager);
        llEvaluteIndicator = (LinearLayout) view.findViewById(R.id.llEvaluteIndicator);
        evaluteView = view.findViewById(R.id.evaluteView);
        // Rapid taps are debounced to the last one after 500 ms. debounce emits on RxJava's
        // computation scheduler, so observeOn moves work back to the main thread before any view
        // or permission call.
        RxView.clicks(ivPhoneAdmin)
                .debounce(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(o -> {
                    // Without the permission the click is swallowed (filter returns false), and
                    // READ_PHONE_STATE is requested; callAdminPhone then runs from the permission
                    // callback only if it is granted. With the permission the click passes through
                    // to the subscriber.
                    if (!StringsUtil.checkCallPhonePersmission()) {
                        AtomicBoolean ab = new AtomicBoolean(false);
                        RxPermissions rxPermissions = new RxPermissions(getActivity());
                        rxPermissions
                                .requestEach(Manifest.permission.READ_PHONE_STATE)
                                .subscribe(per -> {
                                    if (per.granted) {
                                        ab.set(true);
                                        callAdminPhone();
                                    } else {
                                        if (per.shouldShowRequestPermissionRationale) {
                                            ab.set(false);
                                        }else{
                                            ab.set(false);
                                        }
                                    }
                                }, e -> {
                                });
                        return false;
                    }else {
                        return true;
                    }

                })
                .subscribe(o -> {
                    callAdminPhone();
                });

        // The filter always passes; the subscriber sends a user without a token to the SMS login
        // screen and a logged-in user to the gold bean detail screen.
        RxView.clicks(rl_money)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(o -> {
                    return true;
                })
                .subscribe(o -> {
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getActivity()).getToken())) {
                        startActivity(new Intent(getContext(), LoginBySmsActivity.class));
                    } else {
                        Intent intent = new Intent(getActivity(), GoldBeanDetailActivity.class);
                        startActivity(intent);
                    }
                });

        ivHousingSale.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HousingSaleActivity.class);
                startActivity(intent);
            }
        });
        // Must come after the shop views above are looked up, because it attaches listeners to
        // them.
        initHeaderViewListener();
        return view;
    }
    /**拨打当前页管家的电话
     */
    void callAdminPhone(){
        if (tempKeeperList!=null&&tempKeeperList.size()>0){
            // Picks the keeper of the page currently shown in the evaluate pager.
            WorkOrderAdminInforBean workOrderAdminInforBean = tempKeeperList.get(evaluateViewpager.getCurrentItem());
            String adAdminTel = workOrderAdminInforBean.getPhone();
            String onDutyTel=workOrderAdminInforBean.getOnDutyTel();
            if (workOrderAdminInforBean!=null) {
                // Both start and end times must be non-empty to use the working-hours rule;
                // otherwise the on-duty number is used.
                if (!TextUtils.isEmpty(workOrderAdminInforBean.getAdStartTime())&&!TextUtils.isEmpty(workOrderAdminInforBean.getAdEndTime())){
                    // Compares the current time with the window in HH:mm:ss. For example, with
                    // 08:30:00 to 17:30:00, a tap at 20:00 falls outside and dials onDutyTel.
                    boolean timeInTime = TimeUtils.currentTimeIsInTime(workOrderAdminInforBean.getAdStartTime(),
                            workOrderAdminInforBean.getAdEndTime(), "HH:mm:ss");
                    if (timeInTime){//当前时间在开始和结束时间之内
                        if (!TextUtils.isEmpty(adAdminTel)) {
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + adAdminTel);
                            dialIntent.setData(data);
                            startActivity(dialIntent);
                        } else {
                            // An empty number for the chosen case shows a toast instead of opening
                            // the dialer.
                            ToastUtils.showShortToast("抱歉，无法呼叫管家");
                        }
                    } else {//在开始和结束时间之外
                        if (!TextUtils.isEmpty(onDutyTel)){
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + onDutyTel);
                            dialIntent.setData(data);
                            startActivity(dialIntent);
                        } else {
                            ToastUtils.showShortToast("抱歉，无法呼叫管家");
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(onDutyTel)){
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + onDutyTel);
                        dialIntent.setData(data);
                        startActivity(dialIntent);
                    } else {
                        ToastUtils.showShortToast("抱歉，无法呼叫管家");
                    }
                }
            }
        }
    }
    private void initHeaderViewListener() {
        // The shop icon, the shop name and the business title row all open the same ARouter route.
        ivBusinss.setOnClickListener(v->{
            ARouter.getInstance().build("/module/shop/activity/main").navigation();
        });

        mShopTextName.setOnClickListener(v->{
            ARouter.getInstance().build("/module/shop/activity/main").navigation();
        });

        rlBusinessTtitle.setOnClickListener(v->{
            ARouter.getInstance().build("/module/shop/activity/main").navigation();
        });
    }

    /**
     *
     * 未读点击事件
     */
    private void initUnreadListener() {
        // The sticky bar's unread notice hides itself and then scrolls the list back to the header
        // end and reloads the current tab through postScrollTopView.
        mLLUnReadTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLLUnReadTitle.setVisibility(View.GONE);
                postScrollTopView();
            }
        });

        // The in-header unread notice reloads the first page of the tab shown; on the hot tab it
        // only hides itself.
        llUnRead.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                llUnRead.setVisibility(View.GONE);
                if(tabSelectIndex == 1){
                    loadAroundData(true,true);
                }else if(tabSelectIndex == 2){
                    loadAroundData(true,false);
                }
            }
        });
    }

    //SmartRefreshLayout 下拉刷新
    private void initPullToRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Closes the pull indicator after a 2000 ms delay whether or not the requests have
                // finished, then reloads everything as a pull, which replaces the hot list instead
                // of appending to it.
                layout.finishRefresh(2000);
                initRefreshData(false,true);
            }
        });
    }

    /*计算顶部控件高度*/
    private int getPxHight() {
        int toalHeigt=0;
        toalHeigt+=((RelativeLayout.LayoutParams) titleLayout.getLayoutParams()).height;//顶部搜索布局
        toalHeigt+=((RelativeLayout.LayoutParams) mMZBanner.getLayoutParams()).height;//Banner
        toalHeigt+=((RelativeLayout.LayoutParams) viewPagerIcon.getLayoutParams()).height;//生活服务
        toalHeigt+= MathUtils.diptopx(8);//viewPgerIcon下间隔
        // The notice, keeper and house parts depend on current visibility and data, so the result
        // changes as responses arrive; the shop part is counted whether or not a shop exists.
        toalHeigt+= rlnoticeHeight();//公告高度
        toalHeigt+= getShopHeight();//店铺列表高度
        toalHeigt+= getEvaluteHeight();//评价高度
        toalHeigt+= getHousingSaleHeight();//房屋高度
        toalHeigt+= MathUtils.diptopx(15);//板块间隔

        toalHeigt+=0;
        return toalHeigt;
    }

    /**
     * 公告高度
     * @return
     */
    public int rlnoticeHeight(){
        int toalHeigt=0;
        if (mRlNotice.getVisibility() == View.VISIBLE) {
            toalHeigt+=MathUtils.diptopx(40);//公告布局高度
            toalHeigt+=MathUtils.diptopx(10);
        }
        toalHeigt+=MathUtils.diptopx(7);
        toalHeigt+=MathUtils.diptopx(15);
        return toalHeigt;
    }

    /**
     *  店铺高度
     * @return
     */
    public int getShopHeight(){
        int toalHeigt=0;
        toalHeigt+=MathUtils.diptopx(15);//上间隔
        int shopLayoutHeight = MathUtils.diptopx(40);
        toalHeigt += shopLayoutHeight;//店铺布局
        toalHeigt+=MathUtils.diptopx(1);//线
        toalHeigt+=((RelativeLayout.LayoutParams) recyclerViewShop.getLayoutParams()).height;//店铺列表高度
        toalHeigt+=MathUtils.diptopx(7);//间隔
        toalHeigt+=MathUtils.diptopx(5);//间隔
        return toalHeigt;
    }

    /**
     * 评价高度
     * @return
     */
    public int getEvaluteHeight(){
        int toalHeigt=0;
        if (llEvalute.getVisibility()==View.VISIBLE) {
            toalHeigt+=MathUtils.diptopx(5);//上间隔
            int topLayoutHeight = MathUtils.diptopx(40);
            toalHeigt += topLayoutHeight;//最上层布局
            toalHeigt+=MathUtils.diptopx(1);//最上层线
            toalHeigt+=MathUtils.diptopx(210);//viewpage高度
            if (llEvaluteIndicator.getVisibility()==View.VISIBLE){
                toalHeigt+=MathUtils.diptopx(10);//viewpage下间隔
                toalHeigt+=MathUtils.diptopx(10);//viewpage下间隔
            }
            toalHeigt+=MathUtils.diptopx(7);//间隔高度
            toalHeigt+=MathUtils.diptopx(5);//间隔高度
        }
        return toalHeigt;
    }
    /**
     * 房产出售高度
     * @return
     */
    public int getHousingSaleHeight(){
        int toalHeigt=0;
        if (housingRecommendBeanList!=null&&housingRecommendBeanList.size()>0) {
            int topLayoutHeight = MathUtils.diptopx(40);
            toalHeigt = topLayoutHeight;//最上层布局
            toalHeigt += MathUtils.diptopx(1);//最上层线
            // The row height is multiplied before the dp conversion, so the whole list is
            // converted in one step.
            int listHeight = MathUtils.diptopx(130 * housingRecommendBeanList.size());
            toalHeigt += listHeight;//列表高度
            toalHeigt += MathUtils.diptopx(5);//间隔
            toalHeigt += MathUtils.diptopx(5);//间隔
        }
        return toalHeigt;
    }
    /**
     * Registers RxBus subscriptions that trigger refreshes from other screens. The first and
     * fourth are kept in fields and disposed in onDestroyView; the other two use bindToLifecycle.
     */
    private void initReceiveEvent() {
        // A HomePageFragmentRefreshEvent reloads everything as a pull after a 500 ms delay; the
        // delay runs off the main thread, hence the observeOn before the views are touched.
        disposable = RxBus.getInstance().toObservable(HomePageFragmentRefreshEvent.class).delay(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
                      initRefreshData(false,true);
                }, e -> Logger.e(e.getMessage()));
        // This local variable shadows the disposable field, so this subscription is released only
        // through bindToLifecycle.
        Disposable disposable = RxBus.getInstance().toObservable(RefreshEventForHomePageFragment.class).delay(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).compose(this.bindToLifecycle()).subscribe(event -> {
                    //切换小区刷新所有页面
                    if ("SelectCommunityActivity_to_HomePageFragment".equals(event.getType())) {
                        initRefreshData(false,true);
                    }
                },
                        e -> Logger.e(e.getMessage()));

        // Listens to every String posted on the bus and acts only on the family-house refresh
        // string.
        Disposable event = RxBus.getInstance().toObservable(String.class).observeOn(AndroidSchedulers.mainThread()).compose(this.bindToLifecycle()).subscribe((s) -> {
                    switch (s) {
                        case "refresh_homepagefragment_familyhouse":
                            DisPatchDataUtil.getInstance().checkFamilyHouses();
                            break;
                    }
                },
                        e -> Logger.e(e.getMessage()));
        // A refresh flag reloads the keeper list and builds a fresh adapter, as initRefreshData
        // does for logged-in users.
        evaluteDisposable = RxBus.getInstance().toObservable(EvlauteAdminEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe((evlaute) -> {
                    if (evlaute.isRefresh()){
                        getWorkOrderAdminInfor();
                        initWorkOrderAdminAdapter();
                    }
                },
                        e -> Logger.e(e.getMessage()));

    }

    /**
     * 计算RecyclerView已滚动的距离：已出现的各item高度之和减去当前第一个item顶部到RecyclerView顶部的距离
     * @return RecyclerView 滚过的距离
     */
    public int getScrollHeight() {
        // Example: with header 900px, item 1 300px and item 2 first visible with its top at -50px,
        // the result is 900 + 300 + 50 = 1250. A position whose height was never recorded adds 0,
        // so a fast fling can under-count the distance.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycleViewTopic.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition(); //得到当前显示的第一个item的位置
        int firstVisibleItemCompletePosition = layoutManager.findFirstCompletelyVisibleItemPosition();//第一个完全可见的条目
        // The first completely visible position is saved for the current tab so tabTitleClick can
        // return to it.
        if(tabSelectIndex ==0){
            firstVisibleItemHot =firstVisibleItemCompletePosition;
        }else if(tabSelectIndex == 1){
            firstVisibleItemAround = firstVisibleItemCompletePosition;
        }else if(tabSelectIndex ==2){
            firstVisibleItemComm = firstVisibleItemCompletePosition;
        }
        // Child 0 is the topmost attached view, which is taken to be the item at
        // firstVisibleItemPosition; its current height is recorded before summing.
        View firstVisibleItemView = mRecycleViewTopic.getLayoutManager().getChildAt(0);//当前显示的第一个item
        if (firstVisibleItemView != null) {
            int itemHeight = firstVisibleItemView.getHeight(); // 得到该Item的高度
            int itemTopDistanceToParent = firstVisibleItemView.getTop();  // 第一个Item的top到parent顶部的距离
            mRecyclerItemHeight.put(firstVisibleItemPosition,itemHeight);//添加已经出现的item
            int nowHeight = 0;
            for (int i=0;i<firstVisibleItemPosition;i++) {
                nowHeight += mRecyclerItemHeight.get(i);
            }
            return nowHeight-itemTopDistanceToParent;
        } else {
            return 0;
        }
    }

    /**
     *
     * 初始化生活话题
     */
    private void initLifeTopic() {
        // Vertical scrolling is always allowed for the feed list.
        mRecycleViewTopic.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });

        lifeTopicAdapter = new HomeLifeTopicAdapter(getActivity(), lifeTopicItems,false,false);
        lifeTopicAdapter.setJumpType(true);
        lifeTopicAdapter.setViewOnClickCallBack(new HomeLifeTopicAdapter.ViewOnClickCallBack() {
            @Override
            public void onClickCallBack() {
                // Sends a statistics tag combining the current tab label with the community
                // message string, for example tab 1 gives "同城-" followed by that string.
                SqbjMobAgent.getInstance().statisticalLively(tabName[tabSelectIndex] + "-" + getString(R.string.community_message));
            }
        });
        lifeTopicAdapter.setOnAdaterItemClickListener(new HomeLifeTopicAdapter.OnAdapterItemClickListener() {
            @Override
            public void onItemClickListener(View view, HomeLifeTopicItem item, int position, int viewType) {
                // The tag is checked before the source type: an OUTER_CHAIN item opens a web page
                // using its content as the url, a DEFAULT source opens the topic card list, and
                // anything else opens the forum detail screen as a square topic.
                if ("OUTER_CHAIN".equals(item.getTag())) {
                    String id = item.getActivityId();
                    Intent intent = new Intent(getActivity(), SquireTopicWebActivity.class);
                    intent.putExtra("activityID", id);
                    intent.putExtra("url", item.getContent());
                    startActivity(intent);
                }else if ("DEFAULT".equals(item.getSourceType())) {
                    String id = item.getActivityId();
                    Intent intent = new Intent(getActivity(), TopicCardListActivity.class);
                    intent.putExtra("activityID", id);
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("content", item.getContent());
                    intent.putExtra("isAttention", item.isAttention());
                    intent.putExtra("type", item.getType());
                    intent.putExtra("typeid", item.getTypeid());
                    intent.putExtra("fakeReadNumber", item.getFakeReadNumber());
                    // The cast requires getPicList to return an ArrayList or null; any other List
                    // type throws ClassCastException here.
                    intent.putStringArrayListExtra("picList", (ArrayList<String>) item.getPicList());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(),ForumDetailActivity.class);
                    intent.putExtra("isSquareLTDetail", true);
                    intent.putExtra("activity_id",item.getActivityId());
                    startActivity(intent);
                }
            }
        });
        // 添加头部布局
        View bannerView = getHeaderView(mRecycleViewTopic);
        // The header sits at adapter position 0, so every feed item's position is one higher than
        // its index in the data list, and getScrollHeight counts the header's height.
        lifeTopicAdapter.addHeaderView(bannerView,0);
        lifeTopicAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
              // Each tab stops paging once its last page had fewer than 20 items, for example 12,
              // and loadMoreEnd(true) then ends loading. Otherwise it requests the next page from
              // that tab's cursor.
              switch (tabSelectIndex){
                  case 0:
                      if(curPageSize < Integer.valueOf("20")){
                          lifeTopicAdapter.loadMoreComplete();
                          lifeTopicAdapter.loadMoreEnd(true);
                      }else{
                          getNetTopicList(normalActivityID,false);
                      }
                      break;
                  case 1:
                      if(curAroundPageSize <Integer.valueOf("20")){
                          lifeTopicAdapter.loadMoreComplete();
                          lifeTopicAdapter.loadMoreEnd(true);
                      }else{
                          getAroundFourm(false,mLastPostId,true);
                      }
                      break;
                  case 2:
                      if(curCommPageSize < Integer.valueOf("20")){
                          lifeTopicAdapter.loadMoreComplete();
                          lifeTopicAdapter.loadMoreEnd(true);
                      }else{
                          getAroundFourm(false,mLastPostIdComm,false);
                      }
                      break;
              }

            }
        },mRecycleViewTopic);
        mRecycleViewTopic.setAdapter(lifeTopicAdapter);
        mRecycleViewTopic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Measured on every scroll event and stored both as currentHight and as the
                // current tab's saved distance.
                int recyclerViewDistance = getScrollHeight();
                currentHight = recyclerViewDistance;
                if(tabSelectIndex==0){
                    tempHotScrollIndex = recyclerViewDistance;
                    Log.i(TAG,"热门Scroll....."+tempHotScrollIndex);
                }else if(tabSelectIndex == 1){
                    tempAroundScrollIndex = recyclerViewDistance;
                    Log.i(TAG,"同城Scroll....."+tempAroundScrollIndex);
                }else if(tabSelectIndex ==2){
                    tempCommScrollIndex = recyclerViewDistance;
                    Log.i(TAG,"小区Scroll....."+tempCommScrollIndex);
                }
                int titleHeight = ((RelativeLayout.LayoutParams) titleLayout.getLayoutParams()).height;//顶部搜索布局高度
                int pxHight = getPxHight();
                // The sticky bar appears once the list has scrolled past the header minus the
                // title row. For example, with a 2000px header and a 150px title the bar shows
                // from 1850px, and below that it hides along with its unread notice.
                if (recyclerViewDistance >= pxHight-titleHeight) {
                    mLinearTabTitle.setVisibility(View.VISIBLE);
                    mFrameLayoutTabTitle.setVisibility(View.VISIBLE);
                    tabTitleSelectShow(tabSelectIndex);
                } else {
                    mLinearTabTitle.setVisibility(View.GONE);
                    mFrameLayoutTabTitle.setVisibility(View.GONE);
                    mLLUnReadTitle.setVisibility(View.GONE);
                    tabSelectShow(tabSelectIndex);
                }
            }


        });

    }

    /**
     *
     * 初始化发帖
     */
    private void initForum() {
        //监听发帖子，成功发送刷新同城和小区
        RxBus.getInstance().toObservable(EventAddForum.class).compose(this.bindToLifecycle()).subscribe(eventAddForum -> {
            // A successful post reloads the first page of both the same-city and community feeds,
            // whichever tab is shown.
            if (eventAddForum.isUpdate()) {
                getAroundFourm(true,"",true);
                getAroundFourm(true,"",false);
            }

        });
        RxView.clicks(tvAddForum)
                .debounce(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(o -> {
                    // Without a token the click opens the SMS login screen and goes no further.
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getActivity()).getToken())) {
                        return true;
                    }else {
                        startActivity(new Intent(getActivity(), LoginBySmsActivity.class));
                        return false;
                    }
                })
                .subscribe(o -> {
                    // isSilent comes from getSilent in onResume; a silent account gets a toast
                    // instead of the post editor.
                    if(isSilent){//不能发帖
                        ToastUtil.showShort(getString(R.string.forum_detail_02));
                    }else {
                        Intent intent = new Intent(getActivity(), AddForumActivity.class);
                        startActivity(intent);
                    }

                });
    }

    /**
     *  加载同城或者小区
     */
    private void loadAroundData(boolean isRefreshLoad, boolean isAround){
        // Offline, the cached page is shown first; the request is still sent, and if it fails it
        // only marks load-more as failed.
        if(!NetUtil.getInstance().isOpenNetwork(getActivity())){
            getAroundCache(isAround);
        }
        getAroundFourm(isRefreshLoad,"",isAround);
    }

    /**
     * 从缓存中读取，同城或者小区
     * @param isAround
     */

    public void getAroundCache(boolean isAround){
        // Same-city and community pages use separate cache keys, and getAroundFourm writes these
        // same keys.
        String key = "cache_forum_around";
        if(!isAround){
            key = "cache_forum_myArea";
        }
        String result = SPCache.manager(LehomeApplication.getAppContext()).get(key);
        // Only malformed JSON is caught; a cached response without data or lists would throw from
        // MapperMd5Data.
        try {
            if(!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                Type type = new TypeToken<ForumListNewRsp>() {
                }.getType();
                forumListRsp = gson.fromJson(result, type);
                MapperMd5Data(forumListRsp, isAround);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds a tab from a cached response. Pinned posts come first, then normal posts, all
     * marked item type 1. The tab's cursor becomes the last post id, and the adapter is replaced
     * only if that tab is showing.
     */
    private void MapperMd5Data(ForumListNewRsp forumListNewRsp, boolean isAround) {
        ForumListBeanRsp data = forumListNewRsp.getData();
        ArrayList<ForumListNewBean> normalList = data.getNormalList();

        List<ForumListNewBean> topList = data.getTopList();
        List<ForumListNewBean> datas = new ArrayList<>();
        datas.addAll(normalList);
        if(topList.size()>0) {
            // addAll appends to the response's own pinned list, so the merged list is that same
            // list object.
            topList.addAll(datas);
        }else{
            topList = datas;
        }
        for (ForumListNewBean temp : topList) {
            temp.setItemType(1);//设置title
        }
        if (topList.size() > 0) {
            postListItems = new ArrayList<>();
            postListItems.addAll(topList);
            if(isAround){
                mLastPostId = topList.get(topList.size() - 1).getPostId();
                mapperAroundList(true, postListItems);
                if(tabSelectIndex ==1){
                    lifeTopicAdapter.loadMoreComplete();
                    lifeTopicAdapter.setNewData(handlerCurrentList(postListItems));
                }
            }else{
                mLastPostIdComm = topList.get(topList.size() - 1).getPostId();
                mapperCommList(true, postListItems);
                if(tabSelectIndex ==2){
                    lifeTopicAdapter.loadMoreComplete();
                    lifeTopicAdapter.setNewData(handlerCurrentList(postListItems));
                }
            }
        }
    }

    /**
     *  处理当前的列表
     * @param itemList
     * @return
     */
    private List<HomeLifeTopicItem> handlerCurrentList(List<PostListItem> itemList) {
        List<HomeLifeTopicItem> homeTopicList = new ArrayList<>();
        HomeLifeTopicItem homeLifeTopicItem ;
        for(PostListItem temp : itemList){
            homeLifeTopicItem = new HomeLifeTopicItem();
            homeLifeTopicItem.setItemType(4);
            homeLifeTopicItem.setForumListNewBean((ForumListNewBean) temp);
            homeTopicList.add(homeLifeTopicItem);
        }
        return homeTopicList;
    }



    /**
     * Set when a first page comes back empty, meaning the tab has no posts at all. commTabAround
     * and commTabComm then show the placeholder item on a tab switch.
     */
    private boolean isShowAroundEmptyView=false;
    private boolean isShowCommEmptyView=false;
    /***
     * 加载同城或小区帖子列表
     */
    public void getAroundFourm(boolean initLoad,String mLastPostId,boolean isAround){
        if(initLoad){
            if(isAround){
                isShowAroundEmptyView = false;
                // The mLastPostId parameter shadows the field; this resets the field, while the
                // request below sends the parameter, which callers pass as "" for a first load.
                this.mLastPostId="";
                if(tabSelectIndex ==1){
                    lifeTopicAdapter.setEnableLoadMore(true);
                }
            }else{
                isShowCommEmptyView = false;
                this.mLastPostIdComm="";
                if(tabSelectIndex ==2){
                    lifeTopicAdapter.setEnableLoadMore(true);
                }
            }

        }
        // Asks for pageSize posts in the current area after the cursor.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
        .getForumCardList(SharedPreferencesUtil.getInstance(getActivity()).getAreaId(),pageSize,isAround,mLastPostId).compose(this.bindToLifecycle())
        .compose(RxSchedulersHelper.io_main())
        .subscribe(rsp -> {
            // Clears the loading footer before looking at the result.
            lifeTopicAdapter.loadMoreComplete();
          // "000000" is the success code; any other code shows the server's error message and
          // changes nothing.
          if (rsp.getCode().equals("000000")) {

              // The whole response is cached as JSON under the tab's key, read back by
              // getAroundCache.
              Gson gson = new Gson();
              String forumJson = gson.toJson(rsp);
              if (isAround){
                  SPCache.manager(LehomeApplication.getAppContext()).save("cache_forum_around", forumJson);
              } else {
                  SPCache.manager(LehomeApplication.getAppContext()).save("cache_forum_myArea", forumJson);
              }

              ForumListBeanRsp data = rsp.getData();
              tempTopListBeans.clear();
              if (data.getTopList().size() > 0) {
                  // Keeps a reference to the response's pinned list, which the merge below then
                  // extends with the normal posts. Index 0 is still the first pinned post, and
                  // that is all getUnRead reads.
                  tempTopListBeans = data.getTopList();
                  topSize = data.getTopList().size();
              } else {
                  topSize = 0;
              }
              ArrayList<ForumListNewBean> normalList = data.getNormalList();
              List<ForumListNewBean> topList = data.getTopList();

              List<ForumListNewBean> datas = new ArrayList<>();
              datas.addAll(normalList);
              if(topList.size()>0) {
                  topList.addAll(datas);
              }else{
                  topList = datas;
              }
              for (ForumListNewBean temp : topList) {
                  temp.setItemType(1);//设置title
              }
                postListItems = new ArrayList<>();
                postListItems.addAll(topList);
              // A first load replaces the tab's list, shows it if that tab is selected, then asks
              // for the unread count based on the newest post.
              if(initLoad){
                  if(isAround){
                      // Counts pinned and normal posts together: 3 pinned plus 17 normal makes 20,
                      // so load-more stays enabled.
                      curAroundPageSize = postListItems.size();
                      mapperAroundList(true, postListItems);
                      if(tabSelectIndex ==1){
                          lifeTopicAdapter.setNewData(tempAroundList);
                      }
                      getUnRead(true);
                  }else{
                      curCommPageSize = postListItems.size();
                      mapperCommList(true, postListItems);
                      if(tabSelectIndex ==2){
                          lifeTopicAdapter.setNewData(tempCommList);
                      }
                      getUnRead(false);
                  }
              }else{
                  // A later page is appended to the tab's list. If that list is what the adapter
                  // currently shows, notifyDataSetChanged is enough to display the new rows.
                  if(isAround){
                      curAroundPageSize = postListItems.size();
                      mapperAroundList(false, postListItems);
                      if(tabSelectIndex ==1){
                          lifeTopicAdapter.notifyDataSetChanged();
                      }
                  }else{
                      curCommPageSize = postListItems.size();
                      mapperCommList(false, postListItems);
                      if(tabSelectIndex ==2){
                          lifeTopicAdapter.notifyDataSetChanged();
                      }
                  }
              }

              if(topList.size()>0){
                  if(isAround){
                      // The cursor advances to the last post of the merged list, which is the last
                      // normal post whenever any normal posts arrived.
                      this.mLastPostId= topList.get(topList.size()-1).getPostId();
                      if(tabSelectIndex ==1){
                          lifeTopicAdapter.loadMoreComplete();
                      }
                  }else{
                      this.mLastPostIdComm= topList.get(topList.size()-1).getPostId();
                      if(tabSelectIndex ==2){
                          lifeTopicAdapter.loadMoreComplete();
                      }
                  }
              }else{
                  if(isAround){
                      // An empty page with no cursor means the first page was empty, so the empty
                      // placeholder is flagged for this tab.
                      if(StringUtil.isEmpty(this.mLastPostId)) {
                          isShowAroundEmptyView = true;
                      }
                      if(tabSelectIndex ==1){
                          lifeTopicAdapter.loadMoreEnd();
                      }
                  }else{
                      if(StringUtil.isEmpty(this.mLastPostIdComm)) {
                          isShowCommEmptyView = true;
                      }
                      if(tabSelectIndex ==2){
                          lifeTopicAdapter.loadMoreEnd();
                      }
                  }
              }

          } else {
              ToastUtil.showToast(rsp.getErrorMsg());
          }
      },e->{
          // A network failure turns the footer into its retry state without touching the lists.
          lifeTopicAdapter.loadMoreFail();
      } );
    }
    public void getUserAsset(){
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getUserAsset().compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                },e->{
                    ToastUtil.showShort(e.getMessage());
                });
    }

    /**
     * Maps posts to type 4 feed items and appends them to tempAroundList; a first load clears it
     * first, so the adapter, if it holds this list, sees the change.
     */
    private void mapperAroundList(boolean initLoad, List<PostListItem> postListItems) {
        if(initLoad){
            tempAroundList.clear();
        }
        HomeLifeTopicItem homeLifeTopicItem;
        for(PostListItem temp : postListItems){
            homeLifeTopicItem = new HomeLifeTopicItem();
            homeLifeTopicItem.setItemType(4);
            homeLifeTopicItem.setForumListNewBean((ForumListNewBean) temp);
            tempAroundList.add(homeLifeTopicItem);
        }
    }
    /**
     * Same mapping as mapperAroundList, for the community list.
     */
    private void mapperCommList(boolean initLoad, List<PostListItem> postListItems) {
        if(initLoad){
            tempCommList.clear();
        }
        HomeLifeTopicItem homeLifeTopicItem;
        for(PostListItem temp : postListItems){
            homeLifeTopicItem = new HomeLifeTopicItem();
            homeLifeTopicItem.setItemType(4);
            homeLifeTopicItem.setForumListNewBean((ForumListNewBean) temp);
            tempCommList.add(homeLifeTopicItem);
        }
    }

    /**
     * 取有没未读
     */
    public void getUnRead(boolean isAround){
        List<HomeLifeTopicItem> templist =null;
        int listSize =0;
        Object firstItem =null;
        if(isAround){
            templist = tempAroundList;
            listSize = templist.size();
            firstItem = listSize > 0 ? templist.get(0) : null;
        }else{
            templist = tempCommList;
            listSize = templist.size();
            firstItem = listSize > 0 ? templist.get(0) : null;
        }
        if(templist!=null && listSize>0 && firstItem instanceof HomeLifeTopicItem){
            ForumListNewBean forumListNewBean = ((HomeLifeTopicItem) firstItem).getForumListNewBean();
            String topId = forumListNewBean.getPostId();
            try {
                // Ids are parsed as BigInteger so long numeric strings compare by value. A
                // non-numeric id, or a list with only pinned posts where index topSize does not
                // exist, throws and is caught below, and no request is sent.
                BigInteger bigInteger = new BigInteger(String.valueOf(topId));
                if (tempTopListBeans.size() > 0) {
                    ForumListNewBean templeTop = tempTopListBeans.get(0);
                    String topTopId = templeTop.getPostId();
                    BigInteger topInteger = new BigInteger(String.valueOf(topTopId));

                    forumListNewBean = templist.get(topSize).getForumListNewBean();
                    String normalTopId = forumListNewBean.getPostId();
                    BigInteger noralInteger = new BigInteger(String.valueOf(normalTopId));
                    int i = noralInteger.compareTo(topInteger);
                    if(i ==0){
                        getForumUnRead(noralInteger.toString(),isAround);
                    }else if(i ==1){//normal >top
                        getForumUnRead(noralInteger.toString(),isAround);
                    }else if(i ==-1){
                        getForumUnRead(topInteger.toString(),isAround);
                    }
                } else {
                    // Without pinned posts the first item is already the newest, so its id is
                    // sent.
                    getForumUnRead(bigInteger+"",isAround);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the unread count for the given tab; a successful response with null data leaves the
     * previous count.
     */
    public void getForumUnRead(String topId, boolean isAround) {
        int areaId = SharedPreferencesUtil.getInstance(getActivity()).getAreaId();
        String strAreaid = String.valueOf(areaId);
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getForumUnRead(strAreaid, topId, isAround)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .compose(RxRequestStatus.checkStatus())
                .subscribe(rsp -> {
                    if (rsp.getCode().equals("000000")) {
                        if (rsp.getData() != null) {
                            if (isAround) {
                                // A non-numeric count throws inside the subscriber, and RxJava
                                // routes it to the error callback, which logs it.
                                unReadAroundNum = Integer.parseInt(rsp.getData());
                            } else {
                                unReadCommonNum = Integer.parseInt(rsp.getData());
                            }
                        }
                    } else {
                        ToastUtil.showToast(rsp.getErrorMsg());
                    }
                }, e -> {
                    Logger.e(e.getMessage());
                });
    }

    /**
     * Replaces the adapter data with a single type 5 item, which stands for the empty feed.
     */
    private void showEmptyView(){
        HomeLifeTopicItem homeLifeTopicItem = new HomeLifeTopicItem();
        homeLifeTopicItem.setItemType(5);
        List<HomeLifeTopicItem>  mapperList = new ArrayList<>();
        mapperList.add(homeLifeTopicItem);
        lifeTopicAdapter.setNewData(mapperList);
    }

    /**
     * 获取话题
     * @param activityId
     * @param label
     */
    private void getNetTopicList(String activityId, boolean label) {
        String result = SPCache.manager(LehomeApplication.getAppContext()).get("cache_square_life_topic");
       // The cache is rendered only for a first-page request, before the network call, so the
       // screen is filled while the request is in flight.
       if(!TextUtils.isEmpty(result) && "".equals(activityId)) {
            Gson gson = new Gson();
            Type type = new TypeToken<SquareQuareListResp>() {
            }.getType();
            SquareQuareListResp squareQuareTopicListRsp = gson.fromJson(result, type);
            List<SquareQuareTopic> mapperList = new ArrayList<>();
            List<SquareQuareTopic> normalList = squareQuareTopicListRsp.getData().getNormalList();
            List<SquareQuareTopic> topList = squareQuareTopicListRsp.getData().getTopList();

            if (topList != null && topList.size() > 0) {
                for (int i = 0; i < topList.size(); i++) {
                    mapperList.add(topList.get(i));
                }
            }
            if (normalList != null && normalList.size() > 0) {
                // The cursor for the next page is the activityId of the last normal topic, since
                // pinned topics come first.
                normalActivityID = normalList.get(normalList.size() - 1).getActivityId();
                for (int i = 0; i < normalList.size(); i++) {
                    mapperList.add(normalList.get(i));
                }
            }
            mapperNetData2LocalData(mapperList, label);
        }

        int areaId = sharedPreferencesUtil.getAreaId();
        String strAreaId = String.valueOf(areaId);
        // The page size is sent as the string "20", matching the threshold used by load-more.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).mGetSquareQuareList("20", activityId, strAreaId)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    lifeTopicAdapter.loadMoreComplete();
                    if (rsp.isSuccess()){
                        // For a first page the fresh response replaces the cache, and the hot list
                        // is emptied, together with the adapter data if the hot tab is showing, so
                        // the cached items rendered earlier are not duplicated.
                        if ("".equals(activityId)) {
                            Gson gson = new Gson();
                            String response = gson.toJson(rsp);
                            SPCache.manager(LehomeApplication.getAppContext()).save("cache_square_life_topic", response);
                            tempHotList.clear();
                            if(tabSelectIndex == 0){
                                lifeTopicAdapter.getData().clear();
                            }
                        }
                        List<SquareQuareTopic> mapperList = new ArrayList<>();
                        List<SquareQuareTopic> normalList = rsp.getData().getNormalList();
                        List<SquareQuareTopic> topList = rsp.getData().getTopList();
                        if(topList!=null&&topList.size()>0){
                            for (int i = 0 ; i<topList.size();i++){
                                mapperList.add(topList.get(i));
                            }
                        }
                        if (normalList!=null&& normalList.size()>0) {
                            normalActivityID = normalList.get(normalList.size() - 1).getActivityId();
                            for (int i = 0 ; i<normalList.size();i++){
                                mapperList.add(normalList.get(i));
                            }
                        }
                        mapperNetData2LocalData(mapperList, label);
                    } else {
                        ToastUtil.showShort(rsp.getErrorMsg());
                    }
                }, e -> {
                    lifeTopicAdapter.loadMoreFail();
                    Logger.e(e.getMessage());
                });
    }

    /**
     * Converts topics into feed items and either replaces or extends the hot list; the adapter
     * changes only if the hot tab is selected.
     */
    private void mapperNetData2LocalData(List<SquareQuareTopic> mapperList, boolean label) {
        if (mapperList == null) {
            return;
        }
        // An empty page after a cursor exists is ignored and leaves curPageSize unchanged. An
        // empty first page still sets curPageSize to 0, which ends paging.
        if(!TextUtils.isEmpty(normalActivityID) && mapperList.size() == 0){
            return ;
        }
        curPageSize = mapperList.size();
        List<HomeLifeTopicItem> homeLifeTopicItems = SquareCommonHandler.mapperSqueraTopicData(mapperList);
        if (label) {
            tempHotList.clear();
            tempHotList.addAll(homeLifeTopicItems);
            if(tabSelectIndex == 0){
                lifeTopicAdapter.setNewData(homeLifeTopicItems);
            }
        } else {
            tempHotList.addAll(homeLifeTopicItems);
            if(tabSelectIndex ==0){
                lifeTopicAdapter.addData(homeLifeTopicItems);
            }
        }
    }

    /**
     *  生活频道数据映射，每页5个
     * @param dataAllChannelses
     */
    private void MapperChannelData(List<DataAllChannels> dataAllChannelses) {
        ArrayList<CommunityChanaleBean> communityList = new ArrayList<>();
        if (dataAllChannelses == null) {
            return;
        }
        SquareCommonHandler.transforLocalCommunitBeanList(communityList, dataAllChannelses);
        List<Integer> list = new ArrayList<>();
        int pagerCount = 1;
        int height=0;
        int seletedCountInx = communityList.size();
        if (seletedCountInx >= 5) {
            int y = seletedCountInx % 5;
            int pager = seletedCountInx / 5;
            pagerCount = y == 0 ? pager : (pager + 1);
        }
        for (int i = 0; i < pagerCount; i++) {
            list.add(i);
            height = MathUtil.diptopx(getActivity().getApplicationContext(), 80);
        }
        iconPagerFragmentAdapter.setCommunityList(communityList);
        iconPagerFragmentAdapter.setData(list);
        // Indicators are built only for more than one page; with a single page the indicator row
        // is hidden and the previous array is kept.
        if (pagerCount>1){
            mLinearIndicator.setVisibility(View.VISIBLE);
            indicators = new View[pagerCount];
            mLinearIndicator.removeAllViews();
            for (int i = 0; i < pagerCount; i++) {
                indicators[i]=new View(getActivity());
                if (i == 0) {
                    showIndicatorLong(indicators[i]);
                } else {
                    showIndicatorShort(indicators[i]);
                }
                mLinearIndicator.addView(indicators[i]);
            }
        } else {
            mLinearIndicator.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) viewPagerIcon.getLayoutParams());
        layoutParams.height=height+ MathUtil.diptopx(getActivity().getApplicationContext(), 8);
        viewPagerIcon.setLayoutParams(layoutParams);
        viewPagerIcon.requestLayout();
        //viewpage切换时改变底部指示器的显示状态
        int count=pagerCount;
        // Every call adds another listener, each capturing its own page count. The length check
        // keeps an older listener from indexing past a newer, shorter indicator array.
        viewPagerIcon.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < count; i++) {
                    if (i == position) {
                        if (i < indicators.length) {
                            showIndicatorLong(indicators[i]);
                        }
                    } else {
                        if (i < indicators.length) {
                            showIndicatorShort(indicators[i]);
                        }
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Returns to the first page, which matches the first indicator being drawn long.
        viewPagerIcon.setCurrentItem(0);
    }
    /**
     *  店铺数据映射
     */
    private void mapperShopViewData(HomePageShopResp homePageShopResp) {
        HomePageShopData shopData = homePageShopResp.getData();
        if (shopData == null) {
            return;
        }
        shopId = shopData.getId();
        SPCache.manager(getActivity().getApplicationContext()).save("shop_module_shopStoreid",shopId);
        String myShopStoreId = shopData.getMyStoreId();
        SPCache.manager(getActivity().getApplicationContext()).save("shop_module_myShopStoreId",myShopStoreId);

        mShopTextName.setText(shopData.getStoreName());
        templateId = shopData.getStoreTemplateId();
        SPCache.manager(getActivity().getApplicationContext()).save("shop_module_shopTemplateid",templateId);
        List<HomePageShopGood> goodsList = shopData.getGoodsList();
        homeShopAdapter.setNewData(goodsList);

    }

    /**
     * 短的
     * @param view
     */
    private void showIndicatorShort(View view) {
        // The unselected dot: 3dp by 3dp, keeping the 6dp margins from getIndicatorParams.
        LinearLayout.LayoutParams layoutParams = getIndicatorParams();
        int height = MathUtil.diptopx(getActivity().getApplicationContext(), 3);
        int width = MathUtil.diptopx(getActivity().getApplicationContext(), 3);
        layoutParams.width = width;
        layoutParams.height = height;
        view.setBackgroundResource(R.drawable.home_indicator_short);
        view.setLayoutParams(layoutParams);
    }

    /**
     * The selected dash: 12dp wide and 3dp tall despite the local variable names, with the same
     * 6dp margins.
     */
    private void showIndicatorLong(View view) {
        LinearLayout.LayoutParams layoutParams = getIndicatorParams();
        int height = MathUtil.diptopx(getActivity().getApplicationContext(), 12);
        int width = MathUtil.diptopx(getActivity().getApplicationContext(), 3);
        layoutParams.width = height;
        layoutParams.height = width;
        view.setBackgroundResource(R.drawable.home_indicator_long);
        view.setLayoutParams(layoutParams);
    }

    /**
     * 生活频道指示器参数
     * @return
     */
    private LinearLayout.LayoutParams getIndicatorParams() {
        int layoutWidth = MathUtil.diptopx(getActivity().getApplicationContext(), 12);
        int layoutHeight = MathUtil.diptopx(getActivity().getApplicationContext(), 3);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(layoutWidth, layoutHeight);
        int equal = MathUtil.diptopx(getActivity().getApplicationContext(), 6);
        lp.setMargins(equal, 0, equal, 0);
        return lp;
    }

    /**
     * 初始化Banner
     */
    private void initBanner() {
        // A banner item marked "NO" for login opens directly; any other value requires a token and
        // otherwise sends the user to SMS login.
        mMZBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                BannerForwardItem bannerForwardItem = bannerList.get(position);
                if("NO".equals(bannerForwardItem.getIsNeedLogin())){
                    SquareCommonHandler.handlerBannerSkip(bannerForwardItem,getActivity());
                }else {
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getContext()).getToken())){
                        startActivity(new Intent(getActivity(),LoginBySmsActivity.class));
                    }else {
                        SquareCommonHandler.handlerBannerSkip(bannerForwardItem,getActivity());
                    }
                }

            }
        });
        mMZBanner.addPageChangeLisnter(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mMZBanner.setIndicatorVisible(false);
        // The empty placeholder gives the banner one page before data arrives. Looping is off
        // because there is nothing to cycle.
        BannerForwardItem tempItem = new BannerForwardItem();
        bannerList.add(tempItem);
        mMZBanner.setCanLoop(false);
        mMZBanner.setPages(bannerList, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
    }

    /**
     * An empty list keeps the current pages, placeholder included. Looping and autoplay are turned
     * on only when there is more than one banner.
     */
    private void mapperBanner(List<BannerForwardItem> bannerForwardItems) {
        if (bannerForwardItems.size() > 0) {
            bannerList.clear();
            bannerList.addAll(bannerForwardItems);
            mMZBanner.setCanLoop(bannerList.size() > 1);
            mMZBanner.setPages(bannerList, new MZHolderCreator<BannerViewHolder>() {
                @Override
                public BannerViewHolder createViewHolder() {
                    return new BannerViewHolder();
                }
            });

            if (bannerList.size() > 1) {
                mMZBanner.start();
            }
        }
    }

    /**
     * Creates and binds one banner page: an inflated banner_item layout whose image is loaded with
     * Glide.
     */
    public class BannerViewHolder implements MZViewHolder<BannerForwardItem> {
        private ViewGroup view;
        private ImageView mImageView;
        private Context context;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            view =  (ViewGroup)LayoutInflater.from(context).inflate(R.layout.banner_item,null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            this.context = context;
            return view;
        }

        @Override
        public void onBind(Context context, int position, BannerForwardItem bannerForwardItem) {
            // 数据绑定
            Glide.with(context).load(bannerForwardItem.getImgUrl())
                    .error(R.drawable.banner_default_bg)
                    .placeholder(R.drawable.banner_default_bg)
                    .listener(GlideUtils.getRequestListener(mImageView))
                    .transform(new GlideRoundTransform(context, 6))
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            mImageView.setBackgroundDrawable(resource);
                        }
                    });
        }
    }

    /**
     * 事件监听器
     */
    private void event() {
        // 拼团点击事件
        groupAdapter.setListener(o -> {
            // The first argument is the clicked group-buy item. The detail screen is opened with
            // its id after resetting the screen's static isFinish flag, and the click is then
            // recorded with the community and goods id through MobclickAgent.
            GroupBuyList.Data groupData = (GroupBuyList.Data) o[0];

            if (groupData != null) {
                Intent intent = new Intent(getActivity(), GroupPurchaseDetailActivity.class);
                GroupPurchaseDetailActivity.isFinish = false;
                intent.putExtra("GroupBuyId", groupData.getId() + "");
                startActivity(intent);
            }
            Map<String, String> map = new HashMap<String, String>();
            map.put("commId", SharedPreferencesUtil.getInstance(getContext()).getAreaId() + "");
            map.put("goodId", groupData.getId() + "");
            MobclickAgent.onEvent(getContext(), Constance.SQBJ_COMM_GROUPBUY_CLK, map);//拼团统计
            return false;
        });

    }

    /**
     * 检查网络状况，并提示
     */
    private void initNet() {
        // Online hides the no-network view; offline only shows a toast, since onNetChange is what
        // shows the view.
        if (NetUtil.getInstance().isOpenNetwork(getContext())) {
            noNetRl.setVisibility(View.GONE);
        } else {
            ToastUtil.showShort(LehomeApplication.getAppContext().getResources().getString(R.string.error_message_http));
        }
    }

    /**
     *  是否是静音账号
     */
    private void getSilent(){
        token = SharedPreferencesUtil.getInstance(getContext()).getToken();
        if(!TextUtils.isEmpty(token)){
            BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                    .getPersonISSilent().compose(this.bindToLifecycle())
                    .compose(RxSchedulersHelper.io_main()).subscribe(rsp -> {
                if (rsp.isSuccess()){
                    if("NO".equals(rsp.getData())){
                        isSilent = false;
                    }else{
                        isSilent = true;
                    }
                }
            }, e -> {
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        /*启动banner轮播*/
        mMZBanner.start();

        // key_refresh_time must hold a number, or Long.parseLong throws. 18000000 ms is 5 hours:
        // with a last refresh at 1000 and now at 18001000, the page reloads and the new time is
        // stored.
        long lastTime = Long.parseLong(sharedPreferencesUtil.getString("key_refresh_time"));//上次刷新的时间
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastTime >= 18000000L){//是否超过5个小时
            sharedPreferencesUtil.setString("key_refresh_time",String.valueOf(currentTime));
            initRefreshData(false,true);
        }
        getSilent();
        initNet();
        // Clears the edition header value both in SPCache and in the network layer each time the
        // page resumes.
        SPCache.manager(getContext()).save("header-edition", "");//头部标识
        NetWorkUtilMAPI.setHeaderEdition(LehomeApplication.getAppContext(),"");
        isHomePageInForGround = true;

        count = 0;
        newMsgIconImg.setVisibility(View.INVISIBLE);

        // userId and token are refreshed here, and onClick's message check reads these fields, so
        // they reflect the latest login state.
        userId = SharedPreferencesUtil.getInstance(getContext()).getuserId() + "";
        //判断是否已登录
        if (!TextUtils.isEmpty(token = SharedPreferencesUtil.getInstance(getContext()).getToken())){
            // 回复我的红点
            getReplayMeAmount();
            //获取消息中心红点
            getMessageDot();
            // 检查家庭
            DisPatchDataUtil.getInstance().checkFamilyHouses();
        }else {
            clearRedPoint(true);
        }
        if (this.homeTitleBanner == null) {
            return;
        }
        AnalysisEventUtil.homeUpBannerExpose(getContext(),this.homeTitleBanner.getTargetType(), this.homeTitleBanner.getTargetId());
    }

    // 回复我的红点
    private void getReplayMeAmount() {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getPostListReplayMeCommentAmount("APP")
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(res -> {
                    if (res.isSuccess()) {
                        if (Integer.valueOf(res.getData()) > 0) {
                            ivredCircle.setVisibility(View.VISIBLE);
                        } else {
                            ivredCircle.setVisibility(View.GONE);
                        }
                    }
                }, e -> {
                    ivredCircle.setVisibility(View.GONE);
                });
    }
    ImageView ivredCircle;
    ImageView ivMessageRed;
    //获取消息中心
    public void getMessageDot() {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getMessageIsAllRead("OTHER").compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main()).subscribe(rsp -> {
            if (rsp.isSuccess()) {
                if (rsp.getData().equals("NO")) {
                    ivMessageRed.setVisibility(View.VISIBLE);
                } else {
                    ivMessageRed.setVisibility(View.GONE);
                }
            }
        }, e -> {

            ivMessageRed.setVisibility(View.GONE);

        });
    }



    /**
     * 请求服务器获取首页模块
     */
    private void getHomePageModule() {
        String strCommunityId = SharedPreferencesUtil.getInstance(getActivity().getApplicationContext()).getAreaId() + "";
        String key = strCommunityId + "cache_square_home_template";
        String response = SPCache.manager(LehomeApplication.getAppContext()).get(key);
        if (!TextUtils.isEmpty(response)) {
            Gson gson = new Gson();
            Type type = new TypeToken<HomePageModuleResp>() {
            }.getType();
            HomePageModuleResp homePageModuleResp = gson.fromJson(response, type);
            if (homePageModuleResp != null) {
                handleHomePageModule(homePageModuleResp);
            }
        }

        int communityId = SharedPreferencesUtil.getInstance(getActivity().getApplicationContext()).getAreaId();
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getHomePageModuleInfo(String.valueOf(communityId)).compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main()).subscribe(homePageModuleResp -> {
            handleHomePageModule(homePageModuleResp);
        }, e -> {
        });
    }
    /**
     *获取当前小区店铺
     */
    private void getCurrentShop() {
        int communityId = SharedPreferencesUtil.getInstance(getActivity().getApplicationContext()).getAreaId();
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).mGetCurrentShop(String.valueOf(communityId))
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        mapperShopViewData(resp);
                    } else {
                        ToastUtil.showShort(resp.getErrorMsg());
                    }
                }, e -> {
                });
    }

    /**
     * 处理首页模块
     * @param homePageModuleResp
     */
    private void handleHomePageModule(HomePageModuleResp homePageModuleResp) {
        if (homePageModuleResp.isSuccess()) {
            final HomePageModuleData data = homePageModuleResp.getData();
            String isDisplayNotice = data.getIsDisplayNotice();
            // The notice flag is compared case-insensitively, and notices are fetched only when
            // the bar is shown.
            if ("YES".equalsIgnoreCase(isDisplayNotice)) {
                isShowNotice=true;
                mRlNotice.setVisibility(View.VISIBLE);
                getAreaNoticeList();
            } else {
                isShowNotice=false;
                mRlNotice.setVisibility(View.GONE);
            }

            List<BannerInfoBean> advertisingList = data.getAdvertisingList();
            List<BannerInfoBean> bannerList = data.getBannerList();
            List<DataAllChannels> channelList = data.getChannelList();
            if (bannerList != null) {
                List<BannerForwardItem> mapperList = new ArrayList<>();
                for (BannerInfoBean bannerInfoBean : bannerList) {
                    if (bannerInfoBean.getBannerForwardItem() != null) {
                        mapperList.add(bannerInfoBean.getBannerForwardItem());
                    }
                }
                mapperBanner(mapperList);   //首页banner
            }
            MapperChannelData(channelList);
            if (advertisingList!=null&&advertisingList.size()>0){
                isShowAdv = true;
                mViewPagerHeader.setVisibility(View.VISIBLE);
                List<BannerForwardItem> mapperList = new ArrayList<>();
                for (BannerInfoBean bannerInfoBean : advertisingList) {
                    if (bannerInfoBean.getBannerForwardItem() != null) {
                        mapperList.add(bannerInfoBean.getBannerForwardItem());
                    }
                }
                homePageInfoFragmentAdapter.setList(mapperList);
            } else {
                isShowAdv = false;
                mViewPagerHeader.setVisibility(View.GONE);
            }
            //发送首页的置顶高度
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int height=getPxHight();
                    HomeGuideRefreshEvent homeGuideRefreshEvent = new HomeGuideRefreshEvent();
                    if(isShowNotice||mViewPagerHeader.getVisibility()==View.VISIBLE){
                         height+=MathUtil.diptopx(getActivity().getApplicationContext(), 10);
                        homeGuideRefreshEvent.setShowNoticeAndAdver(true);
                    }else{
                        homeGuideRefreshEvent.setShowNoticeAndAdver(false);
                    }
                    homeGuideRefreshEvent.setType(HomeGuideRefreshEvent.GuideType.LEHOME_TYPE);
                    homeGuideRefreshEvent.setHeight(height);
                    RxBus.getInstance().post(homeGuideRefreshEvent);
                }
            }, 1000);

            // Saved under areaId plus the template key, the same key getHomePageModule reads, so
            // each community keeps its own cached layout.
            Gson gson = new Gson();
            String body = SharedPreferencesUtil.getInstance(getActivity().getApplicationContext()).getAreaId() + "cache_square_home_template";
            String response = gson.toJson(homePageModuleResp);
            SPCache.manager(LehomeApplication.getAppContext()).save(body, response);
        } else {
            ToastUtil.showShort(homePageModuleResp.getErrorMsg());
        }
    }

    //首页公告数据
    private void getAreaNoticeList() {
        String communityExtId = SharedPreferencesUtil.getInstance(getActivity().getApplicationContext()).getCommunityExtId();
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getAnnouncementListTopFive(communityExtId)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(res -> {
                    if (res.isSuccess()) {
                        List<AreaNoticeData> list = res.getData();
                        if(list!=null&&list.size()>0){
                            List<View> views=new ArrayList<>();
                            for (int i = 0 ; i<list.size();i++){
                                View mView = LayoutInflater.from(getActivity()).inflate(R.layout.item_homepage_dynamicmessage, null);
                                TextView tv = (TextView)mView.findViewById(R.id.tv_message);
                                tv.setText(list.get(i).getTitle());
                                views.add(mView);
                                final AreaNoticeData areaNoticeData = list.get(i);
                                tv.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getActivity(), AreaNoticeDetailActivity.class);
                                        intent.putExtra(AreaNoticeDetailActivity.EXTRA_NOTICEID, areaNoticeData.getId());
                                        startActivity(intent);
                                    }
                                });
                            }
                            upMarqueeView.setViews(views);
                        } else{
                            List<View> views=new ArrayList<>();
                            View mView = LayoutInflater.from(getActivity()).inflate(R.layout.item_homepage_dynamicmessage, null);
                            TextView tv = (TextView)mView.findViewById(R.id.tv_message);
                            tv.setText(R.string.home_fragment_page_10);
                            views.add(mView);
                            upMarqueeView.setViews(views);
                        }
                    }
                }, e -> {

                });
    }

    /**
     * 根据当前设备获取小区信息
     */
    private void getDeviceBindAreaInfo() {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).mGetDeviceBindAreaInfo()
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(circumBeanRsp -> {
                    if (circumBeanRsp.isSuccess()) {
                        CircumItemBean circumItemBean = circumBeanRsp.getData();
                        if(circumItemBean!=null) {
                            String location = circumItemBean.getLocation();
                            if(!TextUtils.isEmpty(location)){
                                SharedPreferencesUtil.getInstance(LehomeApplication.getAppContext()).setString("location_address_key", location);
                            }
                            SharedPreferencesUtil.getInstance(LehomeApplication.getAppContext()).setPropertyCommunityId(circumItemBean.getPropertyCommunityId());
                        }
                    }
                }, e -> {
                });
    }
    /**
     * 悬浮标题栏的三个tab切换
     * @param postId
     */

    private void tabTitleSelectShow(int postId){
        if(postId == 0){
            mTvTitleHot.setSelected(true);
            mTvTitleAround.setSelected(false);
            mTvTitleComm.setSelected(false);
            mViewTitleHot.setVisibility(View.VISIBLE);
            mViewTitleAround.setVisibility(View.GONE);
            mViewTitleComm.setVisibility(View.GONE);
            mLLUnReadTitle.setVisibility(View.GONE);
            llUnRead.setVisibility(View.GONE);
            // 显示热门
        }else if(postId ==1){
            mTvTitleHot.setSelected(false);
            mTvTitleAround.setSelected(true);
            mTvTitleComm.setSelected(false);
            mViewTitleHot.setVisibility(View.GONE);
            mViewTitleAround.setVisibility(View.VISIBLE);
            mViewTitleComm.setVisibility(View.GONE);
            showUnReadTextView(unReadAroundNum,mLLUnReadTitle,mTvUnReadTitle);
            //显示同城帖
        }else if(postId ==2){
            mTvTitleHot.setSelected(false);
            mTvTitleAround.setSelected(false);
            mTvTitleComm.setSelected(true);
            mViewTitleHot.setVisibility(View.GONE);
            mViewTitleAround.setVisibility(View.GONE);
            mViewTitleComm.setVisibility(View.VISIBLE);
            showUnReadTextView(unReadCommonNum,mLLUnReadTitle,mTvUnReadTitle);
        }
    }

    /**
     * Same as tabTitleSelectShow, for the tabs inside the header, whose unread notice is llUnRead.
     */
    private void tabSelectShow(int postId){
        if(postId == 0){
            mTvHotContent.setSelected(true);
            mTvAroundContent.setSelected(false);
            mTvCommunityContent.setSelected(false);
            mViewTvHot.setVisibility(View.VISIBLE);
            mViewTvAround.setVisibility(View.GONE);
            mViewTvComm.setVisibility(View.GONE);
            llUnRead.setVisibility(View.GONE);
            // 显示热门
        }else if(postId ==1){
            mTvHotContent.setSelected(false);
            mTvAroundContent.setSelected(true);
            mTvCommunityContent.setSelected(false);
            mViewTvHot.setVisibility(View.GONE);
            mViewTvAround.setVisibility(View.VISIBLE);
            mViewTvComm.setVisibility(View.GONE);
            showUnReadTextView(unReadAroundNum,llUnRead,tvUnRead);
            //显示同城帖
        }else if(postId ==2){
            mTvHotContent.setSelected(false);
            mTvAroundContent.setSelected(false);
            mTvCommunityContent.setSelected(true);
            mViewTvHot.setVisibility(View.GONE);
            mViewTvAround.setVisibility(View.GONE);
            mViewTvComm.setVisibility(View.VISIBLE);
            showUnReadTextView(unReadCommonNum,llUnRead,tvUnRead);
        }
    }

    /**
     * The hot tab shows the empty placeholder whenever the adapter has no data.
     */
    private void commTabHot(){
        if(lifeTopicAdapter == null || (lifeTopicAdapter.getData() == null || lifeTopicAdapter.getData().size() <=0) ){
           showEmptyView();
        }
    }

    /**
     * The other two tabs show the placeholder only when their first page came back empty.
     */
    private void commTabAround(){
        if(isShowAroundEmptyView){
            HomeLifeTopicItem homeLifeTopicItem = new HomeLifeTopicItem();
            homeLifeTopicItem.setItemType(5);
            List<HomeLifeTopicItem>  mapperList = new ArrayList<>();
            mapperList.add(homeLifeTopicItem);
            lifeTopicAdapter.setNewData(mapperList);
        }
    }

    private void commTabComm(){
        if(isShowCommEmptyView){
            HomeLifeTopicItem homeLifeTopicItem = new HomeLifeTopicItem();
            homeLifeTopicItem.setItemType(5);
            List<HomeLifeTopicItem>  mapperList = new ArrayList<>();
            mapperList.add(homeLifeTopicItem);
            lifeTopicAdapter.setNewData(mapperList);
        }
    }
    /**
     * 顶部tab切换
     * @param view
     */
    void tabTitleClick(View view){
        getPxHight();
        switch (view.getId()){
            case R.id.tv_title_around_content:

                lifeTopicAdapter.setNewData(tempAroundList);
                if(tabSelectIndex ==1){
                    postScrollTopView();
                }else{
                    LinearLayoutManager mLayoutManager =
                            (LinearLayoutManager) mRecycleViewTopic.getLayoutManager();
                    mLayoutManager.scrollToPositionWithOffset(firstVisibleItemAround,0);
                }
                tabSelectIndex=1;
                tabTitleSelectShow(1);
                commTabAround();
                break;
            case R.id.tv_title_community_content:
                lifeTopicAdapter.setNewData(tempCommList);
                if(tabSelectIndex ==2){
                    postScrollTopView();
                }else{
                    LinearLayoutManager mLayoutManager =
                            (LinearLayoutManager) mRecycleViewTopic.getLayoutManager();
                    mLayoutManager.scrollToPositionWithOffset(firstVisibleItemComm,0);
                }
                tabSelectIndex=2;
                tabTitleSelectShow(2);
                commTabComm();
                break;
            case R.id.tv_title_hot_content:
                lifeTopicAdapter.setNewData(tempHotList);
                if(tabSelectIndex ==0){
                    postScrollTopView();
                }else{
                    LinearLayoutManager mLayoutManager =
                            (LinearLayoutManager) mRecycleViewTopic.getLayoutManager();
                    mLayoutManager.scrollToPositionWithOffset(firstVisibleItemHot,0);
                }
                tabSelectIndex=0;
                tabTitleSelectShow(0);
                commTabHot();
                break;
            default:
                break;
        }
    }

    /**
     * 滚动回列表顶部并刷新当前tab的数据
     */
    private void postScrollTopView(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int hight = getPxHight();
                mRecycleViewTopic.scrollBy(0,-currentHight+hight);
                if(tabSelectIndex ==0){
                    getNetTopicList("",true);
                }else if(tabSelectIndex == 1){
                    loadAroundData(true,true);
                }else if(tabSelectIndex ==2){
                    loadAroundData(true,false);
                }
            }
        }, 50);
    }

    /**
     * The notice reads prefix, count, suffix from two string resources; a count of 0 or less hides
     * it.
     */
    private void showUnReadTextView(int num,LinearLayout llUnRead, TextView tvUnRead){
        if(num>0){
            llUnRead.setVisibility(View.VISIBLE);
            tvUnRead.setText(getResources().getString(R.string.topic_unread_flag_01)+num+getResources().getString(R.string.topic_unread_flag_02));
        }else{
            llUnRead.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Computed up front for the tab cases below, which compare saved scroll distances with it.
        int height = getPxHight();
        switch (view.getId()) {
            case R.id.rl_home_page_top_content:
                /*顶部的View*/
                try
                {
                    // Nothing happens until homeTitleBanner is set.
                    if (this.homeTitleBanner == null) {
                        return;
                    }
                    DiscoveryBannerModel banner = this.homeTitleBanner;
                    String target = banner.getTargetType();
                    // A null target type makes this string switch throw NullPointerException,
                    // which the catch below logs.
                    switch (target)
                    {
                        case "shop":
                            if (StringUtil.isNotEmpty(banner.getTargetId())) {
                                shopDetail(banner.getTargetId());
                            }
                            break;
                        case "goods":
                            if (StringUtil.isNotEmpty(banner.getTargetId())) {
                                gotoGoodsDetail(banner.getTargetId());
                            }
                            break;
                        case "page":
                            // Builds the web page address from the current areaId and the banner's
                            // target id.
                            String url = "http://static.m.example/v4/index.html?communityId=" + areaId + "&header=0#activity/" + banner.getTargetId();
                            if (StringUtil.isNotEmpty(url)) {
                                gotoJyqDetail(url, banner.getLabel(), banner);
                            }
                            break;
                        case "url":
                            if (StringUtil.isNotEmpty(banner.getTargetId())) {
                                gotoJyqDetail(banner.getTargetId(), banner.getLabel(), banner);
                            }
                            break;
                        case "purl":
                            // The purl target needs a login; the user id and the banner's appid
                            // are appended to the target as query parameters.
                            if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getContext()).getToken()))
                            {
                                startActivity(new Intent(getActivity(), LoginBySmsActivity.class));
                                return;
                            }
                            String path = banner.getTargetId() + "?userId=" + SharedPreferencesUtil.getInstance(getContext()).getuserId() + "&appid=" + banner.getAppid();
                            if (StringUtil.isNotEmpty(path)) {
                                gotoJyqDetail(path, banner.getLabel(), banner);
                            }
                            break;
                        default:
                            break;
                    }
                    // The click statistic is sent after any of the target types, including unknown
                    // ones that open nothing.
                    AnalysisEventUtil.homeUpBannerClick(getContext(), banner.getTargetType(), banner.getTargetId());
                }
                catch (Exception ex)
                {
                    Log.e("HomePageFragment", "onPageClick: ", ex);
                }
            break;
            case R.id.home_page_location_ly:
            case R.id.relative_title_layout:
                selectOtherRegion();
                break;

            case R.id.image_alert:
                if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
                    startActivity(new Intent(getActivity(),LoginBySmsActivity.class));
                } else {
                    goMessage();
                }
                break;
            case R.id.rl_home_expand:  //展开
            case R.id.iv_home_expand:  //展开
                // Expanding restores only what the module response enabled, using the remembered
                // flags.
                mViewPagerHeader.setVisibility(isShowAdv ? View.VISIBLE : View.GONE);
                mRlNotice.setVisibility(isShowNotice ? View.VISIBLE : View.GONE);
                rlHomePackUp.setVisibility(View.VISIBLE);
                rlHomeExpand.setVisibility(View.GONE);
                break;
            case R.id.rl_home_packup:  //收起
            case R.id.iv_home_packup:  //收起
                mViewPagerHeader.setVisibility(View.GONE);
                mRlNotice.setVisibility(View.GONE);
                rlHomePackUp.setVisibility(View.GONE);
                rlHomeExpand.setVisibility(View.VISIBLE);
                break;
           case R.id.rl_notice_list:
            case R.id.iv_notice_list:
                Intent intent = new Intent(getActivity(),TopicCategoryActivity.class);
                startActivity(intent);
                break;
            case R.id.llMessage:
                if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getContext()).getToken())){
                    startActivity(new Intent(getActivity(),LoginBySmsActivity.class));
                }else {
                    getActivity().startActivity(new Intent(getActivity(),MyMessageActivity.class));
                }
                break;
            case R.id.noNet_Rl:
                RtNetUtil.gotoNetSet(getActivity());
                break;
            case R.id.property_ower_layout: {
                String edition = SPCache.manager(getContext()).get("edition");
                String token = SharedPreferencesUtil.getInstance(getContext()).getToken();
                // The property screen opens only for the "pro" edition and only when there is no
                // token.
                if (!TextUtils.isEmpty(edition) && TextUtils.equals(edition,"pro")) {
                    if (TextUtils.isEmpty(token)) {
                        goProWuGuan();
                    }
                }
                break;
            }
            case R.id.rel_person_rigth:
            case R.id.view_person_rigth://我加入的
                if(TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getActivity()).getToken())){
                    startActivity(new Intent(getActivity(), LoginBySmsActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), IJoinedPostActivity.class));
                }
                break;
            case R.id.tv_hot_content:
                tabSelectIndex=0;
                tabSelectShow(0);
                lifeTopicAdapter.setNewData(tempHotList);
                commTabHot();
                // Each in-header tab swaps its list into the adapter and picks a target scroll
                // distance: the tab's saved distance, or currentHight when the saved one is past
                // the header height. For example, with a 2000px header and a saved 2500px,
                // currentHight is used.
                int scrollHeight = tempHotScrollIndex;
                if (tempHotScrollIndex > height) {
                   scrollHeight = currentHight;
                }
                postSmartScrollView(scrollHeight);
                break;
            case R.id.tv_around_content:
                tabSelectIndex=1;
                tabSelectShow(1);
                lifeTopicAdapter.setNewData(tempAroundList);
                commTabAround();
                scrollHeight = tempAroundScrollIndex;
                if (tempAroundScrollIndex > height) {
                    scrollHeight = currentHight;
                }
                postSmartScrollView(scrollHeight);
                break;
            case R.id.tv_community_content:
                tabSelectIndex=2;
                tabSelectShow(2);
                lifeTopicAdapter.setNewData(tempCommList);
                commTabComm();
                scrollHeight = tempCommScrollIndex;
                if (tempCommScrollIndex > height) {
                    scrollHeight = currentHight;
                }
                postSmartScrollView(scrollHeight);
                break;
            case R.id.tv_go_shop:
                gotoDownstairShopActivity(merchant);
                break;
            default:

                break;
        }
    }

    private void postSmartScrollView(final int scrollHeight){
    }

    /**
     * The refresh subscriptions kept here are disposed in onDestroyView.
     */
    Disposable disposable;
    Disposable evaluteDisposable;
    /**
     * Used only for delayed runnables. It is created with the thread's looper when the fragment is
     * constructed, and its pending callbacks are removed in onDestroy.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ShowAlertDialog.dismissDialog();
        // Every denied permission is recorded as false in the application-wide permission map.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                LehomeApplication.permissionMap.put(permissions[i], false);
            }
        }
        switch (requestCode) {
            case 100:
                // The break leaves only the loop, so selectOtherRegion runs after request 100
                // whatever the results.
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        break;
                    }
                }
                selectOtherRegion();
                break;
            case 10:
                // Request 10 opens the scanner when the first permission is granted and otherwise
                // explains how to enable the camera in settings.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(getContext(), CaptureActivity.class));
                }else {
                    showPermissonDialog();
                }
                break;
            default:
                break;
        }
    }

    private void showPermissonDialog() {
        final Context context = getContext();
        permissonDialog = AnimationDialogFactory.creatSimpleSure1(getContext(), "权限申请","拍照权限", "在应用信息-权限管理-相机中进行设置", "取消", "去设置", new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View v, Object... paramValues) {
                permissonDialog.closeDialog();
                int clistId = (Integer) paramValues[0];
                // A first callback value of 1 opens this app's details page in system settings;
                // the older branch uses the InstalledAppDetails screen for API levels below 9.
                if (clistId == 1) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                        intent.setData(uri);
                    } else {
                        // 2.2 or 2.1.
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                        intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
                    }
                    startActivity(intent);
                }
            }
        });
        permissonDialog.showDialog();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            isHomePageInForGround = false;
        } else {
            isHomePageInForGround = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner stops turning pages while the fragment is paused; onResume starts it again.
        mMZBanner.pause();
        isHomePageInForGround = false;
    }

    private void selectOtherRegion() {
        // Stores the switch mode and floor flag in SXPRuntimeContext before opening the community
        // picker.
        SXPRuntimeContext.sharedInstance().savaString("sel_area_type", "sel_area_type_switch");
        SXPRuntimeContext.sharedInstance().savaBoolean("isSelectFloor", false);
        Intent intent = new Intent(getActivity(), SelectCommunityActivity.class);
        intent.putExtra("flag", "");
        intent.putExtra("getPermission",true);
        getContext().startActivity(intent);
    }
    private void goProWuGuan() {
        Intent intent = new Intent(getContext(), PropertyMainActivity.class);
        intent.putExtra("header", Constance.getHeader(getContext(), "" + SharedPreferencesUtil.getInstance(getContext()).getAreaId()));
        String token = SharedPreferencesUtil.getInstance(getContext()).getToken();
        // An empty token is passed as "" so the property screen always receives the extra.
        if (TextUtils.isEmpty(token)) {
            intent.putExtra("loginToken", "");
        } else {
            intent.putExtra("loginToken", token);
        }
        startActivity(intent);
    }
    private void goMessage() {
        Intent intent = new Intent(getContext(), MessageActivity.class);
        startActivity(intent);
    }

    /// 打开网页详情
    private void gotoJyqDetail(String url,String label,DiscoveryBannerModel model){
        Intent intent = new Intent(getActivity(), OpenWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", label);
        intent.putExtra("isShare", true);
        // The banner model is attached only when one is given.
        if(model != null){
            intent.putExtra("banner", model);
        }
        startActivity(intent);
    }

    /**
     * 电商商品详情
     * @param goodsId
     */
    public void gotoGoodsDetail(String goodsId) {
        // The goods detail screen receives a GoodsModel with only the id and a count of 0; the
        // cast requires GoodsModel to be Serializable.
        GoodsModel goodModel = new GoodsModel();
        goodModel.setCount(0);
        goodModel.setId(goodsId);
        Intent intent = new Intent(getActivity(), ShopGoodsDetailActivity.class);
        intent.putExtra("goodsModel", (Serializable) goodModel);
        startActivity(intent);
    }

    /*跳转楼下店铺并统计*/
    private void gotoDownstairShopActivity(String merchantId) {
        // Opens the shop and records the visit with the community id, merchant id and "mainPage"
        // as the source.
        DownstairShopActivity2.startActivity(getActivity(),merchantId);
        Map<String, String> map = new HashMap<String, String>();
        map.put("commId", SharedPreferencesUtil.getInstance(getActivity()).getAreaId() + "");
        map.put("merchantId",merchantId);
        map.put("from","mainPage");
        MobclickAgent.onEvent(getActivity(),Constance.SQBJ_COMM_STORE,map);
    }

    /*跳转店铺详情*/
    private void shopDetail(String shopId) {
        DownstairShopActivity2.startActivity(getActivity(),shopId);
    }

    //清除小红点
    public void clearRedPoint(boolean isClearNum) {
        // Hides the new-message icon and the property message tip, and resets count to 0.
        newMsgIconImg.setVisibility(View.INVISIBLE);
        count = 0;
        mTvPropertyMessage.setVisibility(View.GONE);//隐藏物业消息提示
    }

    //销毁相关请求
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the two subscriptions kept in fields need manual disposal; the others are bound to
        // the lifecycle.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (evaluteDisposable != null && !evaluteDisposable.isDisposed()) {
            evaluteDisposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        // Pending delayed runnables, such as the header height event and the scroll-back, are
        // removed before the fragment is destroyed so they cannot touch its views afterwards.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
