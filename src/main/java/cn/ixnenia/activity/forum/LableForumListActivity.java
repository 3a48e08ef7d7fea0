/*
 * Lists forum posts for one activity or label, whose id and title arrive as intent extras, using
 * cursor paging. getLableForumList is the single loader: the first load, pull-to-refresh and the
 * unread banner all request from an empty post id, while load-more passes the id of the last post
 * received. A refresh replaces the adapter's data and an append adds to it. The shared fields
 * curPageSize and mLastPostId carry paging state between calls. A loading dialog is shown when the
 * view is built and dismissed on the first response or failure; the collapsing toolbar moves the
 * title between the header text and the toolbar as it scrolls.
 */
package cn.ixnenia.activity.forum;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxRequestStatus;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.adapter.forum.ForumAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.forum.responseBean.ForumListBeanRsp;
import cn.ixnenia.bean.forum.responseBean.ForumListNewBean;
import cn.ixnenia.bean.forum.responseBean.PostListItem;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.view.FixedRecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LableForumListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    LinearLayout llEmpty;
    FrameLayout closeView;
    TextView tvTitle;
    CollapsingToolbarLayout collapsingToolbarLayout;
    AppBarLayout appBarLayout;
    Toolbar toolbar;
    TextView tvUnRead;
    LinearLayout llUnRead;
    FixedRecyclerView frRecycleView;
    SwipeRefreshLayout refreshView;

    /**
     * 每页的数量
     */
    int curPageSize;
    ForumAdapter forumAdapter;
    LodingDialog lodingDialog;
    List<PostListItem> postListItems;

    /**
     * Intent extra keys; a missing extra leaves the matching field as "".
     */
    public static String ACTIVITY_ID = "activityId";

    public static String TITLE  = "title";


    /**
     * Initial backing list handed to the adapter; it starts empty.
     */
    List<PostListItem> tempList = new ArrayList<>();

    List<ForumListNewBean> forumListBeans = new ArrayList<>();

    List<ForumListNewBean> topListBeans = new ArrayList<>();

    /**
     * Cursor for the next page: the post id of the last item received, or "" when nothing has been
     * loaded or after an empty refresh.
     */
    String mLastPostId = "";

    int pageSize = 20;

    private String activityId = "";

    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lable_forum_list);

        if(getIntent().getStringExtra(ACTIVITY_ID)!=null) {
            activityId = getIntent().getStringExtra(ACTIVITY_ID);
        }

        if(getIntent().getStringExtra(TITLE)!=null) {
            title = getIntent().getStringExtra(TITLE);
        }

        initView();
        loadDate();

    }

    @Override
    public void initView() {
        lodingDialog = new LodingDialog(this);
        lodingDialog.show();
        lodingDialog.getWindow().setDimAmount(0.0f);

        llEmpty = (LinearLayout) findViewById(R.id.llEmpty);
        closeView = (FrameLayout) findViewById(2131296794);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapse_layout);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        toolbar = (Toolbar) findViewById(R.id.appbar_layout_toolbar);
        tvUnRead = (TextView) findViewById(R.id.tvUnRead);
        llUnRead = (LinearLayout) findViewById(R.id.llUnRead);
        frRecycleView = (FixedRecyclerView) findViewById(R.id.frRecycleView);
        refreshView = (SwipeRefreshLayout) findViewById(2131299792);

        refreshView.setColorSchemeResources(R.color.colorPrimary);
        refreshView.setOnRefreshListener(this);

        frRecycleView.setLayoutManager(new LinearLayoutManager(this));
        forumAdapter = new ForumAdapter(this, tempList, true,false);
        frRecycleView.setAdapter(forumAdapter);


        // A full page means more may exist, so the next page is requested after mLastPostId; for
        // example 20 items continue paging, while 13 end it.
        forumAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (curPageSize < Integer.valueOf(20)) {
                    forumAdapter.loadMoreComplete();
                    forumAdapter.loadMoreEnd();
                } else {
                    getLableForumList(false, mLastPostId);
                }
            }
        }, frRecycleView);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is zero when expanded and grows negative as the bar collapses; with a
                // scroll range of 300 the title switches to the toolbar only at an offset of -300,
                // and otherwise stays in tvTitle.
                if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                    collapsingToolbarLayout.setTitle(title);
                    collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.black));
                    tvTitle.setText("");
                } else {
                    collapsingToolbarLayout.setTitle("");
                    tvTitle.setText(title);
                }
            }
        });

        llUnRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshView.setRefreshing(true);
                getLableForumList(true, "");
            }
        });

        // Debounce fires finish only after 500 ms without further clicks, and bindToLifecycle ends
        // the subscription with the activity.
        RxView.clicks(closeView).debounce(500, TimeUnit.MILLISECONDS).compose(LableForumListActivity.this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    finish();
                });
    }

    public void loadDate() {
        // The first load appends (false) into the still-empty list rather than replacing it.
        getLableForumList(false, "");
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * useQueryNew true means refresh: load-more is re-enabled and the results replace the list;
     * false appends them. postId "" asks for the first page.
     */
    public void getLableForumList(boolean useQueryNew, String postId) {
        if (useQueryNew) {
            forumAdapter.setEnableLoadMore(true);
        }

        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getLableForumCardList(SharedPreferencesUtil.getInstance(this).getAreaId(), pageSize, postId, activityId)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .compose(RxRequestStatus.checkStatus())
                .subscribe(rsp -> {
                    dismissLoadingDialog();
                    refreshView.setRefreshing(false);

                    // "000000" is the success code; any other code only shows the server's error
                    // message.
                    if (rsp.getCode().equals("000000")) {
                        String data = new Gson().toJson(rsp);
                        // The whole response is serialized to JSON and saved under a fixed key,
                        // overwriting the previous one, on every successful page, including
                        // appended pages.
                        SPCache.manager(LehomeApplication.getAppContext()).save("cache_forum_myArea", data);

                        ForumListBeanRsp content = rsp.getData();
                        forumListBeans = content.getNormalList();
                        topListBeans = content.getTopList();

                        curPageSize = forumListBeans.size();


                        for (ForumListNewBean forumListBean : forumListBeans) {
                            // Every normal-list item is marked as item type 1 before it reaches
                            // the adapter.
                            forumListBean.setItemType(1);
                        }


                        if (forumListBeans.size() > 0) {
                            showNotEmptyView();

                            mLastPostId = "";
                            // The last item's id becomes the cursor for the next load-more
                            // request.
                            mLastPostId = forumListBeans.get(forumListBeans.size() - 1).getPostId();
                            // The items are copied into a fresh List<PostListItem>, the element
                            // type the adapter methods take.
                            postListItems = new ArrayList<>();
                            postListItems.addAll(forumListBeans);

                            forumAdapter.loadMoreComplete();
                            if (useQueryNew) {
                                forumAdapter.setNewData(postListItems);
                                // After a refresh, load-more is turned off when the first page
                                // does not fill the screen.
                                forumAdapter.disableLoadMoreIfNotFullPage();
                            } else {
                                forumAdapter.addData(postListItems);
                            }


                        } else {
                            // An empty refresh clears both the list and the cursor, so the check
                            // below then shows the empty view.
                            if (useQueryNew) {
                                mLastPostId = "";
                                forumAdapter.setNewData(new ArrayList<>());
                            }
                            // An empty page after posts were already loaded keeps them visible,
                            // and only load-more ends.
                            if (StringUtil.isEmpty(mLastPostId)) {
                                showEmptyView();
                            }
                            forumAdapter.loadMoreEnd();
                        }
                    } else {
                        refreshView.setRefreshing(false);
                        ToastUtil.showToast(rsp.getErrorMsg());
                    }

                }, e -> {
                    // On a network or stream error the dialog and spinner are cleared and the
                    // adapter shows its load-more failure state, so the user can retry.
                    dismissLoadingDialog();
                    refreshView.setRefreshing(false);
                    forumAdapter.loadMoreFail();
                    ToastUtil.showToast("加载失败，请稍后重试");
                });
    }

    private void showEmptyView() {
        frRecycleView.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
    }

    private void showNotEmptyView() {
        frRecycleView.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
    }


    @Override
    public void onRefresh() {
        getLableForumList(true, "");
    }

    private void dismissLoadingDialog() {
        // The dialog is dismissed only if it is still showing, so later responses do nothing here.
        if (null != lodingDialog && lodingDialog.isShowing()) {
            lodingDialog.dismiss();
        }
    }
}
