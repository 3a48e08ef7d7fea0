/*
 * Shows the user's gold bean history as a list paged by cursor. Each request asks for 20 records
 * after the id of the last record already shown. getGoldBeanFlow serves both the first page, from
 * initView and pull-to-refresh, and later pages, from the adapter's load-more callback, and it
 * replaces or appends the adapter data to match. curPageSize and mLastPostId carry state between
 * calls: a page shorter than 20 stops further loading, and an empty first page swaps the list for
 * the empty view. Like GoldChangeFragment, it reuses one inflated layout and adjusts header
 * widgets owned by the host activity.
 */
package cn.ixnenia.activity.find.goldbean.goldbean;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.adapter.find.GoldBeanHistoryAdapter;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.find.responseBean.GoldBeanFlow;
import cn.ixnenia.bean.find.responseBean.GoldBeanFlowRsp;
import cn.ixnenia.bean.find.rxbus.GoldBeanWithDrawEvent;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.rxbus.RxBus;
import cn.ixnenia.view.FixedRecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class GoldHistoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Size of the last page received; any value below 20 is taken to mean the server has no more
     * records.
     */
    int curPageSize;
    List<GoldBeanFlow> goldBeanFlowsList = new ArrayList<>();
    /**
     * Page size sent to the server as text; the load-more check compares against the same number,
     * 20.
     */
    String pageSize = "20";
    /**
     * Id of the last record shown, used as the cursor for the next page. It is empty when no page
     * has yielded records since the last refresh.
     */
    String mLastPostId = "";
    FixedRecyclerView frRecycleView;
    GoldBeanHistoryAdapter goldBeanHistoryAdapter;
    SwipeRefreshLayout refreshView;
    LinearLayout llEmpty;
    TextView tvDes;
    View lineView;
    TextView tvWithDrawQuestion;
    /**
     * View tree inflated once in onCreate and returned from every onCreateView call.
     */
    View layoutView;

    /**
     * 初始化布局
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutView = getActivity().getLayoutInflater().inflate(R.layout.fragment_gold_history, null);
        ButterKnife.bind(this, layoutView);
    }

    /**
     * 重写父类的onCreateView方法
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view may still be attached to an earlier container, so that container's
        // children are removed before the view is returned.
        if (layoutView != null) {
            if (layoutView.getParent() != null) {
                ((ViewGroup) layoutView.getParent()).removeAllViewsInLayout();
            }
        }
        initView(layoutView);
        RxBus.getInstance().toObservable(GoldBeanWithDrawEvent.class).compose(this.<GoldBeanWithDrawEvent>bindToLifecycle()).subscribe(new Consumer<GoldBeanWithDrawEvent>() {
            @Override
            public void accept(GoldBeanWithDrawEvent event) throws Exception {
                event.isGoldBeanHistory();
            }
        });
        return layoutView;
    }

    /**
     * 初始化View
     * @param view
     */
    public void initView(View view) {
        // These header views belong to the host activity; this fragment blanks the description
        // link and hides the line and question views.
        tvDes = (TextView) getActivity().findViewById(R.id.tvDes);
        tvDes.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvDes.getPaint().setAntiAlias(true);
        tvDes.setText("");
        lineView = getActivity().findViewById(R.id.lineView);
        lineView.setVisibility(View.GONE);
        tvWithDrawQuestion = (TextView) getActivity().findViewById(R.id.tvWithDrawQuestion);
        tvWithDrawQuestion.setVisibility(View.GONE);
        llEmpty = (LinearLayout) view.findViewById(R.id.llEmpty);
        frRecycleView = (FixedRecyclerView) view.findViewById(R.id.frRecycleView);
        refreshView = (SwipeRefreshLayout) view.findViewById(R.id.refreshView);
        refreshView.setColorSchemeResources(R.color.colorPrimary);
        refreshView.setOnRefreshListener(this);
        frRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        goldBeanHistoryAdapter = new GoldBeanHistoryAdapter(getContext());
        frRecycleView.setAdapter(goldBeanHistoryAdapter);
        goldBeanHistoryAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: 45 records arrive as pages of 20, 20 and 5. After the third page
                // curPageSize is 5, so the next request only ends loading and does not call the
                // server.
                if (curPageSize < Integer.valueOf("20")) {
                    goldBeanHistoryAdapter.loadMoreComplete();
                    goldBeanHistoryAdapter.loadMoreEnd();
                } else {
                    getGoldBeanFlow(false, mLastPostId);
                }
            }
        }, frRecycleView);
        // The first page is requested with an empty cursor.
        getGoldBeanFlow(true, "");
    }

    /**
     * 获取金豆历史
     * @param isRefresh
     * @param lastPostId
     */
    public void getGoldBeanFlow(boolean isRefresh, String lastPostId) {
        if (isRefresh) {
            // A refresh turns load more back on, since a short page earlier may have ended it.
            goldBeanHistoryAdapter.setEnableLoadMore(true);
        }
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getGoldBeanFlow(pageSize, lastPostId).compose(this.<GoldBeanFlowRsp>bindToLifecycle()).compose(RxSchedulersHelper.<GoldBeanFlowRsp>io_main()).subscribe(new Consumer<GoldBeanFlowRsp>() {
            @Override
            public void accept(GoldBeanFlowRsp rsp) throws Exception {
                if (rsp.getCode().equals("000000")){
                    refreshView.setRefreshing(false);
                    // The response list replaces the field. A null list stops the spinner but
                    // leaves curPageSize, the cursor and the adapter untouched.
                    goldBeanFlowsList = rsp.getData();
                    if (goldBeanFlowsList != null) {
                        curPageSize = goldBeanFlowsList.size();
                        if (goldBeanFlowsList.size() > 0){
                            showNotEmptyView();
                            // The cursor advances only when a page has records, so an empty page
                            // keeps the previous cursor.
                            mLastPostId = goldBeanFlowsList.get(goldBeanFlowsList.size() - 1).getId();
                            goldBeanHistoryAdapter.loadMoreComplete();
                        } else {
                            // The empty view appears only for an empty first page; an empty later
                            // page just ends loading and keeps the rows already shown.
                            if (StringUtil.isEmpty(mLastPostId)) {
                                showEmptyView();
                            }
                            goldBeanHistoryAdapter.loadMoreEnd();
                        }
                        if (isRefresh) {
                            goldBeanHistoryAdapter.setNewData(goldBeanFlowsList);
                            // After a refresh, a first page too short to fill the list turns load
                            // more off.
                            goldBeanHistoryAdapter.disableLoadMoreIfNotFullPage();
                        } else {
                            // Later pages are appended after the rows already in the adapter.
                            goldBeanHistoryAdapter.addData(goldBeanFlowsList);
                        }
                    }
                } else {
                    refreshView.setRefreshing(false);
                    ToastUtil.showShort(rsp.getErrorMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // Errors stop the refresh spinner so the list can be pulled again.
                refreshView.setRefreshing(false);
                ToastUtil.showShort(e.getMessage());
            }
        });
    }

    /**
     * 显示无数据的页面
     */
    private void showEmptyView() {
        frRecycleView.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * 显示有数据的页面
     */
    private void showNotEmptyView() {
        frRecycleView.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor before the request lets an empty result show the empty view again
        // and makes the next load-more start from the new first page.
        mLastPostId = "";
        getGoldBeanFlow(true, "");
    }

}
