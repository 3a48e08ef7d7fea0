/*
 * Shows a product's promotion material: the share text and an image grid for the product id passed
 * in the Intent. It also lets the user open a share dialog that can save a poster. onCreate reads
 * the extras, binds the views and wires the click streams before requesting data; the response
 * fills productPromotionBean, which both the click handler and the poster handler read. Saving
 * copies the share text to the clipboard, downloads the images on a worker thread into shared
 * Bitmap fields, and posts messages to a main-thread Handler that composes the poster. onDestroy
 * sets a flag and clears queued messages, so downloads that finish late do nothing.
 */
package cn.ixnenia.shopmodule.activity.product;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.ui.dialog.AnimationDialog;
import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.basebusinesslib.util.TextUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.basebusinesslib.util.Utils;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.api.BusinessModuleApiInterface;
import cn.ixnenia.shopmodule.api.RxSchedulersHelper;
import cn.ixnenia.shopmodule.bean.rep.ProductPromotionBean;
import cn.ixnenia.shopmodule.bean.rep.ProductPromotionBeanRsp;
import cn.ixnenia.shopmodule.utils.AnimationDialogFactory;
import cn.ixnenia.shopmodule.utils.ComposeImageUtils;
import cn.ixnenia.shopmodule.view.DetailGridImageLayout;
import cn.ixnenia.bean.PhotoInfo;

import com.jakewharton.rxbinding2.view.RxView;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @Descrip: 商品中心-商品种草
 */
public class ProductPromotionActivity extends BaseModuleActivity {
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private Toolbar toolbar;
    private TextView tvTitle;
    private FrameLayout closeView;
    private DetailGridImageLayout gvlTopicImages;
    private LinearLayout llProductPromotion;
    private TextView tvProductDes;
    /**
     * Intent extra keys that callers use to pass the product and store ids. getIntentParms reads
     * them under the same names.
     */
    public static String PRODUCT_ID = "productId";
    public static String STORE_ID = "store_Id";
    /**
     * These start as empty strings, but getIntentParms overwrites them with null when the Intent
     * lacks the extra.
     */
    private String productId = "";
    private String storeId = "";

    private AnimationDialog picAnimationDialog;

    /**
     * Null until loadData gets a successful response. Both the promotion click and the Handler
     * check it before use.
     */
    private ProductPromotionBean productPromotionBean;

