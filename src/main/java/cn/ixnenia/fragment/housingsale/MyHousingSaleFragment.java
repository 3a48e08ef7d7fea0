/*
 * Shows the current user's own rental or for-sale housing listings as a paged list with
 * pull-to-refresh and load-more, and reloads it when an AddHousingEvent asks for a refresh.
 * bindView builds the views, fixes businessType from selectPosition, triggers the first load
 * through lazyLoad and wires the load-more listener. All loads go through loadData, which requests
 * ten items per page. The fragment is an EventBus subscriber from onCreate until onDestroyView,
 * and bindView registers it again when needed. setSelectPosition has to be called before the view
 * is built, because businessType is chosen once in initView and passed to the adapter.
 */
package cn.ixnenia.fragment.housingsale;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.adapter.housingsale.MyHousingSaleAdapter;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.LogUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.bean.housingsale.rspBean.HouseListBean;
import cn.ixnenia.rxbus.RXEvent.AddHousingEvent;
import cn.ixnenia.shopmodule.view.LazyFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *    说明：我的房源列表
 */

public class MyHousingSaleFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "MyHousingSaleFragment";
    private View view;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set after initView; lazyLoad loads nothing before then.
     */
    private boolean isPrepared;
    private RecyclerView recycleMyHousingsale;
    private MyHousingSaleAdapter myHousingSaleAdapter;
    /**
     * Zero-based page last asked for by load-more; it is stepped back when that page fails, so the
     * page is fetched again.
     */
    private int pageIndex;
    /**
     * Prevents overlapping requests; both callbacks clear it.
     */
    private boolean isLoading = false;
    /**
     * Page of the request in flight, which lets the success callback tell an empty first page from
     * the end of the list.
     */
    private int tempPageIndex = 0;
    private LinearLayout llEmpty;
    /**
     * Looked up in the host activity's layout rather than this fragment's view, so it is null if
     * the activity has no view with that id.
     */
    private LinearLayout llMyHousingAdd;
    /**
     * Item count of the last non-empty page; under ten stops load-more.
     */
    private int curPageSize;
    private int selectPosition;
    private TextView tvHint;
    /**
     * Set to RENTING or SELL by initView, then sent with every request and used for the empty
     * hint.
     */
    private String businessType = "";
    /**
     * Only the latest page, replaced on each non-empty response.
     */
    private List<HouseListBean> houseListBeanList = new ArrayList<HouseListBean>();

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }
    @Override
    protected View bindView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_my_housing_sale, null);
        // onDestroyView unregisters, but onCreate does not run again when only the view is
        // rebuilt, so registration is restored here. The check avoids a second registration, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        isPrepared = true;
        lazyLoad();
        onClick();

        myHousingSaleAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Ten is the page size loadData requests. For example, a last page of 4 items ends
                // paging, while a full page of 10 asks for the next one.
                if (curPageSize < Integer.valueOf("10")) {
                    myHousingSaleAdapter.loadMoreComplete();
                    myHousingSaleAdapter.loadMoreEnd(false);
                } else if (isLoading) {
                    myHousingSaleAdapter.loadMoreComplete();
                } else {
                    // Incremented before the request; the failure callbacks decrement it.
                    pageIndex++;
                    loadData(false, pageIndex);
                }
            }
        }, recycleMyHousingsale);
        return view;
    }

    /**
     * 接收发布房源EventBus
     * @param rxEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(AddHousingEvent rxEvent) {
            // Only events flagged for refresh reload the list, starting again from page 0 and
            // replacing its rows. If a load is already running, loadData's guard drops this
            // reload.
            if (rxEvent.isRefresh()) {
                pageIndex = 0;
                tempPageIndex = 0;
                pageIndex = 0;
                loadData(true, 0);
            }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void lazyLoad() {
        pageIndex = 0;
        tempPageIndex = 0;
        // The counters are reset even when loading is skipped, so the next load starts at page 0.
        if (!isPrepared || !isVisible) {
            return;
        }
        loadData(true, 0);
    }

    /**
     * 初始化界面
     */
    public void initView(View view) {
        // Any position other than 0 means SELL. The choice is made once per view, and the adapter
        // keeps the value it was built with.
        if (getSelectPosition() == 0) {
            businessType = "RENTING";
        } else {
            businessType = "SELL";
        }
        llMyHousingAdd = (LinearLayout) getActivity().findViewById(R.id.llMyHousingAdd);
        tvHint = (TextView) view.findViewById(R.id.tvHint);
        llEmpty = (LinearLayout) view.findViewById(R.id.llEmpty);
        recycleMyHousingsale = (RecyclerView) view.findViewById(R.id.recycleMyHousingsale);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.uilib_green));
        swipeRefreshLayout.setOnRefreshListener(this);

        //装备线性布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleMyHousingsale.setLayoutManager(manager);
        myHousingSaleAdapter = new MyHousingSaleAdapter(getActivity(), businessType);
        recycleMyHousingsale.setAdapter(myHousingSaleAdapter);

    }

    /**
     * 请求我的房源列表
     * @param isRefresh
     * @param tempPageIndex
     */
    public void loadData(final boolean isRefresh, int tempPageIndex) {
        LogUtils.log(TAG + "调用接口:" + businessType);
        // A call during a running request only settles the load-more footer and returns.
        if (isLoading) {
            myHousingSaleAdapter.loadMoreComplete();
            return;
        } else {
            isLoading = true;
        }
        if (isRefresh) {
            // Lets paging resume after an earlier loadMoreEnd.
            myHousingSaleAdapter.setEnableLoadMore(true);
        }
        this.tempPageIndex = tempPageIndex;
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getHouseMyHouseList(tempPageIndex, "10",
                businessType)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    isLoading = false;
                    swipeRefreshLayout.setRefreshing(false);
                    if (rsp.isSuccess()) {
                        if (rsp.getListData() != null && rsp.getListData().size() > 0) {
                            showNotEmptyView();
                            // Refresh replaces rows and load-more appends; after pages 0 and 1 of
                            // ten each, the list holds twenty.
                            houseListBeanList = rsp.getListData();
                            curPageSize = houseListBeanList.size();
                            myHousingSaleAdapter.loadMoreComplete();
                            if (isRefresh) {
                                myHousingSaleAdapter.setNewData(houseListBeanList);
                            } else {
                                myHousingSaleAdapter.addData(houseListBeanList);
                            }
                        } else {
                            // An empty page ends paging. The empty view appears only for page 0,
                            // so a later empty page keeps the rows already shown.
                            myHousingSaleAdapter.loadMoreEnd();
                            if (this.tempPageIndex == 0) {
                                showEmptyView();
                            }
                        }
                    } else {
                        ToastUtils.showShortToast(rsp.getErrorMsg());
                        // Only a load-more failure rolls pageIndex back and marks the footer
                        // failed; a refresh failure just shows the message.
                        if (!isRefresh) {
                            pageIndex--;
                            myHousingSaleAdapter.loadMoreFail();
                        }
                    }
                }, e -> {
                    // Errors from the request follow the same steps as an unsuccessful response,
                    // with the message shown before the page rollback.
                    isLoading = false;
                    swipeRefreshLayout.setRefreshing(false);
                    ToastUtils.showShortToast(e.getMessage());
                    if (!isRefresh) {
                        pageIndex--;
                        myHousingSaleAdapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once, then the counters are reset and page 0 is reloaded,
        // replacing the rows.
        swipeRefreshLayout.setRefreshing(false);
        pageIndex = 0;
        tempPageIndex = 0;
        pageIndex = 0;
        loadData(true, 0);
    }

    /**
     * 显示空视图
     */
    private void showEmptyView() {
        recycleMyHousingsale.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        // The hint follows businessType rather than selectPosition; any other value leaves the
        // text unchanged.
        if (businessType.equals("RENTING")) {
            tvHint.setText(getActivity().getString(R.string.string_housingsource_empty_01));
        } else if (businessType.equals("SELL")) {
            tvHint.setText(getActivity().getString(R.string.string_housingsource_empty_02));
        }
    }

    /**
     * 显示非空视图
     */
    private void showNotEmptyView() {
        recycleMyHousingsale.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register calls in onCreate and bindView.
        EventBus.getDefault().unregister(this);
    }

    private void onClick() {
    }
}
