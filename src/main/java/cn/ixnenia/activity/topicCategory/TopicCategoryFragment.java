/*
 * Lists the notices of one announcement label in a pull-to-refresh RecyclerView, loading them page
 * by page from the network API. bindView inflates and binds the views, sets up the adapter, item
 * clicks, load-more and refresh, and then calls lazyLoad, which fetches page 0 only when the view
 * is prepared and the fragment is visible. Every fetch goes through getNetTopicList. It keeps one
 * request in flight, tracks the current zero-based page in tempPageIndex, and either replaces or
 * appends the converted items. setSquareData is expected before the view is bound, because
 * bindView hands the label to the adapter and each fetch reads its id. setTitleSelect takes effect
 * on the next fetch.
 */
package cn.ixnenia.activity.topicCategory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.AreaNoticeAdapter;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.AreaNoticeDetailActivity;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.AreaNoticeItem;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.commondata.AnnouncementLabels;
import cn.ixnenia.bean.square.responseBean.AreaNoticeData;
import cn.ixnenia.bean.square.responseBean.AreaNoticeListResp;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.shopmodule.view.LazyFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/*
 * 话题分类
 * */
public class TopicCategoryFragment extends LazyFragment {

    /**
     * Label whose notices are shown. An id of 0 is sent as an empty id, and any other id is sent
     * as its decimal string.
     */
    private AnnouncementLabels squareData;
    private String typeId = "";
    private String tag = "CRN";
    private String topicActivityID = "";

    /**
     * UI *
     */
    SwipeRefreshLayout refreshView;
    RecyclerView recyclerView;
    /**
     * Built in bindView over lifeTopicItems. Refreshes replace its data and load-more pages are
     * appended to it.
     */
    private AreaNoticeAdapter adapter;
    /**
     * 列表数据 *
     */
    private List<AreaNoticeItem> lifeTopicItems = new ArrayList<>();
    /**
     * 临时页码 *
     */
    private int tempPageIndex = 0;
    /**
     * 是否正在加载 *
     */
    private boolean isLoading = false;
    /**
     * 总页数 *
     */
    private int totalPage = 0;

    private SharedPreferencesUtil sharedPreferencesUtil;

    /**
     * Set true once bindView has inflated and bound the views. lazyLoad refuses to fetch until
     * then, so no request runs before refreshView and recyclerView exist.
     */
    private boolean isPrepared;

    ImageView ivEmpty;
    TextView tvEmpty;
    RelativeLayout relEmptyView;

    /**
     * Set through setTitleSelect and read on every fetch to choose the request type.
     */
    private int areaIndex;//2：PUBLICITY，其他：ANNOUNCEMENT



