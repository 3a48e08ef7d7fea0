/*
 * Builds the community "more services" screen: a collapsing header that shows the area name, an
 * advert carousel, a featured merchant card, and a grid of service channels. layout() reads the
 * area id and name from preferences and wires the views. It then starts independent requests:
 * advert banners, the merchant banner (whose merchant id may trigger a second, detail request),
 * and the channel list, which is first drawn from a local JSON cache and then refreshed from the
 * server. Replies land on the main thread and update only their own views. bannerList, the
 * merchant id field and CommunityPropertyFragment.properList are shared between these callbacks
 * and the click handlers.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Commodity.Adapter.LifeAdapter;
import cn.ixnenia.Redesign.Function.chat.CommunityPropertyFragment;
import cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Activity.HomepageActivity;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.activity.WaterPaymentActivity;
import cn.ixnenia.Redesign.Function.Commodity.Model.CommunityMerchantBean;
import cn.ixnenia.Redesign.Function.Commodity.Model.PropertyTelBean;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.PropertyNoticeActivity;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.PropertyStyleActivity;
import cn.ixnenia.Redesign.Function.Discovery.Model.DiscoveryBannerModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.GoodsList;
import cn.ixnenia.Redesign.Function.Discovery.Model.PropMerchantModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.PropMerchantRspModel;
import cn.ixnenia.Redesign.Function.Discovery.UI.DownstairListActivity;
import cn.ixnenia.Redesign.Function.Discovery.UI.DownstairShopActivity2;
import cn.ixnenia.Redesign.Function.Financing.activity.JyqHomePageActivity;
import cn.ixnenia.Redesign.Function.Financing.util.GridViewInScrollView;
import cn.ixnenia.Redesign.Function.Financing.util.MethodUtils;
import cn.ixnenia.Redesign.Function.Friendly.DiscountLifeActivity;
import cn.ixnenia.Redesign.Function.Friendly.RedPacketAstActivity;
import cn.ixnenia.Redesign.Function.OldClass.AroundShopsActivity;
import cn.ixnenia.Redesign.Function.OldClass.CommunityKuaidiFragmentActivity;
import cn.ixnenia.Redesign.Function.OldClass.CommunityWifi;
import cn.ixnenia.Redesign.Function.OldClass.OpenWebViewActivity;
import cn.ixnenia.Redesign.Function.OldClass.PackingInformationActivity;
import cn.ixnenia.Redesign.Function.OldClass.global.HouseInfoActivity;
import cn.ixnenia.Redesign.Function.OldClass.groupPurchase.GroupPurchaseActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.Function.PhoneRecharge.UI.PhoneRechargeActivity;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixUserLoginRequest;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.adapter.MerchantImagesAdapter;
import cn.ixnenia.analysis.AnalysisEventUtil;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.Community.CommunityChanaleBean;
import cn.ixnenia.bean.square.responseBean.BannerFilledMap;
import cn.ixnenia.bean.square.responseBean.BannerForwardItem;
import cn.ixnenia.bean.square.responseBean.ChannelData;
import cn.ixnenia.bean.square.responseBean.ChannelDataResp;
import cn.ixnenia.bean.square.responseBean.DataAllChannels;
import cn.ixnenia.bean.square.responseBean.InviteBannerBean;
import cn.ixnenia.bean.square.responseBean.InviteBannerBeanResp;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.GlideRoundTransform;
import cn.ixnenia.common.utils.GlideUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ShowUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.constance.Constance;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.ui.banner.MZBannerView;
import cn.ixnenia.ui.banner.holder.MZHolderCreator;
import cn.ixnenia.ui.banner.holder.MZViewHolder;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * 更多服务页面
 */
@LAYOUT(R.layout.activity_new_more_service)
public class MoreServiceNewActivity extends BaseActivity implements View.OnClickListener {

    public static final ArrayList<CommunityChanaleBean> allCommunityChanaleBeans=new ArrayList<>();
    private static final String TAG = "MoreServiceNewActivity";
    /**
     * Backs the advert carousel; the page-click listener indexes into it by position, so it must
     * hold the same items that were last passed to setPages. It starts with one empty placeholder
     * item added in initBanner. Its contents are replaced only when the server returns a non-empty
     * list.
     */
    private ArrayList<BannerForwardItem> bannerList = new ArrayList<>();

    CollapsingToolbarLayout collapsingToolbarLayout;

    TextView textView;

    Toolbar toolbar;

    GridViewInScrollView lifeGv;

    private LifeAdapter lifeAdapter;

    AppBarLayout appBarLayout;

    MZBannerView mMZBanner;

    SimpleDraweeView mImageNullBg;

