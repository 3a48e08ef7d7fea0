/*
 * Shows the community's ANNOUNCEMENT notices as a paged list of ten per page. onResume always
 * calls onRefresh, which clears the list and reloads page 0, and reaching the last row while idle
 * requests the next page. getPropertyNotice appends each page to the shared list and shows an
 * empty layout when the total is zero or missing. pageIndex is raised before a load-more request
 * and lowered again if that request fails, so the same page is retried.
 */
package cn.ixnenia.activity.smartCommunity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.adapter.smartCommunity.SocialNoticeSQBJAdapter;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.smartCommunityBean.NoticeAndStyleRsp;
import cn.ixnenia.bean.smartCommunityBean.NoticeBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.view.FixedRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区公告：ANNOUNCEMENT 类型公告分页列表，每页十条；下拉刷新从第0页重新加载，滑到底部加载下一页
 */
public class SocialNoticeActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private TextView mTvTitle;
    private Button mBtnBack;
    private RelativeLayout mEmptyStyleLayout;
    // 社区公告
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FixedRecyclerView mFixedRecyclerView;

    private SocialNoticeSQBJAdapter socialNoticeAdapter;
    /**
     * Accumulates every page loaded since the last refresh; onRefresh empties it and
     * getPropertyNotice appends to it.
     */
    private List<NoticeBean> list = new ArrayList<>();

    /**
     * pageIndex is zero-based; totalCount comes from the server and is compared to list.size() to
     * tell when every page is loaded.
     */
    public int pageIndex = 0, pageSize = 10, totalCount = 0;
    /**
     * Set before a load-more request and cleared when it returns or fails, so scrolling cannot
     * start a second one meanwhile.
     */
    public boolean isLoading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_new_style_layout);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_new_style_layout);
        mFixedRecyclerView = findViewById(R.id.recycler_new_view_style);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mTvTitle = findViewById(R.id.tv_middle_titile);
        mBtnBack = findViewById(R.id.btn_back);
        mEmptyStyleLayout =findViewById(R.id.style_list_empty_layout) ;
        mTvTitle.setText("社区公告");
        mBtnBack.setOnClickListener(this);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        socialNoticeAdapter = new SocialNoticeSQBJAdapter(this, list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mFixedRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll so it is current when scrolling stops.
            int lastVisibleItemPosition;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Triggers only when scrolling stops with the adapter's last item visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItemPosition + 1 == socialNoticeAdapter.getItemCount()) {
                    //加载更多功能的代码
                    if(mSwipeRefreshLayout.isRefreshing()){
                        socialNoticeAdapter.notifyItemRemoved(socialNoticeAdapter.getItemCount());
                        return;
                    }
                    // With totalCount 23, pages of 10, 10 and 3 give list.size() 23, so the next
                    // scroll to the end only shows this toast.
                    if (list.size()>=totalCount) {
                        Toast.makeText(SocialNoticeActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        socialNoticeAdapter.notifyItemRemoved(socialNoticeAdapter.getItemCount());
                        return;
                    }
                    if (!isLoading) {
                        socialNoticeAdapter.setIsLoadMore(true);
                        socialNoticeAdapter.notifyDataSetChanged();
                        isLoading = true;
                        // Raised before the request because getPropertyNotice sends the current
                        // pageIndex; a failure lowers it again.
                        pageIndex++;
                        getPropertyNotice(true);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        mFixedRecyclerView.setLayoutManager(layoutManager);
        mFixedRecyclerView.setAdapter(socialNoticeAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not just the first, so the list is reloaded from
        // page 0 each time.
        onRefresh();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_back) {
            finish();
        }
    }

    private void initData(List<NoticeBean> data) {
        socialNoticeAdapter.updateAdapter(data);
    }

    private void getPropertyNotice(final boolean isLoadMore) {
        //物业公告-记录类型NoticeBean
        String broadCastType = "ANNOUNCEMENT";


        // The community id is turned into text by concatenation, so a missing id is sent as the
        // text null.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getSmartNoticeList(pageIndex, pageSize, broadCastType
                , SharedPreferencesUtil.getInstance(this).getCommunityExtId() + "", "true")
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    // Cleared first, whatever the result code, so a failed code does not block
                    // further loading.
                    isLoading = false;
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    if (rsp.getCode().equals("000000")) {
                        NoticeAndStyleRsp data = rsp.getData();
                        // A missing total counts as zero: the empty layout replaces the list and
                        // totalCount 0 stops further paging.
                        if(TextUtils.isEmpty(data.getTotalCount())){
                            totalCount = 0;
                            mEmptyStyleLayout.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                        }else {
                            totalCount = Integer.parseInt(data.getTotalCount());
                            if(totalCount==0){
                                mEmptyStyleLayout.setVisibility(View.VISIBLE);
                                mSwipeRefreshLayout.setVisibility(View.GONE);
                            }else {
                                mEmptyStyleLayout.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        // Appended on both paths; after a refresh the list was just cleared, so it
                        // then holds this page alone.
                        for (NoticeBean s : data.getListData()) {
                            list.add(s);
                        }
                        // Load-more hands the adapter every row so far, while a refresh hands it
                        // only this page, which matches the list after its clear.
                        if (isLoadMore) {
                            initData(list);
                        } else {
                            socialNoticeAdapter.setIsLoadMore(false);
                            initData(data.getListData());
                        }
                        // Same notification the scroll listener sends when it stops without
                        // loading.
                        socialNoticeAdapter.notifyItemRemoved(socialNoticeAdapter.getItemCount());
                    }else {
                        // Undoes the raise from the scroll listener, for example page 2 back to 1,
                        // so the next scroll asks for the same page.
                        if (isLoadMore) {
                            pageIndex--;
                        }
                        ToastUtil.showToast(rsp.getErrorMsg());
                    }
                }, throwable -> {
                    isLoading = false;
                    if (isLoadMore) {
                        // Same undo as for a failed code, since the page was not loaded.
                        pageIndex--;
                    }
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    ToastUtil.showToast(throwable.getMessage());
                });
    }

    @Override
    public void onRefresh() {
        // The list and paging are reset before the request so the page-0 rows are not appended to
        // old ones.
        list.clear();
        pageIndex=0;
        isLoading = false;
        // Showing the refresh spinner also makes the scroll listener skip load-more until the
        // response turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        getPropertyNotice(false);
    }
}