    /**
     * Builds the whole UI and starts the first load. The order of steps matters because the
     * listeners below use views that ButterKnife fills in.
     */
    @Override
    protected View bindView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_topic_category, null);
        // Fills recyclerView, refreshView and the empty-view fields. Every later line that uses
        // them would fail on null if this ran after them.
        ButterKnife.bind(this, view);
        isPrepared = true;

        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getActivity().getApplicationContext());

        adapter = new AreaNoticeAdapter(getActivity(), lifeTopicItems);
        adapter.setOnAdaterItemClickListener(new AreaNoticeAdapter.OnAdapterItemClickListener() {
            @Override
            public void onItemClickListener(View v, AreaNoticeItem data, int position, int subPosition) {
                Intent intent = new Intent(getActivity(), AreaNoticeDetailActivity.class);
                intent.putExtra("item", data);
                startActivity(intent);
            }
        });
        // squareData must already be set here, otherwise the adapter receives null.
        adapter.setAreaNoticeCategory(squareData);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pages are zero-based. For example, with totalPage 3 and tempPageIndex 1, 2 > 1
                // holds and page 2 is requested. Once tempPageIndex is 2, 2 > 2 fails and
                // load-more ends.
                if (totalPage - 1 > tempPageIndex) {
                    getNetTopicList(tempPageIndex + 1, false);
                } else {
                    // Ends load-more with the end footer hidden.
                    adapter.loadMoreEnd(true);
                }
            }
        }, recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        refreshView.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh re-enables load-more, which loadMoreEnd or
                // disableLoadMoreIfNotFullPage may have switched off on the previous data set.
                adapter.setEnableLoadMore(true);
                getNetTopicList(0, true);
            }
        });

        // The view is now prepared, so this loads page 0 right away if the fragment is also
        // visible.
        lazyLoad();

        return view;
    }

    /**
     * Left empty because all setup happens in bindView.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void findView() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Requests one page of 10 notices for the user's community. On success it either replaces the
     * list (isRefresh) or appends to it. tempPageIndex is updated before the response arrives and
     * is restored if the request fails.
     */
    private void getNetTopicList(final int pageIndex, final boolean isRefresh) {
        // Only one request runs at a time. A call made while loading is dropped, but
        // loadMoreComplete still stops the footer spinner that triggered it.
        if (isLoading) {
            adapter.loadMoreComplete();
            return; // isloading
        }
        isLoading = true;
        // Keeps the last good page so the error path can roll back the optimistic update on the
        // next line.
        final int previousPageIndex = tempPageIndex;
        tempPageIndex = pageIndex;
        String communityId = SharedPreferencesUtil.getInstance(getActivity().getApplicationContext()).getCommunityExtId();
        String id = "";
        if ((squareData.getId() == 0) ) {
            id = "";
        } else {
            id = (squareData.getId()) + "";
        }


        // areaIndex 2 selects PUBLICITY, and every other value, including the default 0, selects
        // ANNOUNCEMENT.
        String type = areaIndex == 2 ? "PUBLICITY" : "ANNOUNCEMENT";

        // The subscription is tied to the fragment lifecycle through bindToLifecycle, and the
        // result callbacks update views directly.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getAnnouncementList(communityId, String.valueOf(pageIndex), "10", type, id)
                .compose(this.<AreaNoticeListResp>bindToLifecycle())
                .compose(RxSchedulersHelper.<AreaNoticeListResp>io_main())
                .subscribe(resp -> {
                    refreshView.setRefreshing(false);
                    isLoading = false;
                    int total = resp.getTotalCount();
                    totalPage = resp.getTotalPage();
                    List<AreaNoticeData> listData = resp.getListData();
                    adapter.loadMoreComplete();
                    // If totalCount is positive but listData is null or empty, nothing is added
                    // and the list stays as it was.
                    if (total > 0) {
                        if (listData != null && listData.size() > 0) {
                            if (isRefresh) {
                                // A refresh replaces the data, drops load-more when the first page
                                // does not fill the screen, and scrolls back to the top.
                                adapter.setNewData(handListData(listData));
                                adapter.disableLoadMoreIfNotFullPage();//判断是否需要去掉上拉加载更多
                                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                            } else {
                                adapter.addData(handListData(listData));
                            }
                        }
                    } else {//数据为空
                        // No results at all: load-more is closed and the refresh list is swapped
                        // for the empty view.
                        adapter.loadMoreEnd(true);
                        refreshView.setVisibility(View.GONE);
                        relEmptyView.setVisibility(View.VISIBLE);
                    }
                }, throwable -> {
                    ToastUtil.showShort(throwable.getMessage());
                    Logger.e(throwable.getMessage());
                    adapter.loadMoreFail();
                    // Rolls back the page index. For example, after page 1 loads, a failed request
                    // for page 2 resets tempPageIndex to 1, so the next load-more asks for page 2
                    // again.
                    tempPageIndex = previousPageIndex;
                    isLoading = false;
                    refreshView.setRefreshing(false);
                });

    }

    /**
     * Wraps each response record in an AreaNoticeItem of item type 1 and keeps the input order. An
     * empty input gives an empty list.
     */
    private List<AreaNoticeItem> handListData(List<AreaNoticeData> datas) {
        List<AreaNoticeItem> result = new ArrayList<>();
        for (AreaNoticeData data : datas) {
            AreaNoticeItem item = new AreaNoticeItem();
            item.setData(data);
            item.setItemType(1);
            result.add(item);
        }
        return result;
    }

    public void setSquareData(AnnouncementLabels squareData) {
        this.squareData = squareData;
    }

    //显示空白页
    private void showEmptyView() {
        refreshView.setVisibility(View.GONE);
        ivEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.VISIBLE);
    }

    //隐藏空白页
    private void GoneEmptyView() {
        refreshView.setVisibility(View.VISIBLE);
        ivEmpty.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.GONE);
    }



    /**
     * Stores the list type. It is read only when the next request is built and does not refetch by
     * itself.
     */
    public void setTitleSelect(int area) {
        this.areaIndex = area;
    }

    /**
     * Fetches page 0 as a refresh, but only after bindView has run and while isVisible is true.
     * Otherwise it returns without a request.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        getNetTopicList(0, true);
    }
}
