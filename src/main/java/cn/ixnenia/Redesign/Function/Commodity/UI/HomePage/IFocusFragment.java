/*
 * Lists the topics the user follows in a paged list with pull-to-refresh. onViewCreated sets up
 * the adapter and listeners and requests page 0. Every refresh, load-more or adapter notification
 * then goes through getNetTopicList, which allows one request at a time through isLoading and
 * records the requested page in tempPageIndex. Successful pages are mapped into rows that either
 * replace or extend the list, and an empty first page swaps the list for an empty-state message.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.Function.topic.TopicCardListActivity;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.square.responseBean.SquareQuareTopic;
import cn.ixnenia.common.utils.ToastUtil;

import com.soltelor.ljy.frame.util.MathUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注的话题
 */
public class IFocusFragment extends BaseFragment {


    /**
     * Filled by ButterKnife.bind in layout, which must run before onViewCreated uses them.
     */
    SwipeRefreshLayout refreshView;
    RecyclerView recyclerView;
    TextView tvEmpty;
    ImageView ivEmpty;


    private HomeLifeTopicAdapter adapter;
    /**
     * Size of the last non-empty page received. It is 0 until then, so a load-more before any data
     * ends paging at once.
     */
    private int curPageSize = 0;
    private String topicActivityID = "";
    /**
     * Index of the page last requested. It is rolled back to its previous value when a request
     * fails.
     */
    private int tempPageIndex = 0;
    /**
     * True while a request is in flight; getNetTopicList refuses to start another until a callback
     * clears it.
     */
    private boolean isLoading = false;
    private List<HomeLifeTopicItem> lifeTopicItems = new ArrayList<>();


    @Override
    public View layout(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_joined_repled, null);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int padding = MathUtil.diptopx(getActivity(), 15);
        recyclerView.setPadding(padding, 0, padding, 0);
        adapter = new HomeLifeTopicAdapter(getActivity(), lifeTopicItems, false, false);
        adapter.setOnAdaterItemClickListener(new HomeLifeTopicAdapter.OnAdapterItemClickListener() {
            @Override
            public void onItemClickListener(View view, HomeLifeTopicItem item, int position, int type) {
                String activityID = item.getActivityId();
                Intent intent = new Intent(getActivity(), TopicCardListActivity.class);
                intent.putExtra("activityID", activityID);
                intent.putExtra("title", item.getTitle());
                intent.putExtra("content", item.getContent());
                intent.putExtra("isAttention", item.isAttention());
                intent.putExtra("type", item.getType());
                intent.putExtra("fakeReadNumber", item.getFakeReadNumber());
                // The cast requires getPicList to return an ArrayList; any other List type throws
                // ClassCastException here.
                intent.putStringArrayListExtra("picList", (ArrayList<String>) item.getPicList());
                startActivity(intent);

            }
        });
        adapter.setOnIFocusNotifyListener(new HomeLifeTopicAdapter.OnIFocusNotifyListener() {
            @Override
            public void onRefreshListener() {
                // The adapter asks for a full reload from page 0, which replaces the current rows.
                getNetTopicList(0, true);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        refreshView.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.setEnableLoadMore(true);
                getNetTopicList(0, true);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A page shorter than the page size of 20 counts as the last one. For example, a
                // page of 12 ends load-more, while a full page of 20 requests tempPageIndex + 1.
                if (curPageSize < Integer.valueOf("20")) {
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd(true);
                } else {
                    getNetTopicList(tempPageIndex + 1, false);
                }
            }
        }, recyclerView);
        getNetTopicList(0, false);
    }

    private void getNetTopicList(int pageIndex, boolean isResfresh) {
        // The request already in flight wins. This call is dropped rather than queued, and only
        // the load-more spinner is closed.
        if (isLoading) {
            adapter.loadMoreComplete();
            return;
        }
        isLoading = true;
        if (isResfresh) {
            adapter.setEnableLoadMore(true);
        }
        // If this request fails, the index is restored. For example, on page 2 a failed request
        // for page 3 puts tempPageIndex back at 2, so the next load-more asks for page 3 again.
        final int prevPageIndex = tempPageIndex;
        tempPageIndex = pageIndex;
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .mGetSquareQuareTopicAttention(pageIndex, Integer.valueOf("20"))
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(squareQuareInterestResp -> {
                    refreshView.setRefreshing(false);
                    isLoading = false;
                    if (squareQuareInterestResp.isSuccess()) {
                        List<SquareQuareTopic> home_interest_item = squareQuareInterestResp.getData();
                        mapperNetData2LocalData(home_interest_item, isResfresh);
                    } else {
                        tempPageIndex = prevPageIndex;
                        ToastUtil.showShort(squareQuareInterestResp.getErrorMsg());
                    }
                }, throwable -> {
                    adapter.loadMoreFail();
                    tempPageIndex = prevPageIndex;
                    isLoading = false;
                    refreshView.setRefreshing(false);
                    Logger.e(throwable.getMessage());
                });


    }

    private void mapperNetData2LocalData(List<SquareQuareTopic> netData, boolean isResfresh) {
        // A null or empty page ends load-more and leaves curPageSize at its previous value.
        if (netData != null && netData.size() > 0) {
            curPageSize = netData.size();
            adapter.loadMoreComplete();
            if (isResfresh) {
                adapter.setNewData(SquareCommonHandler.mapperSqueraTopicData(netData));
            } else {
                adapter.addData(SquareCommonHandler.mapperSqueraTopicData(netData));
            }
        } else {
            /**
             *网络数据为空!
             */
            adapter.loadMoreEnd();
            // Only an empty first page shows the empty state; an empty later page just ends
            // paging.
            if (tempPageIndex == 0) {
                showEmptyView();
            }
        }
    }


    private void showEmptyView() {
        refreshView.setVisibility(View.GONE);
        ivEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setText(getString(R.string.home_activity_ijoinedpost_06));
    }

    private void GoneEmptyView() {
        refreshView.setVisibility(View.VISIBLE);
        ivEmpty.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.GONE);
    }
}
