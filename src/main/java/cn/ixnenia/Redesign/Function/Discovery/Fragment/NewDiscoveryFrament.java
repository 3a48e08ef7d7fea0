/*
 * Builds and drives a discovery screen for the current community: a banner carousel, a horizontal
 * group-buy strip, a row of merchant tags and a paged list of nearby shops inside a
 * pull-to-refresh scroll view. layout() wires the views, adapters and message listeners, then
 * calls refreshData(), which fires the tag, banner and group-buy requests together. The tag
 * response picks the starting tag and only then calls queryData() for shops, so the shop list
 * always follows the tags. The fields currentPage, nextPage, type and list are the paging state;
 * pull gestures, tag clicks and the two registered messages all reset or advance them before
 * calling queryData().
 */
package cn.ixnenia.Redesign.Function.Discovery.Fragment;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.Base.SXPRuntimeContext;
import cn.ixnenia.Redesign.Function.Commodity.View.HorizontalListView;
import cn.ixnenia.Redesign.Function.Discovery.Adapter.DiscoveryGroupAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Adapter.DiscoveryHorListAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Adapter.DiscoveryVerListAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Model.DiscoveryBannerModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.DiscoveryBannerReqModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.DownstairShopCartBean;
import cn.ixnenia.Redesign.Function.Discovery.Model.GoodsModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.GroupBuyReqModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.HttpDiscoveryBannerReq;
import cn.ixnenia.Redesign.Function.Discovery.Model.HttpDiscoveryBannerResp;
import cn.ixnenia.Redesign.Function.Discovery.Model.HttpGroupBuyResp;
import cn.ixnenia.Redesign.Function.Discovery.Model.HttpMerchantTagListResp;
import cn.ixnenia.Redesign.Function.Discovery.Model.MerchantModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.MerchantTagModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.QueryNearbyShopReqModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.QueryNearbyShopResp;
import cn.ixnenia.Redesign.Function.Discovery.Model.ShopCartBean;
import cn.ixnenia.Redesign.Function.Discovery.Model.groupbuying.GroupBuyList;
import cn.ixnenia.Redesign.Function.Discovery.UI.DownstairShopActivity2;
import cn.ixnenia.Redesign.Function.Discovery.UI.OldDiscoveryActivity;
import cn.ixnenia.Redesign.Function.Discovery.UI.ShopGoodsDetailActivity;
import cn.ixnenia.Redesign.Function.Discovery.View.HListView;
import cn.ixnenia.Redesign.Function.Discovery.View.autoscrollviewpager.AutoScrollViewPager;
import cn.ixnenia.Redesign.Function.Discovery.View.autoscrollviewpager.CirclePageIndicator;
import cn.ixnenia.Redesign.Function.Financing.util.ListViewForScrollView;
import cn.ixnenia.Redesign.Function.Financing.util.pulltorefresh.PullToRefreshBase;
import cn.ixnenia.Redesign.Function.Financing.util.pulltorefresh.PullToRefreshScrollView;
import cn.ixnenia.Redesign.Function.OldClass.OpenWebViewActivity;
import cn.ixnenia.Redesign.Function.OldClass.global.selectCell.SelectCellActivity;
import cn.ixnenia.Redesign.Function.OldClass.groupPurchase.GroupPurchaseActivity;
import cn.ixnenia.Redesign.Function.OldClass.groupPurchase.GroupPurchaseDetailActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.View.ViewPageCarousel;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ShowUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.chat.activity.ChatActivity;
import com.soltelor.ljy.chat.fragment.NearIMMsgFragment;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.util.NetUtil;
import com.soltelor.ljy.frame.util.RtNetUtil;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Iterator;

/**
 *      涵盖功能：
 *            顶部区域切换
 *            轮播图片
 *            团购信息
 *            底部店铺数据列表
 *            行业分类
 *            团购更多（跳到团购主页）
 */
@LAYOUT(R.layout.layout_fragment_newdiscovery)
public class NewDiscoveryFrament extends BaseFragment {

    private static final String TAG = "NewDiscoveryFrament";
    //轮播器
    private AutoScrollViewPager pager;
    private CirclePageIndicator indicator;
    private RelativeLayout groupMore;
    //团购
    private HListView groupListView;
    private LinearLayout group_ll;
    private DiscoveryGroupAdapter groupAdapter;

