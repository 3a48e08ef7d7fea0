/*
 * Shows one product's detail screen: an image banner, prices, freight text and a rich-text
 * description, a countdown for group-buy goods, and bottom bars for buying, applying to join or
 * managing the product. Intent extras are read first, then views are bound, visibility is set from
 * the store relation and click streams are subscribed before the detail request is sent. The
 * response fills productDetailBean, which the click handlers and dialogs read and skip while it is
 * null. Management actions post a list refresh event and reload the detail, and a bus subscription
 * reloads the detail on ProductDetailEvent. Sharing fetches a code string and opens a share
 * dialog; a background thread then loads two bitmaps, which the main-thread handler composes into
 * one image.
 */
package cn.ixnenia.shopmodule.activity.product;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;
import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.basebusinesslib.base.BaseRxBus;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.ui.dialog.AnimationDialog;
import cn.ixnenia.basebusinesslib.util.LogUtils;
import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.basebusinesslib.util.TimeUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.basebusinesslib.util.Utils;
import cn.ixnenia.baseuilib.view.LodingDialog;
import cn.ixnenia.baseuilib.view.banner.MZBannerView;
import cn.ixnenia.baseuilib.view.banner.holder.MZHolderCreator;
import cn.ixnenia.baseuilib.view.banner.holder.MZViewHolder;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.activity.cart.ShopPaymentAddressActivity;
import cn.ixnenia.shopmodule.activity.order.ChooseSkuDialog;
import cn.ixnenia.shopmodule.api.BusinessModuleApiInterface;
import cn.ixnenia.shopmodule.api.RxSchedulersHelper;
import cn.ixnenia.shopmodule.bean.GroupBuyAddressBean;
import cn.ixnenia.shopmodule.bean.rep.ProductDetailBean;
import cn.ixnenia.shopmodule.bean.rep.ProductDetailGroupByBean;
import cn.ixnenia.shopmodule.constant.BusinessModuleConstant;
import cn.ixnenia.shopmodule.event.ProductDetailEvent;
import cn.ixnenia.shopmodule.event.ProductManageEvent;
import cn.ixnenia.shopmodule.utils.AnimationDialogFactory;
import cn.ixnenia.shopmodule.utils.ComposeImageUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * <b>功能描述：</b>商品管理概述<br>
 */
