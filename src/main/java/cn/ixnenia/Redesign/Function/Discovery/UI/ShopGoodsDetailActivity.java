/*
 * Shows one shop product, lets the user change its quantity in a mini cart, lists the merchant's
 * recommended goods and leads to checkout. onResume reads the goods id from a view intent's query
 * or a GoodsModel extra, blocks touches and requests the detail. initDetail fills the header,
 * builds the image carousel and detail pictures, then starts the coupon and recommendation
 * requests. The recommendation result goes through init into initCartData, which merges it with
 * MiniCartHelper's cart, swaps mGoodsModel for the cart's instance and binds the list adapter.
 * cartGoodsList and httpQueryMerchantDetailResp are shared by the plus and minus buttons, the list
 * rows and gotoPay, and finishBase broadcasts the current model on "refreshDownstair".
 */
package cn.ixnenia.Redesign.Function.Discovery.UI;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Discovery.Fragment.MiniCartHelper;
import cn.ixnenia.Redesign.Function.Discovery.Model.Coupon.CouponItemBean;
import cn.ixnenia.Redesign.Function.Discovery.Model.Coupon.ShopCouponsReq;
import cn.ixnenia.Redesign.Function.Discovery.Model.Coupon.ShopCouponsResp;
import cn.ixnenia.Redesign.Function.Discovery.Model.DownstairShopCartBean;
import cn.ixnenia.Redesign.Function.Discovery.Model.GoodsDetailReq;
import cn.ixnenia.Redesign.Function.Discovery.Model.GoodsDetailResp;
import cn.ixnenia.Redesign.Function.Discovery.Model.GoodsDictionary;
import cn.ixnenia.Redesign.Function.Discovery.Model.GoodsModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.HttpQueryMerchantDetailRsp2;
import cn.ixnenia.Redesign.Function.Discovery.Model.MerchantIdReq;
import cn.ixnenia.Redesign.Function.Discovery.Model.RecommendGoodsModel;
import cn.ixnenia.Redesign.Function.Financing.util.DateUtil;
import cn.ixnenia.Redesign.Function.Financing.util.MethodUtils;
import cn.ixnenia.Redesign.Function.Financing.util.PreciseCompute;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.util.NumberUtils;
import cn.ixnenia.bean.cart.ShopCartModel;
import cn.ixnenia.bean.cart.ShopCartModel.GoodsItemGroup;
import cn.ixnenia.bean.cart.ShopCartModel.ShopCartGood;
import cn.ixnenia.common.utils.ImageFactory;
import cn.ixnenia.common.utils.ShareUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.constance.Constance;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.MyUtils;
import cn.ixnenia.lib.viewpagerindicator.CirclePageIndicator;
import cn.ixnenia.view.cart.TimerTextView;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.util.ButtonUtils;
import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.img.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * layout() looks up its views in the activity_goodsdetail layout named by this annotation and in
 * the list header it inflates.
 */
@LAYOUT(R.layout.activity_goodsdetail)
public class ShopGoodsDetailActivity extends BaseActivity{
    private static final String TAG = "ShopGoodsDetailActivity";
    private ViewPager mViewPager;
    private ImageView backImg,img_share;
    private TextView goodsNameTextView, nowPriceTextView, proviousPeiceTextView, addTextView, desTextView, numberTextView, goodsDesTextView, deleveryType,goodsSale;
    private LinearLayout sll_press_showdetail,activityContent, goodsDetailsContent, rll_top_deadline,activityContentNext;
    private CirclePageIndicator svcpNews;
    private MyPagerAdapter adapter;
    private RelativeLayout viewPagerContent, rll_product_detail;
    private GoodsDetailRecommandListAdapter goodsDetailRecommandListAdapter;
    private TimerTextView deadlineTextview;
    private TextView limitNumTextView;
    private List<String> listDetails = new ArrayList<>();
    private List<View> adapterViews = new ArrayList<>();
    private List<String> headImages = new ArrayList<>();
    /**
     * isLoop keeps the carousel thread running until onDestroy clears it, and isScan is read from
     * the "isScan" extra.
     */
    private boolean isLoop = true,isScan,isNotFirstScan;
    private String shareUrl;
    private Bitmap picFromUrl;
    private DownstairShopCartBean shopCartBean;
    /**
     * The product on screen. onResume recreates it on every resume, and initCartData then replaces
     * it with the cart's equal instance, so its count matches the cart.
     */
    private GoodsModel mGoodsModel;
    private View dim_layer;
    private ListView mListView;
    /**
     * Last successful detail response. onError renders it again so a failed reload still shows the
     * previous data.
     */
    private GoodsDetailResp mGoodsRespModel;
    /**
     * Last recommendation response. The recommendation error path passes it to init, so the cart
     * still loads when the request fails.
     */
    private GoodsDictionary mGoodsDictionary;
    private double payAmt;
    /**
     * Cart goods for this merchant as returned by MiniCartHelper. It stays null until the first
     * initCartData callback, and every quantity change edits it before MiniCartHelper refreshes
     * the cart.
     */
    private List<GoodsModel> cartGoodsList;
    private TextView closeTxt;
    private int cartNumStr;
    private View coupon_notify_layout;
    /**
     * Assigned only when the coupon response holds a non-empty list, and handed to
     * CouponListFragment when the coupon bar is tapped.
     */
    private List<CouponItemBean> mCouponList;
    /**
     * Built in initDetail from fields of the goods detail response, not from a separate merchant
     * request. It stays null until the first detail response, and the shop button and the header
     * quantity buttons check it first.
     */
    HttpQueryMerchantDetailRsp2 httpQueryMerchantDetailResp;

    /**
     * Query fragment passed to the share helper. For example, goods id "123" gives "&goodsId=123".
     */
    private String getQuaryId(){
        return "&goodsId=" + mGoodsModel.getId();
    }