    //行业分类
    private HorizontalListView horListView;
    private DiscoveryHorListAdapter horListAdapter;

    //数据列表
    private ListViewForScrollView verListView;
    private DiscoveryVerListAdapter verListAdapter;
    private RelativeLayout noData;


    private ArrayList<MerchantModel> list;
    /**
     * Page number sent to the shop query; set to 1 on every reset, increased by a pull-up, reduced
     * again when that request fails, and replaced by the server's page number on a response with a
     * page list.
     */
    private int currentPage;
    /**
     * Next page reported by the last shop response; 0 means no further page, and it is also 0
     * before any response arrives.
     */
    private int nextPage;
    private int areaId;
    /**
     * Tag filter sent as tagId; refreshData() sets it to "0", the tag response or a tag click
     * replaces it, and queryData() turns a leftover "0" into null so no tag is sent.
     */
    private String type = "4";
    /**
     * Tags shown in horListView; each click is resolved by position against this list, so it must
     * match what horListAdapter holds.
     */
    private ArrayList<MerchantTagModel> merchantTagList;
    private ArrayList<GroupBuyList.Data> groupList;
    private ArrayList<DiscoveryBannerModel> bannerList;
    View footerView;
    /**
     * Saved cart of the logged-in user, loaded by getSaveDate(); null when there is no cart, the
     * phone does not match, or the cart has no shops, and queryData() then skips the cart counts.
     */
    DownstairShopCartBean shopCartBean;

    private NestedScrollView mScrollView;
    @ID(R.id.shop_fragment_title)
    private TextView title;
    @ID(R.id.shop_fragment_more)
    private Button moreBtn;
    @ID(R.id.discovery_home_pullRefreshScrollview)
    private PullToRefreshScrollView pullToRefreshScrollView;

    @ID(R.id.noNet_Rl)
    private RelativeLayout noNetRl;
    @Override
    public void onNetChange(int netMobile) {
        if (netMobile == -1) {
            noNetRl.setVisibility(View.VISIBLE);
        } else {
            noNetRl.setVisibility(View.GONE);
        }
        mScrollView.scrollTo(0, 0);
    }

