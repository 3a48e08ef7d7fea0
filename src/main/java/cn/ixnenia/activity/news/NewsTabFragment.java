/*
 * Shows one news channel as a scrolling list with pull-to-refresh and paged load-more. Each load
 * first needs a coordinate pair: it reads a cached "lat,lng" string from SharedPreferences, or
 * else asks the server for the device's bound area, caches that location and then continues.
 * wapperNewsList then requests a page for channelId at those coordinates. The response replaces or
 * extends newsList, which the adapter holds, and sets the load-more state and the empty view.
 * ButterKnife fills the view fields in layout before onViewCreated uses them, and setIndex and
 * setChannelId are read by the first request that onViewCreated sends.
 */
package cn.ixnenia.activity.news;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.Function.Commodity.UI.HomePage.HomeGuideManager;
import cn.ixnenia.Redesign.Function.Commodity.UI.HomePage.HomeGuideRefreshEvent;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.square.responseBean.CircumItemBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.rxbus.RxBus;

import com.soltelor.ljy.frame.util.NetUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 热点资讯tab 公用界面
 */

public class NewsTabFragment extends BaseFragment {
    private static final String TAG = "NewsTabFragment";
    /**
     * Set again on every onResume and passed to the adapter, so a permission granted while the
     * fragment was paused takes effect when it returns.
     */
    private boolean isHavePhoneStatePermission;
    private HomeNewsAdapter adapter;
    /**
     * The same list instance is given to the adapter, so the changes made in wapperNewsList appear
     * after notifyDataSetChanged. Its size also decides the next page number.
     */
    private List<HomeNewsInfoItem> newsList = new ArrayList<>();
    private Handler handler;
    /**
     * Page size sent with each request. A response with fewer items than this is treated as the
     * last page.
     */
    private int num = 20;
    private int shangwenIndex = 0;
    private int zuowenIndex = 0;
    /**
     * Only index 0 shows the loading dialog on the first load in onViewCreated.
     */
    private int index;//页面下标
    int selectType = 1;
    /**
     * 第一个广告出现的位置
     */
    public static int FIRST_AD_POSITION = 1;
    /**
     * 每隔多少个位置出现广告
     */
    public static int ITEMS_PER_AD = 5;