public class ProductDetailActivity extends BaseModuleActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Intent extra keys. Callers, and the settings relaunch in this class, put values under these
     * names, and getIntentParms reads them back. A missing boolean extra reads as false.
     */
    public static String PRODUCT_ID = "puductId";
    public static String STORE_ID = "storeId";
    public static String IS_SHOW_SKU = "isShowSku";
    public static String IS_APPLY_SHOP = "isApplyShop";
    public static String IS_PRODUCT_MANAGER = "isProductManage"; //是否为商品管理页面查看详情
    public static String IS_MY_OIRDER = "isMyOrder"; //是否为我的进销存 进入的是否为私有商品

    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean isProductManage = false; //是否为商品管理页面查看详情
    private boolean isMyOrder = false; //是否为我的进销存 进入的是否为私有商品

    /**
     * Set to an empty string in getIntentParms when the extra is absent, because handlerParamts
     * calls equals on it.
     */
    private String storeId = "";
    /**
     * Read from SPCache and compared with storeId to tell whether the viewed product belongs to
     * the user's own store. It is also sent as the store id when the settings bar relaunches this
     * screen in management mode.
     */
    private String myStoreId = ""; //我的店铺id

    /**
     * Sent with storeId in the detail request, and used as the target of the shelve and unshelve
     * operations.
     */
    private String productId = "";
    /**
     * Overwritten from SPCache each time getProductGroupSet runs. A stored "0" sends the user to
     * add a pickup address.
     */
    private String groupBuyAddressId = "";
    private LinearLayout llPicPosition; //图片位置
    private LinearLayout llProductSettig; //商品设置
    private LinearLayout llMyShopPrice; //我的店铺价格
    private LinearLayout llApplyShop; //申请入驻

    private LinearLayout llHasDown; //已下架
    private LinearLayout llDelete; //删除
    private LinearLayout llAddShopCarToBuy; //立即购买 加入购物车
    private LinearLayout llAddShopCar; //加入购物车
    private LinearLayout llToBuy; //立即购买
    /**
     * Used once: loadData clears it after the first successful response, so later reloads do not
     * open the dialog again.
     */
    private boolean isShowSku; //是否弹出立即购买或加入购物车
    private boolean isApplyShop; //是否申请入驻
    /**
     * Set just before the SKU dialog opens: true only on the apply-to-join path, false on the
     * buying paths.
     */
    private boolean isGift = false;  //是否为赠送

    private WebView webviewDes; //商品详情
    private TextView tvSelectPosition; //当前图片位置
    private TextView tvTotlePosition; //图片总个数

    private TextView tvProductName; //商品名字
    private TextView tvOriginalPrice; //原价
    private TextView tvAgentPrice; //代理价
    private TextView tvFreight; //运费

    /**
     * Filled by the worker thread in getProductScanDialog and read by handler once message 2
     * arrives. Both bitmaps are reset to null at the start of each load.
     */
    private Bitmap productBitmap; //图片Bitmap
    private Bitmap codeBitmap; //二维码Bitmap

    private AnimationDialog picAnimationDialog;
    private AnimationDialog productSkuDialog;
    private AnimationDialog productScanDialog;
    /**
     * Null until the first successful detail response. Click handlers that read it check for null
     * first and do nothing while it is missing.
     */
    private ProductDetailBean productDetailBean;
    private ImageView ivBack;
    private ImageView ivShare;
    private MZBannerView mMZBanner;
    /**
     * Banner autoplay delay in milliseconds, passed to setDelayedTime.
     */
    private static final int BANNER_DELAYEDTIME = 3000;
    private LinearLayout llProductBeforeOpenGroupBy; //开团前
    private LinearLayout llProductAfterOpenGroupBy; //开团后
    private LinearLayout llProductOpenGroupBy; //开团
    private TextView tvOpenGroupNeedNum; //距离开团的人数
    private LinearLayout llCountDown;
    private TextView tvCountDownDes; //倒计时描述
    private CountdownView countdownView; //倒计时


    private LinearLayout llProductDownStatus; //下架状态
    private LinearLayout llProductUpStatus; //上架状态
    private LinearLayout llProductUpStatusDown; //上架状态-普通、优享-下架
    private LinearLayout llProductUpStatusPromotion; //上架状态-普通、优享模式-修改促销
    private LinearLayout llGroupBuyStatus; //拼团状态
    private LinearLayout llGroupBuyStatusPromotion; //拼团状态-普通-促销
    private LinearLayout llGroupBuyStatusGroupBuy; //拼团状态-拼团-设置拼团
    private LinearLayout llGroupBuyStatusDown; //拼团状态-拼团-下架商品
    /**
     * Bus subscription for ProductDetailEvent. Unlike the click streams it is not bound to the
     * lifecycle, so onDestroy disposes it.
     */
    private Disposable disposable;
    /**
     * Empty or null means not logged in. In that case the buying and group-opening clicks route to
     * the login screen instead of opening the SKU dialog.
     */
    private String token; //是否登陆判断
    /**
     * Replaced by a new dialog on each management operation. dismissLoadingDialog closes only the
     * current one.
     */
    private LodingDialog lodingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps run in a fixed order. Extras come before views, and views come before
        // handlerParamts and onClick, which touch them. Click subscriptions come before the SKU
        // performClick, so the tap has a subscriber.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spmodule_activity_product_detail);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //1.获取传递参数
        getIntentParms();
        //2.加载所需View
        initView();
        //3.处理传递过来的参数，添加页面显示
        handlerParamts();
        //4.设置监听
        onClick();
        //5.加载数据
        loadData();
        //6.是否点击后续行为
        if (isShowSku) {
            // The tap goes through the 200 ms debounced stream. It only opens the SKU dialog if a
            // logged-in token exists. If productDetailBean has not arrived by the time the
            // debounced click is handled, loadData() repeats the tap once it does.
            llAddShopCar.performClick();
        }
        //7.是否申请入驻
        if (isApplyShop) {
            // Applying to join reuses the bottom bar and hides sharing. The apply click opens the
            // SKU dialog in gift mode.
            llApplyShop.setVisibility(View.VISIBLE);
            ivShare.setVisibility(View.GONE);
        }
        //8.订阅刷新事件
        disposable = BaseRxBus.getInstance().toObservable(ProductDetailEvent.class).subscribe(new Consumer<ProductDetailEvent>() {
            @Override
            public void accept(ProductDetailEvent productDetailEvent) throws Exception {
                // Only events flagged as refresh trigger a reload; others are ignored.
                if (productDetailEvent.isRefresh()) {
                    loadData();
                }
            }
        });
    }

    //1.获取传递参数
    public void getIntentParms() {
        // The null check keeps the default field values when no launch intent is present.
        Intent intent = getIntent();
        if (intent != null) {
            productId = intent.getStringExtra(PRODUCT_ID);
            storeId = intent.getStringExtra(STORE_ID);
            isShowSku = intent.getBooleanExtra(IS_SHOW_SKU, false);
            isApplyShop = intent.getBooleanExtra(IS_APPLY_SHOP, false);
            isProductManage = intent.getBooleanExtra(IS_PRODUCT_MANAGER, false);
            isMyOrder = intent.getBooleanExtra(IS_MY_OIRDER, false);
        }
        // The token is read here at creation and read again in onResume(), so a login that happens
        // after the screen opens is seen when the user returns.
        myStoreId = SPCache.manager(getApplicationContext()).get("shop_module_myShopStoreId");
        token = SPCache.manager(Utils.getContext()).get("TOKEN");
        LogUtils.log("传递过来的值：-productId" + productId + "storeId:" + storeId);

        // String extras come back null when absent, so both ids become empty strings for the
        // equals calls and the detail request.
        if (storeId == null) {
            storeId = "";
            LogUtils.log("storeId传递为null");
        }

        if (productId == null) {
            productId = "";
            LogUtils.log("productId传递为null");
        }
    }

    //2.加载所需View
    @Override
    protected void initView() {
        super.initView();
        swipeRefreshLayout = (SwipeRefreshLayout) search(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.uilib_green));
        // Pull-to-refresh goes to onRefresh, which reloads the detail.
        swipeRefreshLayout.setOnRefreshListener(this);

        llPicPosition = (LinearLayout) search(R.id.llPicPosition);
        llProductSettig = (LinearLayout) search(R.id.llProductSettig);
        llMyShopPrice = (LinearLayout) search(R.id.llMyShopPrice);
        llApplyShop = (LinearLayout) search(R.id.llApplyShop);

        llHasDown = (LinearLayout) search(R.id.llHasDown);
        llDelete = (LinearLayout) search(R.id.llDelete);
        llAddShopCarToBuy = (LinearLayout) search(R.id.llAddShopCarToBuy);
        llAddShopCar = (LinearLayout) search(R.id.llAddShopCar);
        llToBuy = (LinearLayout) search(R.id.llToBuy);

        webviewDes = (WebView) search(R.id.webviewDes);
        tvSelectPosition = (TextView) search(R.id.tvSelectPosition);
        tvTotlePosition = (TextView) search(R.id.tvTotlePosition);
        tvProductName = (TextView) search(R.id.tvProductName);
        tvOriginalPrice = (TextView) search(R.id.tvOriginalPrice);
        tvAgentPrice = (TextView) search(R.id.tvAgentPrice);
        tvFreight = (TextView) search(R.id.tvFreight);
        ivBack = (ImageView) search(R.id.ivBack);
        ivShare = (ImageView) search(R.id.ivShare);

        // The banner autoplays every BANNER_DELAYEDTIME ms and shows no indicator of its own;
        // showUi drives the llPicPosition counter instead.
        mMZBanner = (MZBannerView) findViewById(R.id.bannerView);
        mMZBanner.setDelayedTime(BANNER_DELAYEDTIME);
        mMZBanner.setIndicatorVisible(false);

        // Hidden by default; handlerParamts decides whether the shop-owner price row is shown.
        llMyShopPrice.setVisibility(View.GONE);

        // Group-buy and management views are bound here, so setGroupBuy and showBottomUi can find
        // them after the first response.
        initCgroupBuy();

        initProductManage();
    }

    //2.1 初始化拼团View
    public void initCgroupBuy() {
        //拼团未开始/拼团已开始但不满足开团条件
        llProductBeforeOpenGroupBy = (LinearLayout) search(R.id.llProductBeforeOpenGroupBy);
        //已开团
        llProductAfterOpenGroupBy = (LinearLayout) search(R.id.llProductAfterOpenGroupBy);
        //拼团开始了，满足开团条件
        llProductOpenGroupBy = (LinearLayout) search(R.id.llProductOpenGroupBy);
        //开团需要人数
        tvOpenGroupNeedNum = (TextView) search(R.id.tvOpenGroupNeedNum);
        //倒计时
        llCountDown = (LinearLayout) search(R.id.llCountDown);
        //倒计时描述
        tvCountDownDes = (TextView) search(R.id.tvCountDownDes);
        //倒计时
        countdownView = (CountdownView) search(R.id.countdownView);
    }

    //2.2 加载商品管理页面控件
    public void initProductManage() {
        //下架状态
        llProductDownStatus = (LinearLayout) search(R.id.llProductDownStatus);
        //上架状态
        llProductUpStatus = (LinearLayout) search(R.id.llProductUpStatus);
        //普通、优享模式-下架商品
        llProductUpStatusDown = (LinearLayout) search(R.id.llProductUpStatusDown);
        //普通、优享模式-修改促销
        llProductUpStatusPromotion = (LinearLayout) search(R.id.llProductUpStatusPromotion);

        //拼团状态
        llGroupBuyStatus = (LinearLayout) search(R.id.llGroupBuyStatus);
        //拼团状态-普通-促销
        llGroupBuyStatusPromotion = (LinearLayout) search(R.id.llGroupBuyStatusPromotion);
        //拼团状态-拼团-设置拼团
        llGroupBuyStatusGroupBuy = (LinearLayout) search(R.id.llGroupBuyStatusGroupBuy);
        //拼团状态-拼团-下架商品
        llGroupBuyStatusDown = (LinearLayout) search(R.id.llGroupBuyStatusDown);
    }

    @Override
    protected void onClick() {
        super.onClick();
        // Every click stream below debounces taps by 200 ms, so only the last tap of a burst acts.
        // Each stream is also bound to the activity lifecycle and handles the tap on the main
        // thread.
        RxView.clicks(ivBack)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        finish();
                    }
                });

        RxView.clicks(ivShare)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //商品分享
                        if (productDetailBean != null) {
                            // Sharing first requests the code string, then opens the share dialog
                            // from the response.
                            getProductDetailShare(storeId, productDetailBean.getId());
                        }
                    }
                });
        //申请入驻
        RxView.clicks(llApplyShop)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //申请入驻
                        if (productDetailBean != null) {
                            isGift = true; //申请入驻，传递isGift=true（赠送）
                            // Opens the SKU dialog with the group flag and the gift flag both
                            // true.
                            getProductSkuDialog(true, true, storeId, productDetailBean);
                        }
                    }
                });

        //普通、优享模式-开团
        RxView.clicks(llProductOpenGroupBy)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //未登陆，去登陆
                        if (TextUtils.isEmpty(token)) {
                            // Routed by path through ARouter; this screen stays underneath.
                            ARouter.getInstance().build("/app/activity/login").navigation();
                        } else {
                            //开团
                            if (productDetailBean != null) {
                                isGift = false;
                                getProductSkuDialog(true, isGift, storeId, productDetailBean);
                            }
                        }
                    }
                });

        //普通、优享模式-加入购物车
        RxView.clicks(llAddShopCar)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //未登陆，去登陆
                        if (TextUtils.isEmpty(token)) {
                            ARouter.getInstance().build("/app/activity/login").navigation();
                        } else {
                            if (productDetailBean != null) {
                                isGift = false;
                                //加入购物车
                                if ("GROUP".equals(productDetailBean.getGoodsType())) {
                                    //拼团商品进来，传true
                                    getProductSkuDialog(true, isGift, storeId, productDetailBean);
                                } else {
                                    // Normal goods open the SKU dialog with the group flag false.
                                    // GROUP goods pass true, as the buy-now and open-group buttons
                                    // do.
                                    getProductSkuDialog(false, isGift, storeId, productDetailBean);
                                }
                            }
                        }
                    }
                });

        //普通、优享模式-立即购买
        RxView.clicks(llToBuy)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //未登陆，去登陆
                        if (TextUtils.isEmpty(token)) {
                            ARouter.getInstance().build("/app/activity/login").navigation();
                        } else {
                            //立即购买
                            if (productDetailBean != null) {
                                isGift = false;
                                // Buy now always passes true for the first flag, whatever the
                                // goods type.
                                getProductSkuDialog(true, isGift, storeId, productDetailBean);
                            }
                        }
                    }
                });
        //2.商品管理入口-商品设置-商品管理页面
        RxView.clicks(llProductSettig)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Relaunches this same activity in management mode with the user's own
                        // store id. handlerParamts then takes the own-store management branch, and
                        // loadData calls showBottomUi.
                        Intent productDetailIntent = new Intent(ProductDetailActivity.this, ProductDetailActivity.class);
                        productDetailIntent.putExtra(IS_PRODUCT_MANAGER, true);
                        productDetailIntent.putExtra(PRODUCT_ID, productId);
                        productDetailIntent.putExtra(STORE_ID, myStoreId);
                        startActivity(productDetailIntent);
                    }
                });

        //3.1普通-上架商品
        RxView.clicks(llProductDownStatus)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    // Shelving sends status SHELVES. handerProduct shows a loading dialog, then
                    // posts a refresh and reloads on success.
                    @Override
                    public void accept(Object o) throws Exception {
                        //上架
                        handerProduct(productId, "SHELVES");
                    }
                });

        //3.2 普通-下架商品
        RxView.clicks(llProductUpStatusDown)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    // Unshelving sends status SHELF through the same request, without waiting for
                    // the detail to load.
                    @Override
                    public void accept(Object o) throws Exception {
                        //下架
                        handerProduct(productId, "SHELF");
                    }
                });

        //3.3 普通、优享-修改促销
        RxView.clicks(llProductUpStatusPromotion)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The promotion screen receives this product and the viewed store id under
                        // its own extra keys.
                        Intent promotionIntent = new Intent(ProductDetailActivity.this, ProductPromotionActivity.class);
                        promotionIntent.putExtra(ProductPromotionActivity.PRODUCT_ID, productId);
                        promotionIntent.putExtra(ProductPromotionActivity.STORE_ID, storeId);
                        startActivity(promotionIntent);
                    }
                });

        //4.1 拼团-上架-促销 参数：productId
        RxView.clicks(llGroupBuyStatusPromotion)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //拼团-上架-促销
                        Intent promotionIntent = new Intent(ProductDetailActivity.this, ProductPromotionActivity.class);
                        // Same target and extras as the normal promotion bar.
                        promotionIntent.putExtra(ProductPromotionActivity.PRODUCT_ID, productId);
                        promotionIntent.putExtra(ProductPromotionActivity.STORE_ID, storeId);
                        startActivity(promotionIntent);
                    }
                });

        //4.2 拼团-上架-设置拼团
        RxView.clicks(llGroupBuyStatusGroupBuy)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //上架-设置拼团
                        if (productDetailBean != null && productDetailBean.getGoodsGroupbuy() != null) {
                            // Group setting needs the nested group-buy bean; without it the tap
                            // does nothing.
                            ProductDetailGroupByBean productDetailGroupByBean = productDetailBean.getGoodsGroupbuy();
                            // The sale price is passed on as the raw string from the response.
                            getProductGroupSet(productDetailBean.getSalePrice(), productDetailGroupByBean);
                        }
                    }
                });

        //4.2 拼团-上架-下架
        RxView.clicks(llGroupBuyStatusDown)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //下架
                        if (productDetailBean != null) {
                            // Same SHELF operation as the normal unshelve bar, but it runs only
                            // after the detail has loaded.
                            handerProduct(productId, "SHELF");
                        }
                    }
                });
    }

    /**
     * Configures the WebView for the description, rewrites the HTML with jsoup and loads it as a
     * string. It runs on every showUi, so each reload renders the description again.
     */
    public void getRichText(WebView wvContent, String text) {
        WebSettings webSettings = wvContent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 支持使用javascript跳转窗体
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置布局、字体优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //不显示缩放控件
        webSettings.setBuiltInZoomControls(false);
        // 开启DOM storage API功能
        webSettings.setDomStorageEnabled(true);
        // 仅当需要屏蔽图片加载的时候使用
        webSettings.setBlockNetworkImage(true);
        webSettings.setBlockNetworkImage(false);
        //不支持多窗口
        webSettings.setSupportMultipleWindows(false);
        //允许加载网络图片
        webSettings.setBlockNetworkImage(false);
        //设置缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //设置焦点
        webSettings.setNeedInitialFocus(false);
        //设置字体大小
        webSettings.setDefaultFontSize(18);
        //设置滚动轴
        wvContent.setHorizontalScrollBarEnabled(false);
        wvContent.setVerticalScrollBarEnabled(false);
        //5.0以上开始加载https，用于解决https与http的混合使用，加载不出图片的问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
            // Applied only from API 21, where setMixedContentMode is available.
            wvContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // The chrome client only forwards progress to the default implementation.
        wvContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        //间接修改接口拿到的富文本-让图片铺满屏幕
        Document document = Jsoup.parse(text);//取得页面的所有img 元素
        // Each img loses its inline style and gets width 100% and height auto, so a fixed-width
        // image scales to the WebView width. The style is removed first because an inline width
        // would override these attributes.
        Elements imgs = document.getElementsByTag("img");//遍历循环，设置img元素属性
        for (Element element : imgs) {
            if (element.hasAttr("style")) {
                element.removeAttr("style");
            }
            element.attr("width", "100%").attr("height", "auto");
        }//处理头部样式
        Elements tagHeads = document.getElementsByTag("head");
        // jsoup's parse builds a head element even for body-only input, so this normally finds
        // one. The injected rule sets the line height for the whole body.
        if (!tagHeads.isEmpty()) {
            tagHeads.first().append(" <style type=\"text/css\">\n " +
                    "    body{\n" +
                    "      line-height: 35px;\n" +
                    "     }\n" +
                    "  </style>");
        }

        // With a null base URL, relative links in the description have nothing to resolve against.
        // The content loads as UTF-8 HTML.
        wvContent.loadDataWithBaseURL(null, document.toString(), "text/html", "UTF-8", null);

    }


    @Override
    public void onRefresh() {
        // The spinner stops at once rather than when the response arrives; loadData reports
        // failures only by toast.
        swipeRefreshLayout.setRefreshing(false);
        loadData();
    }

    /**
     * 选择规格
     *
     * @param isGroupBuy
     * @param isGiftSku
     * @param storeId
     * @param productDetailBean
     */
    private void getProductSkuDialog(boolean isGroupBuy, boolean isGiftSku, String storeId, ProductDetailBean productDetailBean) {
        // The cancel listener is empty, so cancelling only closes the sheet and leaves isGift as
        // it was last set.
        ChooseSkuDialog.showSheet(this, isGroupBuy, isGiftSku, storeId, productDetailBean, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        });
    }

    /**
     * 上架-单品拼团设置
     */
    private void getProductGroupSet(String price, ProductDetailGroupByBean productDetailGroupByBean) {
        // Logs the id before it is read again, so the printed value is the one from the previous
        // call, or the initial empty string.
        LogUtils.log("团购取货地址id:" + groupBuyAddressId);
        groupBuyAddressId = SPCache.manager(getApplicationContext()).get("shop_module_groupBuyAddressId");
        // A stored "0" means no pickup address yet. The address screen opens in add mode, and the
        // group confirm dialog is not shown for this tap.
        if (groupBuyAddressId.equals("0")) {
            //去新增团购收货地址
            Intent intent = new Intent(this, ShopPaymentAddressActivity.class);
            GroupBuyAddressBean groupBuyAddressBean = new GroupBuyAddressBean();
            groupBuyAddressBean.setAdd(true);
            groupBuyAddressBean.setEdit(false);
            intent.putExtra("isGroupBuyAddress", groupBuyAddressBean);
            startActivity(intent);
        } else {
            getProductGroupConfirm(price, productDetailGroupByBean);
        }
    }

    /**
     * 单品拼团确认信息
     */
    private void getProductGroupConfirm(String price, ProductDetailGroupByBean productDetailGroupByBean) {
        productSkuDialog = AnimationDialogFactory.getProductGroupConfirm(this, price, productDetailGroupByBean, new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View dialogView, Object... args) {
                // The dialog closes before any action, and args[0] must hold an Integer click
                // type. Only type 1 continues to the start-time picker with the group id and its
                // notice time; other types just close.
                productSkuDialog.closeDialog();
                int clickType = (int) args[0];
                switch (clickType) {
                    case 1:
                        //配置开始时间
                        AnimationDialogFactory.selectStartTime(ProductDetailActivity.this, productDetailGroupByBean.getId(), productDetailGroupByBean.getTimeNotice(), 0, 24);
                        break;
                }
            }
        });
        productSkuDialog.showDialog();
    }

    //5.加载数据
    @Override
    protected void loadData() {
        super.loadData();
        // Every successful reload replaces productDetailBean and runs showUi again. The group and
        // management panels change only when their conditions hold; otherwise a panel shown
        // earlier stays as it was.
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class).getProductDetail(productId, storeId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(req -> {
                    if (req.isSuccess()) {
                        if (req.getData() != null) {
                            productDetailBean = req.getData();
                            showUi(productDetailBean);
                            if (isShowSku) {
                                isShowSku = false;
                                if (!TextUtils.isEmpty(token)) {
                                    llAddShopCar.performClick();
                                }
                            }
                            // setGroupBuy runs only for GROUP goods that carry a nested group-buy
                            // bean.
                            if ("GROUP".equals(productDetailBean.getGoodsType())) {
                                if (productDetailBean.getGoodsGroupbuy() != null) {
                                    //拼团商品
                                    setGroupBuy(productDetailBean.getGoodsGroupbuy());
                                }
                            }

                            //显示商品管理页面
                            if (isProductManage) {
                                showBottomUi(productDetailBean);
                            }

                        }
                    } else {
                        // A failure keeps the previous productDetailBean, so the buttons keep
                        // acting on the last loaded data.
                        ToastUtils.showShortToast(req.getErrorMsg());
                    }
                }, error -> {
                    ToastUtils.showShortToast(error.getMessage());
                });
    }


    //6.处理传递过来的参数，添加页面显示
    public void handlerParamts() {
        // There are four cases. Own store in manage mode hides settings and share. Own store
        // otherwise shows both. Another store in manage mode shows the price row without share.
        // Another store otherwise hides the price row and shows share. For example, storeId ""
        // with a null myStoreId takes the other-store branch, because equals(null) is false.
        if (storeId.equals(myStoreId)) {
            llMyShopPrice.setVisibility(View.VISIBLE);
            if (isProductManage) {
                llProductSettig.setVisibility(View.GONE);
                ivShare.setVisibility(View.GONE);
            } else {
                llProductSettig.setVisibility(View.VISIBLE);
                ivShare.setVisibility(View.VISIBLE);
            }
        } else {
            if (isProductManage) {
                llMyShopPrice.setVisibility(View.VISIBLE);
                ivShare.setVisibility(View.GONE);
            } else {
                //不是管理页面，隐藏
                llMyShopPrice.setVisibility(View.GONE);
                ivShare.setVisibility(View.VISIBLE);
            }
        }
        LogUtils.log("显示店主价：storeId:" + storeId + "-myStoreId" + myStoreId);
    }

    //普通页面所需显示
    public void showUi(ProductDetailBean productDetailBean) {
        //显示状态
        if (productDetailBean.getStoreGoodsStatus() != null) {
            // Exactly one status bar is made visible per status. Statuses other than these three
            // show none. All three are hidden first, so a bar from an earlier load does not remain.
            llHasDown.setVisibility(View.GONE);
            llAddShopCarToBuy.setVisibility(View.GONE);
            llDelete.setVisibility(View.GONE);
            if (productDetailBean.getStoreGoodsStatus().equals("SHELF")) {
                llHasDown.setVisibility(View.VISIBLE);
            } else if (productDetailBean.getStoreGoodsStatus().equals("SHELVES")) {
                llAddShopCarToBuy.setVisibility(View.VISIBLE);
            } else if (productDetailBean.getStoreGoodsStatus().equals("DELETE")) {
                llDelete.setVisibility(View.VISIBLE);
            }
        }

        //显示商品图片数量
        if (productDetailBean.getGoodsImageUrls() != null && productDetailBean.getGoodsImageUrls().size() > 0) {
            // One image hides the position counter, and two or more show it. The counter starts at
            // "1" with "/n" beside it, so three images read 1/3.
            if (productDetailBean.getGoodsImageUrls().size() == 1) {
                llPicPosition.setVisibility(View.GONE);
            } else {
                llPicPosition.setVisibility(View.VISIBLE);
            }
            tvTotlePosition.setText("/" + productDetailBean.getGoodsImageUrls().size());
            tvSelectPosition.setText("1");
            // The banner pages are the URL strings, and each page gets a new BannerViewHolder.
            mMZBanner.setPages(productDetailBean.getGoodsImageUrls(), new MZHolderCreator<BannerViewHolder>() {
                @Override
                public BannerViewHolder createViewHolder() {
                    return new BannerViewHolder();
                }
            });
            //设置轮播图滑动监听
            mMZBanner.addPageChangeLisnter(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Page indexes start at zero, so page 0 shows 1.
                    tvSelectPosition.setText("" + (i + 1));
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
        //显示商品名字
        cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvProductName, productDetailBean.getGoodsName());
        //显示原价
        if (!android.text.TextUtils.isEmpty(productDetailBean.getSalePrice())) {
            // The sale price goes through MathUtils.decimaldivtip with "100" and 2 decimal places.
            // An empty price leaves the previous text.
            tvOriginalPrice.setText("" + MathUtils.decimaldivtip(productDetailBean.getSalePrice(), "100", 2));
        }

        //显示店主价
        if (!android.text.TextUtils.isEmpty(productDetailBean.getProxyPrice())) {
            // The proxy price uses the same conversion; an empty value leaves the text unchanged.
            tvAgentPrice.setText("" + MathUtils.decimaldivtip(productDetailBean.getProxyPrice(), "100", 2));
        }
        //显示富文本
        getRichText(webviewDes, productDetailBean.getGoodsDesc());
        //显示运费 判断运费模式
        if (productDetailBean.getFreightType().equals("UNIFIED")) {
            //统一运费
            if (!android.text.TextUtils.isEmpty(productDetailBean.getFreight())) {
                //说明有运费
                if (productDetailBean.getFreight().equals("0")) {
                    // Unified freight of "0" shows the free-shipping string, and an empty unified
                    // freight leaves tvFreight unchanged. TEMPLATE freight shows the server's
                    // description text as it is.
                    tvFreight.setText(getString(R.string.spmodule_product_freight));
                } else {
                    // Nonzero unified freight is prefixed with the currency from
                    // OtherUtils.convertMoney.
                    tvFreight.setText("运费：" + OtherUtils.convertMoney() + MathUtils.decimaldivtip(productDetailBean.getFreight(), "100", 2));
                }
            }
        } else if (productDetailBean.getFreightType().equals("TEMPLATE")) {
            //模版运费
            tvFreight.setText(productDetailBean.getFreightDesc());
        }
    }

    /**
     * Picks the group-buy panel from the status and the time left. NOT_PROCEEDED uses start time
     * minus now, and PROCEED uses end time minus now. A difference of zero or less, or any other
     * status, changes nothing. The difference goes to CountdownView.start as milliseconds. For
     * example, a start 90000 ms ahead shows the before-opening panel and counts down from 90000.
     * When that countdown ends, the detail reloads and the new status picks the next panel.
     */
    public void setGroupBuy(ProductDetailGroupByBean productDetailGroupByBean) {
        if (productDetailGroupByBean.getStatus() != null) {
            if (productDetailGroupByBean.getStatus().equals("NOT_PROCEEDED")) {
                //下次团未开始  开始时间-现在时间 》 0；拼团前
                long count = productDetailGroupByBean.getStartTime() - TimeUtils.getCurrentTimeLong();
                LogUtils.log("团购开始时间：" + productDetailGroupByBean.getStartTime() + "现在时间：" + TimeUtils.getCurrentTimeLong());
                LogUtils.log("团购开始时间-现在时间" + count);
                //拼团开始之前；
                if (count > 0) {
                    llProductBeforeOpenGroupBy.setVisibility(View.VISIBLE);
                    //显示倒计时
                    llCountDown.setVisibility(View.VISIBLE);
                    tvCountDownDes.setText(getString(R.string.spmodule_product_group_des1));
                    countdownView.start(count);
                    // The end listener reloads, and loadData then calls this method again with the
                    // fresh status.
                    countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {
                            //倒计时结束，刷新页面；
                            loadData();
                        }
                    });
                }
            } else if (productDetailGroupByBean.getStatus().equals("PROCEED")) {
                //下次团开始  结束时间-现在时间 》 0；拼团中
                long endCount = productDetailGroupByBean.getEndTime() - TimeUtils.getCurrentTimeLong();
                LogUtils.log("团购结束-现在时间:" + endCount);
                if (endCount > 0) {
                    //拼团开始之后
                    llProductBeforeOpenGroupBy.setVisibility(View.GONE);
                    llProductOpenGroupBy.setVisibility(View.VISIBLE);
                    //显示倒计时
                    llCountDown.setVisibility(View.VISIBLE);
                    //显示开团人数及差的人数
                    if (productDetailGroupByBean.getNeedCustomerNum() != null) {
                        // needCustomerNum must parse as an int. A positive count shows the people
                        // still needed, so "3" gives (还差3人); zero or less hides the label.
                        if (Integer.parseInt(productDetailGroupByBean.getNeedCustomerNum()) > 0) {
                            cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvOpenGroupNeedNum, "(还差" + productDetailGroupByBean.getNeedCustomerNum() + "人)");
                        } else {
                            tvOpenGroupNeedNum.setVisibility(View.GONE);
                        }
                    }
                    tvCountDownDes.setText(getString(R.string.spmodule_product_group_des2));
                    countdownView.start(endCount);
                    // The end of the group window does not reload. It only swaps the open button
                    // for the after-opening panel.
                    countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {
                            //倒计时结束，隐藏开团按钮，显示开团后状态
                            llProductOpenGroupBy.setVisibility(View.GONE);
                            llProductAfterOpenGroupBy.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        }
    }

    /**
     * 显示商品管理页面 底部控件
     */
    public void showBottomUi(ProductDetailBean productDetailBean) {
        //普通、优享、拼团状态判断
        if ("NORMAL".equals(productDetailBean.getGoodsType())) {
            //显示上架或下架
            if (productDetailBean.getStoreGoodsStatus().equals("SHELVES")) {
                //支持拼团
                if (productDetailBean.getSupportCollage().equals("YES")) {
                    // NORMAL goods on shelf that support group buying get the group bar with all
                    // three actions. Without that support they get the promotion and unshelve bar.
                    llProductUpStatus.setVisibility(View.GONE);
                    llProductDownStatus.setVisibility(View.GONE);
                    llGroupBuyStatus.setVisibility(View.VISIBLE);
                    llGroupBuyStatusPromotion.setVisibility(View.VISIBLE);
                    llGroupBuyStatusGroupBuy.setVisibility(View.VISIBLE);
                    llGroupBuyStatusDown.setVisibility(View.VISIBLE);
                } else {
                    llProductDownStatus.setVisibility(View.GONE);
                    llGroupBuyStatus.setVisibility(View.GONE);
                    llProductUpStatus.setVisibility(View.VISIBLE);
                    llProductUpStatusDown.setVisibility(View.VISIBLE);
                    llProductUpStatusPromotion.setVisibility(View.VISIBLE);
                }
            } else if (productDetailBean.getStoreGoodsStatus().equals("SHELF")) {
                //显示下架状态
                llProductDownStatus.setVisibility(View.VISIBLE);
                // Unshelved normal goods show only the shelve bar. Any other store status leaves
                // the bars as they were.
                llProductUpStatus.setVisibility(View.GONE);
                llGroupBuyStatus.setVisibility(View.GONE);
            }
        } else {
            //拼团商品
            llProductDownStatus.setVisibility(View.GONE);
            // Any goods type other than NORMAL shows the group bar with only the promotion action.
            llProductUpStatus.setVisibility(View.GONE);
            llGroupBuyStatus.setVisibility(View.VISIBLE);
            llGroupBuyStatusPromotion.setVisibility(View.VISIBLE);
            llGroupBuyStatusDown.setVisibility(View.GONE);
            llGroupBuyStatusGroupBuy.setVisibility(View.GONE);
        }
    }

    //商品上下架
    public void handerProduct(String productId, String handersStatus) {
        //创建等待框
        creatLoadingDialog();
        // The loading dialog is dismissed on both paths before any toast. On success a
        // ProductManageEvent with refresh true is posted so listening lists reload, and then this
        // screen reloads its detail.
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class).getProductOperate(productId, handersStatus)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(req -> {
                    dismissLoadingDialog();
                    if (req.isSuccess()) {
                        //刷新商品列表
                        ToastUtils.showShortToast(getString(R.string.spmodule_product_operate));
                        ProductManageEvent productManageEvent = new ProductManageEvent();
                        productManageEvent.setRefresh(true);
                        BaseRxBus.getInstance().post(productManageEvent);//发送消息
                        loadData();
                    } else {
                        ToastUtils.showShortToast(req.getErrorMsg());
                    }
                }, error -> {
                    dismissLoadingDialog();
                    ToastUtils.showShortToast(error.getMessage());
                });
    }

    private void dismissLoadingDialog() {
        // Closes only the most recently created loading dialog, and only while it is showing.
        if (lodingDialog != null && lodingDialog.isShowing()) {
            lodingDialog.dismiss();
        }
    }

    private void creatLoadingDialog() {
        lodingDialog = new LodingDialog(this);
        lodingDialog.show();
        // A dim amount of 0 leaves the background undimmed; getWindow is called after show.
        lodingDialog.getWindow().setDimAmount(0.0f);
    }

    /**
     * Holder for one banner page. createView captures the image view, and onBind reuses it.
     */
    public static class BannerViewHolder implements MZViewHolder<String> {
        private SimpleDraweeView bannerImage;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.spmodule_activity_product_detail_item, null);
            bannerImage = (SimpleDraweeView) view.findViewById(R.id.bannerImage);
            return view;
        }

        /**
         * Each data item is an image URL string, parsed into a Uri for the drawee view.
         */
        @Override
        public void onBind(Context context, int position, String data) {
            // 数据绑定
            bannerImage.setImageURI(Uri.parse(data));
        }
    }


    /**
     * 商品分享弹框
     */
    private void getProductShareDialog(String storeId, String productId, String smallCode, String productName,
                                       String productTitle, String url, String shareUrl) {
        // The share dialog's listener handles only click type 1. It builds the sale price text and
        // opens the scan dialog with the code string and the cover image URL; other types do
        // nothing.
        picAnimationDialog = AnimationDialogFactory.getProductPromotionDialog(this, true, storeId, productId, productName,
                productTitle, url, shareUrl, new AnimationDialogFactory.AnimationDialogEventListener() {
                    @Override
                    public void clickAnimationView(View dialogView, Object... args) {
                        int clickType = (int) args[0];
                        switch (clickType) {
                            case 1:
                                if (productDetailBean != null) {
                                    // Type "0" formats the sale price, and the freight arguments
                                    // are ignored in that branch.
                                    String price = handlerPrice("0", "", productDetailBean.getSalePrice(), "");
                                    // The last argument is url, the cover image URL passed in from
                                    // getProductDetailShare, so the product bitmap is loaded from
                                    // it.
                                    getProductScanDialog(productDetailBean.getGoodsName(), price, smallCode, productDetailBean.getCoverImageUrl(), url);
                                }
                                break;
                        }
                    }
                });
        // The dialog slides in from the bottom.
        picAnimationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_BOTTOM);
        picAnimationDialog.showDialog();
    }

    /**
     * 深度定制扫一扫内容
     *
     * @param productName
     * @param price
     * @param smallCode
     */
    private void getProductScanDialog(String productName, String price, String smallCode, String productUrl, String productIcon) {
        // Click type 0 loads the code image and the product image on a new thread, because
        // Picasso's blocking get cannot run on the main thread. The thread then hands off to
        // handler with what set to 2.
        productScanDialog = AnimationDialogFactory.productScanDialog(this, productName, price, smallCode, productUrl, new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View dialogView, Object... args) {
                int clickType = (int) args[0];
                switch (clickType) {
                    case 0:
                        //获取二维码Bitmap
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                // Both fields are cleared first, so a bitmap from an earlier tap
                                // is not reused when this load fails.
                                codeBitmap = null;
                                productBitmap = null;
                                if (!TextUtils.isEmpty(smallCode)) {
                                    try {
                                        // If a load fails or its URL is empty, the field stays
                                        // null.
                                        codeBitmap = Picasso.with(ProductDetailActivity.this).load(smallCode).get();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                //获取商品Icon Bitmap
                                if (!TextUtils.isEmpty(productIcon)) {
                                    try {
                                        // productIcon, not productUrl, is the source of the
                                        // product bitmap.
                                        productBitmap = Picasso.with(ProductDetailActivity.this).load(productIcon).get();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The message carries no data; handler reads the bitmaps from the
                                // fields set above.
                                Message message = Message.obtain();
                                message.what = 2;
                                handler.sendMessage(message);
                            }
                        }.start();
                        break;
                }
            }
        });
        productScanDialog.showDialog();
    }

    /**
     * Created on the main thread, so handleMessage runs there and can touch views and start the
     * composition.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // The image is composed only when both bitmaps and the product detail are
                    // present. Otherwise a short toast is shown.
                    if (codeBitmap != null && productBitmap != null && productDetailBean != null) {
                        // The price uses type "0". The freight uses type "1" with the freight type
                        // and template description, matching the text showUi puts in tvFreight.
                        String price = handlerPrice("0", "", productDetailBean.getSalePrice(), "");
                        String freight = handlerPrice("1", productDetailBean.getFreightType(), productDetailBean.getFreight(), productDetailBean.getFreightDesc());
                        productDetail(ProductDetailActivity.this, productDetailBean.getGoodsName(), price, freight, codeBitmap, productBitmap);
                    } else {
                        ToastUtils.showShortToast("图片加载失败");
                    }
                    break;
            }
        }
    };

    //图片合成
    public static void productDetail(Context context, String productName, String productPriceShow, String freightPriceShow, Bitmap codeBitmap, Bitmap productBitmap) {
        // Decodes the three background drawables on each call and passes them, with the code and
        // product bitmaps, to ComposeImageUtils. The true flag marks the code as a mini-program
        // scan code, as the inline note says.
        ComposeImageUtils.productComposeBitmap(context,
                true,//扫码购小程序
                productName,//商品名称
                productPriceShow,//商品价格
                freightPriceShow,//运费
                BitmapFactory.decodeResource(context.getResources(), R.drawable.product_code_header),//商品码顶部背景
                BitmapFactory.decodeResource(context.getResources(), R.drawable.product_code_bottom),//商品码底部背景
                BitmapFactory.decodeResource(context.getResources(), R.drawable.product_code_price),//价格处背景
                codeBitmap,//小程序码
                productBitmap);//商品图标
    }

    @Override
    protected void onResume() {
        super.onResume();
        token = SPCache.manager(Utils.getContext()).get("TOKEN");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops queued messages, so a pending message 2 is not handled by a finished activity.
            handler.removeCallbacksAndMessages(null);
        }
        if (disposable != null && !disposable.isDisposed()) {
            // The bus subscription is disposed here; the click streams end through
            // bindToLifecycle.
            disposable.dispose();
        }
    }

    //处理价格、运费显示文本
    public String handlerPrice(String type, String freightType, String price, String surplusPrice) {
        // Returns an empty string when nothing matches. For example, type "1" with UNIFIED and an
        // empty price, or a freight type that is neither UNIFIED nor TEMPLATE.
        String showMoney = "";
        //原价
        if (type.equals("0")) {
            // Any type other than "0" is treated as freight.
            showMoney = OtherUtils.convertMoney() + MathUtils.decimaldivtip(price, "100", 2);
        } else {
            //运费
            //显示运费模式
            if (freightType.equals("UNIFIED")) {
                //统一运费
                if (!android.text.TextUtils.isEmpty(price)) {
                    //说明有运费 选择包邮
                    if (price.equals("0")) {
                        // Worked case: type "1", UNIFIED and "0" return the free-shipping string.
                        // UNIFIED with "500" returns 运费： followed by the currency and the
                        // converted amount.
                        showMoney = getString(R.string.spmodule_product_freight);
                    } else {
                        showMoney = "运费：" + OtherUtils.convertMoney() + MathUtils.decimaldivtip(price, "100", 2);
                    }
                }
            } else if (freightType.equals("TEMPLATE")) {
                //模版运费
                showMoney = surplusPrice;
            }
        }
        return showMoney;
    }

    //二维码小程序
    public void getProductDetailShare(String storeId, String productId) {
        // The share dialog opens only when the code request succeeds with data and product detail
        // is loaded. An unsuccessful response or a network error shows a toast.
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class).getSmallCode(storeId, productId)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(req -> {
                    if (req.isSuccess()) {
                        if (req.getData() != null) {
                            // The response data is the code image URL, which the scan dialog later
                            // loads with Picasso.
                            String smallCode = req.getData();
                            //弹框分享
                            if (productDetailBean != null) {
                                // The product name fills both the name and the title arguments,
                                // and the share URL is the module constant.
                                getProductShareDialog(storeId, productDetailBean.getId(), smallCode, productDetailBean.getGoodsName(),
                                        productDetailBean.getGoodsName(), productDetailBean.getCoverImageUrl(), BusinessModuleConstant.SHARE_URL);
                            }
                        }
                    } else {
                        ToastUtils.showShortToast(req.getErrorMsg());
                    }
                }, error -> {
                    ToastUtils.showShortToast(error.getMessage());
                });
    }
}