    @Override
    public View layout(LayoutInflater inflater) {

        try {
            // The screen content is inflated here by hand and later added into the refreshable
            // scroll view, rather than being returned as the fragment's root.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_newdiscovery, null);
            pager = (AutoScrollViewPager) view.findViewById(R.id.newDiscovery_scroll_pager);
            indicator = (CirclePageIndicator) view.findViewById(R.id.newDiscovery_indicator);
            groupMore = (RelativeLayout) view.findViewById(R.id.newDisovry_group_more);
            // Kept apart from the list and only attached by setFooterView() once the last page is
            // reached.
            footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_newxlistview_footview, null);

            groupListView = (HListView) view.findViewById(R.id.newDisovry_group_horListView);
            group_ll= (LinearLayout) view.findViewById(R.id.newDisovry_group_ll);

            horListView = (HorizontalListView) view.findViewById(R.id.newDisovry_horListView);

            verListView = (ListViewForScrollView) view.findViewById(R.id.newDisovry_verListView);

            //判断是否有附近店铺
            noData = (RelativeLayout) view.findViewById(R.id.newDisovry_verNoData);
            list = new ArrayList<>();
            // Initial value only; refreshData() reads the area id again on every refresh.
            areaId = SharedPreferencesUtil.getInstance(getActivity()).getAreaId();


            // Each message name is cleared before it is registered here, and both are cleared
            // again in onDestroy().
            MessageManager.manager().clearMessage("switch_area");
            MessageManager.manager().registMessage("switch_area", new MessageAction("newDiscovery", new MessageAction.MessageActionListener() {
                @Override
                public void actionMessage(Object... adParams) {
                    //选择小区后刷新当前页面数据
                    refreshData(false,false,false);
                }
            }));

            MessageManager.manager().clearMessage("refreshDownstair");
            MessageManager.manager().registMessage("refreshDownstair", new MessageAction("discoveryShop", new MessageAction.MessageActionListener() {
                @Override
                public void actionMessage(Object... adParams) {
                    // Reloads only the shop list from page 1 with the tag filter kept as it is;
                    // the true argument scrolls back to the top and leaves the footer and load
                    // settings alone.
                    currentPage = 1;
                    list.clear();
                    verListAdapter.clearDeviceList();
                    queryData(false,true);
                }
            }));

            pullToRefreshScrollView.setPullRefreshEnabled(true);
            pullToRefreshScrollView.setPullLoadEnabled(true);
            pullToRefreshScrollView.setScrollLoadEnabled(true);

            // pullToRefreshScrollView has no assignment in this class; it carries an @ID
            // annotation and is dereferenced here directly.
            mScrollView = pullToRefreshScrollView.getRefreshableView();
            mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mScrollView.addView(view);

            pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<NestedScrollView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<NestedScrollView> orientation) {
                    // Same reset as the area message, except that isReresh is true, so the list
                    // returns to the top once the shops arrive.
                    refreshData(false,false,true);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<NestedScrollView> orientation) {

                    // Covers both the end of data and a pull-up made before the first shop
                    // response, since nextPage starts at 0; both pull indicators are closed so the
                    // gesture does not stay pending.
                    if (nextPage == 0) {
                        ShowUtil.showShortToast(getContext(), "没有更多数据了");
                        pullToRefreshScrollView.onPullDownRefreshComplete();
                        pullToRefreshScrollView.onPullUpRefreshComplete();
                        return;
                    }
                    // Advanced before the request; queryData()'s error handler steps it back so a
                    // failed load can be pulled again for the same page.
                    currentPage++;
                    queryData(false,false);
                }
            });
            //团购列表适配器
            groupAdapter = new DiscoveryGroupAdapter();
            groupAdapter.setContext(getContext());
            groupListView.setAdapter(groupAdapter);
            //分类布局适配器
            horListAdapter = new DiscoveryHorListAdapter();
            horListAdapter.setContext(getContext());
            horListView.setAdapter(horListAdapter);
            Log.e("userId=", "" + SharedPreferencesUtil.getInstance(getActivity()).getuserId());
            //店铺列表适配器
            verListAdapter = new DiscoveryVerListAdapter();
            verListAdapter.setContext(getActivity());
            verListView.setAdapter(verListAdapter);

            // Returning true consumes every touch, so the strip cannot be scrolled or tapped by
            // the finger.
            groupListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 屏蔽横向团购列表的触摸事件
                    return true;
                }
            });
            pullToRefreshScrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return false;
                }
            });

            //刷新页面数据
            refreshData(true,false,false);
            event();

            initNet();

        } catch (Exception e) {

        }
        // The inflated content already sits inside mScrollView; the value returned is whatever the
        // base class builds from the fragment's @LAYOUT.
        return super.layout(inflater);
    }


    private void initNet() {
        // Sets the no-network bar once at start-up; later changes arrive through onNetChange().
        if (NetUtil.getInstance().isOpenNetwork(getContext())) {
            noNetRl.setVisibility(View.GONE);
        } else {
            noNetRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The list passed in backs both the page count and the click handling, so each call replaces
     * the pager's adapter and restarts auto scrolling.
     */
    private void initScrollPage(final ArrayList<DiscoveryBannerModel> bannerList) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return bannerList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A page whose image URL is empty stays a blank ImageView instead of failing the
                // load.
                if(bannerList != null && bannerList.size() > 0 && !TextUtils.isEmpty(bannerList.get(position).getImgUrl())){
                    Picasso.with(getContext()).load(bannerList.get(position).getImgUrl()).into(imageView);
                }
                // The view must be added to the container and also returned, because
                // isViewFromObject() compares the page view with this returned object.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

        indicator.setViewPager(pager);
        indicator.setSnap(true);
        pager.setScrollFactgor(5.0);
        pager.setOffscreenPageLimit(4);
        pager.startAutoScroll(2000);
        pager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(AutoScrollViewPager scrollViewPaper, int position) {
                if(bannerList == null && bannerList.size() <= 0){
                    return;
                }
                try {
                    DiscoveryBannerModel bannerModel = bannerList.get(position);
                    if (bannerModel == null) {
                        return;
                    }

                    // The target type picks the screen: "url" opens targetId as a web address,
                    // "shop" opens the shop, "goods" opens the goods detail and "page" builds a
                    // community web page; any other type does nothing. A null type would make the
                    // string switch throw, which the catch below logs.
                    switch (bannerModel.getTargetType()) {
                        case "url":
                            //外部链接
                            String targetId = bannerModel.getTargetId();
                            if (StringUtil.isNotEmpty(targetId)) {
                                gotoJyqDetail(targetId);
                            }
                            break;
                        case "shop":
                            //进店
                            if (StringUtil.isNotEmpty(bannerModel.getTargetId()))
                                shopDetail(bannerModel.getTargetId());
                            break;
                        case "goods":
                            //进商品
                            if (StringUtil.isNotEmpty(bannerModel.getTargetId()))
                                gotoGoodsDetail(bannerModel.getTargetId());
                            break;
                        case "page":
                            //站内页
                            String url = "http://static.m.community.example/v4/index.html?communityId=" + areaId + "&header=0#" + "activity/" + bannerModel.getTargetId();
                            if (StringUtil.isNotEmpty(url)) {
                                gotoJyqDetail(url);
                            }
                            break;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onPageClick: ", e);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void event() {

        // Each group-buy item opens its detail screen by id; the detail activity's static isFinish
        // flag is reset before launch.
        groupAdapter.setListener(new BaseAdapter.AdapterItemListener<GroupBuyList.Data>() {
            @Override
            public boolean onAdapterItemListener(Object... adParams) {

                GroupBuyList.Data  tempModel = (GroupBuyList.Data) adParams[0];
                if (tempModel != null) {
                    // 跳转到拼团详情页面
                    Intent intent = new Intent(getActivity(), GroupPurchaseDetailActivity.class);
                    GroupPurchaseDetailActivity.isFinish = false;
                    intent.putExtra("GroupBuyId", "" + tempModel.getId());
                    startActivity(intent);
                }
                return false;
            }
        });

        verListAdapter.setListener(new BaseAdapter.AdapterItemListener<MerchantModel>() {
            @Override
            public boolean onAdapterItemListener(Object... adParams) {

                // A user counts as logged in only with a nonzero user id and a non-empty token;
                // otherwise the click opens the SMS login screen.
                if (SharedPreferencesUtil.getInstance(getActivity()).getuserId()!=0 &&
                        !TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getContext()).getToken())){
                    MerchantModel tempModel = (MerchantModel) adParams[0];

                    // The chat screen reads this static field, so it has to be set before the
                    // activity starts.
                    ChatActivity.bottomFragment = NearIMMsgFragment.u_b_Fragment;
                    // 启动link聊天
                    Intent chatIntent = new Intent(getActivity(), ChatActivity.class);
                    // Chat ids carry a prefix: "U" before the user id and "B" before the merchant
                    // id.
                    chatIntent.putExtra("userId", "U"+ SharedPreferencesUtil.getInstance(getActivity()).getuserId());
                    chatIntent.putExtra("otherId", "B" + tempModel.getId());
                    startActivity(chatIntent);
                }else{
                    Intent intent = new Intent(getActivity(), LoginBySmsActivity.class);
                    startActivity(intent);
                }

                return false;
            }
        });

        title.setOnClickListener(areaOnClickListener);

        horListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                MerchantTagModel tagModel = merchantTagList.get(position);
                //判断操作是否与上个一致
                if (!tagModel.getId().equals(type)) {
                    for (int i = 0; i < merchantTagList.size(); i++) {
                        if (tagModel.getId().equals(merchantTagList.get(i).getId()))
                            merchantTagList.get(i).setSelect(true);
                        else
                            merchantTagList.get(i).setSelect(false);
                    }
                    horListAdapter.notifyDataSetChanged();

                    // A tag with level "0" sends no tag filter; any other tag filters by its own
                    // id. For example, a level "1" tag with id "12" sets type to "12".
                    if ("0".equals(tagModel.getTagLevel())) {
                        type = null;
                    } else {
                        type = tagModel.getId();
                    }
                    currentPage = 1;
                    list.clear();
                    // A tag change shows the loading dialog and keeps the current scroll position.
                    queryData(true,false);

                    //设置item的背景颜色
                    for (int i = 0; i < horListView.getChildCount(); i++) {
                        if (horListView.getChildAt(i) == v) {
                            horListView.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.white));
                        } else {
                            horListView.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.bg_ui_base));
                        }
                    }
                }
            }
        });

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), OldDiscoveryActivity.class);
                startActivity(intent);
            }
        });
        groupMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), GroupPurchaseActivity.class);
                startActivity(intent);
            }
        });

        //无网 去设置网络
        noNetRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RtNetUtil.gotoNetSet(getActivity());
            }
        });
    }


    /**
     * 查询团购最新专享
     */
    private void getGroupBuyList() {
        // A new list is created on each call; the response handler then replaces it with the
        // server's list.
        groupList = new ArrayList<>();

        GroupBuyReqModel reqModel = new GroupBuyReqModel();
        // Asks for a single page of up to 20 items for the current community; the strip does not
        // page further.
        reqModel.setPageSize("20");
        reqModel.setPageNo("0");
        reqModel.setCommunityId(String.valueOf(areaId));

        JsonBeanRequestEngine engine = new JsonBeanRequestEngine.Builder<>(getContext(), "http://api.community.example/bapi/groupon/queryGrouponList.do", HttpGroupBuyResp.class).setReqEntity(reqModel)
                .create();
        engine.asyncRequest(new IJsonBeanListenerImpl<HttpGroupBuyResp>(getContext()) {
            @Override
            public void onError(VolleyError volleyError) {
                group_ll.setVisibility(View.GONE);
            }
            @Override
            public void onResponse(HttpGroupBuyResp strResult) {
                try {
                    groupList.clear();
                    // With no page info at all the section keeps its previous visibility; an empty
                    // or missing list hides it, and a request error hides it too.
                    if (strResult.getPageInfo() != null) {
                        if (strResult.getPageInfo().getList() != null && strResult.getPageInfo().getList().size() > 0) {
                            groupList = (ArrayList<GroupBuyList.Data>) strResult.getPageInfo().getList();
                            groupAdapter.setList(groupList);
                            groupAdapter.notifyDataSetChanged();
                            group_ll.setVisibility(View.VISIBLE);
                        }else{
                            group_ll.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 轮播图
     */
    private void getDiscoveryBanner(boolean saveFag) {
        // Cleared first so that the click handler and page count never use banners from an earlier
        // community.
        bannerList = new ArrayList<>();
        String[] list;
        //如果是首次加载页面则取缓存
        if (saveFag) {
            // Only a first load uses the cache; when a cached string exists and parses, the method
            // returns without a network request, even if the cached data holds no banners. If
            // parsing throws, it falls through to the request below.
            String str = SharedPreferencesUtil.getInstance(getContext()).getValue("discoveryBanner");
            if (!TextUtils.isEmpty(str)) {
                //本地存储
                try {
                    Gson gson = new Gson();
                    HttpDiscoveryBannerResp model = gson.fromJson(str, HttpDiscoveryBannerResp.class);
                    if (model.getData() != null && model.getData().size() > 0) {
                        bannerList = model.getData();
                        list = new String[model.getData().size()];
                        for (int i = 0; i < model.getData().size(); i++) {
                            list[i] = model.getData().get(i).getImgUrl();
                        }
                        if (bannerList != null && bannerList.size() > 0) {
                            initScrollPage(bannerList);
                        }
                    }
                    return;
                } catch (Exception e) {
                }
            }
        }

        HttpDiscoveryBannerReq banner = new HttpDiscoveryBannerReq();
        DiscoveryBannerReqModel bannerModel = new DiscoveryBannerReqModel();
        bannerModel.setCommunityId(areaId);
        banner.setActivity(getActivity());

        banner.setHttpRequestModel(bannerModel);
        banner.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpDiscoveryBannerReq>() {
            @Override
            public void responseSuccess(HttpDiscoveryBannerReq httpRequestModel) {
                // The banner reply also closes the pull indicators, so whichever of the parallel
                // requests returns first ends the refresh animation.
                pullToRefreshScrollView.onPullDownRefreshComplete();
                pullToRefreshScrollView.onPullUpRefreshComplete();

                HttpDiscoveryBannerResp response = (HttpDiscoveryBannerResp) httpRequestModel.getHttpResponseModel();
                if ("00000".equals(response.getRspCd())) {

                    // The raw response is cached under the key read above, so the next first load
                    // shows these banners without waiting for the network.
                    SharedPreferencesUtil.getInstance(getContext()).savaValue("discoveryBanner", httpRequestModel.getResponseData().toString());

                    if (response.getData() != null && response.getData().size() > 0) {
                        bannerList = response.getData();
                        String[] list = new String[response.getData().size()];
                        for (int i = 0; i < response.getData().size(); i++) {
                            list[i] = response.getData().get(i).getImgUrl();
                        }
                        if (bannerList != null && bannerList.size() > 0) {
                           initScrollPage(bannerList);
                        }
                    }
                } else {
                    // Any response code other than the one checked above shows the server's
                    // message instead of banners.
                    NoteUtil.showSpecToast(getActivity(), response.getRspInf());
                }
            }

            @Override
            public void responseError(Object... arg0) {
            }

            @Override
            public void responseFaile(Object... arg0) {
            }
        });
        //提交请求
        banner.submitRequest();
    }

    //轮播器
    private ArrayList<ViewPageCarousel.CarouselModel> getModels(String[] stringList) {
        // Converts image URLs into carousel models one for one; a null or empty array yields a
        // single model holding a bundled drawable instead of a URL.
        ArrayList<ViewPageCarousel.CarouselModel> carList = new ArrayList<>();
        if (stringList != null && stringList.length > 0) {
            for (int i = 0; i < stringList.length; i++) {
                ViewPageCarousel.CarouselModel carouselModel = new ViewPageCarousel.CarouselModel();
                carouselModel.setImgUrl(stringList[i]);
                carList.add(carouselModel);
            }
        } else {
            ViewPageCarousel.CarouselModel carouselModel = new ViewPageCarousel.CarouselModel();
            carouselModel.setImgId(R.drawable.home_banner_1_1080w);
            carList.add(carouselModel);
        }
        return carList;
    }


    /**
     * 查询周边店铺
     *
     * @param flag 是否显示加载框
     */
    private void queryData(final boolean flag,final boolean isReresh) {

        // "0" is the marker refreshData() sets; it is turned into null here so a query started
        // before the tag response sends no tag filter.
        if ("0".equals(type)) {
            type = null;
        }

        // A dialog is created on every call but shown, and later dismissed, only when flag is
        // true.
        final ProgressDialogUtil dialogUtil = new ProgressDialogUtil(getContext());
        if (flag)
            dialogUtil.show();

        QueryNearbyShopReqModel reqModel = new QueryNearbyShopReqModel();
        reqModel.setCommunityId(String.valueOf(areaId));
        reqModel.setPageNbr(String.valueOf(currentPage));
        reqModel.setTagId(type);

        JsonBeanRequestEngine engine = new JsonBeanRequestEngine.Builder<>(getContext(), "http://api.community.example/bapi/merchant/queryNearbyMerchantList.do", QueryNearbyShopResp.class).setReqEntity(reqModel)
                .create();
        engine.asyncRequest(new IJsonBeanListenerImpl<QueryNearbyShopResp>(getContext(), "获取楼下商铺列表失败") {
            @Override
            public void onError(VolleyError volleyError) {
                // Undoes the pull-up increment so the same page is asked for again; page 1 is
                // never reduced below 1.
                if (currentPage > 1)
                    currentPage--;
                if (flag)
                    dialogUtil.dismiss();
                pullToRefreshScrollView.onPullDownRefreshComplete();
                pullToRefreshScrollView.onPullUpRefreshComplete();
            }

            @Override
            public void onResponse(QueryNearbyShopResp strResult) {
                try {
                    if (flag)
                        dialogUtil.dismiss();
                    pullToRefreshScrollView.onPullDownRefreshComplete();
                    pullToRefreshScrollView.onPullUpRefreshComplete();

                    // On success, the shops from getItems() and from the page list are both
                    // appended to list, so a later page adds to earlier ones rather than replacing
                    // them.
                    if (strResult != null && "00000".equals(strResult.getRspCd())) {

                        if (strResult.getItems() != null && strResult.getItems().size() > 0) {
                            list.addAll(strResult.getItems());
                        }
                         if (strResult.getPageInfo() != null && strResult.getPageInfo().getList() != null && strResult.getPageInfo().getList().size() > 0) {

                             // The server's page number overrides the local counter, and nextPage
                             // decides both the footer and whether pull-up may load again.
                             currentPage = strResult.getPageInfo().getPageNum();
                             nextPage = strResult.getPageInfo().getNextPage();

                             setFooterView(isReresh);

                             list.addAll(strResult.getPageInfo().getList());

                            // Sets each shop's cart badge to the total count of that shop's saved
                            // goods. For example, a cart entry for shop "S1" holding goods with
                            // counts 2 and 3 sets cartNum to 5 on every list entry whose id is
                            // "S1"; shops not in the cart keep their own value.
                            if (shopCartBean != null) {
                                for (ShopCartBean shopCartBean1 : shopCartBean.getList()) {
                                    for (int i = 0; i < list.size(); i++) {
                                        if (list.get(i).getId().equals(shopCartBean1.getShopId())) {
                                            int num = 0;
                                            if (shopCartBean1.getList() != null && shopCartBean1.getList().size() > 0) {
                                                for (GoodsModel goodsModel : shopCartBean1.getList()) {
                                                    num += goodsModel.getCount();
                                                }
                                            }
                                            list.get(i).setCartNum(num);
                                        }
                                    }
                                }
                            }
                        }

                        // The list and the empty view swap visibility; an empty result after a
                        // successful call still shows the no-data view.
                        if (list != null && list.size() > 0){
                            verListAdapter.setMerchantList(list);
                            verListView.setVisibility(View.VISIBLE);
                            noData.setVisibility(View.GONE);
                        }else{
                            verListView.setVisibility(View.GONE);
                            noData.setVisibility(View.VISIBLE);
                        }

                    } else {
                        verListView.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(strResult.getRspInf())) {
                            Toast.makeText(getActivity(), strResult.getRspInf(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Only the pull-down refresh and the "refreshDownstair" message pass true,
                    // bringing the list back to the top after reload.
                    if(isReresh){
                        mScrollView.scrollTo(0,0);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setFooterView(boolean isReresh) {
        // On the last page the footer is attached once, guarded by the footer count, and both
        // pull-up and scroll loading are switched off; on a refresh call with no next page nothing
        // is changed.
        if (nextPage == 0) {
            if (!isReresh) {
                if (verListView.getFooterViewsCount() == 0) {
                    verListView.addFooterView(footerView);
                }
                pullToRefreshScrollView.setPullLoadEnabled(false);
                pullToRefreshScrollView.setScrollLoadEnabled(false);
            }
        } else {
            // Any later page switches loading back on and detaches the footer, which undoes the
            // last-page state after a tag or area change.
            pullToRefreshScrollView.setPullLoadEnabled(true);
            pullToRefreshScrollView.setScrollLoadEnabled(true);
            if (footerView != null) {
                if (verListView.getFooterViewsCount() > 0) {
                    verListView.removeFooterView(footerView);
                }
            }
        }
    }

    /**
     * 设置切换小区
     */
    View.OnClickListener areaOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // These runtime values are set before the community picker opens, so the picker sees a
            // switch request with floor selection turned off.
            SXPRuntimeContext.sharedInstance().savaString("sel_area_type", "sel_area_type_switch");
            SXPRuntimeContext.sharedInstance().savaBoolean("isSelectFloor", false);
            Intent intent = new Intent(getActivity(), SelectCellActivity.class);
            intent.putExtra("flag", "");
            getContext().startActivity(intent);
        }
    };

    /**
     * 获取商铺分类列表
     */
    private void getMerchantTagList(final boolean flag,final boolean isReresh ) {
        // The request carries no body; the tag list does not depend on the community.
        merchantTagList = new ArrayList<>();
        JsonBeanRequestEngine engine = new JsonBeanRequestEngine.Builder<>(getContext(), "http://api.community.example/bapi/merchant/queryNearbyMerchantTagList.do", HttpMerchantTagListResp.class).setReqEntity(null)
                .create();
        engine.asyncRequest(new IJsonBeanListenerImpl<HttpMerchantTagListResp>(getContext(), "获取商铺类型失败") {
            @Override
            public void onError(VolleyError volleyError) {
                pullToRefreshScrollView.onPullDownRefreshComplete();
                pullToRefreshScrollView.onPullUpRefreshComplete();
            }

            @Override
            public void onResponse(HttpMerchantTagListResp strResult) {
                try {
                    if (strResult.getList() != null && strResult.getList().size() > 0) {
                        merchantTagList = strResult.getList();
                        // The first tag is always marked selected and decides the starting filter,
                        // so a tag list is needed before any shop query in a refresh.
                        merchantTagList.get(0).setSelect(true);
                        horListAdapter.setList(merchantTagList);
                        horListAdapter.notifyDataSetChanged();

                        if ("0".equals(merchantTagList.get(0).getTagLevel())) {
                            type = null;
                        } else {
                            type = merchantTagList.get(0).getId();
                        }

                        // The shop query is issued only from here in a refresh, so an empty tag
                        // list or a failed tag request leaves the shop list as refreshData()
                        // cleared it.
                        list.clear();
                        queryData(flag,isReresh);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 根据切换的地区刷新首页数据
     */
    private void refreshData(boolean savaFlg ,final boolean flag,final boolean isReresh) {

        // Reads the area name and id from preferences each time, so a newly selected community
        // takes effect on this refresh.
        title.setText("送至:" + SharedPreferencesUtil.getInstance(getActivity()).getAreaName());
        areaId = SharedPreferencesUtil.getInstance(getActivity()).getAreaId();

        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getActivity()).getAreaName()) || areaId == 0) {
            title.setText("送至:" + SharedPreferencesUtil.getInstance(getActivity()).getAreaName());
            areaId = SharedPreferencesUtil.getInstance(getActivity()).getAreaId();
        }

        //从本地查询购物车
        getSaveDate();

        //更新信息
        list.clear();
        verListAdapter.notifyDataSetChanged();
        // Paging and the filter are reset here, and getMerchantTagList() later replaces the "0"
        // marker.
        currentPage = 1;
        type = "0";

        // The three requests run in parallel; only the tag request leads on to the shop list,
        // while banner and group-buy results arrive on their own.
        getMerchantTagList(flag,isReresh);
        getDiscoveryBanner(savaFlg);
        getGroupBuyList();
    }

    @Override
    public void onDestroy() {
        // Removes both listeners registered in layout().
        MessageManager.manager().clearMessage("switch_area");
        MessageManager.manager().clearMessage("refreshDownstair");
        try {
            super.onDestroy();
        } catch (Exception e){
            Log.i(TAG, "onDestroy: " + e.toString());
        }
    }

    /**
     * 跳转外部或者内联
     */
    private void gotoJyqDetail(String url) {
        // Opens the given address in the in-app web view with a fixed title; both the "url" and
        // "page" banner types end up here.
        Intent intent = new Intent(getActivity(), OpenWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "智趣生活");
        startActivity(intent);
    }


    /**
     * 进商品详情
     */
    private void gotoGoodsDetail(String goodsId) {

        // Only the id is set and the count is 0; the detail screen receives this model as the
        // "goodsModel" extra.
        GoodsModel tempModel = new GoodsModel();
        tempModel.setCount(0);
        tempModel.setId(goodsId);

        Intent intent = new Intent(getActivity(), ShopGoodsDetailActivity.class);
        intent.putExtra("goodsModel",tempModel);
        startActivity(intent);
    }

    /**
     * 轮播器返回店铺详情
     */
    private void shopDetail(String username) {
        // The banner's target id is passed on as the shop identifier.
        DownstairShopActivity2.startActivity(getActivity(),username);
    }

    /**
     * 本地查询
     */
    private void getSaveDate() {
        // The new instance is overwritten at once by the saved cart from preferences.
        shopCartBean = new DownstairShopCartBean();
        shopCartBean = SharedPreferencesUtil.getInstance(getActivity()).getDownstairShopCartBean();
        // The saved cart is kept only when it exists, the current phone is set and matches the
        // cart's phone, and it holds at least one shop; otherwise shopCartBean is null and no cart
        // counts are applied.
        if (shopCartBean == null || SharedPreferencesUtil.getInstance(getContext()).getPhone() == null || !SharedPreferencesUtil.getInstance(getContext()).getPhone().equals(shopCartBean.getUserPhone()) || shopCartBean.getList() == null || shopCartBean.getList().size() <= 0) {
            shopCartBean = null;
        }
    }
}