    SimpleDraweeView mMerchantIcon;

    ImageView mShopStatus;

    TextView mMerchantName;

    TextView mMerchantTime;

    TextView mTvGoShop;

    RelativeLayout mMerchantLayout;

    RecyclerView mRecyclerView;

    TextView mMerchantTag;

    ImageView mMerchantQuan;

    RelativeLayout relativeLayout;

    private MerchantImagesAdapter merchantImagesAdapter;
    private ArrayList<String> imageList = new ArrayList<>();
    private ArrayList<CommunityChanaleBean> lifeList;
    private ArrayList<CommunityChanaleBean> properList;
    ArrayList<CommunityChanaleBean> moreList;
    private CommunityMerchantBean merchantBean;
    private boolean isHomePageInForGround = true;
    /**
     * Set to true just before a login flow starts for life payment or phone recharge. The
     * login-success action checks it, so navigation happens only while that request is still
     * pending. Each entry to those cases resets it to false first.
     */
    private boolean isGoto = false;
    private PropertyTelBean propertyTelBean;
    /**
     * Read once in layout(); the banner, merchant banner and channel requests made later on this
     * page all use this value.
     */
    private int areaID;
    private String areaName;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private int courierCount = 0;//快递数
    /**
     * Merchant id taken from the detail reply. Both the card layout and the go-to-shop button open
     * the shop with it, so it stays null until a detail reply with an id arrives.
     */
    private String merchant;
    private static final String PROPERTY = "PROPERTY";
    private static final String ESTATE = "ESTATE";
    private boolean isCached = true;
    private boolean isDefBackground = false;
    /**
     * Channel data parsed from the local cache, or null when there is no cache. Its md5 is
     * compared with the fresh server reply to decide whether the cache is rewritten.
     */
    private ChannelData channelData;
    public String edition;//版本号

    @Override
    protected void layout() {
        // Area id and name are read before anything else: the header listener shows areaName, and
        // initBanner starts the advert request with areaID.
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getApplicationContext());
        areaName = SharedPreferencesUtil.getInstance(getApplicationContext()).getAreaName();
        areaID = SharedPreferencesUtil.getInstance(getApplicationContext()).getAreaId();
        initView();
        initBanner();

        mTvGoShop.setOnClickListener(this);

        mMerchantLayout.setOnClickListener(this);

