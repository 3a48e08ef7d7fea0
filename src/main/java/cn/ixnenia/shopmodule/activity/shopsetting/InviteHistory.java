/*
 * Lists the user's invite records with pull-to-refresh and paging, asking for ten records per
 * request. getInviteRecord fetches one page and passes the scope string returned by the previous
 * page to get the next. mLastPostId keeps that scope and curPageSize the size of the last page,
 * and the load-more listener reads both to decide whether to ask again. A refresh replaces the
 * list, other loads append to it, and an empty first page swaps the list for an empty-state view.
 * The app bar moves the title between a text view and the collapsing toolbar as it scrolls.
 */
package cn.ixnenia.shopmodule.activity.shopsetting;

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

import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.StringUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.baseuilib.view.FixedRecyclerView;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.adapter.InviteAdapter;
import cn.ixnenia.shopmodule.api.BusinessModuleApiInterface;
import cn.ixnenia.shopmodule.api.RxSchedulersHelper;
import cn.ixnenia.shopmodule.bean.rep.InviteRecordBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class InviteHistory extends BaseModuleActivity implements SwipeRefreshLayout.OnRefreshListener{

    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private Toolbar toolbar;
    private TextView tvTitle;
    private FrameLayout closeView;
    private FixedRecyclerView recycleviewInvite;

    /**
     * Holds the scope from the last non-empty page. It stays empty until such a page arrives, and
     * a refresh does not clear it.
     */
    private String mLastPostId = "";
    /**
     * Holds the size of the last page received. It starts at 0, so a load-more before any response
     * ends paging at once.
     */
    private int curPageSize;
    /**
     * Reassigned to each response's list, so it holds only the latest page rather than everything
     * shown.
     */
    List<InviteRecordBean> inviteRecordBeanList = new ArrayList<>();
    private InviteAdapter inviteAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout llEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spmodule_activity_invite_history);
        initView();
        onClick();
        // The first load passes false, so its records are appended with addData rather than set
        // with setNewData.
        getInviteRecord(false,"");
        inviteAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // A page shorter than the requested 10 means there are no more records. For
                // example, pages of 10 and then 4: the 10 triggers a second request with the
                // stored scope, and after the 4 the next load-more only marks the end.
                if (curPageSize < Integer.valueOf("10").intValue()) {
                    //数据全部加载完毕
                    inviteAdapter.loadMoreComplete();
                    inviteAdapter.loadMoreEnd();
                } else {
                    getInviteRecord(false, mLastPostId);
                }
            }
        }, recycleviewInvite);

    }

    @Override
    protected void initView() {
        super.initView();
        appBarLayout = (AppBarLayout) findViewById(R.id.appbarLayout);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapseLayout);
        toolbar = (Toolbar) findViewById(R.id.appbarLayoutToolbar);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        closeView = (FrameLayout) findViewById(R.id.closeView);
        recycleviewInvite = (FixedRecyclerView) search(R.id.recycleviewInvite);
        llEmpty = (LinearLayout) search(R.id.llEmpty);

        swipeRefreshLayout = (SwipeRefreshLayout) search(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.uilib_green));//设置刷新动画的颜色
        //刷新监听事件
        swipeRefreshLayout.setOnRefreshListener(this);
        recycleviewInvite.setLayoutManager(new LinearLayoutManager(this));
        inviteAdapter = new InviteAdapter();
        recycleviewInvite.setAdapter(inviteAdapter);
        inviteAdapter.bindToRecyclerView(recycleviewInvite);

        tvTitle.setText(getString(R.string.spmodule_shopsetting_invite_title));
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The bar counts as fully collapsed when the offset's magnitude reaches the total
                // scroll range, for example -300 against a range of 300. The title then moves to
                // the collapsing toolbar and the text view is blanked; otherwise the reverse
                // happens.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    //toolbar标题白色
                    toolbar.setTitleTextColor(getResources().getColor(R.color.uilib_white));
                    collapsingToolbarLayout.setTitle(getString(R.string.spmodule_shopsetting_invite_title));
                    collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.spmodule_color_text_name_black));
                    tvTitle.setText("");
                } else {
                    collapsingToolbarLayout.setTitle("");
                    tvTitle.setText(getString(R.string.spmodule_shopsetting_invite_title));
                    tvTitle.setTextColor(getResources().getColor(R.color.spmodule_color_text_name_black));
                }
            }
        });
    }

    @Override
    protected void onClick() {
        super.onClick();

        RxView.clicks(closeView).debounce(200, TimeUnit.MILLISECONDS).
                compose(bindToLifecycle()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(o -> {
                    finish();
                });

    }


    @Override
    public void onRefresh() {
        //刷新记录
        swipeRefreshLayout.setRefreshing(false);
        // The refresh spinner is stopped just above, before the request. The empty scope asks for
        // the first page again, and that page replaces the list.
        getInviteRecord(true, "");
    }


    @Override
    protected void loadData() {
        super.loadData();

    }

    /**
     * 使用scope分页获取邀请记录
     * @param isRefresh 是否为下拉刷新
     * @param scoped 上一页返回的scope，首页传空串
     */
    public  void getInviteRecord(final boolean isRefresh, final String scoped) {

        // A refresh re-enables load-more, which loadMoreEnd or disableLoadMoreIfNotFullPage may
        // have switched off on an earlier page.
        if(isRefresh){
            inviteAdapter.setEnableLoadMore(true);

        }
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class)
                .getInviteRecord("10",scoped)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(inviteRecordBeanRsp -> {
                    // 成功获取邀请记录
                    if (inviteRecordBeanRsp.isSuccess()) {
                        swipeRefreshLayout.setRefreshing(false);
                        inviteRecordBeanList = inviteRecordBeanRsp.getListData();

                        // A successful response with a null list only stops the spinner; the
                        // counters, adapter and views keep their state.
                        if (null != inviteRecordBeanList) {
                            curPageSize = inviteRecordBeanList.size();
                            if (inviteRecordBeanList.size() > 0) {
                                showNotEmptyView();
                                // The scope advances only with a non-empty page, and an empty page
                                // ends load-more instead.
                                mLastPostId = inviteRecordBeanRsp.getScope();
                                inviteAdapter.loadMoreComplete();
                            } else {
                                //必须是首次记录才显示
                                if(isRefresh || StringUtils.isEmpty(mLastPostId)){
                                    // The empty view appears only on a refresh or before any scope
                                    // is set. An empty page after earlier records therefore leaves
                                    // those records visible.
                                    showEmptyView();
                                }
                                inviteAdapter.loadMoreEnd();
                            }

                            if (isRefresh) {

                                inviteAdapter.setNewData(inviteRecordBeanList);
                                // After the data is replaced, load-more is switched off if the new
                                // list does not fill the screen.
                                inviteAdapter.disableLoadMoreIfNotFullPage();
                            } else {

                                inviteAdapter.addData(inviteRecordBeanList);
                            }
                        }

                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        ToastUtils.showShortToast(inviteRecordBeanRsp.getErrorMsg());
                    }
                }, throwable -> {
                    swipeRefreshLayout.setRefreshing(false);
                    ToastUtils.showShortToast(throwable.getMessage());
                });
    }




    /**
     * This method and showNotEmptyView toggle the list and the empty-state layout so that exactly
     * one of them is visible.
     */
    private void showEmptyView() {

        recycleviewInvite.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);

    }

    private void showNotEmptyView() {
        recycleviewInvite.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);

    }
}
