/*
 * Shows a paged list of rental or for-sale housing listings for the area id stored in shared
 * preferences, with pull-to-refresh and scroll-to-load-more. onCreateView builds the views, calls
 * lazyLoad for the first page and wires the load-more listener. Refresh and load-more both go
 * through loadData, which asks the server for ten items per page. Paging state (pageIndex,
 * tempPageIndex, curPageSize, isLoading) is shared between the listener and the response
 * callbacks. setSelectPosition must be called before a load, since loadData reads it to choose
 * between renting and selling.
 */
package cn.ixnenia.fragment.housingsale;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.adapter.housingsale.HousingSaleAdapter;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.LogUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.bean.housingsale.rspBean.HouseListBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.shopmodule.view.LazyFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 租售房源列表
 */
public class HousingSaleFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "HousingSaleFragment";
    private View view;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set once the views exist; lazyLoad returns without loading until then.
     */
    private boolean isPrepared;
    private RecyclerView recycleHousingSale;
    private HousingSaleAdapter housingSaleAdapter;
    /**
     * Zero-based page last requested by load-more; it is stepped back when that page fails, so the
     * next scroll asks for the same page again.
     */
    private int pageIndex;
    /**
     * True while a request is in flight. loadData drops any call made meanwhile instead of
     * queueing it, and both callbacks clear the flag.
     */
    private boolean isLoading = false;
    /**
     * Page index of the request in flight; the success callback compares it with zero to tell an
     * empty first page from the end of the list.
     */
    private int tempPageIndex = 0;
    private LinearLayout llEmpty;
    /**
     * Item count of the last non-empty page, where a count under ten stops load-more (for example,
     * a page of 7). It starts at 0, so load-more ends until a full page has arrived.
     */
    private int curPageSize;
    /**
     * 0 selects RENTING and any other value selects SELL; it also picks the empty-list hint.
     */
    private int selectPosition;
    private TextView tvHint;
    private String areaId;
    private String businessType = "RENTING";        //  SELL 销售   RENTING  租赁
    /**
     * Holds only the most recent page and is replaced on every non-empty response.
     */
    private List<HouseListBean> houseListBeanList = new ArrayList<HouseListBean>();

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void findView() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_housing_sale, container, false);
        // Read only here, so a changed area is used only after the view is created again.
        areaId = String.valueOf(SharedPreferencesUtil.getInstance(getContext()).getAreaId());
        initView(view);
        pageIndex = 0;
        tempPageIndex = 0;
        // isPrepared must be true before lazyLoad runs, or the first page is never requested.
        isPrepared = true;
        lazyLoad();
        housingSaleAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Ten matches the page size sent by loadData. A short last page means there is
                // nothing more to fetch, so the footer shows the end.
                if (curPageSize < Integer.valueOf("10")) {
                    housingSaleAdapter.loadMoreComplete();
                    housingSaleAdapter.loadMoreEnd(false);
                } else if (isLoading) {
                    housingSaleAdapter.loadMoreComplete();
                } else {
                    // Advanced before the request; the failure paths in loadData step it back.
                    pageIndex++;
                    loadData(false, pageIndex);
                }
            }
        }, recycleHousingSale);
        return view;
    }

    public void initView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recycleHousingSale = view.findViewById(R.id.recycleHousingSale);
        llEmpty = view.findViewById(R.id.llEmpty);
        tvHint = view.findViewById(R.id.tvHint);
        housingSaleAdapter = new HousingSaleAdapter(getActivity());
        recycleHousingSale.setAdapter(housingSaleAdapter);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.uilib_green));
        swipeRefreshLayout.setOnRefreshListener(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycleHousingSale.setLayoutManager(layoutManager);
    }

    @Override
    protected void lazyLoad() {
        pageIndex = 0;
        tempPageIndex = 0;
        // The counters are reset even when the load is skipped, so the next load starts from page
        // 0.
        if (!isPrepared || !isVisible) {
            return;
        }
        loadData(true, 0);
    }

    public void loadData(final boolean isRefresh, int tempPageIndex) {
        // businessType is recomputed on each call, so a new selectPosition takes effect on the
        // next load, and the adapter learns the type before any rows arrive.
        if (getSelectPosition() == 0) {
            businessType = "RENTING";
        } else {
            businessType = "SELL";
        }
        housingSaleAdapter.setLocalBusinessType(businessType);
        LogUtils.log(TAG + "-" + getSelectPosition() + "---" + businessType);
        // A call made while a request is running only settles the load-more footer and returns, so
        // a refresh started then is lost.
        if (isLoading) {
            housingSaleAdapter.loadMoreComplete();
            return;
        } else {
            isLoading = true;
        }
        if (isRefresh) {
            // Turns load-more back on, so a list that reached its end can page again after a
            // refresh.
            housingSaleAdapter.setEnableLoadMore(true);
        }
        this.tempPageIndex = tempPageIndex;
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getHouseList(tempPageIndex, "10",
                businessType, areaId)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    isLoading = false;
                    swipeRefreshLayout.setRefreshing(false);
                    if (rsp.isSuccess()) {
                        if (rsp.getListData() != null && rsp.getListData().size() > 0) {
                            showNotEmptyView();
                            // Refresh replaces the adapter's rows and load-more appends. For
                            // example, pages 0 and 1 with ten items each leave twenty rows.
                            houseListBeanList = rsp.getListData();
                            curPageSize = houseListBeanList.size();
                            housingSaleAdapter.loadMoreComplete();
                            if (isRefresh) {
                                housingSaleAdapter.setNewData(houseListBeanList);
                            } else {
                                housingSaleAdapter.addData(houseListBeanList);
                            }
                        } else {
                            // An empty page ends load-more. Only an empty first page switches to
                            // the empty view, so rows already shown stay visible when a later page
                            // is empty.
                            housingSaleAdapter.loadMoreEnd();
                            if (this.tempPageIndex == 0) {
                                showEmptyView();
                            }
                        }
                    } else {
                        // Only a load-more failure rolls back pageIndex and marks the footer
                        // failed; a failed refresh keeps the current rows and just shows the
                        // message.
                        if (!isRefresh) {
                            pageIndex--;
                            housingSaleAdapter.loadMoreFail();
                        }
                        ToastUtils.showShortToast(rsp.getErrorMsg());
                    }
                }, e -> {
                    // Errors from the request follow the same steps as an unsuccessful response:
                    // clear the busy flag, stop the spinner, roll back a load-more page and show
                    // the message.
                    isLoading = false;
                    swipeRefreshLayout.setRefreshing(false);
                    if (!isRefresh) {
                        pageIndex--;
                        housingSaleAdapter.loadMoreFail();
                    }
                    ToastUtils.showShortToast(e.getMessage());
                });
    }

    @Override
    public void onRefresh() {
        // Resets paging and reloads page 0, replacing the rows; the spinner is stopped before the
        // request is sent.
        pageIndex = 0;
        tempPageIndex = 0;
        pageIndex = 0;
        swipeRefreshLayout.setRefreshing(false);
        loadData(true, 0);
    }

    @Override
    protected View bindView(LayoutInflater inflater) {
        // Returns null because this fragment builds its view in onCreateView.
        return null;
    }

    private void showEmptyView() {
        recycleHousingSale.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        // Positions other than 0 and 1 leave the hint text unchanged.
        if (getSelectPosition() == 0) {
            tvHint.setText(getActivity().getString(R.string.string_housingsource_empty_01));
        } else if (getSelectPosition() == 1) {
            tvHint.setText(getActivity().getString(R.string.string_housingsource_empty_02));
        }
    }


    private void showNotEmptyView() {
        recycleHousingSale.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
    }


}
