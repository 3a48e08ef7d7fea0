/*
 * Lists the user's orders for one status tab, loading pages of ten from the server with
 * pull-to-refresh and load-more. The host sets the tab position before the view is built; bindView
 * then has initView map it to a status filter and build the list, marks the fragment prepared and
 * calls lazyLoad, which loads page 0 once the fragment is also visible. loadData shares isLoading,
 * tempPageIndex, pageIndex and curPageSize with the load-more callback to decide which page to ask
 * for next. lazyLoad also listens for order events on the bus and reloads when one asks for a
 * refresh; onDestroyView releases that listener.
 */
package cn.ixnenia.shopmodule.fragment.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.BaseRxBus;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.LogUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.baseuilib.view.FixedRecyclerView;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.adapter.MyOrderAdapter;
import cn.ixnenia.shopmodule.api.BusinessModuleApiInterface;
import cn.ixnenia.shopmodule.api.RxSchedulersHelper;
import cn.ixnenia.shopmodule.bean.rep.MyOrderBean;
import cn.ixnenia.shopmodule.bean.rep.MyOrderBeanRsp;
import cn.ixnenia.shopmodule.event.MyOrderEvent;
import cn.ixnenia.shopmodule.view.LazyFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class MyOrderFragment extends LazyFragment implements
        SwipeRefreshLayout.OnRefreshListener {
    private View view;

    /**
     * Tab index from 0 to 4, chosen by the host; it picks the status filter and the empty hint
     * text.
     */
    private int selectPosition;

    private LinearLayout llEmpty;
    private FixedRecyclerView recycleviewOrderAll;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String status = "";
    private TextView tvHint;
    private MyOrderAdapter adapter;
    private List<MyOrderBean> myOrderBeanList;
    /**
     * Last page that loaded successfully; load-more asks for the page after it.
     */
    private int pageIndex;
    /**
     * Set once the view and adapter exist; lazyLoad does nothing before that.
     */
    private boolean isPrepared;

    private boolean isLoading = false;
    /**
     * Page of the request in flight; it is copied to pageIndex only on success.
     */
    private int tempPageIndex = 0;
    private int curPageSize;
    private Disposable disposable;

    @Override
    protected void findView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected View bindView(LayoutInflater inflater) {

        view = inflater.inflate(
                R.layout.spmodule_fragment_my_order, null);
        initView();
        isPrepared = true;
        lazyLoad();

        // Example: page 0 returns 10 orders, so reaching the end asks for page 1; if page 1
        // returns 7, curPageSize becomes 7 and the next end of list stops paging and hides the
        // footer.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            //上拉加载更多
            @Override public void onLoadMoreRequested() {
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
        return view;
    }

    /**
     * Must run after selectPosition is set: positions 1 to 4 filter by "OBLIGATION",
     * "WAIT_SHIPMENTS", "WAIT_RECEIVE" and "COMPLETE", while 0 passes an empty status. A position
     * outside 0 to 4 leaves the field defaults, which are an empty status and page 0.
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
        // The adapter gets the same status string that the requests use.
        adapter = new MyOrderAdapter(getActivity(), status);
        recycleviewOrderAll.setAdapter(adapter);
    }

    public void loadData(boolean refresh, int tempPageIndex) {
        // A request is running; completing the load-more state lets the adapter fire the callback
        // again instead of staying in loading.
        if (isLoading) {
            adapter.loadMoreComplete();
            return;
        }
        isLoading = true;
        if (refresh) {
            adapter.setEnableLoadMore(true);
        }
        // Remembered so the response handler can commit it as pageIndex and can tell whether this
        // was the first page.
        this.tempPageIndex = tempPageIndex;
        LogUtils.log("我的订单：" + getSelectPosition() + "--" + status);
        BaseNetEngine
                .getInstance()
                .getsApiService(BusinessModuleApiInterface.class)
                .getMyOrder(status, tempPageIndex, 10)
                .compose(this.<MyOrderBeanRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<MyOrderBeanRsp>io_main())
                .subscribe(myOrderBeanRsp -> {
                    isLoading = false;
                    // Both handlers stop the pull spinner, because a refresh may have started it.
                    swipeRefreshLayout.setRefreshing(false);
                    if (myOrderBeanRsp.isSuccess()) {
                        // Committing only here means a failed load-more leaves pageIndex
                        // unchanged, so the retry asks for the same page: with pageIndex 2, a
                        // failed request for page 3 is retried as page 3.
                        pageIndex = this.tempPageIndex;

                        if (myOrderBeanRsp.getListData() != null && myOrderBeanRsp.getListData().size() > 0) {

                            showNotEmptyView();
                            // curPageSize changes only on a non-empty page, and the load-more
                            // check reads it.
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

                            // An empty first page shows the tab's empty hint; an empty later page
                            // only ends paging.
                            if (this.tempPageIndex == 0) {
                                showEmptyView();
                            }
                        }
                    } else {
                        ToastUtils.showShortToast(myOrderBeanRsp.getErrorMsg());
                    }
                }, throwable -> {
                    isLoading = false;
                    swipeRefreshLayout.setRefreshing(false);
                    // Shows the adapter's retry footer and the error message; pageIndex keeps its
                    // last successful value.
                    adapter.loadMoreFail();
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
        // isVisible is inherited from the base class; loading waits until the view is built and
        // the tab is visible.
        if (!isPrepared || !isVisible) {
            return;
        }

        loadData(true, 0);

        // lazyLoad can run more than once, so the old bus subscription is disposed first to keep a
        // single listener.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = BaseRxBus.getInstance().
                toObservable(MyOrderEvent.class)
                .subscribe(orderEvent -> {
                    if (orderEvent.isRefresh()) {
                        //刷新列表

                        loadData(true, 0);
                    }
                });
    }

    private void showEmptyView() {
        recycleviewOrderAll.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);

        // Positions outside 0 to 4 leave the hint text as the layout has it.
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


    @Override public void onDestroyView() {
        super.onDestroyView();
        // Stops listening for order events once the view is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