    /**
     * Written by the download thread in savePromotionPic and read by the Handler on the main
     * thread. specialBitmap is the main poster image and codeBitmap is the image from the code
     * URL.
     */
    private Bitmap nomalBitmap = null;
    private Bitmap specialBitmap = null;
    private Bitmap codeBitmap = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spmodule_activity_product_promotion);
        getIntentParms();
        initView();
        onClick();
        // Runs last, so the views that the response callback fills are already bound.
        loadData(productId);

    }

    @Override
    protected void initView() {
        super.initView();
        appBarLayout = (AppBarLayout) findViewById(R.id.appbarLayout);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapseLayout);
        toolbar = (Toolbar) findViewById(R.id.appbarLayoutToolbar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        closeView = (FrameLayout) findViewById(R.id.closeView);
        gvlTopicImages = (DetailGridImageLayout) search(R.id.gvlTopicImages);
        llProductPromotion = (LinearLayout) search(R.id.llProductPromotion);
        tvProductDes = (TextView) search(R.id.tvProductDes);

        tvTitle.setText(R.string.spmodule_product_promotion_title);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The bar is treated as collapsed once the offset reaches the full scroll range.
                // Then the collapsing toolbar shows the title and tvTitle is blanked; otherwise
                // the title moves back to tvTitle.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    toolbar.setTitleTextColor(getResources().getColor(R.color.uilib_white));
                    collapsingToolbarLayout.setTitle(getString(R.string.spmodule_product_promotion_title));
                    collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.spmodule_color_text_name_black));
                    tvTitle.setText("");
                } else {
                    collapsingToolbarLayout.setTitle("");
                    tvTitle.setText(getString(R.string.spmodule_product_promotion_title));
                    tvTitle.setTextColor(getResources().getColor(R.color.spmodule_color_text_name_black));
                }
            }
        });
    }

    public void getIntentParms() {
        Intent intent = getIntent();
        if (intent != null) {
            productId = intent.getStringExtra(PRODUCT_ID);
            storeId = intent.getStringExtra(STORE_ID);
        }
    }

    @Override
    protected void onClick() {
        super.onClick();
        // A close tap finishes the screen once 200 ms have passed without another tap. observeOn
        // returns to the main thread, because debounce emits on a background scheduler.
        RxView.clicks(closeView)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> ProductPromotionActivity.this.finish());

        RxView.clicks(llProductPromotion)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Taps are ignored until data has loaded with at least one image URL. This
                    // guarantees the non-empty picList that savePromotionPic indexes into.
                    if (productPromotionBean != null && productPromotionBean.getImgUrls() != null && productPromotionBean.getImgUrls().size() > 0) {
                        getProductPromotionDialog(storeId, productPromotionBean.getGoodsId(), productPromotionBean.getImgUrls(), productPromotionBean.getGoodsQrCodeUrl(), productPromotionBean.getGoodsName(), productPromotionBean.getShareDesc(), productPromotionBean.getCoverImgUrl(), productPromotionBean.getShareUrl());
                    }
                });
    }

    private void getProductPromotionDialog(final String currentStoreId, final String goodsId, final List<String> picList, final String codeUrl, final String goodsName, final String content, String coverImgUrl, final String shareUrl) {
        final AnimationDialogFactory.AnimationDialogEventListener listener = new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View view, Object... args) {

                // The dialog reports its action in args[0]. Only action 1 saves the poster; any
                // other value does nothing here.
                if ((int) args[0] == 1) {
                    //保存海报
                    savePromotionPic(ProductPromotionActivity.this, content, picList, codeUrl);
                }
            }
        };

        picAnimationDialog = AnimationDialogFactory.getProductPromotionDialog(this, false, currentStoreId, goodsId, goodsName, content, coverImgUrl, shareUrl, listener);
        picAnimationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_BOTTOM);
        picAnimationDialog.showDialog();
    }

    public void loadData(String productId) {

        // Fetches the promotion data for productId. Subscription is tied to the activity
        // lifecycle, and any error is shown as a toast with its message.
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class)
                .getProductPromotion(productId)
                .compose(this.<ProductPromotionBeanRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<ProductPromotionBeanRsp>io_main())
                .subscribe(rsp -> {
                    if (rsp.isSuccess() && rsp.getData() != null) {
                        productPromotionBean = rsp.getData();
                        TextUtils.filtNull(tvProductDes, productPromotionBean.getShareDesc());
                        ArrayList<PhotoInfo> photoList = new ArrayList<>();

                        // With no image URLs the grid is hidden. Otherwise each URL becomes a
                        // PhotoInfo in the same order; for example, two URLs give a two-item grid.
                        if (rsp.getData().getImgUrls() == null || rsp.getData().getImgUrls().size() <= 0) {
                            gvlTopicImages.setVisibility(View.GONE);
                        } else {
                            for (int i = 0; i < rsp.getData().getImgUrls().size(); i++) {
                                PhotoInfo photoInfo = new PhotoInfo();
                                photoInfo.setPicUrl(rsp.getData().getImgUrls().get(i));
                                photoList.add(photoInfo);
                            }
                            gvlTopicImages.setList(photoList);
                            gvlTopicImages.setVisibility(View.VISIBLE);
                        }

                        gvlTopicImages.setOnItemClickListener(new DetailGridImageLayout.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {

                            }
                        });

                    }

                }, throwable -> {
                    ToastUtils.showShortToast(throwable.getMessage());
                });
    }

    public void savePromotionPic(Context context, String content, final List<String> picList, final String codeUrl) {
        // The share text goes to the clipboard only when it is non-empty. Devices before Honeycomb
        // need the older android.text ClipboardManager.
        if (!android.text.TextUtils.isEmpty(content)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clip = (android.text.ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
                clip.setText(content);
            } else {
                android.content.ClipboardManager clip = (android.content.ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                clip.setPrimaryClip(ClipData.newPlainText(content, content));
            }
        }

        // Picasso's get() loads an image synchronously and must not be called on the main thread,
        // so all downloads run on this worker thread. Results reach the UI only through the
        // Handler.
        new Thread() {
        @Override
        public void run() {
            super.run();
            //异步加载bitmap
            if (picList.size() > 1) {
                try {
                    specialBitmap = Picasso.with(ProductPromotionActivity.this).load(picList.get(picList.size() - 1)).get();
                    codeBitmap = Picasso.with(Utils.getContext()).load(codeUrl).get();
                    Message message = Message.obtain();
                    message.what = 4;
                    // Message 4 is posted only when both the poster image and the code image
                    // loaded without throwing.
                    handler.sendMessage(message);
                } catch (IOException | IllegalArgumentException e) {
                    e.printStackTrace();
                }

                // The loop stops before the last index because that entry was already used as the
                // poster image. Empty URLs are skipped.
                for (int i = 0; i < picList.size() - 1; i++) {
                    if (!android.text.TextUtils.isEmpty(picList.get(i))) {
                        try {
                            nomalBitmap = Picasso.with(ProductPromotionActivity.this).load(picList.get(i)).get();
                            Message message = Message.obtain();
                            message.what = 3;
                            // The bitmap travels inside the message, so each one reaches the
                            // Handler even though nomalBitmap is overwritten on the next
                            // iteration.
                            message.obj = nomalBitmap;
                            handler.sendMessage(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                try {
                    specialBitmap = Picasso.with(Utils.getContext()).load(picList.get(0)).get();
                    codeBitmap = Picasso.with(Utils.getContext()).load(codeUrl).get();
                } catch (IOException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // With one URL, message 2 is posted even when loading failed. The Handler's null
                // checks on both bitmaps then skip the composition.
                Message message = Message.obtain();
                message.what = 2;
                handler.sendMessage(message);
            }
        }
    }.

    start();

        // This toast appears right away, before any download has finished.
        ToastUtils.showShortToast(context.getString(R.string.spmodule_share_hint3));
    }

    /**
     * Set in onDestroy. Messages from a download thread that is still running are then ignored.
     */
    private boolean destroyed = false;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bitmap tempBitmap = null;
            // Checked first, so nothing is composed or loaded after the activity is gone.
            if (destroyed) {
                return;
            }
            if (msg.what == 2) {
                //合成
                if (specialBitmap != null && codeBitmap != null && productPromotionBean != null) {
                    // Messages 2 and 4 compose the same poster: the goods name, the price string
                    // and the freight string built by handlerPrice, drawn over the poster and code
                    // bitmaps.
                    String priceType = handlerPrice("0", "", productPromotionBean.getGoodsMoney(), "");
                    String freightPrice = handlerPrice("1", productPromotionBean.getFreightType(),
                            productPromotionBean.getFreight(), productPromotionBean.getFreightDesc());
                    composePromotionPic(productPromotionBean.getGoodsName(), priceType, freightPrice, codeBitmap, specialBitmap);
                }

            } else if (msg.what == 3) {
                tempBitmap = (Bitmap) msg.obj;
                if (tempBitmap != null) {
                    // Each extra image from the multi-image path is passed straight to
                    // ComposeImageUtils.loadImage, one message per image.
                    ComposeImageUtils.loadImage(ProductPromotionActivity.this, tempBitmap);
                }
            } else if (msg.what == 4) {
                //合成
                if (specialBitmap != null && codeBitmap != null && productPromotionBean != null) {
                    String priceType = handlerPrice("0", "", productPromotionBean.getGoodsMoney(), "");
                    String freightPrice = handlerPrice("1", productPromotionBean.getFreightType(),
                            productPromotionBean.getFreight(), productPromotionBean.getFreightDesc());
                    composePromotionPic(productPromotionBean.getGoodsName(), priceType, freightPrice, codeBitmap, specialBitmap);
                }

            }
        }
    };

    /**
     * Static and based on the application context, so it depends only on its arguments. It decodes
     * three drawable frames and hands them, with the text and both bitmaps, to
     * ComposeImageUtils.productComposeBitmap.
     */
    public static void composePromotionPic(String goodsName, final String price, String freight, Bitmap codeBitmap, Bitmap specialBitmap) {
        //合成商品海报图片
        Bitmap baoyouBitmap1 = BitmapFactory.decodeResource(Utils.getContext().getResources(), R.drawable.product_code_header);
        Bitmap baoyouBitmap2 = BitmapFactory.decodeResource(Utils.getContext().getResources(), R.drawable.product_code_bottom);
        Bitmap priceBitmap = BitmapFactory.decodeResource(Utils.getContext().getResources(), R.drawable.product_code_price);
        ComposeImageUtils.productComposeBitmap(Utils.getContext(), false, goodsName,
                price, freight, baoyouBitmap1, baoyouBitmap2, priceBitmap, codeBitmap, specialBitmap);

    }

    /**
     * Type "0" builds the poster price from money alone. Any other type builds freight text chosen
     * by freightType, and in that branch the fright argument is used only for TEMPLATE.
     */
    public String handlerPrice(String type, String freightType, String money, String fright) {
        String price = "";
        switch (type) {
            case "0"://海报价格 返回结果:¥56.00
                // money is passed to MathUtils.decimaldivtip with "100" and a scale of 2, and the
                // result is prefixed with OtherUtils.convertMoney().
                price = OtherUtils.convertMoney() + MathUtils.decimaldivtip(money, "100", 2);
                break;
            default://海报运费状态 返回结果：#包邮 # 自定义 #免运费
                // The string comparison is written constant-first, so a null freightType falls
                // through to the empty result instead of throwing.
                if ("UNIFIED".equals(freightType)) {
                    if (!android.text.TextUtils.isEmpty(freightType)) {
                        // Only the exact string "0" selects the free-freight resource text. A
                        // value such as "0.00" goes to the formatted branch instead.
                        if (money.equals("0")) {
                            price = getString(R.string.spmodule_product_freight);
                        } else {
                            price = "运费：" + OtherUtils.convertMoney() + MathUtils.decimaldivtip(money, "100", 2);
                        }
                    }
                } else if ("TEMPLATE".equals(freightType)) {
                    // For template freight, the server-supplied description is used as is.
                    price = fright;
                } else {
                    price = "";
                }
                break;
        }
        return price;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy. Together with clearing the queue, this stops both pending
        // messages and any posted later from composing images.
        destroyed = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
