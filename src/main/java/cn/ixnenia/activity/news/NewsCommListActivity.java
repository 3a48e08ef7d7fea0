/*
 * Shows the paged comment list for the news item in the "newsInfo" extra and lets a logged-in user
 * open a comment dialog. layout() wires up the views, the send button, an RxBus listener and the
 * adapter, then loads page 0. The four view fields are filled by the generated binding class
 * before that. Pull-to-refresh and bus events reload from page 0 and replace the list. The
 * adapter's load-more asks for tempPageIndex + 1 until totalPage is reached, and isLoading allows
 * only one request at a time.
 */
package cn.ixnenia.activity.news;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.forum.CommentReplyBean;
import cn.ixnenia.bean.square.requestBean.NewsCommentListBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.fragment.forum.ForumCommentFragment;
import cn.ixnenia.rxbus.RxBus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 新闻评论列表
 */
@LAYOUT(R.layout.activity_news_comm_list)
public class NewsCommListActivity extends BaseActivity{

    /**
     * Filled by NewsCommListActivity_ViewBinding; null before binding and after unbind.
     */
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshView;
    RelativeLayout relEmptyView;
    View linearLayoutBottom;

    private TextView tvNewsComment;
    private HomeNewsAdapter mAdapter;
    /**
     * Shared with the adapter by reference, so clearing or appending here and then calling
     * notifyDataSetChanged updates what is displayed.
     */
    private List<HomeNewsInfoItem> newsList = new ArrayList<>();

    /**
     * Zero-based index of the last page that loaded successfully.
     */
    private int tempPageIndex = 0;
    private boolean isLoading = false;
    private int totalPage = 0;
    private int pageSize = 10;
    /**
     * When true, tapping send only shows a toast instead of opening the comment dialog.
     */
    private boolean isSilent = false;

    @Override
    protected void layout() {
        super.layout();
        Intent intent = getIntent();
        if (intent!=null){
            isSilent = intent.getBooleanExtra("isSilent",false);
        }
        // findView and initAdapter must run before the first load, because the load callbacks
        // write to tvNewsComment and mAdapter.
        findView();
        registClickEvent();
        registerRxBusEvent();
        initAdapter();
        getNewsCommData(0,false);
    }

    private void registerRxBusEvent() {
        RxBus.getInstance().toObservable(NewsTabDetailEvent.class)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newsTabDetailEvent -> {
                    // Any event with this flag set reloads from the first page, dropping the pages
                    // loaded so far.
                    if (newsTabDetailEvent.isRefCommentList()){
                        List<HomeNewsInfoItem> data = mAdapter.getData();
                        int size = data.size();
                        int newPage = size % pageSize;
                        int i = size / pageSize;
                        getNewsCommData(0, true);
                    }
                }, throwable -> {

                });
    }

    private void registClickEvent() {
        TextView btn_send = linearLayoutBottom.findViewById(R.id.tv_news_comment_send);
        // debounce drops taps that arrive within 500 ms of each other and emits on a background
        // scheduler, so the result is moved back to the main thread before touching the UI.
        RxView.clicks(btn_send)
                .debounce(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
                    // An empty stored token counts as logged out and opens SMS login instead.
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getApplicationContext()).getToken())){
                        if (isSilent) {
                            ToastUtil.showShort(getString(R.string.forum_detail_02));
                        } else {
                            HomeNewsInfoItem info = (HomeNewsInfoItem) getIntent().getSerializableExtra("newsInfo");
                            ForumCommentFragment.newInstance(new CommentReplyBean(info.getId(), null, "", null, null), "NEWS", "")
                                    .show(getSupportFragmentManager(), "NewsComment");
                        }
                    }else {
                        startActivity(new Intent(NewsCommListActivity.this, LoginBySmsActivity.class));
                    }
        });
    }

    private void findView() {

        tvNewsComment =  linearLayoutBottom.findViewById(R.id.tv_news_comment);
    }

    private void getNewsCommData(final int pageIndex, final boolean isRefresh) {
        // A call made while a request is in flight is dropped. loadMoreComplete clears the
        // adapter's load-more spinner so that load-more can trigger again later.
        if (isLoading) {
            mAdapter.loadMoreComplete();
            return;
        }
        isLoading = true;
        HomeNewsInfoItem info = (HomeNewsInfoItem) getIntent().getSerializableExtra("newsInfo");
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getNewsCommentList(info.getId(), pageIndex, pageSize)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(resp -> {
                    isLoading = false;
                    refreshView.setRefreshing(false);
                    if (resp.isSuccess() && resp.getData() != null) {
                        // The page index advances only on success, so a failed page is requested
                        // again on the next load-more.
                        this.tempPageIndex = pageIndex;
                        // Page 0 always replaces the list, even when it is not flagged as a
                        // refresh.
                        if (isRefresh || pageIndex == 0) {
                            newsList.clear();
                        }
                        newsList.addAll(handListData(resp.getData()));
                        mAdapter.notifyDataSetChanged();
                        mAdapter.loadMoreComplete();
                    } else {
                        // A non-success response keeps the current rows and lets the adapter show
                        // its failure footer.
                        mAdapter.loadMoreFail();
                    }
                    // Updated only on the response path; a network error leaves the empty view as
                    // it was.
                    relEmptyView.setVisibility(newsList.isEmpty() ? View.VISIBLE : View.GONE);
                }, e -> {
                    isLoading = false;
                    refreshView.setRefreshing(false);
                    mAdapter.loadMoreFail();
                });

    }

    private List<HomeNewsInfoItem> handListData(List<NewsCommentListBean> data) {
        List<HomeNewsInfoItem> listData = new ArrayList<>();
        int commCount = 0;
        // The total is taken from the last element of the page; an empty page gives 0 and
        // therefore 0 pages.
        for (NewsCommentListBean newsCommentList: data) {
            commCount = newsCommentList.getTotal();
        }
        listData.addAll(HomeNewsInfoItem.comments(data));
        // Ceiling division: 23 comments with pageSize 10 gives (23 + 9) / 10 = 3 pages.
        totalPage = (commCount + pageSize - 1) / pageSize;
        String commStr = commCount + getResources().getString(R.string.news_table_comm_01);
        tvNewsComment.setText(commStr);
        return listData;
    }

    private void initAdapter() {
        refreshView.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-enabled because loadMoreEnd turns load-more off after the last page.
                mAdapter.setEnableLoadMore(true);
                getNewsCommData(0, true);
            }
        });
        mAdapter = new HomeNewsAdapter(NewsCommListActivity.this, newsList);
        mAdapter.setFragmentManager(getSupportFragmentManager());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With 3 pages, indexes 0 and 1 fetch the next page. At index 2, loadMoreEnd(true)
                // ends paging and hides the footer.
                if ((totalPage - 1) > tempPageIndex) {
                    getNewsCommData(tempPageIndex + 1, false);
                } else {
                    mAdapter.loadMoreEnd(true);
                }
            }
        }, recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Bound to the back image's click by the generated binding class.
     */
    void clickBack() {
        finish();
    }
}
