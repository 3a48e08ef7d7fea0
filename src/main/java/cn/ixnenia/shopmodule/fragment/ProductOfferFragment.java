/*
 * Shows one product category as a paged, pull-to-refresh list whose rows open the product or its
 * promotion screen, or change its shelf state. setSortData must run before any load, because each
 * request reads the category id from goodsListSortData. lazyLoad loads page 0 once isPrepared and
 * isVisible both hold, and subscribes once to ProductManageEvent for forced reloads.
 * getNetTopicList blocks overlapping requests with isLoading and hands each page to
 * mapperNetDataToLocal, which replaces or appends rows or shows the empty view; handerProduct
 * changes shelf state and reloads page 0 on success.
 */
package cn.ixnenia.shopmodule.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.BaseRxBus;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.ui.dialog.AnimationDialog;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.baseuilib.view.LodingDialog;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.activity.product.ProductDetailActivity;
import cn.ixnenia.shopmodule.activity.product.ProductPromotionActivity;
import cn.ixnenia.shopmodule.adapter.ProductOfferOutAdapter;
import cn.ixnenia.shopmodule.adapter.ProductTabItem;
import cn.ixnenia.shopmodule.api.BusinessModuleApiInterface;
import cn.ixnenia.shopmodule.api.RxSchedulersHelper;
import cn.ixnenia.shopmodule.bean.rep.GoodsListSortData;
import cn.ixnenia.shopmodule.bean.req.ProductBean;
import cn.ixnenia.shopmodule.constant.BusinessModuleConstant;
import cn.ixnenia.shopmodule.event.ProductManageEvent;
import cn.ixnenia.shopmodule.view.LazyFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 报价
 */

public class ProductOfferFragment extends LazyFragment{

    SwipeRefreshLayout refreshView;
    RecyclerView recyclerView;
    ImageView ivEmpty;
    TextView tvEmpty;
    private RelativeLayout relEmptyView;
    private ProductOfferOutAdapter adapter;
    /**
     * True while a list request is in flight; getNetTopicList drops calls made meanwhile, and both
     * result callbacks clear it.
     */
    private boolean isLoading = false;
    /**
     * Set by setSortData; its id is the category for every list request and it is attached to each
     * row, so a load before it is set throws.
     */
    private GoodsListSortData goodsListSortData;
    private List<ProductTabItem> listData = new ArrayList<>();
    /**
     * Page index of the latest successful response. Page 0 decides whether an empty result shows
     * the empty view.
     */
    private int tempPageIndex = 0;
    /**
     * Row count of the last non-empty page; load-more asks for the next page only when it was 10,
     * so a page of 7 ends paging.
     */
    private int curPageSize = 0;
    private LodingDialog lodingDialog;
    private boolean isPrepared;
    private AnimationDialog productSkuDialog;
    private String groupBuyAddressId;  //选中的地址id
    /**
     * Ensures lazyLoad subscribes to ProductManageEvent once; the bus error and completion
     * callbacks reset it so a later lazyLoad subscribes again.
     */
    private boolean isBusSubscribed = false;




    @Override
    protected void findView() {
        refreshView = (SwipeRefreshLayout) search(R.id.shop_tab_refreshView);
        recyclerView = (RecyclerView) search(R.id.shop_tab_recycler);
        ivEmpty = (ImageView) search(R.id.shop_iv_tab_empty);
        tvEmpty = (TextView) search(R.id.shop_tv_tab_empty);
        relEmptyView = (RelativeLayout) search(R.id.rel_empty_view);
        groupBuyAddressId = SPCache.manager(getActivity().getApplicationContext()).get("shop_module_groupBuyAddressId");
    }

    @Override
    protected View bindView(LayoutInflater inflater) {
        View contentView = inflater.inflate(R.layout.spmodule_fragment_product_offer, null);
        isPrepared=true;

        return contentView;
    }