    /**
     * These four views are assigned by NewsTabFragment_ViewBinding when ButterKnife.bind runs in
     * layout, and are set to null again on unbind.
     */
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshView;
    ImageView ivEmpty;
    TextView tvEmpty;
    public void setIndex(int index) {
        this.index = index;
    }
    /** 频道 id, 列表按它请求 */
    private String channelId;
    /**
     * Read by every list request, so set it before the view is created.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
    /**
     * Updated by the scroll listener with the first visible adapter position.
     */
    private int firstVisibleItem;
    /**
     * Jumps to the top without animation and reloads the first page. Load-more is switched on
     * again because an earlier loadMoreEnd may have turned it off.
     */
    public void scrollyToTop() {
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(0, 0);
            adapter.setEnableLoadMore(true);
            getNewsList(true, false, 1);
        }
    }

    /**
     * Does nothing while the "xinwen_mask_type" guide mask still has to be shown. The null checks
     * let callers invoke this before onViewCreated has built the adapter.
     */
    public void refreshData() {
        if (HomeGuideManager.isShowMaskView("xinwen_mask_type")) {
            return;
        }
        if (refreshView != null && adapter != null) {
            //加载最新的热点资讯
            getNewsList(true, true, 1);
        }
    }

    @Override
    public View layout(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_topic_category, null);
        // Must run before onViewCreated, which uses recyclerView and refreshView straight away.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new HomeNewsAdapter(getActivity(), newsList);
        adapter.setOnAdaterItemClickListener(new HomeNewsAdapter.OnAdapterItemClickListener() {
            @Override
            public void onItemClickListener(View view, HomeNewsInfoItem infoItem, int pos) {
                // Items of type 4 are ignored. Every other item opens NewsTabDetailActivity and
                // passes the item as the "newsInfo" extra.
                if (4 == infoItem.getItemType()) {
                } else {
                    startActivity(new Intent(getActivity(), NewsTabDetailActivity.class).putExtra("newsInfo", infoItem));
                }
            }

        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // refresh false makes wapperNewsList compute the next page from the current list
                // size and append to the list.
                getNewsList(false, false, 0);
            }
        }, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                firstVisibleItem = manager.findFirstVisibleItemPosition();
            }
        });
        refreshView.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Turns load-more back on, because reaching the last page earlier may have
                // switched it off.
                adapter.setEnableLoadMore(true);
                getNewsList(true, false, 1);
            }
        });
        // Created on the main thread. initPostMask posts delayed work on it, and onDestroy clears
        // it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
        // With no network, getCacheList runs instead of a request, so the list may stay empty.
        if (!NetUtil.getInstance().isOpenNetwork(getActivity())) {
            //如果网络不可用,展示上次缓存数据
            getCacheList();
        } else {
            // The dialog is closed by whichever callback ends this load, success, error or area
            // failure.
            if (0 == index) {
                //首次加载展示loadingdialog
                showBaseLoadingDialog(getActivity());
            }
            StringBuilder builder = new StringBuilder();
            getNewsList(true, false, 1);
        }
    }

    /**
     * 检查获取imei权限
     */
    private void checkPhoneStatePersmission() {

        if (ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            isHavePhoneStatePermission = true;
        } else {
            isHavePhoneStatePermission = false;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The permission state is set before the adapter reads it.
        checkPhoneStatePersmission();
        adapter.setPhoneStatePermission(isHavePhoneStatePermission);
    }

    /**
     * After 500 ms, runs only if NewsHomeFragment.MASK_FLAG is set. It clears the flag first, so
     * only one tab acts on it. It then measures the first item and posts a HomeGuideRefreshEvent
     * on RxBus. The adapter must hold at least one item, because get(0) is read.
     */
    private void initPostMask() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (NewsHomeFragment.MASK_FLAG) {
                    NewsHomeFragment.MASK_FLAG = false;
                    if (HomeGuideManager.isShowMaskView("xinwen_mask_type")) {
                        HomeNewsInfoItem obj = adapter.getData().get(0);
                        int height = adapter.getItemHeight(obj);
                        HomeGuideRefreshEvent mEvent = new HomeGuideRefreshEvent();
                        mEvent.setType(HomeGuideRefreshEvent.GuideType.FORUM_TYPE);
                        mEvent.setHeight(height);
                        mEvent.setObj(obj);
                        RxBus.getInstance().post(mEvent);
                        HomeGuideManager.setMaskView("xinwen_mask_type");
                    }
                }
            }
        }, 500);
    }

    /**
     * A cached address that is not empty but has no comma sends no request. An empty one triggers
     * the bound-area lookup.
     */
    private void getNewsList(boolean refresh, boolean needOutdata, int type) {
        String address = SharedPreferencesUtil.getInstance(LehomeApplication.getAppContext()).getString("location_address_key");
        if (!TextUtils.isEmpty(address)) {
            if(address.contains(",")) {
                String[] coordinates = address.split(",");
                wapperNewsList(refresh, needOutdata, type, coordinates[0], coordinates[1]);
            }
        } else {
            BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                    .mGetDeviceBindAreaInfo()
                    .compose(bindToLifecycle())
                    .compose(RxSchedulersHelper.io_main())
                    .subscribe(bean -> {
                        if (bean.isSuccess()) {
                            CircumItemBean data = bean.getData();
                            if (data != null) {
                                String location = data.getLocation();
                                // A location such as "30.5,114.3" is cached and split into "30.5"
                                // and "114.3". Later loads then read it from the cache and skip
                                // this lookup.
                                if(!TextUtils.isEmpty(location) && location.contains(",")) {
                                    SharedPreferencesUtil.getInstance(LehomeApplication.getAppContext()).setString("location_address_key", location);
                                    String[] coordinates = location.split(",");
                                    wapperNewsList(refresh, needOutdata, type, coordinates[0], coordinates[1]);
                                } else {
                                    onBindAreaFailed(refresh);
                                }
                                // The community id is stored whenever data is present, even when
                                // the location was unusable.
                                SharedPreferencesUtil.getInstance(LehomeApplication.getAppContext()).setPropertyCommunityId(data.getPropertyCommunityId());
                            } else {
                                onBindAreaFailed(refresh);
                            }
                        } else {
                            onBindAreaFailed(refresh);
                        }
                    }, throwable -> {
                        // A network error takes the same path as an unsuccessful response.
                        onBindAreaFailed(refresh);
                    });
        }
    }

    /**
     * The first part is parsed as latitude and the second as longitude. A part that is not a
     * number makes parseDouble throw before any request is sent. The page is 0 on refresh and
     * otherwise newsList.size() / num; for example, 45 items / 20 gives page 2.
     */
    private void wapperNewsList(boolean refresh, boolean needOutdata, int type, String latitude, String longitude) {
        double lantue = Double.parseDouble(latitude);
        double longtue = Double.parseDouble(longitude);
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getNewsList(channelId, type, lantue, longtue, refresh ? 0 : newsList.size() / num, num)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(resp -> {
                    // Both loading indicators are cleared before the response is checked, so
                    // neither stays visible whatever the outcome.
                    dismissBaseLoadingDialog();
                    refreshView.setRefreshing(false);
                    if (resp.isSuccess() && resp.getData() != null) {
                        if (refresh) {
                            // Clearing only on refresh lets load-more append to the existing list.
                            newsList.clear();
                        }
                        newsList.addAll(resp.getData());
                        adapter.notifyDataSetChanged();
                        if (resp.getData().size() < num) {
                            adapter.loadMoreEnd(true);
                        } else {
                            adapter.loadMoreComplete();
                        }
                    } else if (!refresh) {
                        adapter.loadMoreFail();
                    }
                    // The empty view follows the final list, not the size of this response.
                    if (newsList.isEmpty()) {
                        showEmptyView();
                    } else {
                        GoneEmptyView();
                    }
                }, throwable -> {
                    // Unlike the success path, this path leaves the empty view as it is.
                    dismissBaseLoadingDialog();
                    refreshView.setRefreshing(false);
                    if (!refresh) {
                        adapter.loadMoreFail();
                    }
                });
    }

    /**
     * Ends a load that could not get coordinates. It clears the same indicators as a request error
     * and shows the empty view only when nothing has been loaded yet.
     */
    private void onBindAreaFailed(boolean refresh) {
        dismissBaseLoadingDialog();
        refreshView.setRefreshing(false);
        if (!refresh) {
            adapter.loadMoreFail();
        }
        if (newsList.isEmpty()) {
            showEmptyView();
        }
    }

    /**
     * 显示数据为空界面
     */
    private void showEmptyView() {
        // Hides the whole refresh container, which includes the list, and shows the empty image
        // and text in its place.
        refreshView.setVisibility(View.GONE);
        ivEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏数据为空界面
     */
    private void GoneEmptyView() {
        refreshView.setVisibility(View.VISIBLE);
        ivEmpty.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.GONE);
    }

    /**
     * 获取缓存热点资讯
     */
    private void getCacheList() {
    }

    /**
     * String keys for the kinds of content. They are compile-time constants, which an inner class
     * may declare.
     */
    public class NewsInfoTypeClazz {

        /**
         * 文章
         */
        public static final String ARTICLE = "article";

        /**
         * 图集
         */
        public static final String PICSET = "picset";


        /**
         * 小视频
         */
        public static final String SVIDEO = "svideo";

        /**
         * 视频
         */
        public static final String VIDEO = "video";
    }

    @Override
    public void onDestroy() {
        if (null != handler) {
            // Drops any pending initPostMask runnable so it cannot touch the adapter after the
            // fragment is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        if (null != adapter) {
            adapter.destroy();
        }
        super.onDestroy();
    }
}
