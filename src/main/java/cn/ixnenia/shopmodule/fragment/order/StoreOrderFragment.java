/*
 * Lists the orders of the user's store for one status tab, with pull-to-refresh and load-more in
 * pages of ten. The host sets the tab position first; bindView has initView map it to a status
 * filter and build the list, attaches the load-more callback and then calls lazyLoad, which loads
 * page 0 once the fragment is prepared and visible. Each later visible hint also reloads page 0,
 * so the tab refreshes every time it is shown. loadData shares isLoading, tempPageIndex, pageIndex
 * and curPageSize with the load-more callback to choose the next page.
 */
package cn.ixnenia.shopmodule.fragment.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.LogUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.baseuilib.view.FixedRecyclerView;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.adapter.OrderManagerAllAdapter;
import cn.ixnenia.shopmodule.api.BusinessModuleApiInterface;
import cn.ixnenia.shopmodule.api.RxSchedulersHelper;
import cn.ixnenia.shopmodule.bean.rep.MyOrderBean;
import cn.ixnenia.shopmodule.bean.rep.MyOrderBeanRsp;
import cn.ixnenia.shopmodule.view.LazyFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class StoreOrderFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    private View view;

    /**
     * Tab index from 0 to 4, set by the host; it selects the status filter and the empty hint.
     */
    private int selectPosition;

    private LinearLayout llEmpty;
    private FixedRecyclerView recycleviewOrderAll;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String status = "";
    private TextView tvHint;
    private OrderManagerAllAdapter adapter;
    private List<MyOrderBean> myOrderBeanList;
    /**
     * Last page that loaded successfully; the next load-more asks for the page after it.
     */
    private int pageIndex;
    private boolean isPrepared;
    private boolean isLoading = false;
    private int tempPageIndex = 0;
    /**
     * Size of the last non-empty page; a value below 10 means there are no more pages.
     */
    private int curPageSize;

    @Override
    protected void findView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected View bindView(LayoutInflater inflater) {


        view = inflater.inflate(R.layout.spmodule_fragment_order_manage_all, null);
        initView();
        isPrepared = true;


        // Example: page 0 returns 10 orders, so reaching the end asks for page 1; if page 1
        // returns 3, the next end of list stops paging and hides the footer.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            //上拉加载更多
            @Override
            public void onLoadMoreRequested() {

                //接口请求回来size为空或者小于请求的条目，视为没有更多数据
                if (curPageSize < Integer.valueOf("10").intValue()) {
                    //数据全部加载完毕
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd(true);
                } else {
                    //请求接口传入pageIndex+1

                    loadData(false, pageIndex + 1);

                }
            }
        }, recycleviewOrderAll);
        // Called after the listener is attached, so the first page loads with load-more already in
        // place.
        lazyLoad();
        return view;
    }

    /**
     * Must run after setSelectPosition; positions 1 to 4 map to "OBLIGATION", "WAIT_SHIPMENTS",
     * "WAIT_RECEIVE" and "COMPLETE", while 0 and any other value leave an empty status and page 0.
     */
    public void initView() {

        if (getSelectPosition() == 0) {
            status = "";
            pageIndex = 0;
            tempPageIndex = 0;

        } else if (getSelectPosition() == 1) {
            status = "OBLIGATION";
            pageIndex = 0;
            tempPageIndex = 0;

        } else if (getSelectPosition() == 2) {
            status = "WAIT_SHIPMENTS";
            pageIndex = 0;
            tempPageIndex = 0;

        } else if (getSelectPosition() == 3) {
            status = "WAIT_RECEIVE";
            pageIndex = 0;
            tempPageIndex = 0;

        } else if (getSelectPosition() == 4) {
            status = "COMPLETE";
            pageIndex = 0;
            tempPageIndex = 0;

        }
        llEmpty = (LinearLayout) view.findViewById(R.id.llEmpty);
        tvHint = (TextView) view.findViewById(R.id.tvHint);
        recycleviewOrderAll = (FixedRecyclerView) view.findViewById(R.id.recycleviewOrderAll);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.uilib_green));
        swipeRefreshLayout.setOnRefreshListener(this);
        recycleviewOrderAll.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OrderManagerAllAdapter(getActivity());
        recycleviewOrderAll.setAdapter(adapter);

    }


    public void loadData(boolean refresh, int tempPageIndex) {
        // Logged before the busy check, so calls that are skipped are logged too.
        LogUtils.log("店铺订单：" + getSelectPosition() + "--" + status);
        // An overlapping trigger, such as a visible hint during a running request, returns here
        // and only resets the load-more state so that it can fire again.
        if (isLoading) {
            adapter.loadMoreComplete();
            return;
        }
        isLoading = true;
        if (refresh) {
            adapter.setEnableLoadMore(true);
        }
        this.tempPageIndex = tempPageIndex;

        BaseNetEngine
                .getInstance()
                .getsApiService(BusinessModuleApiInterface.class)
                .getMyStoreOrder(status, tempPageIndex, 10)
                .compose(this.<MyOrderBeanRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<MyOrderBeanRsp>io_main())
                .subscribe(myOrderBeanRsp -> {
                    isLoading = false;
                    swipeRefreshLayout.setRefreshing(false);
                    if (myOrderBeanRsp.isSuccess()) {
                        // Committed only on success, so a failed next page leaves pageIndex as it
                        // was and a retry asks for the same page.
                        pageIndex = this.tempPageIndex;

                        if (myOrderBeanRsp.getListData() != null && myOrderBeanRsp.getListData().size() > 0) {

                            showNotEmptyView();
                            myOrderBeanList = myOrderBeanRsp.getListData();
                            curPageSize = myOrderBeanList.size();

                            adapter.loadMoreComplete();
                            if (refresh) {
                                adapter.setNewData(myOrderBeanList);
                            } else {
                                adapter.addData(myOrderBeanList);
                            }


                        } else {

                            adapter.loadMoreEnd();//数据全部加载完毕

                            // Only an empty first page shows the tab's empty hint; an empty later
                            // page just ends paging.
                            if (this.tempPageIndex == 0) {
                                showEmptyView();
                            }
                        }
                    } else {
                        // Only a load-more request has a footer waiting, so a refresh failure
                        // skips loadMoreFail and just shows the message; pageIndex is not
                        // advanced.
                        if (!refresh) {
                            adapter.loadMoreFail();
                        }
                        ToastUtils.showShortToast(myOrderBeanRsp.getErrorMsg());
                    }
                }, throwable -> {
                    // A network error is handled the same way: stop the spinner, fail the footer
                    // only for load-more, and show the error.
                    isLoading = false;
                    swipeRefreshLayout.setRefreshing(false);
                    if (!refresh) {
                        adapter.loadMoreFail();
                    }
                    ToastUtils.showShortToast(throwable.getMessage());

                });


    }

    @Override
    public void onRefresh() {
        // The spinner stops at once; the request then reloads page 0 and replaces the list.
        swipeRefreshLayout.setRefreshing(false);
        loadData(true, 0);
    }

    @Override
    protected void lazyLoad() {
        // isVisible is inherited from the base class; no request goes out until the view is built
        // and the tab is visible.
        if (!isPrepared || !isVisible) {
            return;
        }

        loadData(true, 0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.log("isVisibleToUser" + isVisibleToUser);
        // adapter is null until bindView has run, so hints that come before the view exists are
        // ignored; after that, each time the tab becomes visible, page 0 is reloaded and replaces
        // the list.
        if (isVisibleToUser && adapter != null) {
            loadData(true, 0);
        }

    }

    private void showEmptyView() {
        recycleviewOrderAll.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);

        // Positions outside 0 to 4 leave the layout's own hint text.
        if (getSelectPosition() == 0) {
            tvHint.setText(getActivity().getString(R.string.spmodule_empty_order));

        } else if (getSelectPosition() == 1) {
            tvHint.setText(getActivity().getString(R.string.spmodule_empty_order_topay));
        } else if (getSelectPosition() == 2) {
            tvHint.setText(getActivity().getString(R.string.spmodule_empty_order_before_delivery));
        } else if (getSelectPosition() == 3) {
            tvHint.setText(getActivity().getString(R.string.spmodule_empty_order_after_delivery));
        } else if (getSelectPosition() == 4) {
            tvHint.setText(getActivity().getString(R.string.spmodule_empty_order_finsish));
        }
    }

    private void showNotEmptyView() {
        recycleviewOrderAll.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
}