        // The adapter must exist before getChanalData runs, because a cached channel list is
        // mapped into it synchronously inside that call.
        lifeAdapter = new LifeAdapter();
        lifeAdapter.setContext(getApplicationContext());
        lifeGv.setAdapter(lifeAdapter);
        // Items whose login flag is "NO" go straight to the shared skip handler. All others need a
        // stored token; without one the SMS login screen opens and the click is not resumed after
        // login. With a token, a Umeng event records the community id and service title before
        // navigating.
        lifeGv.setOnItemClickListener((parent, view, position, viewId)->{

            CommunityChanaleBean bean= lifeAdapter.getData(position);
            if("NO".equals(bean.getIsNeedLogin())){
                SquareCommonHandler.handlerChannelSkip(bean,this);
            }else {

                String token = SharedPreferencesUtil.getInstance(this.getApplicationContext()).getToken();
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(this, LoginBySmsActivity.class));

                } else {
                    HashMap map = new HashMap();
                    map.put("communityId", sharedPreferencesUtil.getAreaId() + "");
                    map.put("serviceName",bean.getTitle());
                    MobclickAgent.onEvent(this, Constance.CLICK_COMMUNITY_SERVICE, map);
                    SquareCommonHandler.handlerChannelSkip(bean,this);
                }
            }

        });

        // Creates merchantImagesAdapter before the merchant banner request below, whose detail
        // reply calls updataAdapter on it.
        initRecyclerView();

        // These two requests run independently, so their replies may arrive in either order.
        getChanalData(String.valueOf(areaID));
        getNetWorkBannerInfoMERCHANT();

    }

    //关闭页面
    void acClose() {
        finish();
    }


    /**
     * Asks for the merchant_banner slot of this community and uses only its first item. If that
     * item carries a merchant id, the card is filled by a second request. If it carries none, the
     * card's views are hidden and the banner image becomes the card background. If the first item
     * is null, a default background is shown instead. Failures are only logged and leave the
     * layout as it was.
     */
    private void getNetWorkBannerInfoMERCHANT(){

        ApiInterface apiInterface = BaseNetEngine.getInstance().getsApiService(ApiInterface.class);
        // A one-element array lets the anonymous consumer write the id into a local that must be
        // effectively final.
        final String[] merchantIds=new String[1];
        apiInterface.mGetCommunityBanner(String.valueOf(areaID), "merchant_banner")
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new Consumer<InviteBannerBeanResp>() {
                    @Override
                    public void accept(InviteBannerBeanResp resp) {
                        if(resp.isSuccess()){
                            InviteBannerBean data = resp.getData();
                            if(data!=null){
                                List<BannerForwardItem> bannerForwardItemList = data.getBannerForwardItemList();
                                if(bannerForwardItemList!=null&&bannerForwardItemList.size()>0) {
                                    //获取自定义背景
                                    BannerForwardItem bannerInfo = bannerForwardItemList.get(0);
                                    if (bannerInfo != null) {

                                        String uri = bannerInfo.getImgUrl();
                                        BannerFilledMap filledMap = bannerInfo.getFilledMap();
                                        if(filledMap!=null){
                                            merchantIds[0] = filledMap.getMerchantId();
                                        }
                                        // An empty or missing merchant id keeps the card empty.
                                        // Views are set INVISIBLE rather than GONE, so they keep
                                        // their space in the layout.
                                        if(!TextUtils.isEmpty(merchantIds[0])) {
                                        getPropMerchantDetail(merchantIds[0]);
                                        }else{
                                            relativeLayout.setVisibility(View.INVISIBLE);
                                            mShopStatus.setVisibility(View.INVISIBLE);
                                            mTvGoShop.setVisibility(View.INVISIBLE);
                                            mMerchantName.setVisibility(View.INVISIBLE);
                                            mMerchantName.setText("半径小铺（" + SharedPreferencesUtil.getInstance(getApplicationContext()).getAreaName() + "店）");
                                            mImageNullBg.setVisibility(View.VISIBLE);
                                            // Making mImageNullBg visible is what onClick later
                                            // checks to open the recruitment web page instead of a
                                            // shop.
                                            mImageNullBg.setImageURI(Uri.parse(uri));
                                            mMerchantIcon.setVisibility(View.INVISIBLE);
                                            mMerchantIcon.setImageURI(Uri.parse("res://cn.ixnenia/" + R.drawable.shop_icon_default));
                                            mMerchantQuan.setVisibility(View.INVISIBLE);
                                            mMerchantTag.setVisibility(View.INVISIBLE);
                                            mMerchantTime.setVisibility(View.INVISIBLE);
                                            mRecyclerView.setVisibility(View.INVISIBLE);
                                        }
                                    }else{
                                        // A null first item hides the merchant content entirely
                                        // (GONE) and shows the default banner drawable as the
                                        // background.
                                        isDefBackground = true;
                                        relativeLayout.setVisibility(View.GONE);
                                        mImageNullBg.setVisibility(View.VISIBLE);
                                        mImageNullBg.setBackgroundResource(R.drawable.banner_default_bg);
                                    }
                                }

                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Logger.e(throwable.getMessage());
                    }
                });

    }

    @Override
    protected void initView() {
        // The listener receives the vertical offset, which is 0 when fully expanded and falls to
        // minus the total scroll range when fully collapsed; Math.abs compares it against the
        // positive range. Example: with a range of 300, an offset of -300 gives 300 >= 300, so the
        // collapsed title shows the area name and the large text is cleared. At -120 the title is
        // cleared and the large text shows the name, so the name appears in exactly one place.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (Math.abs(i) >= appBarLayout.getTotalScrollRange()){
                    //AppBarLayout收缩到只剩Toolbar的时候收缩位置的View 显示当前小区名称
                    toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                    collapsingToolbarLayout.setTitle(areaName);
                    collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.black));
                    textView.setText("");


                } else{
                    collapsingToolbarLayout.setTitle("");

                    textView.setText(areaName);



                }
            }
        });
    }

    /**
     * banner
     */
    private void initBanner() {
        mMZBanner.setLeftRight(MethodUtils.dip2px(getApplicationContext(),10),MethodUtils.dip2px(getApplicationContext(),10));
        // Uses the same login rule as the grid: items whose login flag is "NO" navigate directly.
        // Otherwise a missing token opens the SMS login screen and the click is dropped.
        mMZBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                BannerForwardItem bannerForwardItem = bannerList.get(position);
                if("NO".equals(bannerForwardItem.getIsNeedLogin())){
                    SquareCommonHandler.handlerBannerSkip(bannerForwardItem,MoreServiceNewActivity.this);
                }else {
                    //是否需要登录后点击
                    String token = SharedPreferencesUtil.getInstance(getApplicationContext()).getToken();
                    if (TextUtils.isEmpty(token)) {
                        Intent intent = new Intent(MoreServiceNewActivity.this, LoginBySmsActivity.class);
                        MoreServiceNewActivity.this.startActivity(intent);
                    }else{
                        SquareCommonHandler.handlerBannerSkip(bannerForwardItem,MoreServiceNewActivity.this);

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
        // A single empty item gives the carousel a page to render, and gives the click listener an
        // item at position 0, before the network reply arrives. Looping is turned off for this
        // single page.
        BannerForwardItem bannerInfo0 = new BannerForwardItem();
        bannerList.add(bannerInfo0);
        mMZBanner.setCanLoop(false);
        mMZBanner.setPages(bannerList, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        // Started only after setPages, so a fast reply replaces pages that already exist.
        getNetWorkBannerInfo();
    }


    /**
     * 从网络获取数据的方法
     */
    private void getNetWorkBannerInfo() {

        ApiInterface apiInterface = BaseNetEngine.getInstance().getsApiService(ApiInterface.class);
        apiInterface.mGetCommunityBanner(String.valueOf(areaID), "advert_banner")
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new Consumer<InviteBannerBeanResp>() {
                    @Override
                    public void accept(InviteBannerBeanResp resp) {
                        if(resp.isSuccess()){
                            InviteBannerBean data = resp.getData();
                           List<BannerForwardItem> list = data != null ? data.getBannerForwardItemList() : null;
                            mapperBanner(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Logger.e(throwable.getMessage());
                    }
                });

    }

    /**
     * Only a non-empty list replaces the carousel. The shared list is cleared and refilled in
     * place, so the click listener, which reads bannerList by position, stays in step with the new
     * pages. Looping is enabled only for more than one page: three items loop, one does not.
     * setPages is called again with a fresh holder creator to rebuild the pages.
     */
    private void mapperBanner(List<BannerForwardItem> list){
        if (list != null && list.size()>0){
            bannerList.clear();
            bannerList.addAll(list);
            mMZBanner.setCanLoop(bannerList.size()>1);
            mMZBanner.setPages(bannerList, new MZHolderCreator<BannerViewHolder>() {
                @Override
                public BannerViewHolder createViewHolder() {
                    return new BannerViewHolder();
                }
            });
        }
    }

    /**图片的recyclerview*/
    private void initRecyclerView() {
        // A horizontal strip of goods images. It starts with an empty list, and the merchant
        // detail reply fills it through updataAdapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //水平方向
        layoutManager.setOrientation(layoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        ArrayList<GoodsList> goodsLists = new ArrayList<>();
        merchantImagesAdapter = new MerchantImagesAdapter(this,goodsLists);
        mRecyclerView.setAdapter(merchantImagesAdapter);
    }

    @Override
    public void onClick(View view) {
        // For the card, the visibility of the empty background decides the action. If it is
        // visible, no merchant is shown, so the recruitment web page opens with a title, a share
        // flag and a banner model carrying a label and description. Otherwise, and always for the
        // go-to-shop button, the shop of the stored merchant id opens.
        switch (view.getId()){

            case R.id.marchant_layout://进入店铺
                if(mImageNullBg.getVisibility()==View.VISIBLE){
                    //招募大掌柜
                    Intent intent = new Intent(this, OpenWebViewActivity.class);
                    //创建实体类
                    final DiscoveryBannerModel discoveryBannerModel = new DiscoveryBannerModel();
                    //赋值
                    discoveryBannerModel.setLabel("招募大掌柜");
                    discoveryBannerModel.setDesc("专享社区精准客流，高质量供货渠道，社区半径带你赚钱!");
                    String title = "招募大掌柜";
                    String url = "http://www.portal.example/dzgzm";
                    intent.putExtra("title", title);
                    intent.putExtra("url", url);
                    intent.putExtra("isShare", true);
                    intent.putExtra("banner", discoveryBannerModel);
                    startActivity(intent);
                }else{
                    gotoDownstairShopActivity(merchant);
                }

                break;
            case R.id.tv_go_shop:
                gotoDownstairShopActivity(merchant);
                break;
            default:break;

        }
    }

    /**
     * 获取频道数据
     * @param areaId 小区ID
     */
    public void getChanalData(String areaId){


        //无网   && 有缓存 设缓存
        //无网   && 无缓存  无数据
        //有网   && 有缓存 看 Md5值
        //有网   && 无缓存

        String catch_more_service = SPCache.manager(LehomeApplication.getAppContext()).get("cache_more_service");

        if( !TextUtils.isEmpty(catch_more_service)){
            // TypeToken supplies the full Type that Gson needs to rebuild a ChannelData from the
            // cached string.
            java.lang.reflect.Type type = new TypeToken<ChannelData>() {}.getType();
            channelData = new Gson().fromJson(catch_more_service,type);

            // Draws the cached grid immediately, so the page has content before or without the
            // network reply.
            MapperChannelData(channelData);

        }
        BaseNetEngine
                .getInstance()
                .getsApiService(ApiInterface.class)
                .mGetChannelForCommunityID(areaId)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .filter(new Predicate<ChannelDataResp>() {
                    @Override
                    public boolean test(ChannelDataResp response) {
                        // Lets only successful replies with non-null data reach map and subscribe;
                        // anything else completes silently.
                        if (response.isSuccess() && response.getData() != null) {
                            return true;
                        }
                        return false;
                    }
                })
                .map(new Function<ChannelDataResp, ChannelData>() {
                    @Override
                    public ChannelData apply(ChannelDataResp channelDataResp) {

                        return channelDataResp.getData();
                    }
                })
                .subscribe(new Consumer<ChannelData>() {
                    @Override
                    public void accept(final ChannelData data) {

                        //如果没有缓存 直接存 或者md5值不 一致 存缓存
                        if(TextUtils.isEmpty(catch_more_service) ||( data.getMd5()!=null && channelData!=null && !data.getMd5().equals(channelData.getMd5()))) {
                            String jsonString = new Gson().toJson(data);
                            SPCache.manager(LehomeApplication.getAppContext()).save("cache_more_service", jsonString); // 将传入的值保存到本地文件
                        }

                        MapperChannelData(data);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        Logger.e(e.getMessage());

                    }
                });

    }

    /**
     * Called once from the cache and again from the network reply, each time replacing the
     * adapter's list. It converts all channels to local beans and publishes that full list to
     * CommunityPropertyFragment.properList. It then removes every channel whose targetValue
     * matches a home-page channel. Example: all = A, B, C and home = B → the grid shows A, C.
     */
    private void MapperChannelData(ChannelData data){
        List<DataAllChannels> allChannels = data.getAllChannels();
        List<DataAllChannels> homePage = data.getHomePage();
        ArrayList<CommunityChanaleBean> moreList = new ArrayList<>();
        SquareCommonHandler.transforLocalCommunitBeanList(moreList,allChannels);
        // 社区的全部服务，物业聊天面板按标题找服务(报事、报修、物业账单)
        CommunityPropertyFragment.properList.clear();
        CommunityPropertyFragment.properList.addAll(moreList);
        //首页数据去除
        ArrayList<CommunityChanaleBean> homePageList = new ArrayList<>();
        SquareCommonHandler.transforLocalCommunitBeanList(homePageList,homePage);
        // An explicit Iterator allows removal during the loop without a
        // ConcurrentModificationException. The inner break stops after the first match, so each
        // item is removed at most once.
        for(Iterator it = moreList.iterator();it.hasNext();){
            CommunityChanaleBean bean = (CommunityChanaleBean)it.next();
            for(CommunityChanaleBean bean1 : homePageList){
                if(bean1.getTargetValue().equals(bean.getTargetValue())){
                    it.remove();
                    break;
                }
            }
        }
        lifeAdapter.setList(moreList);
        lifeAdapter.notifyDataSetChanged();
    }



    /** 服务 单体详情 */
    private void getPropMerchantDetail(String merchantId) {
        PropMerchantModel model = new PropMerchantModel();
        model.setMerchantId(merchantId);
        JsonBeanRequestEngine builder = new JsonBeanRequestEngine.Builder<PropMerchantRspModel>(getApplicationContext(), "http://api.portal.example/bapi/merchant/queryPropMerchantDetail.do", PropMerchantRspModel.class)
                .setReqEntity(model)
                .create();
        builder.asyncRequest(new IJsonBeanListenerImpl<PropMerchantRspModel>(getApplicationContext()) {
            @Override
            public void onResponse(PropMerchantRspModel data) {
                try {
                    String id = data.getId();

                    if (id != null) {
                        // Stores the id from the reply, not the requested id; the click handlers
                        // use this value.
                        merchant = data.getMerchantId();


                        // Clears any banner background left by the merchant banner request before
                        // hiding the empty view.
                        mImageNullBg.setBackgroundResource(R.color.white);

                        mImageNullBg.setVisibility(View.INVISIBLE);
                        mMerchantLayout.setVisibility(View.VISIBLE);
                        mMerchantTime.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mMerchantIcon.setVisibility(View.VISIBLE);
                        mMerchantName.setVisibility(View.VISIBLE);
                        mTvGoShop.setVisibility(View.VISIBLE);
                        //设置图片
                        if (!TextUtils.isEmpty(data.getShowImage())) {
                            mMerchantIcon.setImageURI(Uri.parse(data.getShowImage()));
                        } else {
                            mMerchantIcon.setImageURI(Uri.parse("res://cn.ixnenia/" + R.drawable.shop_icon_default));
                        }
                        mMerchantName.setText(data.getName());
                        // The status icon appears only when the flag is non-empty. "YES" loads the
                        // opening image; any other value loads the resting image.
                        if (!TextUtils.isEmpty(data.getIsDoBusiness())) {
                            mShopStatus.setVisibility(View.VISIBLE);
                            if (data.getIsDoBusiness().equals("YES")) {
                                Glide.with(getApplicationContext()).load(R.drawable.opening).into(mShopStatus);
                            } else {
                                Glide.with(getApplicationContext()).load(R.drawable.resting).into(mShopStatus);
                            }
                        }
                        // The hours line is set only when both times are present, e.g. "08:00" and
                        // "22:00" give "营业时间：08:00-22:00". Otherwise the layout's existing text
                        // remains.
                        if (!TextUtils.isEmpty(data.getOpenAt()) && !TextUtils.isEmpty(data.getCloseAt())) {
                            mMerchantTime.setText("营业时间：" + data.getOpenAt() + "-" + data.getCloseAt());
                        }

                        //商品列表
                        merchantImagesAdapter.updataAdapter(data.getGoodsList());

                        //优惠券
                        StringBuilder sb = new StringBuilder();
                        // A null or empty coupon list hides both the coupon icon and the tag with
                        // GONE, removing their space.
                        if (data.getCouponList() == null || data.getCouponList().size() == 0) {
                            mMerchantTag.setVisibility(View.GONE);
                            mMerchantQuan.setVisibility(View.GONE);
                        } else {
                            mMerchantQuan.setVisibility(View.VISIBLE);
                            mMerchantTag.setVisibility(View.VISIBLE);
                            // Each coupon becomes "满<threshold>减<money>", with "；" only between
                            // items. Example: 50/10 and 100/25 give "满50减10；满100减25".
                            for (int i = 0; i < data.getCouponList().size(); i++) {
                                sb.append("满");
                                sb.append(data.getCouponList().get(i).getThreshold());
                                sb.append("减");
                                sb.append(data.getCouponList().get(i).getMoney());
                                if (i != data.getCouponList().size() - 1) {
                                    sb.append("；");
                                }

                            }
                            mMerchantTag.setText(sb);
                        }

                    } else {
                        // A reply without an id shows the empty-shop image and the default icon,
                        // and hides the details. The card layout stays clickable and then leads to
                        // the recruitment page, because mImageNullBg is visible.
                        mTvGoShop.setVisibility(View.INVISIBLE);
                        mMerchantName.setVisibility(View.INVISIBLE);
                        mMerchantName.setText("半径小铺（" + SharedPreferencesUtil.getInstance(getApplicationContext()).getAreaName() + "店）");
                        mImageNullBg.setVisibility(View.VISIBLE);
                        mImageNullBg.setImageURI(Uri.parse("res://cn.ixnenia/" + R.drawable.shop_empty_bg));
                        mMerchantIcon.setVisibility(View.INVISIBLE);
                        mMerchantIcon.setImageURI(Uri.parse("res://cn.ixnenia/" + R.drawable.shop_icon_default));
                        mMerchantQuan.setVisibility(View.INVISIBLE);
                        mMerchantTag.setVisibility(View.INVISIBLE);
                        mMerchantTime.setVisibility(View.INVISIBLE);
                        mRecyclerView.setVisibility(View.INVISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
            }
        }, false);
    }

    /**
     * 生活服务
     */
    private void onGridItemClick(CommunityChanaleBean bean) {

                //---------友盟统计-----------
                HashMap map = new HashMap();
                map.put("commId", sharedPreferencesUtil.getAreaId() + "");
                map.put("serviceName", bean.getTitle());
                MobclickAgent.onEvent(getApplicationContext(), Constance.SQBJ_COMM_SERVICES_CLK, map);

                //判断Gird是否为查看更多按钮
                if (!bean.isMoreService()) {
                    //登录状态判断
                    String token = SharedPreferencesUtil.getInstance(this.getApplicationContext()).getToken();
                    String userOpenId = SharedPreferencesUtil.getInstance(this.getApplicationContext()).getUserOpenId();

                    if (bean.getType().equals("APPLOCAl") && "propertyAnnouncementService".equalsIgnoreCase(bean.getServiceKey())) {
                        //目前物业通知不需登录,如果其他功能也不需要登录,请把判空的代码块移动到下面
                        intoNotice(true);
                        return;
                    }
                    if (TextUtils.isEmpty(token) || TextUtils.isEmpty(userOpenId)) {
                        startActivity(new Intent(MoreServiceNewActivity.this, LoginBySmsActivity.class));
                    } else {


                        if ("1".equals(bean.getEnableDisableStatus())) {

                            //跳转 各个模块 跳转native页面
                            if (bean.getType().equals("APPLOCAl")) {
                                gotoApplocal(bean);
                                //跳转Native页面
                            } else if (bean.getType().equals("H5LOCAL")) {
                                //打开本地H5
                                //跳转到指定页面， 需要指定本地URL跳转地址
                                AnalysisEventUtil.selectCommunityService(getApplicationContext(), bean.getTitle());
                                String entranceUrl = bean.getEntranceUrl();
                                Intent intent = new Intent(MoreServiceNewActivity.this, OpenWebViewActivity.class);
                                intent.putExtra("url", entranceUrl);
                                intent.putExtra("title", bean.getTitle());
                                startActivity(intent);
                            } else if (bean.getType().equals("H5REMOTE")) {
                                //h5remote
                                //跳转外部网页URL地址
                                AnalysisEventUtil.selectCommunityService(getApplicationContext(), bean.getTitle());
                                String url = bean.getEntranceUrl();
                                Intent intent = new Intent(MoreServiceNewActivity.this, OpenWebViewActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("title", bean.getTitle());
                                startActivity(intent);
                            }


                        } else {
                            Toast.makeText(getApplicationContext(), "该城市暂未开放此功能", Toast.LENGTH_SHORT).show();
                        }

                    }
                }

    }

    /**
     * 生活服务 gird的进入处理
     */
    private void gotoApplocal(CommunityChanaleBean bean) {



        // Dispatches on the service key; an unknown key shows a toast. Every case that ends with
        // break falls through to the analytics call at the end, which records the key when it is
        // non-empty.
        switch (bean.getServiceKey()) {
            case "carportService":
                Intent intent = new Intent();
                intent.setClass(MoreServiceNewActivity.this, PackingInformationActivity.class);
                startActivity(intent);
                break;
            case "propertyAnnouncementService":
                intoNotice(true);
                break;
            case "expressCabinetService":
                Intent intent1 = new Intent();
                intent1.setClass(MoreServiceNewActivity.this, CommunityKuaidiFragmentActivity.class);
                intent1.putExtra("CourierCount", courierCount);
                startActivity(intent1);
                break;
            case "communityWifiService":
                Intent intent2 = new Intent();
                intent2.setClass(MoreServiceNewActivity.this, CommunityWifi.class);
                startActivity(intent2);
                break;
            case "propertyShopService":

                //本小区的店铺
                if (merchantBean != null) {

                    if (merchantBean.getCount() > 1) {
                        Intent intent4 = new Intent(this, DownstairListActivity.class);
                        intent4.putExtra("merchantIdList", merchantBean.getMerchantIdList());
                        startActivity(intent4);
                    } else {
                        gotoDownstairShopActivity(merchantBean.getMerchantIdList()[0]);
                    }
                }
                break;
            case "propertySvelteService":
                //物业管家服务
                Intent intent3 = new Intent(this, PropertyStyleActivity.class);

                intent3.putExtra("areaId", sharedPreferencesUtil.getAreaId() + "");
                startActivity(intent3);
                break;
            case "propertyPhoneService":
                break;
            case "redPacketsService":
                Intent intent5 = new Intent(this, RedPacketAstActivity.class);
                startActivity(intent5);
                break;
            case "groupBuyingService":
                Intent intent6 = new Intent(this, GroupPurchaseActivity.class);
                startActivity(intent6);
                break;
            case "promotionService":
                Intent intent7 = new Intent(this, DiscountLifeActivity.class);
                startActivity(intent7);
                break;
            case "communityUniversalService":
                gotoEncyclopedia();
                break;
            case "defaultGoodsListService":
                //商户列表
                Intent intent11 = new Intent(MoreServiceNewActivity.this, AroundShopsActivity.class);
                intent11.putExtra("title",bean.getTitle());
                intent11.putExtra("channelId",bean.getId());
                startActivity(intent11);
                break;

            case "houseRentalService":
                //house rental为 租房服务模块
                Intent intent8 = new Intent();
                intent8.setClass(MoreServiceNewActivity.this, HouseInfoActivity.class);
                startActivity(intent8);
                break;
            case "didiTaxiService":
                DidiClick();
                break;
            case "lifePaymentService":
                // When offline, a toast is shown and the method returns early, which also skips
                // the analytics call at the end.
                if (!NetUtils.isNetworkConnected(getApplicationContext())) {

                        ShowUtil.showLongToast(getApplicationContext(), "网络已断开，请检查网络设置");

                    return;
                }
                isGoto = false;
                // Without a token, or when the global login flag is false, a one-shot action is
                // registered under loginSuccess with the tag lifePayment. It navigates only if
                // login succeeded and isGoto is still true, then removes itself. The login request
                // starts after the action is registered, so the result has a listener.
                if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getApplicationContext()).getToken())
                        || !LehomeApplication.STORE_BEAN.ISLOGIN) {
                    isGoto = true;
                    MessageManager.manager().registMessage("loginSuccess", new MessageAction("lifePayment", args -> {
                        boolean loginSuccess = (boolean) args[0];
                        if (loginSuccess && isGoto) {
                            gotoWaterPaymentActivity(bean);
                        }
                        MessageManager.manager().clearAction("loginSuccess", "lifePayment");
                    }));
                    HttpBriviLixUserLoginRequest.login(this, true);
                } else {
                    gotoWaterPaymentActivity(bean);
                }

                break;
            case "jiyouqianService":
                //吉优钱
                Intent intent9 = new Intent(this, JyqHomePageActivity.class);
                startActivity(intent9);
                break;
            case "phoneRechargeService":
                isGoto = false;
                // Same pending-login pattern as life payment, under the tag phoneRecharge. Without
                // a network check here, the login flow is started even when offline.
                if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getApplicationContext()).getToken())
                        || !LehomeApplication.STORE_BEAN.ISLOGIN) {
                    isGoto = true;
                    MessageManager.manager().registMessage("loginSuccess", new MessageAction("phoneRecharge", args -> {
                        boolean loginSuccess = (boolean) args[0];
                        if (loginSuccess && isGoto) {
                            startActivity(new Intent(this, PhoneRechargeActivity.class));
                        }
                        MessageManager.manager().clearAction("loginSuccess", "phoneRecharge");
                    }));
                    HttpBriviLixUserLoginRequest.login(this, true);
                } else {

                    //手机充值功能

                    Intent intent10 = new Intent(this, PhoneRechargeActivity.class);
                    startActivity(intent10);

                }


                break;

            default:
                ShowUtil.showShortToast(getApplicationContext(),"此功能暂未开通，升级版本后惊喜更多哦！");
                break;
        }
        if (StringUtil.isNotEmpty(bean.getServiceKey())) {
            AnalysisEventUtil.selectCommunityService(getApplicationContext(), bean.getServiceKey());
        }
    }

    /**
     * 进入百科
     */
    private void gotoEncyclopedia() {
        Intent intent = new Intent(this, HomepageActivity.class);
        this.startActivity(intent);
    }

    public void DidiClick() {
    }

    /**
     * Opens the shop first, then logs a Umeng event with the community id, the merchant id and the
     * source "mainPage".
     */
    private void gotoDownstairShopActivity(String merchantId) {
        DownstairShopActivity2.startActivity(MoreServiceNewActivity.this , merchantId);
        HashMap map = new HashMap();
        map.put("commId", sharedPreferencesUtil.getAreaId() + "");
        map.put("merchantId", merchantId);
        map.put("from", "mainPage");
        MobclickAgent.onEvent(getApplicationContext(), Constance.SQBJ_COMM_STORE, map);
    }

    /**
     * The whole channel bean travels as an intent extra, so the payment screen receives the same
     * entry the user tapped.
     */
    private void gotoWaterPaymentActivity(CommunityChanaleBean bean) {
        Intent intent = new Intent(this, WaterPaymentActivity.class);
        intent.putExtra("communityChanaleBean", bean);
        startActivity(intent);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Carousel autoplay runs only while the screen is resumed; onPause stops it.
        mMZBanner.start();
        isHomePageInForGround = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mMZBanner.pause();
        isHomePageInForGround = false;
    }

    /**
     * Opens the property notice page only when the flag is true; the area id is passed as a string
     * extra.
     */
    private void intoNotice(boolean propertyNotice) {

        if (propertyNotice) {
            Intent intent = new Intent(this, PropertyNoticeActivity.class);
            intent.putExtra("areaId", SharedPreferencesUtil.getInstance(getApplicationContext()).getAreaId() + " ");
            startActivity(intent);
        }

    }

    /**
     * Static, so holders keep no reference to the activity. A holder is made by the creator passed
     * to setPages; createView inflates the item and keeps the image view that onBind fills.
     */
    public static class BannerViewHolder implements MZViewHolder<BannerForwardItem> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, BannerForwardItem data) {
            // Loads the item's image URL, with the default banner drawable as both placeholder and
            // error image, and rounds the corners with GlideRoundTransform using 6. The ready
            // drawable is set as the view's background rather than its image source.
            Glide.with(context)
                    .load(data.getImgUrl())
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

}