    @Override
    protected void initData() {
        adapter = new ProductOfferOutAdapter(listData);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // A RelativeLayout click opens the product detail with IS_PRODUCT_MANAGER set and the
        // cached store id; a TextView click is routed by its displayed text.
        adapter.setOnAdaterItemClickListener(new ProductOfferOutAdapter.OnAdapterItemClickListener() {
            @Override
            public void onItemClickListener(View view, ProductTabItem item, int position) {
                ProductBean productBean = item.getProductBean();
                if (view instanceof RelativeLayout){
                    Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                    intent.putExtra(ProductDetailActivity.IS_PRODUCT_MANAGER, true);
                    intent.putExtra(ProductDetailActivity.PRODUCT_ID, productBean.getId());
                    intent.putExtra(ProductDetailActivity.STORE_ID, SPCache.manager(getActivity()).get("shop_module_myShopStoreId"));
                    startActivity(intent);
                }else if (view instanceof TextView){
                    // Routing compares the label with four string resources, so changing either
                    // side changes the action; unmatched text does nothing.
                    String tv = ((TextView) view).getText().toString();
                    if (getString(R.string.spmodule_product_list_04).equals(tv)){
                        Intent intent = new Intent(getActivity(), ProductPromotionActivity.class);
                        intent.putExtra(ProductDetailActivity.IS_PRODUCT_MANAGER, true);
                        intent.putExtra(ProductPromotionActivity.PRODUCT_ID, productBean.getId());
                        // Promotion and edit pass the product's own store id, not the cached one
                        // used for a row click.
                        intent.putExtra(ProductPromotionActivity.STORE_ID, productBean.getStoreId());
                        startActivity(intent);
                    }else if (getString(R.string.spmodule_product_list_05).equals(tv)){
                        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                        intent.putExtra(ProductDetailActivity.PRODUCT_ID, productBean.getId());
                        intent.putExtra(ProductDetailActivity.IS_PRODUCT_MANAGER, true);
                        intent.putExtra(ProductDetailActivity.STORE_ID, productBean.getStoreId());
                        startActivity(intent);
                    }else if (getString(R.string.spmodule_product_list_06).equals(tv)){
                        handerProduct(productBean.getId(),BusinessModuleConstant.SHELF);
                    }else if (getString(R.string.spmodule_product_list_07).equals(tv)){
                        handerProduct(productBean.getId(),BusinessModuleConstant.SHELVES);
                    }
                }
            }
        });

        // Fewer than 10 rows last time means no more data, so paging ends with the footer hidden;
        // otherwise it asks for tempPageIndex + 1, e.g. page 3 after a full page 2.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (curPageSize < 10){
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd(true);
                }else {
                    getNetTopicList(tempPageIndex + 1,false);
                }
            }
        }, recyclerView);

        refreshView.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-enables paging that loadMoreEnd may have turned off, then reloads page 0 as a
                // refresh.
                adapter.setEnableLoadMore(true);
                getNetTopicList(0, true);
            }
        });
        // lazyLoad checks readiness and visibility itself, so this loads only when both already
        // hold.
        lazyLoad();
    }

    /**
     * Fetches page pageIndex of the current category; isRefresh true makes the page replace the
     * list instead of being appended.
     */
    private void getNetTopicList(int pageIndex,boolean isRefresh) {
        // A call during a running request is dropped, not queued; loadMoreComplete clears any
        // load-more spinner it started.
        if (isLoading) {
            adapter.loadMoreComplete();
            return;
        }
        isLoading = true;
        if(isRefresh) {
            adapter.setEnableLoadMore(true);
        }
        String goodsType = goodsListSortData.getId();
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class)
                .getShopGoodsListSort(goodsType,pageIndex, BusinessModuleConstant.PAGE_SIZE_10)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(resp -> {
                    // Reset before the success check, so a failure response also stops the spinner
                    // and allows new requests.
                    refreshView.setRefreshing(false);
                    isLoading = false;
                    if (resp.isSuccess()) {
                        // Recorded on success so mapperNetDataToLocal can tell whether the result
                        // is the first page.
                        tempPageIndex = pageIndex;
                        List<ProductBean> data = resp.getListData();
                        mapperNetDataToLocal(data,isRefresh);
                    }else {
                        ToastUtils.showShortToast(resp.getErrorMsg());
                    }

                }, e -> {
                    // tempPageIndex is not advanced on error, so the next load-more asks for the
                    // same page again.
                    adapter.loadMoreFail();
                    isLoading = false;
                    refreshView.setRefreshing(false);
                    Logger.e(e.getMessage());
                });
    }

    /**
     * Empty or null data ends paging and shows the empty view only when page 0 was requested, e.g.
     * a refresh with no rows shows the empty view while an empty page 3 keeps the rows; otherwise
     * rows replace or extend the list.
     */
    private void mapperNetDataToLocal(List<ProductBean> data,boolean isFresh) {
        if (data == null || data.size() <= 0){
            adapter.loadMoreEnd();
            if (tempPageIndex == 0){
                showEmptyView();
            }
            return;
        }
        showView();
        // Read by the load-more check; empty pages return earlier and leave it unchanged.
        curPageSize = data.size();
        adapter.loadMoreComplete();

        List<ProductTabItem> listGoods = mapperGoodsData(data);
        if(isFresh) {
            adapter.setNewData(listGoods);
        } else {
            adapter.addData(listGoods);
        }

    }

    /**
     * Hides the whole refresh layout, so pull-to-refresh is unavailable while the empty view is
     * shown.
     */
    private void showEmptyView() {
        relEmptyView.setVisibility(View.VISIBLE);
        refreshView.setVisibility(View.GONE);
    }

    private void showView() {
        relEmptyView.setVisibility(View.GONE);
        refreshView.setVisibility(View.VISIBLE);
    }

    @NonNull
    private List<ProductTabItem> mapperGoodsData(List<ProductBean> data) {
        List<ProductTabItem> goodsTabList = new ArrayList<>();
        for (ProductBean datum : data) {
            ProductTabItem goodsTabItem = new ProductTabItem();

            goodsTabItem.setProductBean(datum);
            goodsTabItem.setSortData(goodsListSortData);
            goodsTabList.add(goodsTabItem);
        }

        return goodsTabList;
    }

    /**
     * Changing it later affects only later requests and newly mapped rows.
     */
    public void setSortData(GoodsListSortData data){
        this.goodsListSortData = data;
    }

    /**
     * Shows a loading dialog, sends the operation, and on success reloads page 0 as a refresh,
     * which getNetTopicList drops if a list request is already running.
     */
    public void handerProduct(String productId,String operation){
        creatLoadingDialog();
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class)
                .getProductOperate(productId, operation)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(resp -> {
                    dismissLoadingDialog();
                    if (resp.isSuccess()){
                        ToastUtils.showShortToast(getString(R.string.spmodule_product_operate));
                        getNetTopicList(0,true);
                    }else {
                        ToastUtils.showShortToast(resp.getErrorMsg());
                    }

                },e -> {
                    dismissLoadingDialog();
                    ToastUtils.showShortToast(e.getMessage());
                });
    }

    private void dismissLoadingDialog() {
        if (lodingDialog == null)
            return;
        if (lodingDialog.isShowing()){
            lodingDialog.dismiss();
        }
    }

    /**
     * A new dialog is made per call; dim amount 0 keeps the screen behind it undarkened.
     */
    private void creatLoadingDialog() {
        lodingDialog = new LodingDialog(getActivity());
        lodingDialog.show();
        lodingDialog.getWindow().setDimAmount(0);
    }

    /**
     * Each call that passes the check reloads page 0; the ProductManageEvent subscription lives
     * until DESTROY, and an event whose flag is true reloads page 0 again.
     */
    @Override
    protected void lazyLoad() {
        if(!isPrepared || !isVisible) {
            return;
        } else {
            getNetTopicList(0,true);
            if (isBusSubscribed) {
                return;
            }
            isBusSubscribed = true;
            BaseRxBus.getInstance().toObservable(ProductManageEvent.class)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe((event)->{
                boolean isRefresh = event.isRefresh();
                if(isRefresh) {
                    getNetTopicList(0,true);
                }
            }, e -> isBusSubscribed = false, () -> isBusSubscribed = false);
        }

    }
}
