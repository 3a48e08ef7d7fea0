/*
 * Shows the user's red-packet list in a NewXListView inside a SwipeRefreshLayout, or shows a hint
 * text instead when there are no rows or no login token is stored. onResume, lazyLoad and
 * EventRedPackage refresh events each check the token before going on. A network fetch happens in
 * getAdRedPacket, reached from a pull while pageIndex + 1 < totalPage or after an error. A
 * successful fetch caches the whole response as JSON in SPCache, merges its rows into list and
 * feeds the adapter. Offline, loadData shows the cached response through mapperMd5Data.
 */
package cn.ixnenia.activity.find;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.adapter.redpackage.AdRedPacketAdapterNew;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.find.rxbus.EventRedPackage;
import cn.ixnenia.bean.redPacket.responseBean.MyRedPackageListRsp;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.rxbus.RxBus;
import cn.ixnenia.shopmodule.view.LazyFragment;

import com.soltelor.ljy.frame.util.NetUtil;
import com.soltelor.ljy.frame.view.NewXListView;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 找钱页面 红包
 */
public class RedPacketForFindFragmentNew extends LazyFragment implements View.OnClickListener {

    public View view;

    NewXListView newXListView;
    private AdRedPacketAdapterNew adapter;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mTvHint;

    /**
     * Zero-based index of the last requested page; onRefresh increments it before asking for the
     * next page.
     */
    private int pageIndex = 0; // 页码
    private int pageSize = 10;
    /**
     * Total page count from the last successful response with rows. Until then it is 0, so
     * totalPage - 1 > pageIndex is false and a pull only shows the "no more" toast.
     */
    private int totalPage;
    /**
     * The same list object is handed to the adapter in initView.
     */
    private List<MyRedPackageListRsp.RedPacketDetail> list = new ArrayList<>();
    MyRedPackageListRsp httpFindMyRedPacketRsp;
    Disposable disposableEventRedPackage;
    /**
     * Set on a failed response or error and cleared on success. While it is set, a pull reruns
     * loadData instead of asking for the next page.
     */
    private boolean isError;

