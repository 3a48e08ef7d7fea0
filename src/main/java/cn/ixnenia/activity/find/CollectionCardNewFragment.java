/*
 * Shows the signed-in user's collected-card list as a paged RecyclerView with pull-to-refresh and
 * load-more. onCreateView binds the views, sets isPrepared and calls lazyLoad, which loads only
 * when a token exists and otherwise shows the empty hint. Every fetch goes through
 * getCollectCardList, whose isLoading flag blocks overlapping requests; MapperMd5Data or the error
 * branch clears it. The first page is saved to SPCache and shown when offline before the network
 * request runs. An RxBus EventFind with the update flag reloads page 0, and onDestroyView disposes
 * that subscription.
 */
package cn.ixnenia.activity.find;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.adapter.collectCardAdapter.MyCardsAdapter;
import cn.ixnenia.adapter.collectCardAdapter.MyCardsAdapterNew;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.cardsCollect.MyCardsRsp;
import cn.ixnenia.bean.find.rxbus.EventFind;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.rxbus.RxBus;
import cn.ixnenia.shopmodule.view.LazyFragment;
import cn.ixnenia.view.FixedRecyclerView;

import com.soltelor.ljy.frame.util.NetUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;

public class CollectionCardNewFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, MyCardsAdapter.OnItemClickListener {

