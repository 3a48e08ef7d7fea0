/*
 * Shows a store's home page: a header with the store name, logo and description above a sliding
 * panel that holds a category list and a paged product list. bindView inflates the layout and
 * calls findView(View), which wires views and adapters and then calls initData, onClick and
 * showData in that order. initData requests store info and categories; the first category's
 * products load as a refresh, and further pages of 10 load on scroll-to-end. isLoading, pageIndex,
 * tempPageIndex and curPageSize are shared between loadProduct's callbacks, the load-more listener
 * and the category click listener. The handler field receives the title color (what 1000) and the
 * end of the share image download (what 2).
 */
package cn.ixnenia.shopmodule.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.BaseModuleFragment;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.ui.dialog.AnimationDialog;
import cn.ixnenia.common.utils.FastBlur;
import cn.ixnenia.basebusinesslib.util.FrescoUtils;
import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.basebusinesslib.util.Utils;
import cn.ixnenia.baseuilib.view.FixedRecyclerView;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.activity.ShopSearchActivity;
import cn.ixnenia.shopmodule.activity.shopsetting.ApplyShopActivity;
import cn.ixnenia.shopmodule.adapter.ShopProductAdapter;
import cn.ixnenia.shopmodule.adapter.ShopProductCategoryAdapter;
import cn.ixnenia.shopmodule.api.BusinessModuleApiInterface;
import cn.ixnenia.shopmodule.api.RxSchedulersHelper;
import cn.ixnenia.shopmodule.bean.rep.StoreInforBean;
import cn.ixnenia.shopmodule.bean.req.CategoryBean;
import cn.ixnenia.shopmodule.bean.req.ProductBean;
import cn.ixnenia.shopmodule.constant.BusinessModuleConstant;
import cn.ixnenia.shopmodule.utils.AnimationDialogFactory;
import cn.ixnenia.shopmodule.utils.ComposeImageUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ShopHomeStyleFragment extends BaseModuleFragment {

    private RelativeLayout shopSearchTitle;
    private ImageView iv_shop_share;
    private ImageView iv_shop_search_back;
    private EditText editText;
    private FixedRecyclerView recycleViewCategory;
    private FixedRecyclerView recycleViewProduct;
    private SlidingUpPanelLayout slidingUpPanelLayout;
    private LinearLayout llUpArrow;
    private LinearLayout llStyleShopTitle;
    private LinearLayout llStyleShopDownArrow;
    private SimpleDraweeView ivShopLogo;
    private TextView tvStyleShopName;
    private TextView tvStyleShopDes;
    private LinearLayout llCommonShopDes;
    private LinearLayout llCommonTitle;
    private TextView tvCommonShopDes;
    private TextView tvShopName;
    private LinearLayout llCommonOpenShop;
    private RelativeLayout rlRoot;
    /**
     * Fraction of the window height used as the panel's anchor point; computed once in showData
     * and reapplied by the arrow clicks.
     */
    private float weight;
    private LinearLayoutManager leftLinearLayoutManager;
    private LinearLayoutManager rightLinearLayoutManager;
    /**
     * Replaced in findView by the id stored in SPCache; every store, category and product request
     * uses it.
     */
    private String storeId="";
    private ShopProductCategoryAdapter shopProductCategoryAdapter;
    private ShopProductAdapter shopProductAdapter;
    /**
     * Set while a product request is in flight; loadProduct and the category click listener both
     * return early while it is true, and both request callbacks clear it.
     */
    private boolean isLoading = false;
    private String token;
    private View view;
    /**
     * Page requested by the latest loadProduct call; the success callback reads it to tell whether
     * an empty result came back for page 0.
     */
    private int tempPageIndex = 0;
    /**
     * Last page asked for through load-more; incremented before the request and decremented if it
     * fails, so the next load-more retries the same page.
     */
    private int pageIndex;
    /**
     * Size of the last non-empty page; the load-more listener treats fewer than 10 items as the
     * final page.
     */
    private int curPageSize;
    private StoreInforBean storeInforBean;
    /**
     * Category whose products are listed; load-more requests further pages of this category.
     */
    private String categoryId;
    private List<ProductBean> productBeanList;
    private AnimationDialog shareDialog;
    private String shopName;
    /**
     * Downloaded together with codeBitmap on a background thread when the share action is chosen;
     * the handler composes the share image only if both are non-null.
     */
    private Bitmap iconBitmap;
    private Bitmap codeBitmap;
    /**
     * Set from msg.arg1 of a what-1000 message; the slide listener paints the title with it when
     * the panel is near the top.
     */
    private int titleColor;

    public static ShopHomeStyleFragment newInstance() {
        return new ShopHomeStyleFragment();

    }

    @Override
    protected View bindView(LayoutInflater inflater) {
        // Inflated with no parent, then configured fully by findView(View) before being returned,
        // so the fragment never sees an unwired view.
        view = inflater.inflate(R.layout.spmodule_shop_home_style_fragment, null);
        findView(view);
        return view;
    }

    /**
     * Left empty; all setup runs in findView(View), which bindView calls with the inflated view.
     */
    @Override
    protected void findView() {

    }

    protected void findView(View view) {
        // Token and store id are read before initData runs, because initData's requests need
        // storeId; token is read only here, so the open-shop click sees the value from this
        // moment.
        token = SPCache.manager(Utils.getContext()).get("TOKEN");
        storeId = SPCache.manager(getActivity().getApplicationContext()).get("shop_module_shopStoreid");
        shopSearchTitle = (RelativeLayout) view.findViewById(R.id.rel_search_title_home);
        iv_shop_share = (ImageView) view.findViewById(R.id.iv_shop_share);
        iv_shop_search_back = (ImageView) view.findViewById(R.id.iv_shop_search_back);
        editText = (EditText)view.findViewById(R.id.editview_search_main);
        // Made unfocusable so a tap opens ShopSearchActivity through the click stream instead of
        // showing the keyboard.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        recycleViewCategory = (FixedRecyclerView) view.findViewById(R.id.recycleViewCategory);
        recycleViewProduct = (FixedRecyclerView) view.findViewById(R.id.recycleViewProduct);
        slidingUpPanelLayout = (SlidingUpPanelLayout) view.findViewById(R.id.slidinglayout);
        llUpArrow = (LinearLayout) view.findViewById(R.id.llUpArrow);
        llStyleShopTitle = (LinearLayout) view.findViewById(R.id.llStyleShopTitle);
        llStyleShopDownArrow = (LinearLayout) view.findViewById(R.id.llStyleShopDownArrow);
        ivShopLogo = (SimpleDraweeView) view.findViewById(R.id.ivShopLogo);
        tvStyleShopName = (TextView) view.findViewById(R.id.tvStyleShopName);
        tvStyleShopDes = (TextView) view.findViewById(R.id.tvStyleShopDes);
        llCommonShopDes = (LinearLayout) view.findViewById(R.id.llCommonShopDes);
        llCommonTitle = (LinearLayout) view.findViewById(R.id.llCommonTitle);
        tvCommonShopDes = (TextView) view.findViewById(R.id.tvCommonShopDes);
        tvShopName = (TextView) view.findViewById(R.id.tvShopName);
        llCommonOpenShop = (LinearLayout) view.findViewById(R.id.llCommonOpenShop);
        rlRoot = (RelativeLayout)view.findViewById(R.id.rlRoot);
        leftLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rightLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycleViewCategory.setLayoutManager(leftLinearLayoutManager);
        recycleViewProduct.setLayoutManager(rightLinearLayoutManager);
        // Both adapters must exist before initData, which attaches the load-more listener to
        // shopProductAdapter and whose request callbacks fill both adapters.
        shopProductAdapter = new ShopProductAdapter(getActivity(), recycleViewProduct);
        shopProductAdapter.bindToRecyclerView(recycleViewProduct);
        recycleViewProduct.setAdapter(shopProductAdapter);
        shopProductCategoryAdapter = new ShopProductCategoryAdapter(getActivity(), recycleViewCategory);
        shopProductCategoryAdapter.bindToRecyclerView(recycleViewCategory);
        recycleViewCategory.setAdapter(shopProductCategoryAdapter);
        // initData runs before showData, so requests may already be in flight while the panel is
        // being configured.
        initData();
        onClick();
        showData();
    }

    /**
     * Sizes the panel's anchor point from the header heights and installs the scroll and slide
     * listeners.
     */
    public void showData() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shopSearchTitle.getLayoutParams();
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) llStyleShopTitle.getLayoutParams();
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) llStyleShopDownArrow.getLayoutParams();
        float windowHeight = MathUtils.getWindowHeight();
        MathUtils.getStatusBarHeight();
        // Heights come from the layout params as declared, not from measured sizes, since this
        // runs before layout.
        float titleHeight = layoutParams.height;
        float draweeViewHeight0 = MathUtils.diptopx(5) + layoutParams1.height;
        float draweeViewHeight2 = MathUtils.diptopx(10) + layoutParams2.height;
        float anchorPointH = MathUtils.diptopx(44);//底部被锚点高度
        float anchorPointH2 = MathUtils.diptopx(48);//底部被锚点高度
        // Example: window 2000 px, title 150, the two header rows 250, and 132 + 144 for the 44
        // and 48 dp bands at density 3 give weight = (2000 - 676) / 2000 = 0.662.
        weight = (windowHeight - ((float) (titleHeight + draweeViewHeight0 + draweeViewHeight2 + anchorPointH + anchorPointH2))) / (windowHeight);//除去标题和阴影的长度占比
        Log.i("fyg","titleHeight:"+titleHeight+"---draweeViewHeight0:"+(draweeViewHeight0+draweeViewHeight2));
        // Listeners go on both lists because the panel follows only one scrollable view at a time.
        recycleViewCategory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //让滑动面板跟随当前滚动的列表
                slidingUpPanelLayout.setScrollableView(recycleViewCategory);
            }
        });
        recycleViewProduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //让滑动面板跟随当前滚动的列表
                slidingUpPanelLayout.setScrollableView(recycleViewProduct);
            }
        });
        slidingUpPanelLayout.setAnchorPoint(weight);
        // Starting ANCHORED shows the larger style header; onPanelStateChanged keeps the two
        // header variants in step with later states.
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
        slidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                float marginTopHeight =slidingUpPanelLayout.getHeight();//协调布局的高度
                // slideOffset is a fraction, so slideHeight turns it back into pixels of window
                // height.
                float slideHeight = (windowHeight* slideOffset);//滑动高度
                // Example: window 2000, panel 1800, offset 0.99 gives slideHeight 1980 and
                // slidePercent (1980 - 1800) / 200 = 0.9.
                float slidePercent = (slideHeight-marginTopHeight)/(windowHeight-marginTopHeight);
                // At or below the panel height the percentage is zero or negative and the title
                // alpha is left as it was.
                if(slidePercent>0){
                    shopSearchTitle.setAlpha(slidePercent);
                }
                // Continuing the example, 1980 - 132 = 1848 exceeds 1800, so the title turns white
                // with alpha 0.9; at offset 0.95, 1900 - 132 = 1768 is within 1800, so alpha is
                // forced to 1 and titleColor is used.
                if(slideHeight-(anchorPointH )<=marginTopHeight){
                    shopSearchTitle.setAlpha(1.0f);
                    shopSearchTitle.setBackgroundColor(titleColor);
                }else{
                    shopSearchTitle.setBackgroundColor(getResources().getColor(R.color.uilib_white));
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

                // Only ANCHORED and COLLAPSED change which header is shown; EXPANDED, DRAGGING and
                // other states leave the current visibility.
                if (newState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    llStyleShopDownArrow.setVisibility(View.VISIBLE);
                    llStyleShopTitle.setVisibility(View.VISIBLE);
                    llCommonShopDes.setVisibility(View.GONE);
                    llCommonTitle.setVisibility(View.GONE);
                } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    llStyleShopDownArrow.setVisibility(View.GONE);
                    llStyleShopTitle.setVisibility(View.GONE);
                    llCommonShopDes.setVisibility(View.VISIBLE);
                    llCommonTitle.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Each stream passes a click only after 200 ms with no further click, so a burst of taps acts
     * once; bindToLifecycle ends the stream with the fragment, and observeOn brings the debounced
     * event back to the main thread before views are touched.
     */
    public void onClick() {
        RxView.clicks(iv_shop_search_back).debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    getActivity().finish();
                });
        RxView.clicks(editText).debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    startActivity(new Intent(getActivity(), ShopSearchActivity.class));
                });
        RxView.clicks(iv_shop_share).debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Share does nothing until loadStoreInfo has stored a successful response.
                    if(storeInforBean!=null)getShopMainShareDialog(storeInforBean);
                });
        RxView.clicks(llCommonOpenShop).debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // An empty or absent token sends the user to the login route instead of the
                    // apply-shop screen.
                    if (TextUtils.isEmpty(token)) {
                        ARouter.getInstance().build("/app/activity/login")
                                .navigation();
                    } else {
                        startActivity(new Intent(getActivity(), ApplyShopActivity.class));
                    }
                });
        RxView.clicks(llStyleShopDownArrow).debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Visibility is switched here directly as well as in onPanelStateChanged, so
                    // the header changes at once rather than after the panel settles.
                    llStyleShopDownArrow.setVisibility(View.GONE);
                    llStyleShopTitle.setVisibility(View.GONE);
                    llCommonShopDes.setVisibility(View.VISIBLE);
                    llCommonTitle.setVisibility(View.VISIBLE);
                    slidingUpPanelLayout.setAnchorPoint(weight);
                    slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                });
        RxView.clicks(llUpArrow).debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    llStyleShopDownArrow.setVisibility(View.VISIBLE);
                    llStyleShopTitle.setVisibility(View.VISIBLE);
                    llCommonShopDes.setVisibility(View.GONE);
                    llCommonTitle.setVisibility(View.GONE);
                    slidingUpPanelLayout.setAnchorPoint(weight);
                    slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);

                });
        RxView.clicks(shopSearchTitle).debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    startActivity(new Intent(getActivity(), ShopSearchActivity.class));
                });
    }

    @Override
    protected void initData() {
        // Both requests start at the same time; the first product page waits for the category
        // response, not for store info.
        loadStoreInfo(storeId);
        loadCategory(storeId);
        shopProductAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: a full page of 10 moves to pageIndex + 1 and requests it; a page of 7
                // ends load-more without another request.
                if (curPageSize < Integer.valueOf(10)) {
                    shopProductAdapter.loadMoreComplete();
                    shopProductAdapter.loadMoreEnd(true);
                } else {
                    pageIndex++;
                    loadProduct(false, categoryId, pageIndex);
                }

            }
        }, recycleViewProduct);
    }
    /**
     * Blurs the bitmap on a new thread and posts the result through a main-looper Handler, since
     * the background view may only be set on the main thread.
     */
    private void doBlurHeadLy(final Bitmap sourceBitmap) {
        new Thread(new Runnable() {
            public void run() {
                final Bitmap bitmap = FastBlur.fastblur(sourceBitmap, 10, 100);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        rlRoot.setBackground(new BitmapDrawable(bitmap));
                    }
                });
            }
        }).start();
    }

    /**
     * Only a successful response with data is used; an unsuccessful one is ignored silently and a
     * transport error shows its message as a toast.
     */
    public void loadStoreInfo(String storeId) {
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class)
                .getStoreInfo(storeId)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    if (rsp.isSuccess()) {
                        if (rsp.getData() != null) {
                            // Storing the bean is what enables the share button.
                            storeInforBean = rsp.getData();
                            cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvShopName, storeInforBean.getStoreName());
                            cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvStyleShopName, storeInforBean.getStoreName());
                            cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvStyleShopDes, storeInforBean.getStoreDesc());
                            ivShopLogo.setImageURI(Uri.parse(storeInforBean.getStoreIconUrl()));
                            cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvCommonShopDes, "店铺介绍：" + storeInforBean.getStoreDesc());
                            // Passes the handler so the color taken from the logo arrives as a
                            // what-1000 message that paints the title and root background.
                            FrescoUtils.drawColorFormBitmap(Uri.parse(storeInforBean.getStoreIconUrl()),handler);
                            // The open-shop entry shows only when the response marks this store as
                            // not the user's own.
                            llCommonOpenShop.setVisibility(storeInforBean.isSelfOpenStore() ? View.GONE : View.VISIBLE);
                        }

                    }

                }, e -> {
                    ToastUtils.showShortToast(e.getMessage());
                });
    }

    /**
     * Loads the category list and registers the category click listener; the listener is set right
     * away, not after the response.
     */
    public void loadCategory(String storeId) {
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class)
                .getGoodCataLog(storeId)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    if (rsp.isSuccess()) {
                        // An empty or failed category list leaves the product list empty and
                        // starts no product request.
                        if (rsp.getData() != null && rsp.getData().size() > 0) {
                            shopProductCategoryAdapter.setNewData(rsp.getData());
                            // Paging restarts because the first category is shown as a fresh list.
                            pageIndex = 0;
                            tempPageIndex = 0;
                            categoryId=rsp.getData().get(0).getId();
                            loadProduct(true, categoryId, 0);

                        }
                    }


                }, e -> {
                    ToastUtils.showShortToast(e.getMessage());
                });
        shopProductCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selecting a category restarts paging at page 0 and replaces the list.
                // A tap while a product request is in flight is ignored.
                if (isLoading) {
                    return;
                }
                // The selection is marked before the null check, so a missing item still changes
                // the highlighted row.
                shopProductCategoryAdapter.setSelection(position);
                CategoryBean categoryBean = shopProductCategoryAdapter.getItem(position);
                if (categoryBean != null) {
                    pageIndex = 0;
                    tempPageIndex = 0;
                    categoryId=categoryBean.getId();
                    loadProduct(true, categoryId, 0);
                }

            }
        });


    }

    /**
     * The tempPageIndex parameter shadows the field; it is copied into the field so the callback
     * can check whether page 0 came back empty.
     */
    public void loadProduct(final boolean isRefresh, String categoryId, int tempPageIndex) {
        if (isLoading) {
            // A call made while a request is running only stops the load-more indicator and is
            // dropped, not queued.
            shopProductAdapter.loadMoreComplete();
            return;
        }
        isLoading = true;
        if (isRefresh) {
            // Re-enabled on refresh because an earlier category may have ended load-more with
            // loadMoreEnd.
            shopProductAdapter.setEnableLoadMore(true);
        }
        this.tempPageIndex = tempPageIndex;
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class)
                .getGoodList(storeId, categoryId, tempPageIndex, 10)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    // Cleared first so every later branch leaves the fragment free to start the
                    // next request.
                    isLoading = false;
                    if (rsp.isSuccess()) {
                        if (rsp.getListData() != null && rsp.getListData().size() > 0) {
                            productBeanList = rsp.getListData();
                            // Drives the next load-more decision; a page of 10 allows another
                            // request, fewer ends paging.
                            curPageSize = productBeanList.size();
                            shopProductAdapter.loadMoreComplete();

                            if (isRefresh) {
                                // A refresh replaces the list; a load-more page is appended.
                                shopProductAdapter.setNewData(productBeanList);
                            } else {
                                shopProductAdapter.addData(productBeanList);
                            }

                        } else {
                            // An empty page ends load-more; showEmptyView is called only when the
                            // empty page is page 0.
                            shopProductAdapter.loadMoreEnd();
                            if (this.tempPageIndex == 0) {
                                showEmptyView();
                            }
                        }

                    } else {
                        ToastUtils.showShortToast(rsp.getErrorMsg());
                        // Only load-more failures roll back pageIndex and mark the load as failed;
                        // a failed refresh keeps whatever list is shown.
                        if (!isRefresh) {
                            pageIndex--;
                            shopProductAdapter.loadMoreFail();
                        }

                    }


                }, e -> {
                    isLoading = false;
                    ToastUtils.showShortToast(e.getMessage());
                    if (!isRefresh) {
                        pageIndex--;
                        shopProductAdapter.loadMoreFail();
                    }
                });
    }

    private void showEmptyView() {

    }

    private void showNotEmptyView() {

    }

    /**
     * Handles two message kinds: what 2 after the share image download, and what 1000 carrying a
     * color in arg1.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 2) {
                // The share image is composed only when both downloads produced a bitmap; the
                // dialog is dismissed in both branches.
                if (codeBitmap != null && iconBitmap != null) {
                    ComposeImageUtils.toBeginCompose(shopName, codeBitmap, iconBitmap);
                    shareDialog.dismiss();
                } else {
                    ToastUtils.showShortToast(getString(R.string.spmodule_share_hint2));
                    shareDialog.dismiss();
                }
            }

            if (msg.what == 1000) {
                titleColor = msg.arg1;
                shopSearchTitle.setBackgroundColor(titleColor);
                rlRoot.setBackgroundColor(titleColor);
            }
        }
    };

    //弹出分享对话框
    private void getShopMainShareDialog(final StoreInforBean storeInforBean) {
        // Values for the dialog are read from the bean passed in, which the caller only provides
        // after a successful store-info load.
        String shopCode = storeInforBean.getId();
        String commission = "" + MathUtils.decimaldivtip(storeInforBean.getInviteRewardAmount(), "100", 1);
        final String shopName = storeInforBean.getStoreName();
        String logg = storeInforBean.getStoreDesc();
        final String iconUrl = storeInforBean.getStoreIconUrl();
        final String shareUrl = BusinessModuleConstant.SHARE_URL;
        final String codeUrl = storeInforBean.getqRCodeUrl();

        shareDialog = AnimationDialogFactory.getShopMainShareDialog(getActivity(), commission, shopCode,
                shopName, logg, iconUrl, shareUrl,
                new AnimationDialogFactory.AnimationDialogEventListener() {
                    @Override
                    public void clickAnimationView(View v, Object... args) {
                        // args[0] carries the chosen action; only action 1 starts the image
                        // download.
                        int actionId = (int) args[0];
                        if (actionId == 1) {

                            // Picasso's get() blocks and may not run on the main thread, so both
                            // downloads run on this new thread.
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    if (storeInforBean != null) {
                                        // Stored in the field because handleMessage composes the
                                        // image from the fragment's fields, not from locals.
                                        ShopHomeStyleFragment.this.shopName = storeInforBean.getStoreName();
                                        try {
                                            // An empty URL skips that download; an IOException is
                                            // printed and the message is still sent, so the dialog
                                            // is always dismissed.
                                            if (!TextUtils.isEmpty(codeUrl))
                                                codeBitmap = Picasso.with(getActivity()).load(codeUrl).get();
                                            if (!TextUtils.isEmpty(iconUrl))
                                                iconBitmap = Picasso.with(getActivity()).load(iconUrl).get();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }

                                        Message message = Message.obtain();
                                        message.what = 2;
                                        handler.sendMessage(message);
                                    }
                                }
                            }.start();

                        }
                    }
                });
        // The dialog stays open until handleMessage dismisses it after the download.
        shareDialog.showDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops queued handler messages so handleMessage does not touch views after the fragment's
        // view is destroyed.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }
}
