/*
 * Shows a paged list of area property announcements under a collapsing toolbar. layout() builds
 * the adapter and wires item clicks, load-more and pull-to-refresh, then fetches page 0. Every
 * fetch goes through getNetTopicList, which shares tempPageIndex, totalPage and isLoading with the
 * load-more listener. A refresh replaces the rows, load-more appends them, and a zero total count
 * hides the list and shows the empty view. Tapping an item reports the click to the server and
 * opens the item's file URL with an ACTION_VIEW intent.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.commondata.rsp.AnnouncementDetailRsp;
import cn.ixnenia.bean.square.responseBean.AreaNoticeData;
import cn.ixnenia.bean.square.responseBean.AreaNoticeListResp;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

@LAYOUT(R.layout.activity_area_service_public)
public class AreaServicePublicActivity extends BaseActivity {


    @BindView(R.id.rl_recycleview)
    RecyclerView recyclerView;

    @BindView(R.id.refreshView)
    SwipeRefreshLayout refreshView;


    @BindView(R.id.rel_empty_view)
    RelativeLayout relEmptyView;

    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.collapse_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.appbar_layout_toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_text)
    TextView textView;

    /**
     * Zero-based index of the page last requested. It is set before the response arrives, so the
     * error callback restores it and load-more then asks again for the page after the last one
     * that loaded.
     */
    private int tempPageIndex = 0;// 请求页码
    /**
     * Blocks overlapping requests. It is set when a request starts and cleared in both the success
     * and the failure callback.
     */
    private boolean isLoading = false;// 正在加载请求数据
    /**
     * 总页数
     */
    private int totalPage = 0;

    private AreaNoticeAdapter adapter;

    @OnClick(R.id.back_btn)
    void acClose(){
        finish();
    }

    @Override
    protected void layout() {
        super.layout();
        // initView is called here explicitly to attach the app bar offset listener before the list
        // is set up.
        initView();

        //初始化
        adapter = new AreaNoticeAdapter(this, new ArrayList<>());

        adapter.setOnAdaterItemClickListener(new AreaNoticeAdapter.OnAdapterItemClickListener() {
            @Override
            public void onItemClickListener(View view, AreaNoticeItem entity, int curPosition, int position) {

                // An item with no entity or no data is ignored, so neither the report nor the link
                // opening happens.
                if (entity == null) {
                    return;
                }
                AreaNoticeData data = entity.getData();
                if (data == null) {
                    return;
                }
                //点击公告，上报后台
                clickAreaNoticeDetail(data);
                //打开公告链接
                String fileUrl = data.getFileUrl();
                // A missing or empty URL only skips navigation; the click has already been
                // reported above.
                if (!TextUtils.isEmpty(fileUrl)) {
                    Uri uri = Uri.parse(fileUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // totalPage is a count and tempPageIndex is zero-based. With totalPage 3, at index
                // 1 the test 3-1 > 1 holds and page 2 is requested. At index 2 the test fails and
                // loadMoreEnd(true) stops paging.
                if (totalPage - 1 > tempPageIndex) {
                    getNetTopicList(tempPageIndex + 1, false);
                } else {
                    adapter.loadMoreEnd(true);
                }
            }
        }, recyclerView);

        refreshView.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh turns load-more back on, because loadMoreEnd or
                // disableLoadMoreIfNotFullPage may have switched it off, then reloads page 0 with
                // clearAll set so existing rows are replaced.
                adapter.setEnableLoadMore(true);
                getNetTopicList(0, true);
            }
        });

        // The first load appends page 0 into the empty adapter because clearAll is false.
        getNetTopicList(0, false);


    }

    @Override
    protected void initView() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // When the absolute offset reaches the total scroll range, the bar is fully
                // collapsed: the title moves to the collapsing toolbar and textView is cleared. At
                // any other offset the title shows in textView and the toolbar title is blank, so
                // the title appears in exactly one place.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                    collapsingToolbarLayout.setTitle(getString(R.string.area_service_public));
                    collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.color_text_name_black));
                    textView.setText("");
                } else {
                    collapsingToolbarLayout.setTitle("");
                    textView.setText(getString(R.string.area_service_public));
                    textView.setTextColor(getResources().getColor(R.color.color_text_name_black));
                }
            }
        });
    }

    private void clickAreaNoticeDetail(AreaNoticeData data) {
        // Reports a notice click by requesting its announcement detail by id. Both the response
        // and any error are ignored, so a failed report has no visible effect.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getAnnouncementDetail(data.getId())
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new Consumer<AnnouncementDetailRsp>() {
                    @Override
                    public void accept(AnnouncementDetailRsp detailRsp) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }


    /**
     * 区物业动态
     *
     * @param pageIndex 请求页码
     * @param clearAll  是否替换已有数据
     */
    private void getNetTopicList(int pageIndex, final boolean clearAll) {
         /* 正在请求数据 */
        if (isLoading) {
            // A call made while another request is pending only resets the load-more footer and
            // returns. The call is dropped, not queued.
            adapter.loadMoreComplete();
            return;
        }
        isLoading = true;
        // Keeps the previous page index so the error callback can roll tempPageIndex back to it.
        final int prevPageIndex = tempPageIndex;
        tempPageIndex = pageIndex;
        // Requests are scoped to the community id stored in shared preferences. Page size is fixed
        // at 20, and two status values are requested together.
        String communityExtId = SharedPreferencesUtil.getInstance(this.getApplicationContext()).getCommunityExtId();
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getAnnouncementList(communityExtId, String.valueOf(pageIndex), "20", "PUBLISHED,PUBLICITY", "")
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new Consumer<AreaNoticeListResp>() {
                    @Override
                    public void accept(AreaNoticeListResp areaNoticeListResp) throws Exception {
                        // The spinner stops and the guard clears before the data is handled, so a
                        // later exception in this callback does not leave loading stuck.
                        refreshView.setRefreshing(false);
                        isLoading = false;
                        int totalCount = areaNoticeListResp.getTotalCount();
                        totalPage = areaNoticeListResp.getTotalPage();
                        List<AreaNoticeData> listData = areaNoticeListResp.getListData();
                        adapter.loadMoreComplete();

                        // totalCount decides emptiness. Zero ends paging and swaps the list for
                        // the empty view. A positive count with a null or empty page leaves the
                        // rows unchanged.
                        if (totalCount > 0) {
                            if (listData != null && listData.size() > 0) {
                                // On refresh the rows are replaced, load-more is disabled if the
                                // first page does not fill the screen, and the list scrolls to the
                                // top. Otherwise the page is appended.
                                if (clearAll) {
                                    adapter.setNewData(handListData(listData));
                                    adapter.disableLoadMoreIfNotFullPage();
                                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                                } else {
                                    adapter.addData(handListData(listData));
                                }
                            }
                        } else {
                            adapter.loadMoreEnd(true);
                            refreshView.setVisibility(View.GONE);
                            relEmptyView.setVisibility(View.VISIBLE);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the message is shown and logged. loadMoreFail lets the user
                        // retry, and tempPageIndex goes back to the last page that loaded.
                        ToastUtil.showShort(throwable.getMessage());
                        Logger.e(throwable.getMessage());
                        tempPageIndex = prevPageIndex;
                        adapter.loadMoreFail();
                        isLoading = false;
                        refreshView.setRefreshing(false);
                    }
                });

    }


    /**
     * Wraps each notice in an AreaNoticeItem with the TIEM_SERVICE_PUBLIC item type and keeps the
     * input order. An empty input gives an empty list.
     */
    private List<AreaNoticeItem> handListData(List<AreaNoticeData> data) {
        List<AreaNoticeItem> list = new ArrayList<>();


        for (AreaNoticeData item : data) {
            AreaNoticeItem notice = new AreaNoticeItem();
            notice.setData(item);
            notice.setItemType(AreaNoticeItem.TIEM_SERVICE_PUBLIC);
            list.add(notice);
        }
        return list;
    }
}