    /**文本提示*/
    public TextView mTvhint;
    /**下拉刷新*/
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public View view;
    /**我的集卡列表的adapter*/
    public MyCardsAdapterNew myCardsAdapterNew;
    /**RecyclerView*/
    public FixedRecyclerView mRecyclerView;
    /**
     * Holds the cached response parsed in loadData; network results are passed straight to
     * MapperMd5Data instead.
     */
    MyCardsRsp myCardsRsp;
    /**
     * True from the start of a request until MapperMd5Data or the error branch resets it; while it
     * is true, new fetches are dropped.
     */
    boolean isLoading = false;
    Disposable disposableEventFind;
    LodingDialog lodingDialog;
    /**
     * Zero-based index of the last page loaded successfully; MapperMd5Data uses it to choose
     * between replacing and appending rows.
     */
    private int tempPageIndex = 0;
    private int pageSize = 10;
    /**
     * Total page count from the last non-empty response, compared with tempPageIndex to decide
     * whether load-more fetches another page.
     */
    private int totalPage = 0;
    private View layoutView;
    boolean isPrepared;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.fragment_find_collection_card_page, null);
        if (layoutView != null) {
            // If the inflated view already has a parent, that parent's children are cleared before
            // the view is used.
            ViewGroup parent = (ViewGroup) layoutView.getParent();
            if (parent != null)
                parent.removeAllViewsInLayout();
        }
        initView(layoutView);
        // This flag is set only after the views are bound, so lazyLoad never touches unbound
        // views; a page that is already the pager's current one (a push's 集卡) loads here.
        isPrepared = true;
        lazyLoad();
        // On an update event, a signed-in user gets a refresh from page 0; without a token the
        // empty hint is shown and any refresh spinner stops.
        disposableEventFind = RxBus.getInstance().toObservable(EventFind.class).subscribe(eventMsg -> {
            if (eventMsg.isUpdateMyCardList()) {
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getActivity()).getToken())) {
                    getCollectCardList(0, true);
                } else {
                    showEmptyView();
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
        });
        return layoutView;
    }

    private void initView(View inflate) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) inflate.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mTvhint=(TextView)inflate.findViewById(R.id.tv_hint);
        mRecyclerView = (FixedRecyclerView) inflate.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        myCardsAdapterNew = new MyCardsAdapterNew(getActivity());
        mRecyclerView.setAdapter(myCardsAdapterNew);
        myCardsAdapterNew.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with totalPage 3, index 0 or 1 fetches the next page, and at index 2
                // the footer ends with loadMoreEnd(true).
                if (totalPage - 1 > tempPageIndex) {
                    getCollectCardList(tempPageIndex + 1, false);
                } else {
                    myCardsAdapterNew.loadMoreEnd(true);
                }
            }
        }, mRecyclerView);
    }


    public void loadData() {
        // The spinner is stopped later by MapperMd5Data or by the error branch.
        mSwipeRefreshLayout.setRefreshing(true);
        if (NetUtil.getInstance().isOpenNetwork(getContext())) {
        } else {
            // 无网络时先展示缓存的列表
            String listStr = SPCache.manager(LehomeApplication.getAppContext()).get("cache_my_cardlist");
            if (!TextUtils.isEmpty(listStr)) {
                Type myCardType = new TypeToken<MyCardsRsp>() {
                }.getType();
                myCardsRsp = new Gson().fromJson(listStr, myCardType);
                tempPageIndex = 0;
                MapperMd5Data(myCardsRsp);
            }
        }
        getCollectCardList(0, true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getActivity()).getToken())) {
            getCollectCardList(0, true);
        } else {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }

    }


    /**
     * 请求集卡列表
     */

    private void getCollectCardList(int tempIndex, boolean isClean) {

        // A call made while another request is in flight only closes the load-more footer and
        // returns, so a refresh during load-more is dropped; the running request's completion
        // stops the spinner.
        if (isLoading) {
            myCardsAdapterNew.loadMoreComplete();
            return;
        }
        isLoading = true;

        // A clean reload turns load-more back on, because an earlier loadMoreEnd may have switched
        // it off.
        if (isClean) {
            myCardsAdapterNew.setEnableLoadMore(true);
        }
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getCollectCardsList(tempIndex, 10)
                .compose(this.<MyCardsRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<MyCardsRsp>io_main())
                .subscribe(rsp -> {
                    if (rsp.isSuccess()) {
                        // tempPageIndex moves only on success, before MapperMd5Data reads it; a
                        // failed load-more keeps the old index, so the next attempt asks for the
                        // same page again.
                        tempPageIndex = tempIndex;
                        if (tempIndex == 0) {
                            // Only page 0 is cached, so the offline view in loadData holds at most
                            // the first page.
                            SPCache.manager(LehomeApplication.getAppContext()).save("cache_my_cardlist", new Gson().toJson(rsp));
                        }
                        showNotEmptyView();
                        MapperMd5Data(rsp);
                    } else {
                        // A response whose isSuccess is false goes through the empty path, which
                        // hides the list even if earlier pages were shown.
                        MapperMd5Data(null);
                        ToastUtil.showShort(rsp.getErrorMsg());
                    }
                }, throwable -> {
                    // With no rows shown, the empty hint appears. With rows shown, they stay and
                    // loadMoreFail lets the footer retry, so isLoading and the spinner are reset
                    // here by hand.
                    if (myCardsAdapterNew.getData().isEmpty()) {
                        MapperMd5Data(null);
                    } else {
                        mSwipeRefreshLayout.setRefreshing(false);
                        isLoading = false;
                        myCardsAdapterNew.loadMoreFail();
                    }
                    ToastUtil.showShort(throwable.getMessage());
                });
    }


    private void dismissLoadingDialog() {
        if (lodingDialog != null && lodingDialog.isShowing()) {
            lodingDialog.dismiss();
        }
    }

    private void creatLoadingDialog() {
        lodingDialog = new LodingDialog(getActivity());
        lodingDialog.show();
        // A dim amount of 0 leaves the screen behind the dialog undarkened.
        lodingDialog.getWindow().setDimAmount(0.0f);
    }


    /**
     * Final step of a fetch: it stops the spinner and clears isLoading before touching the
     * adapter.
     */
    private void MapperMd5Data(MyCardsRsp myCardsRsp) {
        mSwipeRefreshLayout.setRefreshing(false);
        isLoading = false;
        // Null, missing or empty list data all count as no rows: load-more ends and the empty hint
        // replaces the list.
        if (myCardsRsp != null && myCardsRsp.getListData() != null && myCardsRsp.getListData().size() > 0) {
            this.totalPage = myCardsRsp.getTotalPage();
            myCardsAdapterNew.loadMoreComplete();
            if (tempPageIndex == 0) {
                myCardsAdapterNew.setNewData(myCardsRsp.getListData());
            } else {
                myCardsAdapterNew.addData(myCardsRsp.getListData());
            }
            // Stops load-more when the loaded rows do not fill the screen.
            myCardsAdapterNew.disableLoadMoreIfNotFullPage();
        } else {
            myCardsAdapterNew.loadMoreEnd();
            showEmptyView();
        }
    }

    /**
     * 显示空的View
     */
    private void showEmptyView() {
        mRecyclerView.setVisibility(View.GONE);
        mTvhint.setVisibility(View.VISIBLE);
        mTvhint.setText("暂无集卡列表");
    }


    /**
     * 显示非空的View
     */
    private void showNotEmptyView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mTvhint.setVisibility(View.GONE);
    }


    @Override
    protected void lazyLoad() {
        // Both flags must hold: isPrepared is set once onCreateView has bound the views, and
        // isVisible comes from LazyFragment.
        if (isPrepared && isVisible) {
            //网络加载数据
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getActivity()).getToken())) {
                loadData();
            } else {
                showEmptyView();
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        }
    }

    @Override
    protected View bindView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing the RxBus subscription keeps later update events from reaching the views of a
        // destroyed layout.
        if (disposableEventFind != null && !disposableEventFind.isDisposed()) {
            disposableEventFind.dispose();
        }
    }

}
