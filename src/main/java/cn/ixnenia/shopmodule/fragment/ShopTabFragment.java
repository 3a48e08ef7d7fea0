/*
 * Shows one category's products in a two-column grid, paging them from the server ten at a time.
 * The host supplies category, title and sliding panel through setters; initData then builds the
 * adapter and requests page 0, and the adapter's load-more callback asks for the next page while
 * the last page was full. loadProduct uses isLoading to keep requests from overlapping, and
 * mapperNetData2LocalData turns each page into list items that replace or extend the list, or it
 * shows the empty view. Visibility callbacks hand the grid to the sliding panel as its scrollable
 * view.
 */
package cn.ixnenia.shopmodule.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.BaseModuleFragment;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.adapter.ShopTabAdapter;
import cn.ixnenia.shopmodule.adapter.ShopTabItem;
import cn.ixnenia.shopmodule.api.BusinessModuleApiInterface;
import cn.ixnenia.shopmodule.api.RxSchedulersHelper;
import cn.ixnenia.shopmodule.bean.rep.GoodListBeanRsp;
import cn.ixnenia.shopmodule.bean.req.CategoryBean;
import cn.ixnenia.shopmodule.bean.req.ProductBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

public class ShopTabFragment extends BaseModuleFragment {
    TextView tvEmpty;

    ImageView ivEmpty;

    private ShopTabAdapter adapter;

    private RelativeLayout relEmptyView;
    private CategoryBean categoryBean;
    private View currentView;

    /**
     * True while this is the visible tab; set by setUserVisibleHint, which can run before the
     * views exist.
     */
    private boolean hasStarted = false;

    private String title;

    private SlidingUpPanelLayout panelLayout;

    private boolean mOnCreated = false;

    private boolean isLoading = false;
    /**
     * Page index of the request in flight or last sent; load-more asks for this value plus one.
     */
    private int tempPageIndex = 0;
    /**
     * Item count of the last non-empty page; a value below the page size of 10 means the server
     * has no more. It stays 0 until a page arrives.
     */
    private int curPageSize = 0;


    private List<ShopTabItem> listData = new ArrayList<>();

    private RecyclerView recyclerView;

    @Override
    protected void findView() {
        recyclerView = (RecyclerView) search(R.id.shop_tab_recycler);
        ivEmpty = (ImageView) search(R.id.shop_iv_tab_empty);
        tvEmpty = (TextView) search(R.id.shop_tv_tab_empty);
        relEmptyView = (RelativeLayout) search(R.id.rel_empty_view);

        // If the tab became visible before its views were found, the earlier setScrollableView
        // call was skipped because the list was null, so the panel gets the list here.
        if (hasStarted) {
            setScrollableView();
        }

    }