    /**
     * Returns no view; the layout is built in onCreateView instead.
     */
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private View layoutView;
    LodingDialog lodingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.fragment_find_red_packet_page, null);
        if (layoutView != null && layoutView.getParent() != null) {
            ((ViewGroup) layoutView.getParent()).removeAllViewsInLayout();
        }
        initView(layoutView);
        // Set after initView, so lazyLoad only proceeds once the views it touches exist.
        isPrepared = true;
        // Kept in disposableEventRedPackage and disposed in onDestroyView, so each view has at
        // most one live subscription.
        disposableEventRedPackage = RxBus.getInstance().toObservable(EventRedPackage.class).subscribe(eventRedPackage -> {
            if (eventRedPackage.isRefresh()) {
                // With no token, the page falls back to the same empty state that beforeLoad uses.
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getActivity()).getToken())) {
                    updateRedPacket(0);
                } else {
                    dismissLoadingDialog();
                    showEmpty();
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
        });
        return layoutView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reruns the token check and load.
        beforeLoad();
    }

    /**
     * After one second on the main thread, resets pageSize to 10 and empties list.
     */
    private void updateRedPacket(int pageIndex) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                pageSize = 10;
                list.clear();
            }
        }, 1000);
    }

    public void initView(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getActivity()).getToken())) {
                    if (isError) {
                        loadData();
                    }else{
                        // With totalPage 3: at pageIndex 0, 2 > 0, so page 1 is requested; at
                        // pageIndex 2, 2 > 2 is false, so the toast shows instead.
                        if (totalPage - 1 > pageIndex) {
                            pageIndex++;
                            getAdRedPacket(pageIndex, pageSize, false);
                        } else {
                            if (mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            ToastUtil.showShort( "没有更多数据");

                        }
                    }
                } else {
                    dismissLoadingDialog();
                    showEmpty();
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }

            }
        });
        newXListView = (NewXListView) view.findViewById(R.id.redpacket_ast_lv);
        mTvHint = (TextView) view.findViewById(R.id.imhint_content_txt);
        // The list's own pull-refresh is off, so the SwipeRefreshLayout handles the pull gesture.
        newXListView.setPullRefreshEnable(false);

        adapter = new AdRedPacketAdapterNew(getActivity(), list);
        newXListView.setAdapter(adapter);
        newXListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean enable = false;

                if (newXListView!=null && newXListView.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = newXListView.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = newXListView.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                // With no child views, enable stays false, so an empty list cannot be swiped to
                // refresh.
                mSwipeRefreshLayout.setEnabled(enable);
            }
        });

    }

    private void getAdRedPacket(int pageIndex, int pageSize,boolean isHasButtOmPage) {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getMyRedPackageList(pageIndex, pageSize).compose(bindToLifecycle()).compose(RxSchedulersHelper.io_main()).subscribe(myRedPackageListRsp -> {
            dismissLoadingDialog();
            if (myRedPackageListRsp.isSuccess()) {
                isError = false;
                // The whole response is cached, not just its rows, so loadData can rebuild it with
                // Gson offline. Each success overwrites the cache, leaving only the last page
                // fetched.
                String data = new Gson().toJson(myRedPackageListRsp);
                SPCache.manager(LehomeApplication.getAppContext()).save("cache_my_redpacket", data);
                newXListView.stopRefresh();
                newXListView.stopLoadMore();
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (myRedPackageListRsp != null && myRedPackageListRsp.getListData() != null && myRedPackageListRsp.getListData().size() > 0) {
                    List<MyRedPackageListRsp.RedPacketDetail> dataDetails = myRedPackageListRsp.getListData();
                    // totalPage changes only when the response has rows.
                    totalPage = myRedPackageListRsp.getTotalPage();
                    // When list is empty, the rows fill it. Otherwise the rows already in list are
                    // appended after the new ones in dataDetails, and that combined list replaces
                    // the contents of list and goes to the adapter.
                    if (list.size() == 0) {
                        list.addAll(dataDetails);
                    } else {
                        for (MyRedPackageListRsp.RedPacketDetail bean : list) {
                            dataDetails.add(bean);
                        }
                        list.clear();
                        list.addAll(dataDetails);
                    }
                    // After a merge, dataDetails holds the same rows as list. For example, list
                    // A,B plus a new page C,D gives C,D,A,B in both.
                    adapter.updateAdapter(dataDetails);
                }

                // Whether to show the hint is decided from list, after any merge.
                if (list != null && list.size() == 0) {
                    showEmpty();
                } else {
                    showNotEmpty();
                }
                if(isHasButtOmPage) {
                    // When isHasButtOmPage is set, waits 250 ms and then scrolls to the last row.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            newXListView.setSelection(newXListView.getCount() - 1);
                        }
                    }, 250);
                }
            } else {
                // On a failed response, list, the adapter and the empty state stay as they were;
                // only the spinner stops and the error message is toasted.
                isError = true;
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                ToastUtil.showShort( myRedPackageListRsp.getErrorMsg());
            }
        }, throwable -> {
            isError = true;
            dismissLoadingDialog();
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            ToastUtil.showShort( throwable.getMessage());
        });
    }


    /**
     * Dismisses only when a dialog exists and is showing; creatLoadingDialog is what sets
     * lodingDialog.
     */
    private void dismissLoadingDialog() {
        if (lodingDialog != null && lodingDialog.isShowing())
            lodingDialog.dismiss();
    }

    private void creatLoadingDialog() {
        lodingDialog = new LodingDialog(getActivity());
        lodingDialog.show();
        // A dim amount of 0 leaves the window behind the dialog undarkened.
        lodingDialog.getWindow().setDimAmount(0f);
    }

    /**
     * Shows a cached response. If list is empty, the rows are copied into it. Otherwise the rows
     * already in list are appended to dataDetails, the adapter gets that combined list, and list
     * itself is left as it was. An empty or null response changes nothing, not even the empty
     * state.
     */
    private void mapperMd5Data(MyRedPackageListRsp myRedPackageListRsp) {
        if (myRedPackageListRsp != null && myRedPackageListRsp.getListData() != null && myRedPackageListRsp.getListData().size() > 0) {
            showNotEmpty();
            List<MyRedPackageListRsp.RedPacketDetail> dataDetails = myRedPackageListRsp.getListData();
            if (list.size() == 0) {
                list.addAll(dataDetails);
            } else {
                for (MyRedPackageListRsp.RedPacketDetail bean : list) {
                    dataDetails.add(bean);
                }
            }
            adapter.updateAdapter(dataDetails);
        }
    }

    public void showEmpty() {
        mTvHint.setVisibility(View.VISIBLE);
        newXListView.setVisibility(View.GONE);
    }

    public void showNotEmpty() {
        mTvHint.setVisibility(View.GONE);
        newXListView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void lazyLoad() {
        // Proceeds only after onCreateView has set isPrepared and the page is visible.
        if (!isPrepared || !isVisible) {
            return;
        } else {
            beforeLoad();
        }
    }

    public void beforeLoad() {
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getActivity()).getToken())) {
            loadData();
        } else {
            dismissLoadingDialog();
            showEmpty();
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    public void loadData() {
        // The spinner starts here. It stops when a getAdRedPacket response or error arrives, or on
        // the no-token path.
        mSwipeRefreshLayout.setRefreshing(true);
        if (!NetUtil.getInstance().isOpenNetwork(getContext())) {
            // Read only when there is no network. When nothing is cached, the list is left
            // untouched.
            String response = SPCache.manager(LehomeApplication.getAppContext()).get("cache_my_redpacket");
            if (!TextUtils.isEmpty(response)) {
                httpFindMyRedPacketRsp = new Gson().fromJson(response, MyRedPackageListRsp.class);
                mapperMd5Data(httpFindMyRedPacketRsp);
            }
        }
        // Runs both online and offline, after any cached rows are shown.
        updateRedPacket(0);

    }

    /**
     * False until onCreateView has built the views; checked by lazyLoad.
     */
    boolean isPrepared;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the RxBus subscription once per destroyed view, skipping it if there is none or
        // it is already disposed.
        if (disposableEventRedPackage != null) {
            if (!disposableEventRedPackage.isDisposed()) {
                disposableEventRedPackage.dispose();
            }
        }
    }
}
