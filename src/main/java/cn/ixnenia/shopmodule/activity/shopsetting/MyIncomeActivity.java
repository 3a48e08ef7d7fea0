/*
 * Shows the current store's income records in a paged list with pull-to-refresh, load-more and an
 * empty layout. onCreate reads the store id from SPCache, builds the views, wires the close button
 * and the load-more listener, then fetches the first page. Every fetch goes through
 * getIncomeRecode, which asks for 10 rows after the cursor mLastPostId. Refresh replaces the
 * adapter's data and load-more appends to it. mLastPostId and curPageSize, both set from each
 * successful response, decide whether load-more sends another request.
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
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.adapter.ImcomeAdapter;
import cn.ixnenia.shopmodule.api.BusinessModuleApiInterface;
import cn.ixnenia.shopmodule.api.RxSchedulersHelper;
import cn.ixnenia.shopmodule.bean.rep.IncomeDetailBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 功能描述：我的收益
 */
public class MyIncomeActivity extends BaseModuleActivity implements SwipeRefreshLayout.OnRefreshListener {

    private android.support.design.widget.CollapsingToolbarLayout collapsingToolbarLayout;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private TextView tvTitle;
    private FrameLayout closeView;
    private LinearLayout llEmpty;
    private ImcomeAdapter imcomeAdapter;
    private FixedRecyclerView recycleviewIncome;
    /**
     * Holds only the rows of the latest response; each response replaces it.
     */
    List<IncomeDetailBean> inviteRecordBeanList;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Paging cursor: the id of the last row received, sent as postId so the server returns the
     * rows after it. An empty string means no page has rows yet.
     */
    private String mLastPostId = "";
    private String myStoreId;
    /**
     * Row count of the latest non-null page, compared with the page size of 10 to tell whether
     * more rows can exist.
     */
    private int curPageSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spmodule_activity_my_income);
        //获取门店ID
        myStoreId = SPCache.manager(getApplicationContext()).get("shop_module_myShopStoreId");
        // Must run before the load-more listener is set, because imcomeAdapter is created inside
        // initView.
        initView();
        onClick();

        imcomeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A page shorter than the requested 10 rows was the last one. For example, a page
                // of 7 rows ends load-more without a request, while a full page of 10 requests the
                // rows after mLastPostId.
                if (curPageSize < Integer.valueOf("10")) {
                    imcomeAdapter.loadMoreComplete();
                    imcomeAdapter.loadMoreEnd();
                } else {
                    getIncomeRecode(false, mLastPostId);
                }
            }
        }, recycleviewIncome);
        // Initial load with an empty cursor and isRefresh false. Rows are appended to the empty
        // adapter, and an empty result shows the empty layout because the cursor is still empty.
        getIncomeRecode(false, "");
    }

    @Override
    protected void initView() {
        appBarLayout = (AppBarLayout) findViewById(R.id.appbarLayout);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapseLayout);
        toolbar = (Toolbar) findViewById(R.id.appbarLayoutToolbar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        closeView = (FrameLayout) findViewById(R.id.closeView);
        llEmpty = (LinearLayout) search(R.id.llEmpty);
        recycleviewIncome = (FixedRecyclerView) search(R.id.recycleviewIncome);
        swipeRefreshLayout = (SwipeRefreshLayout) search(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.uilib_green));
        swipeRefreshLayout.setOnRefreshListener(this);
        recycleviewIncome.setLayoutManager(new LinearLayoutManager(this));
        imcomeAdapter = new ImcomeAdapter();
        recycleviewIncome.setAdapter(imcomeAdapter);
        imcomeAdapter.bindToRecyclerView(recycleviewIncome);
        tvTitle.setText(R.string.spmodule_shopsetting_myincome);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The bar is fully collapsed when the offset reaches the scroll range. For
                // example, with a range of 300 an offset of -300 puts the title in the collapsed
                // toolbar, while -120 keeps it in tvTitle.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    toolbar.setTitleTextColor(getResources().getColor(R.color.uilib_white));
                    collapsingToolbarLayout.setTitle(getString(R.string.spmodule_shopsetting_myincome));
                    collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.spmodule_color_text_name_black));
                    tvTitle.setText("");
                } else {
                    collapsingToolbarLayout.setTitle("");
                    tvTitle.setText(getString(R.string.spmodule_shopsetting_myincome));
                    tvTitle.setTextColor(getResources().getColor(R.color.spmodule_color_text_name_black));
                }
            }
        });
    }

    @Override
    protected void onClick() {
        super.onClick();
        // The debounce makes finish run only after taps have stopped for 200 ms. debounce emits on
        // a background scheduler, so the result is moved back to the main thread before finishing.
        RxView.clicks(closeView)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    finish();
                });
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden at once, so a refresh shows no progress indicator while the
        // request runs.
        swipeRefreshLayout.setRefreshing(false);
        // The cursor is cleared once the refresh succeeds, which restarts paging from the first
        // page and lets an empty refresh result show the empty layout.
        getIncomeRecode(true, "");
    }

    @Override
    protected void loadData() {
        super.loadData();
    }


    /**
     * 请求收益记录列表
     */
    public void getIncomeRecode(boolean isRefresh, String postId) {
        // isRefresh is true only from onRefresh. Load-more is switched back on because a previous refresh
        // may have disabled it when its rows did not fill the screen.
        if (isRefresh) {
            imcomeAdapter.setEnableLoadMore(true);
        }
        // Arguments are the store id, the page size "10" and the cursor (empty for the first
        // page).
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class).getIncomeRecord(myStoreId, "10", postId)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(incomeDetailBeanRsp -> {
                    if (incomeDetailBeanRsp.isSuccess()) {
                        swipeRefreshLayout.setRefreshing(false);
                        if (isRefresh) {
                            // Clearing the cursor first means an empty refresh result counts as
                            // "no records" below.
                            mLastPostId = "";
                        }
                        inviteRecordBeanList = incomeDetailBeanRsp.getListData();
                        if (inviteRecordBeanList != null) {
                            // A null list leaves the adapter, cursor and curPageSize unchanged.
                            curPageSize = inviteRecordBeanList.size();
                            if (inviteRecordBeanList.size() > 0) {
                                showNotEmptyView();
                                mLastPostId = inviteRecordBeanList.get(inviteRecordBeanList.size() - 1).getId();
                                imcomeAdapter.loadMoreComplete();
                            } else {
                                // The empty layout appears only when nothing has been loaded. An
                                // empty page after earlier pages just ends load-more and keeps the
                                // rows on screen.
                                if (StringUtils.isEmpty(mLastPostId)) {
                                    showEmptyView();
                                }
                                imcomeAdapter.loadMoreEnd();
                            }
                            if (isRefresh) {
                                imcomeAdapter.setNewData(inviteRecordBeanList);
                                // Turns load-more off when the fresh rows do not fill the list, so
                                // no load-more request is made for a short list.
                                imcomeAdapter.disableLoadMoreIfNotFullPage();
                            } else {
                                imcomeAdapter.addData(inviteRecordBeanList);
                            }
                        }
                    } else {
                        // On failure the rows and cursor stay as they were, and only the server's
                        // error message is shown.
                        swipeRefreshLayout.setRefreshing(false);
                        ToastUtils.showShortToast(incomeDetailBeanRsp.getErrorMsg());
                    }
                }, throwable -> {
                    // Network or parsing errors leave the list unchanged and toast the throwable's
                    // message.
                    swipeRefreshLayout.setRefreshing(false);
                    ToastUtils.showShortToast(throwable.getMessage());
                });
    }

    /**
     * 显示空布局
     */
    private void showEmptyView() {
        // The list and the empty layout are swapped, so only one of them is visible at a time.
        recycleviewIncome.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * 显示普通布局
     */
    private void showNotEmptyView() {
        recycleviewIncome.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
    }
}