    @Override
    protected View bindView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.spmodule_fragment_shop_tab, null);
        return view;
    }

    @Override
    protected void initData() {
        listData.clear();

        adapter = new ShopTabAdapter(listData);
        // Example: page 0 returns 10 items, so curPageSize is 10 and reaching the end requests
        // page 1; if page 1 returns 4, the next request ends paging and hides the end footer.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            //上拉加载更多
            @Override
            public void onLoadMoreRequested() {

                //接口请求回来size为空或者小于请求的条目，视为没有更多数据
                if (curPageSize < Integer.valueOf(10).intValue()) {
                    //数据全部加载完毕
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd(true);
                } else {
                    loadProduct(tempPageIndex + 1, false);

                }
            }
        }, recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The first page takes the append path onto the list that was just cleared, so it shows
        // without a refresh.
        loadProduct(0, false);
    }


    /**
     * 回到顶部
     */
    public void scrollyToTop() {
        // The list is null until findView has run, so an early call does nothing.
        if (recyclerView != null) {
            GridLayoutManager lm = (GridLayoutManager) recyclerView.getLayoutManager();
            lm.scrollToPositionWithOffset(0, 0);
            // Turns load-more back on after an earlier loadMoreEnd, then reloads page 0 so the new
            // data replaces the old.
            adapter.setEnableLoadMore(true);
            loadProduct(0, true);
        }
    }


    public void loadProduct(int tempPageIndex, boolean refresh) {
        // A request is already running; completing the load-more state lets the adapter fire the
        // callback again later instead of staying in loading.
        if (isLoading) {
            adapter.loadMoreComplete();
            return;
        }
        isLoading = true;
        if (refresh) {
            adapter.setEnableLoadMore(true);
        }
        // Kept so that a failed request can restore the index, and a retry then asks for the same
        // page again.
        int previousPageIndex = this.tempPageIndex;
        this.tempPageIndex = tempPageIndex;

        // categoryBean must be set through setCategoryBean before any load, or this line throws
        // NullPointerException.
        String no = String.valueOf(categoryBean.getId());
        String shopStoreid = SPCache.manager(getActivity().getApplicationContext()).get("shop_module_shopStoreid");
        BaseNetEngine
                .getInstance()
                .getsApiService(BusinessModuleApiInterface.class)
                .getGoodList(shopStoreid, no, tempPageIndex, 10)
                .compose(RxSchedulersHelper.<GoodListBeanRsp>io_main())
                .subscribe(goodListBeanRsp -> {
                    isLoading = false;

                    if (goodListBeanRsp.isSuccess()) {
                        mapperNetData2LocalData(goodListBeanRsp.getListData(), refresh);
                    } else {
                        ToastUtils.showShortToast(goodListBeanRsp.getErrorMsg());

                    }
                }, throwable -> {
                    // Shows the adapter's retry footer and rolls the page index back; a response
                    // whose isSuccess is false only shows its message and keeps the new index.
                    adapter.loadMoreFail();
                    this.tempPageIndex = previousPageIndex;
                    isLoading = false;


                    Logger.e(throwable.getMessage());
                });
    }

    private void mapperNetData2LocalData(List<ProductBean> products, boolean refresh) {

        if (products != null && products.size() > 0) {
            // Recorded only for non-empty pages; the load-more callback compares it with 10.
            curPageSize = products.size();
            adapter.loadMoreComplete();
            List<ShopTabItem> tempList = new ArrayList<>();
            for (ProductBean product : products) {
                ShopTabItem item = new ShopTabItem();
                item.setProductBean(product);
                tempList.add(item);
            }

            // A refresh replaces the whole list and undoes any earlier showEmptyView.
            if (refresh) {
                recyclerView.setVisibility(View.VISIBLE);
                relEmptyView.setVisibility(View.GONE);
                adapter.setNewData(tempList);
            } else {
                adapter.addData(tempList);
            }

        } else {

            adapter.loadMoreEnd();//数据全部加载完毕

            // Only an empty first page means the category has nothing to show; an empty later page
            // just ends paging.
            if (tempPageIndex == 0) {
                showEmptyView();
            }
        }


    }

    private void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        relEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        Logger.i("setUserVisibleHint " + isVisibleToUser);

        if(isVisibleToUser) {
            hasStarted = true;

            Logger.i("开始界面..." + title);

            this.onFragmentVisible();
        } else {
            // An invisible callback counts only after a visible one, so a false hint that arrives
            // first is ignored.
            if(hasStarted) {
                hasStarted = false;

                this.onFragmentInvisible();

                Logger.i("结束界面..." + title);
            }
        }

    }

    private void onFragmentVisible() {
        setScrollableView();
    }

    private void setScrollableView() {
        // Needs both the panel setter and findView to have run; whichever of the two comes last
        // makes the link.
        if (panelLayout != null && recyclerView != null) {
            panelLayout.setScrollableView(recyclerView);

            Logger.i("panelLayout.setScrollableView..." + title);
        }
    }

    private void onFragmentInvisible() {

    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSlidingUpPanelLayout(SlidingUpPanelLayout panelLayout) {
        this.panelLayout = panelLayout;
    }

    public void setCategoryBean(CategoryBean categoryBean) {
        this.categoryBean = categoryBean;
    }
}