    /**
     * Every product view lives in the list header, so those lookups go through header. The
     * window-level views (back, share, shop, pay, dim layer, coupon bar) are looked up on the
     * activity.
     */
    @Override
    protected void layout() {
        mListView = (ListView) findViewById(R.id.listview);
        View header = getLayoutInflater().inflate(R.layout.goods_detail_header, mListView, false);
        View footer = getLayoutInflater().inflate(R.layout.standard_footer, mListView, false);
        // Header and footer are attached here, before initCartData calls setAdapter on this list.
        mListView.addHeaderView(header);
        mListView.addFooterView(footer);
        coupon_notify_layout=findViewById(R.id.coupon_notify_layout);
        coupon_notify_layout.setOnClickListener(this);
        // The listener removes itself on the first layout pass and does nothing else.
        mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = mListView.getViewTreeObserver();
                // removeOnGlobalLayoutListener exists only from API 16. Older devices need the
                // deprecated removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN){
                    obs.removeOnGlobalLayoutListener(this);
                }else{
                    obs.removeGlobalOnLayoutListener(this);
                }

            }
        });
        dim_layer= findViewById(R.id.dim_layer);
        dim_layer.setOnClickListener(this);

        addTextView = (TextView) header.findViewById(R.id.goodsDetail_add);
        addTextView.setOnClickListener(this);
        desTextView = (TextView) header.findViewById(R.id.goodsDetail_minus);
        desTextView.setOnClickListener(this);
        numberTextView = (TextView) header.findViewById(R.id.goodsDetail_number);
        viewPagerContent = ((RelativeLayout) header.findViewById(R.id.view_pager_content));
        proviousPeiceTextView = (TextView) header.findViewById(R.id.provious_peice);
        goodsDesTextView = (TextView) header.findViewById(R.id.goods_des);
        nowPriceTextView = ((TextView) header.findViewById(R.id.now_price));
        deleveryType = ((TextView) header.findViewById(R.id.goods_delivery_type));
        goodsSale = ((TextView) header.findViewById(R.id.goods_sale));
        goodsNameTextView=(TextView)header.findViewById(R.id.goods_name);
        // Strikes through the original price so it reads as the old price.
        proviousPeiceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        activityContent = (LinearLayout) header.findViewById(R.id.activity_content);
        activityContentNext = (LinearLayout) header.findViewById(R.id.activity_content_next);
        goodsDetailsContent = (LinearLayout) header.findViewById(R.id.goods_details_content);
        svcpNews = ((CirclePageIndicator) header.findViewById(R.id.svc_goods_detail_dot));
        rll_top_deadline = ((LinearLayout) header.findViewById(R.id.rll_goods_detail_deadline));
        deadlineTextview = ((TimerTextView) header.findViewById(R.id.txt_deadline_time));
        limitNumTextView = (TextView) header.findViewById(R.id.txt_detail_limit);

        sll_press_showdetail = (LinearLayout) header.findViewById(R.id.sll_press_showdetail);
        sll_press_showdetail.setOnClickListener(this);
        rll_product_detail = (RelativeLayout) header.findViewById(R.id.rll_goods_detail);


        // Gives the carousel container a height equal to the screen width, so the image area is
        // square.
        viewPagerContent.getLayoutParams().height = MyUtils.getScreenWidth(this);
        mViewPager = (ViewPager ) header.findViewById(R.id.vp_content);
        // Registered under the key "shopGoodsDetail". Any message on "refreshDownstair" resets the
        // current model's count to 0.
        MessageManager.manager().registMessage("refreshDownstair", new MessageAction("shopGoodsDetail", (args)->{
            mGoodsModel.setCount(0);
        }));
        backImg = (ImageView) findViewById(R.id.goods_detail_back_img);
        backImg.setOnClickListener(this);
        img_share = (ImageView) findViewById(R.id.img_share);
        img_share.setOnClickListener(this);
        findViewById(R.id.go_to_shop_btn).setOnClickListener(this);
        findViewById(R.id.goodsDetail_pay).setOnClickListener(this);
    }

    /**
     * Carousel ticker thread. It is created at most once per activity.
     */
    Thread thread;

    //开启轮播
    public void setView(){
        // initDetail can call this on every resume. The null check keeps it to a single ticker.
        if (null==thread){
            thread = new Thread(()->{
                while(isLoop){
                    // Sends message 0 every three seconds. After onDestroy clears isLoop, the loop
                    // ends when its current sleep finishes.
                    SystemClock.sleep(3*1000);
                    handler.sendEmptyMessage(0);
                }
            });
            thread.start();
        }

    }

    /**
     * Created during field initialisation on the UI thread, so handleMessage runs on the main
     * looper and may move the ViewPager.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Wraps the carousel. With 3 images at item 2, 2+1 equals 3, so it returns to item 0.
            // Otherwise it moves one page forward.
            if( mViewPager.getCurrentItem()+1 == headImages.size()){
                mViewPager.setCurrentItem(0);
            }else {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem()+1);
            }

        };
    };

    /**
     * Back is consumed here so the close goes through finishBase, which logs the goods id and
     * broadcasts the model, instead of the default finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {   HashMap<String,String> m2 = new HashMap<>();
            m2.put("goodId",mGoodsModel.getId());
            MobclickAgent.onEvent(this, Constance.SQBJ_GLB_GOODSDETAIL_BACK_CLK,m2);
            finishBase();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //活动
    private void addGoodsActivity(LinearLayout activityContent, String name) {
        // Builds one white-on-green promotion tag per activity name.
        TextView textView = new TextView(this);
        textView.setBackgroundResource(R.drawable.backgroud_shop_green);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(5, 0, 5, 0);
        textView.setText(name);
        textView.setTextSize(10);
        textView.setTextColor(Color.WHITE);
        activityContent.addView(textView);
        // Only tags after the first get a 20px left margin. The params are read after addView, so
        // they are the LinearLayout params the parent generated.
        if (activityContent.getChildCount() > 1) {
            //设置边距
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
            lp.leftMargin = 20;
        }
    }

    //详情大图
    private void addGoodsDetailPic(String urlImage) {
        // Empty URLs are skipped, so they add no blank picture.
        if (!TextUtils.isEmpty(urlImage)) {
            View view = View.inflate(this, R.layout.goods_detail_view_pager_item, null);
            ImageView detailImage = (ImageView) view.findViewById(R.id.smart_imageview);
            // Detail pictures use the same URL suffix as the carousel images.
            Picasso.with(this).load(urlImage+"@!detail-item").into(detailImage);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Puts a 10dp gap under each detail picture.
            layoutParams1.setMargins(0, 0, 0, MathUtil.diptopx(this, 10));
            view.setLayoutParams(layoutParams1);
            goodsDetailsContent.addView(view);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page timing that onResume starts.
        MobclickAgent.onPageEnd("GoodDetail_Front_Page");
        MobclickAgent.onPause(this);
    }


    /**
     * Goods id taken from the view intent's "goodsId" query parameter.
     */
    String groupId;

    /**
     * Runs on every return to the foreground, so the detail, coupons, recommendations and cart are
     * all reloaded each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GoodDetail_Front_Page");
        MobclickAgent.onResume(this);
        //加载期间屏蔽触摸
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        HashMap<String, String> m2 = new HashMap<>();
        GoodsDetailReq req = new GoodsDetailReq();
        Intent intent = getIntent();
        //是否通过scheme跳转
        if (Intent.ACTION_VIEW.equals(intent.getAction())){
            Uri uri = intent.getData();
            groupId = uri.getQueryParameter("goodsId");
            m2.put("goodId", groupId);
            req.setGoodsId(groupId);
            mGoodsModel = new GoodsModel();
            isScan = false;
        }else {
            mGoodsModel = (GoodsModel)getIntent().getExtras().get("goodsModel");
            isScan = getIntent().getExtras().getBoolean("isScan", false);
            m2.put("goodId",mGoodsModel.getId());
            req.setGoodsId(mGoodsModel.getId());
        }
        MobclickAgent.onEvent(this, Constance.PV_GOOD_DETAIL,m2);
        // The request body carries only the goods id. The response is parsed into GoodsDetailResp.
        JsonBeanRequestEngine engine = new JsonBeanRequestEngine.Builder<>(this, "http://api.shop.example/bapi/goods/queryShopGoodsDetailByGoodsId.do",(Class)GoodsDetailResp.class)
                .setReqEntity(req).create();
        IJsonBeanListenerImpl<GoodsDetailResp> listener = new IJsonBeanListenerImpl<GoodsDetailResp>(this, "获取商品详情失败") {
            @Override
            public void onError(VolleyError error) {
                // On failure, the last stored response is rendered again if there is one. Touches
                // are re-enabled either way.
                if (ShopGoodsDetailActivity.this.mGoodsRespModel !=null){
                    initDetail(mGoodsRespModel);
                }
                ShopGoodsDetailActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
            @Override
            public void onResponse(GoodsDetailResp resp) {
                // The response is stored before rendering so a later failed reload can fall back
                // to it.
                ShopGoodsDetailActivity.this.mGoodsRespModel = resp;
                initDetail(resp);
                ShopGoodsDetailActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        };
        engine.asyncRequest(listener);

    }

    /**
     * Every step sits in one try block. An exception stops rendering at that point and is only
     * printed.
     */
    private void initDetail(GoodsDetailResp resp) {
        try{
            // The model and merchant fields are updated only for a non-null response. With a null
            // response, loadCoupons still runs and the next resp call throws into the catch.
            if (null!=resp){
                mGoodsModel.setId(resp.getId());
                mGoodsModel.setGdName(resp.getGdName());
                mGoodsModel.setPrice(String.valueOf(resp.getPrice()));
                mGoodsModel.setOriginalPrice(String.valueOf(resp.getOriginalPrice()));
                mGoodsModel.setSurplusCount(resp.getSurplusCount());
                mGoodsModel.setUpdateTime(resp.getUpdateTime());
                String shid = String.valueOf(resp.getShId());
                mGoodsModel.setShId(shid);
                mGoodsModel.setPurchaseLimit(resp.getPurchaseLimit());
                mGoodsModel.setRecommandStatus(resp.getRecommandStatus());
                mGoodsModel.setSalesStatus(resp.getSalesStatus());
                httpQueryMerchantDetailResp = new HttpQueryMerchantDetailRsp2();
                String upToSendPrice = resp.getUpToSendPrice();
                // A non-numeric value becomes 0.0f instead of throwing.
                float mUpToSendPrice =NumberUtils.isNumber(upToSendPrice)?Float.valueOf(upToSendPrice):0.0f;
                httpQueryMerchantDetailResp.setUpToSendPrice(mUpToSendPrice);
                httpQueryMerchantDetailResp.setIsDoBusiness(resp.getIsDoBusiness());
                httpQueryMerchantDetailResp.setId(Long.valueOf(resp.getShId()));
                // Starts the recommendation request, which later leads to init and initCartData
                // for this merchant.
                loadRecommandGoods(shid);
            }
            // loadCoupons reads mGoodsModel's merchant id, so it has to run after setShId above.
            loadCoupons();
            goodsSale.setText(resp.getSalesCount()+"件已售");
            deleveryType.setVisibility(View.GONE);
            goodsNameTextView.setText(resp.getGdName());
            // Dividing by "1" with 2 as the scale argument only reformats the price. setAmt then
            // adds the currency sign.
            setAmt(PreciseCompute.div(String.valueOf(resp.getPrice()),"1", 2),nowPriceTextView);
            //判断原价和现价，决定是否显示原价
            if(resp.getPrice()==resp.getOriginalPrice())
            {
                proviousPeiceTextView.setVisibility(View.GONE);
            }else if(resp.getOriginalPrice()>resp.getPrice()){
                // The original price shows only when it is strictly above the current price, such
                // as 12 against 9.9. Equal or lower prices hide it.
                proviousPeiceTextView.setVisibility(View.VISIBLE);
                proviousPeiceTextView.setText("￥"+PreciseCompute.div(String.valueOf(resp.getOriginalPrice()),"1", 2));
            }else{
                proviousPeiceTextView.setVisibility(View.GONE);
            }
            //活动
            activityContent.removeAllViews();
            // Both rows are cleared so a reload does not append the tags again. The second row is
            // always hidden here.
            activityContentNext.removeAllViews();
            activityContentNext.setVisibility(View.GONE);
            // An empty name array hides the row. A null array throws into the outer catch.
            if (!(resp.getActivityNames().length > 0)) {
                activityContent.setVisibility(View.GONE);
            } else {
                activityContent.setVisibility(View.VISIBLE);
                for (int i = 0; i < resp.getActivityNames().length; i++) {
                    String name = String.valueOf(resp.getActivityNames()[i]);
                    addGoodsActivity(activityContent, name);
                }
            }
            //限时抢购
            if (resp.getPurchaseLimitBeginTime() > 0 && resp.getPurchaseLimitEndTime() > 0){
                try {
                    // Gets the current time in milliseconds by formatting now and parsing it back
                    // with the same pattern, so it can be compared with the begin and end values.
                    long nowTime = DateUtil.getInstance().formatDateStringToLong(DateUtil.getInstance().getDateString(),"yyyy-MM-dd HH:mm:ss");
                    String nowTimeStr = DateUtil.getInstance().getDateString();
                    // Despite the variable name, this formats the end time. The difference below
                    // is measured from now to the end.
                    String beginTimeStr = DateUtil.getInstance().formatDateLongToString(resp.getPurchaseLimitEndTime(), "yyyy-MM-dd HH:mm:ss");

                    // The countdown banner shows only while now lies strictly between the begin
                    // and end times.
                    if (nowTime > resp.getPurchaseLimitBeginTime() && nowTime < resp.getPurchaseLimitEndTime()) {
                        rll_top_deadline.setVisibility(View.VISIBLE);
                        long deadLine = resp.getPurchaseLimitEndTime();

                        // The difference is split on a space, then on colons, into four fields.
                        // For example, "2 05:30:10" gives {2, 5, 30, 10}.
                        String timeDifference = DateUtil.getInstance().getTimeDifference(nowTimeStr, beginTimeStr);
                        String[] deadLineTime = timeDifference.split(" ");
                        String[] deadLineTime_2 = deadLineTime[1].split(":");
                        String[] deadLineTime_3 = new String[4];
                        deadLineTime_3[0] = deadLineTime[0];
                        for (int i = 0; i < deadLineTime_2.length; i++) {
                            deadLineTime_3[i + 1] = deadLineTime_2[i];
                        }

                        // If a part is missing or not numeric, the inner catch takes over and the
                        // banner keeps the visibility already set.
                        long[] deadline = new long[]{Long.parseLong(deadLineTime_3[0]), Long.parseLong(deadLineTime_3[1]), Long.parseLong(deadLineTime_3[2]), Long.parseLong(deadLineTime_3[3])};
                        deadlineTextview.setTimes(deadline);
                        // The countdown starts only if it is not already running, so a resume does
                        // not restart it.
                        if (!deadlineTextview.isRun()) {
                            deadlineTextview.beginRun();
                        }
                    } else {
                        rll_top_deadline.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                rll_top_deadline.setVisibility(View.GONE);
            }
            int limitNum = resp.getPurchaseLimit();
            // A limit of 0 or less hides the label.
            if (limitNum > 0){
                limitNumTextView.setVisibility(View.VISIBLE);
                limitNumTextView.setText("限购" + resp.getPurchaseLimit() + "件");
            }else {
                limitNumTextView.setVisibility(View.GONE);
            }

            goodsDesTextView.setVisibility(View.VISIBLE);
            goodsDesTextView.setText(resp.getDescript());


            // The carousel lists and detail pictures are emptied first so reloading, or switching
            // goods, never appends duplicates.
            adapterViews.clear();
            headImages.clear();
            goodsDetailsContent.removeAllViews();

            //切换商品时应清空所有列表
            listDetails.clear();
            if (resp.getDetailImageUrlList() != null && resp.getDetailImageUrlList().size() > 0) {
                listDetails.addAll(resp.getDetailImageUrlList());
            }

            //商品图片
            if (resp.getFirstImageUrlList() != null && resp.getFirstImageUrlList().size() > 0) {
                // headImages and adapterViews grow together, one blank white page per image,
                // because MyPagerAdapter indexes both by the same position.
                headImages.addAll(resp.getFirstImageUrlList());
                for (int i = 0; i < resp.getFirstImageUrlList().size(); i++) {
                    View view = View.inflate(this, R.layout.goods_detail_view_pager_item, null);
                    view.setBackgroundColor(Color.WHITE);
                    adapterViews.add(view);
                }
            }
            // The detail pictures are rebuilt from listDetails. The show-detail toggle rebuilds
            // them again when it opens the section.
            goodsDetailsContent.removeAllViews();
            for(int i = 0; i < listDetails.size(); i++) {
                addGoodsDetailPic(listDetails.get(i));
            }

            // A fresh adapter is set on each render so the pager drops pages from the previous
            // data.
            adapter = new MyPagerAdapter();
            mViewPager.setAdapter(adapter);
            //添加图片切换圆点
            svcpNews.setViewPager(mViewPager);
            //多于一张图时才显示圆点
            svcpNews.setVisibility(adapter.getCount() > 1 ? View.VISIBLE : View.GONE);
            // The first carousel image is used as the share URL, and its bitmap is fetched in the
            // background.
            if (headImages.size() != 0){
                shareUrl = headImages.get(0);
                getPicFromUrl(shareUrl);
            }
            // The carousel auto-advances only with two or more images. A null list throws here
            // into the outer catch.
            if (resp.getFirstImageUrlList().size() > 1){
                setView();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Downloads on a plain background thread and stores the result in picFromUrl when done. Until
     * then the field keeps its previous value.
     */
    private void getPicFromUrl(String url){
        new Thread(new Runnable() {
            @Override
            public void run() {
                picFromUrl = ImageFactory.getBitmapFromUrl(url);
            }
        }).start();
    }


    /**
     * MiniCartHelper loads this merchant's cart and calls back with the cart goods. The callback
     * syncs the current product, removes it from the recommendations, stores the cart and binds
     * the list.
     */
    private void initCartData(String merchantId, List<? extends GoodsModel> goodsModels){
        MiniCartHelper.asyncLoadWithNetData(this, merchantId, goodsModels, goodsModels1 ->{
            for(GoodsModel goodsModel : goodsModels1){
                // Matching uses GoodsModel.equals. The cart's instance carries the in-cart count
                // shown in the header.
                if (goodsModel.equals(mGoodsModel)){
                    mGoodsModel = goodsModel;
                    break;
                }
            }
            // This removes the product from the recommendation list, not from the cart, so the
            // page does not recommend itself.
            goodsModels.remove(mGoodsModel);
            refreshSelectedGoodsUI();
            //购物车商品
            cartGoodsList = goodsModels1;
            // The adapter is created once and keeps the first merchant id. Later loads only swap
            // its list and notify.
            if (goodsDetailRecommandListAdapter == null){
                goodsDetailRecommandListAdapter = new GoodsDetailRecommandListAdapter(merchantId);
                goodsDetailRecommandListAdapter.setGoodsModels(goodsModels);
                mListView.setAdapter(goodsDetailRecommandListAdapter);
            }else {
                goodsDetailRecommandListAdapter.setGoodsModels(goodsModels);
                goodsDetailRecommandListAdapter.notifyDataSetChanged();
            }
            HashMap<String,String> m= new HashMap<>();
            m.put("goodId",mGoodsModel.getId());
            MobclickAgent.onEvent(this,Constance.SQBJ_GLB_GOODSDETAIL_VIEW,m);
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The coupon bar becomes visible only after a non-empty coupon list arrives, so this
            // always opens with that list.
            case R.id.coupon_notify_layout:
                CouponListFragment newFragment = (CouponListFragment) CouponListFragment.newInstance(mCouponList);
                newFragment.show(getSupportFragmentManager(), "couponsDialog");
                break;
            case R.id.go_to_shop_btn:
                // The merchant is known only after the detail response has been handled.
                if (httpQueryMerchantDetailResp==null) {
                    Toast.makeText(this, "没有获取到商户ID", Toast.LENGTH_SHORT).show();
                    return;
                }
                DownstairShopActivity2.startActivity(this, String.valueOf(httpQueryMerchantDetailResp.getId()));
                break;
            case R.id.goodsDetail_add:
                addSelectedGoods(v);
                break;
            case R.id.goodsDetail_pay: // 迷你购物车的去结算
                gotoPay();
                break;
            case R.id.goodsDetail_minus:
                // Does nothing until both the detail and the cart have loaded.
                if (httpQueryMerchantDetailResp==null || cartGoodsList==null)return;
                int num = mGoodsModel.getCount();
                // A count of 1 goes down to 0. A count of 0 would give -1, so nothing happens. The
                // button stays disabled until the cart refresh returns, which stops overlapping
                // refreshes.
                if (--num>-1){
                    v.setEnabled(false);
                    mGoodsModel.setCount(num);
                    // At zero the product leaves the cart list before the refresh is sent.
                    if (num==0) cartGoodsList.remove(mGoodsModel);
                    MiniCartHelper.asynRefreshData(this, cartGoodsList, String.valueOf(httpQueryMerchantDetailResp.getId()), goodsModels -> {
                        v.setEnabled(true);
                        refreshSelectedGoodsUI();
                    });
                }
                break;
            case R.id.goods_detail_back_img:
                HashMap<String,String> m2 = new HashMap<>();
                m2.put("goodId",mGoodsModel.getId());
                MobclickAgent.onEvent(this, Constance.SQBJ_GLB_GOODSDETAIL_BACK_CLK,m2);
                finishBase();
                break;
            case R.id.img_share:
                // Rapid repeat taps are ignored so only one share sheet opens.
                if(!ButtonUtils.isFastDoubleClick())
                {
                    ShareUtils.getShareUitls(this).startShare("8", getQuaryId(), true);

                    HashMap<String,String> m= new HashMap<>();
                    m.put("commId",""+SharedPreferencesUtil.getInstance(this).getAreaId());
                    m.put("from","商品页");
                    MobclickAgent.onEvent(this, Constance.SQBJ_SHARE_CLK,m);
                }
                break;
            case R.id.sll_press_showdetail:
                // Toggles the detail pictures section. Opening it rebuilds the pictures from
                // listDetails.
                if (rll_product_detail.getVisibility() == View.GONE) {
                    rll_product_detail.setVisibility(View.VISIBLE);
                    goodsDetailsContent.removeAllViews();
                    for(int i = 0; i < listDetails.size(); i++) {
                        addGoodsDetailPic(listDetails.get(i));
                    }
                }else {
                    rll_product_detail.setVisibility(View.GONE);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Checks run in this order: stock, then unsold status, then purchase limit. Any failed check
     * shows a message and changes nothing.
     */
    private void addSelectedGoods(View v) {
        if (httpQueryMerchantDetailResp==null || cartGoodsList==null)return;
        int num = mGoodsModel.getCount();
        //小于库存 有限购逻辑
        if (mGoodsModel.getSurplusCount() == num){
            Toast.makeText(this, R.string.goods_stock_lack, Toast.LENGTH_SHORT).show();
            return;
        }else {
            if ("Unsold".equalsIgnoreCase(mGoodsModel.getSalesStatus())){
                ToastUtil.showShort(getApplicationContext().getString(R.string.shop_detail_01));
                return ;
            }
            int limitNum = mGoodsModel.getPurchaseLimit();
            // A limit of 0 means there is no limit. For example, limit 2 with count 2 blocks a
            // third item.
            if (limitNum!=0&&limitNum==num){
                Toast.makeText(this, String.format(getString(R.string.goods_purchase_limit_format), limitNum), Toast.LENGTH_SHORT).show();
                return;
            }
            // The button stays disabled until MiniCartHelper's refresh callback enables it again.
            v.setEnabled(false);
            mGoodsModel.setCount(num + 1);
            // The product joins the cart list on its first increment only. The contains check
            // relies on GoodsModel.equals.
            if (!cartGoodsList.contains(mGoodsModel)) cartGoodsList.add(mGoodsModel);
            MiniCartHelper.asynRefreshData(this, cartGoodsList, String.valueOf(httpQueryMerchantDetailResp.getId()), goodsModels -> {
                v.setEnabled(true);
                refreshSelectedGoodsUI();
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share helper so it can finish its flow.
        ShareUtils.getShareUitls(this).onActivtyResult(requestCode, resultCode, data);
    }

    /**
     * The number field is blank at 0 and the minus button is hidden. At 2 both show, with "2".
     */
    private void refreshSelectedGoodsUI() {
        if (addTextView.getVisibility()!=View.VISIBLE)
            addTextView.setVisibility(View.VISIBLE);

        int num = mGoodsModel.getCount();
        numberTextView.setText(num==0?"":String.valueOf(num));
        desTextView.setVisibility(num==0? View.GONE : View.VISIBLE);
    }

    /**
     * Adds the currency sign, then shrinks the first character, which is the sign, to 10sp with a
     * span over [0,1).
     */
    private void setAmt(String payAmt,TextView textview) {
        textview.setText("¥"+PreciseCompute.div(String.valueOf(payAmt),"1", 2));
        SpannableStringBuilder style=new SpannableStringBuilder(textview.getText().toString());//定义显示内容
        style.setSpan(new AbsoluteSizeSpan(MethodUtils.sp2px(this,10)),0,1,Spannable.SPAN_INCLUSIVE_INCLUSIVE);//依需求设定是指哪个地方放大
        textview.setText(style);
    }



    /**
     * Builds one ShopCartModel with a single group that holds every cart product marked selected,
     * checks sale states, then opens ConfirmOrderActivity.
     */
    private void gotoPay() {
        Context context= LehomeApplication.getAppContext();
        // A null or empty cart shows a prompt instead of opening checkout.
        if (cartGoodsList!=null&&cartGoodsList.size()>0) {
            ShopCartModel shopCartModel = new ShopCartModel();
            shopCartModel.setDeliveryType("");
            // cartGoodsList is set only after a detail response has built
            // httpQueryMerchantDetailResp, so the merchant is known here.
            shopCartModel.setShopId(String.valueOf(httpQueryMerchantDetailResp.getId()));
            shopCartModel.setShopImgUrl(httpQueryMerchantDetailResp.getShowImage());
            shopCartModel.setShopName(httpQueryMerchantDetailResp.getName());
            GoodsItemGroup goodsItemGroup = shopCartModel.new GoodsItemGroup();
            goodsItemGroup.setName(httpQueryMerchantDetailResp.getName());
            List<ShopCartGood> shopCartGoods = new ArrayList<ShopCartGood>();
            ShopCartGood shopCartGood;
            boolean shouldNotifyUnsold = false;
            boolean doBusiness = false;
            String unSoldName="";
            for (int i = 0; i < cartGoodsList.size(); i++) {
                shopCartGood = shopCartModel.new ShopCartGood();
                shopCartGood.setName(cartGoodsList.get(i).getGdName());
                shopCartGood.setShopId(String.valueOf(httpQueryMerchantDetailResp.getId()));
                shopCartGood.setCount(String.valueOf(cartGoodsList.get(i).getCount()));
                shopCartGood.setId(cartGoodsList.get(i).getId());
                shopCartGood.setImagePath(cartGoodsList.get(i).getIconUrl());
                shopCartGood.setPrice(cartGoodsList.get(i).getPrice());
                shopCartGood.setUnitPrice(cartGoodsList.get(i).getOriginalPrice());
                shopCartGood.setIsSelect(true);
                shopCartGoods.add(shopCartGood);
                GoodsModel goodsModel = cartGoodsList.get(i);
                // Any unsold product blocks checkout, and the last unsold name goes into the
                // message. A sold product at a merchant whose business flag is "NO" sets
                // doBusiness.
                if ("Unsold".equalsIgnoreCase(goodsModel.getSalesStatus())){
                    shouldNotifyUnsold = true;
                    unSoldName = goodsModel.getGdName();
                }else if("Sold".equalsIgnoreCase(goodsModel.getSalesStatus())){
                    if (httpQueryMerchantDetailResp!=null&&"NO".equalsIgnoreCase(httpQueryMerchantDetailResp.getIsDoBusiness())){ //invalid
                        doBusiness = true;
                    }
                }
            }

            // Unsold takes precedence. A cart with one unsold product and one sold product at a
            // closed merchant shows only the unsold message.
            if (shouldNotifyUnsold){
                ToastUtil.showShort(unSoldName+context.getString(R.string.shop_detail_03));
                return ;
            }else if (doBusiness){
                // This branch runs only when nothing was unsold, so unSoldName is still empty and
                // the message is the resource text alone.
                ToastUtil.showShort(unSoldName+context.getString(R.string.shop_detail_02));
                return ;
            }


            goodsItemGroup.setShopCartGoods(shopCartGoods);
            List<GoodsItemGroup> goodsItemGroups = new ArrayList<GoodsItemGroup>();
            goodsItemGroups.add(goodsItemGroup);
            shopCartModel.setGoodsItemGroups(goodsItemGroups);

            shopCartModel.setNewOrder(true);
            // Cleared before the launch so the confirm screen starts with isFinish false.
            ConfirmOrderActivity.isFinish = false;
            Intent intent = new Intent(this, ConfirmOrderActivity.class);
            intent.putExtra("ShopCartModle", shopCartModel);
                // The shop id comes from the merchant id, so "discovery" is sent only for merchant
                // id 0.
                if (!"0".equals(shopCartModel.getShopId())){
                    intent.putExtra("refer", "delivery");
            }else{
                intent.putExtra("refer", "discovery");

            }
            startActivity(intent);
        }else {
            showShortToast("请添加要购买的商品");
        }
    }
    /**
     * Clearing isLoop lets the carousel thread exit after its current sleep. The countdown is
     * stopped if it is running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isLoop = false;
        if (deadlineTextview.isRun()){
            deadlineTextview.stopRun();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * 关闭页面时通知楼下小店刷新当前商品
     */
    @Override
    public void finishBase() {
        super.finishBase();
        MessageManager.manager().sendMessage("refreshDownstair", new Object[]{"goodDetail", mGoodsModel});

    }

    /**
     * Requests this merchant's available coupons as one page of up to 10000 items, so the dialog
     * gets them all at once. Replies that arrive while finishing are ignored.
     */
    private void loadCoupons(){
        ShopCouponsReq req= new ShopCouponsReq();
        req.setMerchantId(mGoodsModel.getShId());
        req.setPageNo("1");
        req.setPageSize("10000");
        new JsonBeanRequestEngine.Builder<>(this, "http://api.shop.example/bapi/coupon/queryShopAvailableCoupons.do", (Class)ShopCouponsResp.class)
                .setReqEntity(req).create()
                .asyncRequest(new IJsonBeanListenerImpl<ShopCouponsResp>(this, "商铺优惠券列表获取失败") {
                    @Override
                    public void onError(VolleyError error) {
                        if (isFinishing()){
                            return;
                        }
                        showErrorMsg(error, true);
                    }

                    @Override
                    public void onResponse(ShopCouponsResp resp) {
                        if (ShopGoodsDetailActivity.this.isFinishing()) {
                            return;
                        }
                        try {
                            // Only a non-empty list updates the field and shows the bar. Otherwise
                            // the earlier list and visibility are kept.
                            if (resp.getPageInfo() != null && resp.getPageInfo().getList() != null && !resp.getPageInfo().getList().isEmpty()) {
                                mCouponList = resp.getPageInfo().getList();
                                coupon_notify_layout.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }
    //商户的推荐商品
    public void loadRecommandGoods(final String merchantId) {
        MerchantIdReq req = new MerchantIdReq();
        req.setMerchantId(merchantId);
        String funcPath = "/goods/findRecommendGoodsList.do";
        String url = "http://api.shop.example/bapi/".concat(funcPath);
        JsonBeanRequestEngine engine = new JsonBeanRequestEngine.Builder<>(this, url, (Class)GoodsDictionary.class)
                .setReqEntity(req).create();
        IJsonBeanListenerImpl<GoodsDictionary> listener = new IJsonBeanListenerImpl<GoodsDictionary>(this) {
            @Override
            public void onError(VolleyError error) {
                if (isFinishing()){
                    return;
                }
                init(merchantId,mGoodsDictionary);
                Log.i(TAG, "error:" + error);
            }
            @Override
            public void onErrorResponse(VolleyError error) {
                // Routes Volley's error callback into the same fallback as onError.
                onError(error);
            }
            @Override
            public void onResponse(GoodsDictionary resp) {
                if (isFinishing()){
                    return;
                }
                mGoodsDictionary = resp ;
                init(merchantId, resp);
            }
        };
        engine.asyncRequest(listener);
    }
    /**
     * Takes the recommendation list under the key given here. A null response or a missing key
     * becomes an empty list, which hides the recommendation tag but still loads the cart.
     */
    private void init(String merchantId, GoodsDictionary resp) {

        List<RecommendGoodsModel> array = null;
        if(resp != null) {
            array = resp.getValuesWithKey("推荐");
        }
        if(array == null) array = new ArrayList<>();
        findViewById(R.id.recommand_tag).setVisibility(array.isEmpty() ? View.GONE : View.VISIBLE);
        initCartData(merchantId,array);
    }
    /**
     * Pages are the prebuilt views in adapterViews. Each image is loaded whenever its page is
     * instantiated.
     */
    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return adapterViews.size();
        }
        /**
         * 判断要显示的View和初始化返回的Object的关系
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so identity is enough.
            return arg0 == arg1;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 获取要显示的view
            View viewRoot = adapterViews.get(position);
            // 查找当前的view
            ImageView detailImag = (ImageView) viewRoot.findViewById(R.id.smart_imageview);
            // 添加到容器
            container.addView(viewRoot);
            // An empty URL leaves the page's white background.
            if (!TextUtils.isEmpty(headImages.get(position))) {
                Picasso.with(ShopGoodsDetailActivity.this).load(headImages.get(position)+"@!detail-item").into(detailImag);
            }
            return adapterViews.get(position);
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // initDetail may clear adapterViews while the pager is still destroying old positions,
            // so out-of-range positions are skipped.
            if (position < adapterViews.size()) {
                container.removeView(adapterViews.get(position));
            }
        }
    }
    /**
     * Recommendation rows with add and minus buttons edit the shared cartGoodsList and refresh it
     * through MiniCartHelper. Tapping a row opens another detail page for that product.
     */
    private class GoodsDetailRecommandListAdapter extends BaseAdapter {
        private List<? extends GoodsModel> goodsModels;
        private final int count_tag;
        private String mMerchantId;
        public GoodsDetailRecommandListAdapter(String merchantId) {
            count_tag = 12;
            mMerchantId = merchantId;
        }

        public void setGoodsModels(List<? extends GoodsModel> goodsModels) {
            this.goodsModels = goodsModels;
        }

        @Override
        public int getCount() {
            // No list yet gives zero rows.
            return goodsModels == null ? 0 : goodsModels.size();
        }
        @Override
        public GoodsModel getItem(int position) {
            return goodsModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Context context = parent.getContext();
            CommodityViewHolder viewHolder;
            View view;
            // Listeners are attached only when a row is created. They read the position from the
            // button's tag at click time, so a recycled row acts on its current item.
            if (convertView == null) {
                viewHolder = new CommodityViewHolder();
                view= LayoutInflater.from(context).inflate(R.layout
                        .item_commodity_right, parent, false);

                viewHolder.icon = (ImageView) view.findViewById(R.id
                        .item_commodity_img);
                viewHolder.commodityName = (TextView) view.findViewById(R.id
                        .item_commodity_name);
                viewHolder.nowPrice = (TextView) view.findViewById(R.id
                        .item_now_price);
                viewHolder.originalPrice = (TextView) view.findViewById(R.id
                        .item_original_price);
                viewHolder.originalPrice.setPaintFlags(viewHolder
                        .originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.addBtn = (ImageView) view.findViewById(R.id
                        .item_commodity_add);
                // Same checks as the header add button, in the order stock, limit, unsold.
                viewHolder.addBtn.setOnClickListener(v ->{
                    GoodsModel goodsModel = getItem((Integer) v.getTag());
                    int count = goodsModel.getCount();
                    Context context1 = v.getContext();
                    if (goodsModel.getSurplusCount() == count){
                        Toast.makeText(context1, R.string.goods_stock_lack, Toast.LENGTH_SHORT).show();
                        return;
                    }else {
                        int limitNum = goodsModel.getPurchaseLimit();
                        if (limitNum!=0&&limitNum==count){
                            Toast.makeText(context1, String.format(context1.getString(R.string.goods_purchase_limit_format), limitNum), Toast.LENGTH_SHORT).show();
                            return;
                        }else if("Unsold".equalsIgnoreCase(goodsModel.getSalesStatus())){
                            ToastUtil.showShort(context.getString(R.string.shop_detail_01));
                            return;
                        }
                        v.setEnabled(false);
                        goodsModel.setCount(count + 1);
                        // The adapter exists only after initCartData has set cartGoodsList, so the
                        // list is not null here.
                        if (!cartGoodsList.contains(goodsModel)) cartGoodsList.add(goodsModel);
                        // notifyDataSetChanged re-binds every row, so the new count and the minus
                        // button appear.
                        MiniCartHelper.asynRefreshData(context1, cartGoodsList, mMerchantId, goodsModels -> {
                            v.setEnabled(true);
                            notifyDataSetChanged();
                        });
                    }
                });

                viewHolder.addNum = (TextView) view.findViewById(R.id
                        .item_commodity_addNum);
                viewHolder.minusBtn = (ImageView) view.findViewById(R.id
                        .item_commodity_minus);
                // No lower bound is checked here. Binding shows this button only when the count is
                // above 0.
                viewHolder.minusBtn.setOnClickListener(v -> {
                    v.setEnabled(false);
                    GoodsModel goodsModel = getItem((Integer)v.getTag());
                    int count = goodsModel.getCount() - 1;
                    goodsModel.setCount(count);
                    if (count==0) cartGoodsList.remove(goodsModel);
                    // The callback updates only this row: it hides the minus button at 0, sets the
                    // count text found by its tag, and refreshes the header quantity.
                    MiniCartHelper.asynRefreshData(v.getContext(), cartGoodsList, mMerchantId, goodsModels -> {
                        Integer tagPos = (Integer)v.getTag();
                        int goodsNum = goodsModel.getCount();
                        if (goodsNum == 0){
                            v.setVisibility(View.GONE);
                        }
                        TextView numText = (TextView) mListView.findViewWithTag(tagPos + 12);
                        if (numText != null){
                            numText.setText(goodsNum==0?"":String.valueOf(goodsNum));
                        }
                        refreshSelectedGoodsUI();
                        v.setEnabled(true);
                    });
                });
                // Opening a row reads its position from the add button's tag, which is set on
                // every bind.
                view.setOnClickListener(v -> {
                    GoodsModel model = getItem((Integer)v.findViewById(R.id
                            .item_commodity_add).getTag());
                    Intent it_event = new Intent(v.getContext(),
                            ShopGoodsDetailActivity.class);
                    it_event.putExtra("goodsModel", model);
                    ShopGoodsDetailActivity.this.startActivity(it_event);
                });
                view.setTag(viewHolder);
            }else {
                view = convertView;
                viewHolder = (CommodityViewHolder) view.getTag();
            }
            GoodsModel model = getItem(position);
            Glide.with(context).load(model.getIconUrl())
                    .transform(new GlideRoundTransform(ShopGoodsDetailActivity.this, 2))
                    .placeholder(R.drawable.icon_default_small)
                    .dontAnimate()//不用显示动画，直接显示资源。
                    .into(viewHolder.icon);
            int num = model.getCount();
            viewHolder.addNum.setText(num==0?"":String.valueOf(num));
            // The count text is tagged with position + 12, so the minus callback can find it with
            // findViewWithTag. For example, row 3's text is tagged 15 while its buttons are tagged
            // 3.
            viewHolder.addNum.setTag(position + 12);
            viewHolder.commodityName.setText(model.getGdName());
            viewHolder.nowPrice.setText(PreciseCompute.div(model.getPrice(),"1",2));
            viewHolder.originalPrice.setText(PreciseCompute.div(model.getOriginalPrice(),"1",2));
            // The struck-through original price shows only for discounted goods.
            viewHolder.originalPrice.setVisibility(model.isDiscountPrice() ? View.VISIBLE : View.GONE);
            viewHolder.minusBtn.setTag(position);
            // The minus button appears only once the product has a count, which keeps the minus
            // handler from going below zero.
            viewHolder.minusBtn.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
            viewHolder.addBtn.setTag(position);
            return view;
        }

        /**
         * Caches a row's views so recycled rows skip repeated lookups.
         */
        private class CommodityViewHolder {
            private ImageView icon;
            private TextView commodityName;
            private TextView nowPrice;
            private TextView originalPrice;
            private ImageView minusBtn;
            private TextView addNum;
            private ImageView addBtn;
        }
    }



}
