/*
 * Shows one group-buy offer. onCreate binds the views, takes the community and offer ids from a
 * deep-link URI or from stored preferences plus an intent extra, and sends one asynchronous detail
 * request. The response callback stores the model and drives the rest of the screen: the formed or
 * remaining tag, prices, countdown and order-button state, header pager pages, detail images and
 * the share image download. Header pages sit in adapterViews, with their URLs at the same index in
 * headImages. While isLoop is true, a background thread posts to the main-thread handler every
 * three seconds to advance the pager. Click handling, including quantity changes and launching the
 * order, reads the model and the quantity TextView, so it relies on the response having arrived.
 */
package cn.ixnenia.Redesign.Function.OldClass.groupPurchase;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Discovery.Model.groupbuying.GroupBuyDetail;
import cn.ixnenia.Redesign.Function.Discovery.Model.groupbuying.GrouponDetailReq;
import cn.ixnenia.Redesign.Function.Financing.util.DateUtil;
import cn.ixnenia.Redesign.Function.Financing.util.PreciseCompute;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.HintView;
import cn.ixnenia.analysis.AnalysisEventUtil;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.ImageFactory;
import cn.ixnenia.common.utils.ShareUtils;
import cn.ixnenia.common.utils.TimeUtils;
import cn.ixnenia.lib.pay.wechatpay.CoreMathUtils;
import cn.ixnenia.lib.utils.MyUtils;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.lib.viewpagerindicator.CirclePageIndicator;
import cn.ixnenia.view.cart.TimerTextView;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.util.ButtonUtils;
import com.soltelor.ljy.frame.util.MathUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GroupPurchaseDetailActivity extends BaseLibActivity implements View.OnClickListener {
    /**
     * Static flag checked by onResume. Because it is shared by all instances, setting it true
     * makes every instance of this screen finish itself the next time it resumes.
     */
    public static boolean isFinish;
    public TextView topTay;
    public TextView icon;
    public TextView groupbuy_count;
    public TextView centerRadius;
    private LinearLayout goodsControlNumber;
    private TextView payValue;
    private TextView payKey;
    private TextView addressValue;
    private TextView groupbuyDesTextView;
    private RelativeLayout goShopRelativeLayout;
    private TextView iconTextView;
    private TextView returnTextView;
    private RelativeLayout rll_groupbug_detail;
    private Button settlement;
    private TextView proviousPeiceTextView;
    private TextView nowPriceTextView;
    private TextView groupBuyNameTextView;
    private TextView goodsDesTextView;
    private ScrollView mScrollView;
    private LinearLayout goodsDetailsContent;
    private TextView addTextView;
    private TextView desTextView;
    private TextView numberTextView;
    private CirclePageIndicator svcpNews;
    private ImageButton txt_top_left;
    private ViewPager mViewPager;
    private LinearLayout rll_top_deadline;
    private TimerTextView deadlineTextview;
    private LinearLayout sll_press_showdetail;
    private TextView showDetail;
    private TextView showDetailExplain;
    private View showdetail_flg;
    private View showdetail_explain_flg;
    private RelativeLayout rll_product_detail;
    private View hideView;
    private View line_bottom_left;
    private View line_bottom_right;
    private ImageButton txt_top_right;
    private RelativeLayout viewPagerContent;
    /**
     * URLs of the detail images shown under the product tab. Each response either clears this list
     * or replaces it with the response's own list reference, and both tab switching and the
     * response callback rebuild the image views from it.
     */
    private List<String> listDetails = new ArrayList<>();
    /**
     * Pre-inflated header pager pages, parallel to headImages: the page at index i shows the URL
     * at index i. The adapter reads both lists by position, so they must always be filled and
     * cleared together.
     */
    private List<View> adapterViews = new ArrayList<>();
    private ArrayList<String> headImages = new ArrayList<>();
    /**
     * Loop guard for the auto-scroll thread started in setView. It is cleared only in onDestroy.
     */
    private boolean isLoop = true;
    private GroupBuyDetail model;
    private MyPagerAdapter adapter;

    /**
     * Set once by setView. The null check there means later responses never start a second
     * auto-scroll thread.
     */
    Thread thread;
    private LinearLayout notNetLy;
    String groupBuyId;
    /**
     * Community id from the deep-link query or from preferences. It is sent in the request and in
     * the share query string.
     */
    int areaId;
    private String shareUrl;
    private Bitmap picFromUrl;
    /**
     * Views are bound and click listeners registered before the request is sent, because the
     * response callback writes into these fields directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.groupbuy_details_activity);
        // The base class title bar is hidden; this layout supplies its own top buttons.
        mRlTitleLayout.setVisibility(View.GONE);
        goodsControlNumber = (LinearLayout) findViewById(R.id.goods_control_number);
        viewPagerContent = (RelativeLayout) findViewById(R.id.view_pager_content);
        payValue = (TextView) findViewById(R.id.pay_value);
        payKey=(TextView)findViewById(R.id.pay_key);
        addressValue=(TextView)findViewById(R.id.address_value);
        goShopRelativeLayout = (RelativeLayout) findViewById(R.id.go_shop);
        goShopRelativeLayout.setOnClickListener(this);
        iconTextView=(TextView)findViewById(R.id.icon);
        txt_top_right = (ImageButton) findViewById(R.id.txt_top_right);
        txt_top_right.setOnClickListener(this);
        returnTextView = (TextView) findViewById(R.id.return_top);
        returnTextView.setVisibility(View.GONE);
        settlement = (Button) findViewById(R.id.settlement_detail);
        settlement.setOnClickListener(this);
        proviousPeiceTextView = (TextView) findViewById(R.id.provious_peice);
        goodsDesTextView = (TextView) findViewById(R.id.goods_des);
        nowPriceTextView = (TextView) findViewById(R.id.now_price);
        groupBuyNameTextView = (TextView) findViewById(R.id.groupbuy_name);
        // The market price is drawn with a strike-through so it reads as the old price next to the
        // group price.
        proviousPeiceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        returnTextView.setTypeface(LehomeApplication.font);
        // Shows a single character drawn with the application font set on the line above. The view
        // is hidden at creation, though it still handles clicks that scroll back to the top.
        returnTextView.setText(String.valueOf((char) 0xe674));
        returnTextView.setOnClickListener(this);
        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        goodsDetailsContent = (LinearLayout) findViewById(R.id.goods_details_content);
        addTextView = (TextView) findViewById(R.id.add);
        desTextView = (TextView) findViewById(R.id.des);
        numberTextView = (TextView) findViewById(R.id.number);
        icon= (TextView) findViewById(R.id.icon);
        centerRadius = (TextView) findViewById(R.id.center_radius);
        topTay= (TextView) findViewById(R.id.txt_top_tag);
        groupbuy_count = (TextView) findViewById(R.id.groupbuy_count);
        addTextView.setOnClickListener(this);
        desTextView.setOnClickListener(this);
        svcpNews = (CirclePageIndicator) findViewById(R.id.svc_goods_detail_dot);
        txt_top_left = (ImageButton) findViewById(R.id.txt_top_left);
        // An alpha of 200 out of 255 makes the back button background slightly translucent over
        // the header images.
        txt_top_left.getBackground().setAlpha(200);
        txt_top_left.setOnClickListener(this);
        rll_top_deadline = (LinearLayout) findViewById(R.id.rll_goods_detail_deadline);
        deadlineTextview = (TimerTextView) findViewById(R.id.txt_deadline_time);
        sll_press_showdetail = (LinearLayout) findViewById(R.id.sll_press_showdetail);
        showDetail = (TextView) findViewById(R.id.showdetail);
        showDetailExplain = (TextView) findViewById(R.id.showdetail_explain);
        showDetail.setOnClickListener(this);
        showDetailExplain.setOnClickListener(this);
        showdetail_flg = findViewById(R.id.showdetail_flg);
        showdetail_explain_flg = findViewById(R.id.showdetail_explain_flg);
        rll_product_detail = (RelativeLayout) findViewById(R.id.rll_goods_detail);
        rll_groupbug_detail = (RelativeLayout) findViewById(R.id.rll_groupbuy_detail);
        groupbuyDesTextView= (TextView) findViewById(R.id.groupbuy_des);
        hideView = findViewById(R.id.view_hide);
        line_bottom_left = findViewById(R.id.view_bottom_lefeline);
        line_bottom_right = findViewById(R.id.view_bottom_rightline);
        // Sets the pager container height to the screen width, so the header image area is square.
        viewPagerContent.getLayoutParams().height = MyUtils.getScreenWidth(this);
        mViewPager = (ViewPager) findViewById(R.id.vp_content);
        notNetLy = (LinearLayout) this.findViewById(R.id.groupbuy_detail_not_net_ly);
        // Retry view for the offline case. Its action hides the view and calls onResume on this
        // activity, which here only re-checks the isFinish flag.
        notNetLy.addView(AnimationDialogFactory.getEmptyView(this, new HintView.OptImp() {
            @Override
            public void opt() {
                notNetLy.setVisibility(View.GONE);
                GroupPurchaseDetailActivity.this.onResume();
            }
        }));
        // Initial visibility follows connectivity at creation time. The request below is sent
        // either way, and its callbacks update this view again.
        if (!NetUtils.isNetworkConnected(this)) {
            notNetLy.setVisibility(View.VISIBLE);
        } else {
            notNetLy.setVisibility(View.GONE);
        }
        Intent intent =getIntent();
        // A VIEW intent is treated as a deep link, with the ids read from the communityId and
        // grouponId query parameters. Integer.parseInt throws NumberFormatException when
        // communityId is missing or not numeric, which aborts onCreate.
        if (TextUtils.equals(intent.getAction(),Intent.ACTION_VIEW)){
            Uri uri=intent.getData();
            String param1=uri.getQueryParameter("communityId");
            areaId=Integer.parseInt(param1);
            groupBuyId=uri.getQueryParameter("grouponId");
        }else {
            // In a normal launch, the community comes from stored preferences and the offer id
            // from the "GroupBuyId" extra.
            areaId = sharedPreferencesUtil.getAreaId();
            groupBuyId = getIntent().getStringExtra("GroupBuyId");
        }
            queryGrouponDetail(String.valueOf(areaId),groupBuyId);
    }

    /**
     * Starts auto-scrolling only once, guarded by the null check. The thread sleeps 3000 ms, then
     * posts an empty message, and repeats until isLoop is false. Because the flag is checked only
     * after each sleep, one more message can arrive after onDestroy.
     */
    public void setView() {
        if (thread == null) {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (isLoop) {
                        SystemClock.sleep(3000);
                        handler.sendEmptyMessage(0);
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * Created during activity construction, so it binds to the main looper and touches the
     * ViewPager on the UI thread. It moves to the next page and wraps at the end: with 3 header
     * images, page 2 gives 2+1 == 3, so it jumps to 0, while page 0 moves to 1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mViewPager.getCurrentItem() + 1 == headImages.size()) {
                mViewPager.setCurrentItem(0);
            } else {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);

            }
        }
    };

    /**
     * Back finishes the activity directly and consumes the event; all other keys go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Serves the prebuilt views in adapterViews instead of inflating pages. Each page's image URL
     * is read from headImages at the same position.
     */
    class MyPagerAdapter extends PagerAdapter {
        /**
         * viewPager 的个数
         */
        @Override
        public int getCount() {
            return adapterViews.size();
        }

        /**
         * Attaches the stored view for this position and loads its image with Picasso, appending
         * the "@!detail-item" suffix to the URL. Empty URLs leave the image blank. The view itself
         * is returned as the page key, which isViewFromObject matches by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View imageLayout = adapterViews.get(position);
            ImageView smartImageView = (ImageView) imageLayout.findViewById(R.id.smart_imageview);
            container.addView(imageLayout);
            if (!TextUtils.isEmpty(headImages.get(position))) {
                Picasso.with(GroupPurchaseDetailActivity.this).load(headImages.get(position)
                        + "@!detail-item").into(smartImageView);
            }
            return adapterViews.get(position);// 返回当前view
        }


        /**
         * The bounds check matters because a new response clears adapterViews before the pager
         * releases old positions. Without it, removing a page beyond the new size would throw
         * IndexOutOfBoundsException.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (position < adapterViews.size()) {
                container.removeView(adapterViews.get(position));// 删除管理的
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * Appends one full-width image view per non-empty URL to goodsDetailsContent, in call order,
     * with a 10 dp bottom margin converted to pixels. Empty or null URLs add nothing.
     */
    private void addGoodsDetailPic(final String url) {
        if (!TextUtils.isEmpty(url)) {
            View view = View.inflate(this, R.layout.goods_detail_view_pager_item, null);
            ImageView smartImageView = (ImageView) view.findViewById(R.id.smart_imageview);
            Picasso.with(GroupPurchaseDetailActivity.this).load(url + "@!detail-item").into(smartImageView);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, MathUtil.diptopx(this, 10));
            view.setLayoutParams(params);
            goodsDetailsContent.addView(view);

        }

    }


    /**
     * Closes this screen when the static isFinish flag has been raised, including when the retry
     * view calls this method directly.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isFinish) {
            finish();
        }
    }
    /**
     * Sends the community id and offer id as an asynchronous request. One of the two callbacks
     * below updates the UI when the request completes.
     */
    private void queryGrouponDetail(String areaId,String grouponId) {
        GrouponDetailReq req = new GrouponDetailReq();
        req.setCommunityId(areaId);
        req.setGrouponId(grouponId);
        
        new JsonBeanRequestEngine.Builder<>(this, "http://api.groupbuy.example/bapi/groupon/queryGrouponDetail.do", GroupBuyDetail.class)
            .setReqEntity(req)
            .create()
            .asyncRequest(new IJsonBeanListenerImpl<GroupBuyDetail>(this, "查询团购详情失败") {
                // The no-network view is shown only when the device is offline. Other failures
                // leave the screen unchanged here.
                @Override
                public void onError(VolleyError error) {
                    // 判断是网络问题还是非网络问题
                    if (!NetUtils.isNetworkConnected(GroupPurchaseDetailActivity.this)) {
                        notNetLy.setVisibility(View.VISIBLE);
                    }
                }
                
                @Override
                public void onResponse(GroupBuyDetail response) {
                    // The whole update runs in one try block. An exception, for example a price
                    // string that does not parse, is printed and skips every step after it.
                    try {
                        notNetLy.setVisibility(View.GONE);
                        model = response;
                        // A join count at or above the success quantity marks the group as formed.
                        // Otherwise the tag shows the shortfall: success 10 and join 7 give
                        // "还差3份成团".
                        if (model.getJoinQuantity() - model.getSuccessQuantity() >= 0) {
                            topTay.setText("已成团");
                            topTay.setBackgroundColor(Color.parseColor("#F45064"));
                            centerRadius.setBackgroundResource(R.drawable.backgroud_groupbuy_btn_red);
                        } else {
                            topTay.setText("还差" + (model.getSuccessQuantity() - model.getJoinQuantity()) + "份成团");
                            topTay.setBackgroundColor(Color.parseColor("#F5A623"));
                            centerRadius.setBackgroundResource(R.drawable.backgroud_groupbuy_shamll_btn_back);
                        }
                        // The quantity is reset to 1 before the total is computed, because
                        // updateSettlementButton parses this text.
                        numberTextView.setText("1");
                        
                        updateSettlementButton();
                        groupBuyNameTextView.setText(model.getName());
                        nowPriceTextView.setText("￥" + model.getGrouponPrice());
                        groupbuyDesTextView.setText(model.getGrouponDesc());
                        //原价
                        if (model.getMarketPrice() == null
                            || Double.parseDouble(model.getMarketPrice()) == 0d) {
                            // The old price is hidden when the market price is null or parses to
                            // zero. A non-numeric string throws and lands in the outer catch.
                            proviousPeiceTextView.setVisibility(View.GONE);
                        } else {
                            proviousPeiceTextView.setVisibility(View.VISIBLE);
                            proviousPeiceTextView.setText("￥" + model.getMarketPrice());
                        }
                        
                        //团购截止时间设置
                        if (0 != model.getStartTime() && 0 != model.getEndTime()) {
                            // This block runs only when both start and end times are non-zero. It
                            // compares them with the currentTime field from the response, not the
                            // device clock. A current time exactly equal to start or end matches
                            // none of the three branches, so the button keeps whatever state it
                            // had before.
                            if (model.getStartTime() > model.getCurrentTime()) {
                                String start = DateUtil.getInstance().
                                    formatDateLongToString(model.
                                        getStartTime(), "yyyy年MM月dd日 HH:mm:ss");
                                deadlineTextview.setText(start + "开抢");
                                // Before start: the countdown is stopped, the start time is shown,
                                // and the button is made unclickable with a fixed orange-toned
                                // background.
                                deadlineTextview.stopRun();
                                settlement
                                    .setTextColor(getResources().getColor(R.color.txt_login_white));
                                settlement.setText("即将开团");
                                settlement.setClickable(false);
                                settlement.setBackgroundColor(0xfff7b54f);
                            } else if (model.getStartTime() < model.
                                getCurrentTime()
                                && model.getCurrentTime() < model.getEndTime()) {
                                try {
                                    // The remaining milliseconds (end minus current) go to
                                    // TimeUtils.getTimeAttribute, and the resulting array feeds
                                    // the countdown. beginRun is skipped if the timer is already
                                    // running, so a repeated response does not start it twice.
                                    long[] temp = TimeUtils.
                                        getTimeAttribute(model.getEndTime()
                                            - model
                                            .getCurrentTime());
                                    deadlineTextview.setDefaultString(DateUtil.getInstance().
                                            formatDateLongToString(model.getStartTime(),
                                                "yyyy-MM-dd HH:mm:ss")
                                            + " - " + DateUtil.getInstance().
                                            formatDateLongToString(model.
                                                    getEndTime(),
                                                "yyyy-MM-dd HH:mm:ss"));
                                    deadlineTextview.setTimes(temp);
                                    if (!deadlineTextview.isRun()) {
                                        deadlineTextview.beginRun();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // An upper limit of 0 means there is no cap. With a limit of 50, a
                                // join count of 50 or more shows the sold-out state and disables
                                // the button.
                                if (model.getJoinQuantity() >= model
                                    .getUpperLimit()
                                    && model.getUpperLimit() != 0) {
                                    settlement.setText("已售罄");
                                    settlement.setClickable(false);
                                    settlement.setBackgroundResource(R.color.button_enable);

                                } else {
                                    // The quantity controls and the pay total are revealed only in
                                    // this branch: the offer is running and not sold out.
                                    settlement.setText("立即拼团");
                                    settlement.setBackgroundResource(R.drawable.btn_red_bg);
                                    setAddDec();
                                }

                            } else if (model.getCurrentTime() > model
                                .getEndTime()) {
                                // After the end: the countdown is stopped and replaced with the
                                // static start - end range, and the button is disabled.
                                deadlineTextview.stopRun();
                                deadlineTextview.setText(DateUtil
                                    .getInstance()
                                    .formatDateLongToString(
                                        model.getStartTime(),
                                        "yyyy-MM-dd HH:mm:ss")
                                    + " - "
                                    + DateUtil
                                    .getInstance()
                                    .formatDateLongToString(
                                        model.getEndTime(),
                                        "yyyy-MM-dd HH:mm:ss"));
                                settlement.setText("已结束");
                                settlement.setClickable(false);
                                settlement.setBackgroundResource(R.color.button_enable);

                            }

                        } else {
                            // Without both timestamps, the whole deadline row is hidden.
                            rll_top_deadline.setVisibility(View.GONE);
                        }
                        groupbuy_count.setText("已团" + model.getJoinQuantity() + "份");
                        SpannableStringBuilder ssb = new SpannableStringBuilder(groupbuy_count.getText().toString());
                        // The color span runs from index 2 to the text length minus 1, exclusive.
                        // For "已团12份" (length 5) that colors indices 2 and 3, just the number, and
                        // leaves the two-character prefix and the final character uncolored.
                        ssb.setSpan(
                            new ForegroundColorSpan(Color.RED), 2, groupbuy_count.getText().toString()
                                .length() - 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        groupbuy_count.setText(ssb);
                        // Only the exact value "PICK_UP" shows the pickup address. Any other type,
                        // including null, shows courier delivery text. Writing the constant first
                        // keeps a null value from throwing.
                        if ("PICK_UP".equals(model.getPickupType())) {
                            icon.setText("自提地址:");
                            addressValue.setText(model.getPickupAddress());
                        }else{
                            icon.setText("配送方式:");
                            addressValue.setText("快递配送");
                        }
                        // Every list and container is emptied before refilling, so a repeated
                        // response replaces the content instead of appending to it.
                        adapterViews.clear();
                        headImages.clear();
                        goodsDetailsContent.removeAllViews();
                        listDetails.clear();
                        if (model
                            .getGrouponGoods() != null) {
                            goodsDesTextView
                                .setText(model.getGrouponGoods().getDescript());
                            if (model
                                .getGrouponGoods().getLittleImageUrlList() != null) {
                                // For each small image, one white page view and its URL are added
                                // at the same index, which keeps the two parallel lists aligned.
                                for (int i = 0; i < model
                                    .getGrouponGoods().getLittleImageUrlList().size(); i++) {
                                    View view = View.inflate(GroupPurchaseDetailActivity.this,
                                        R.layout.goods_detail_view_pager_item, null);
                                    view.setBackgroundColor(Color.WHITE);
                                    headImages.add(model.getGrouponGoods().
                                        getLittleImageUrlList().get(i));
                                    adapterViews.add(view);
                                }
                                
                            }
                            if (model
                                .getGrouponGoods().getDetailImageUrlList() != null) {
                                // listDetails now holds the response's list itself, not a copy.
                                listDetails = model.getGrouponGoods().getDetailImageUrlList();
                            }
                        }
                        goodsDetailsContent.removeAllViews();
                        for (int i = 0; i < listDetails.size(); i++) {
                            addGoodsDetailPic(listDetails.get(i));
                        }
                        // A new adapter is built for each response, and the indicator is rebound
                        // to the pager so its dot count matches the new page count.
                        adapter = new MyPagerAdapter();
                        mViewPager.setAdapter(adapter);
                        svcpNews.setViewPager(mViewPager);
                        // The first detail image is used as the share picture and is downloaded on
                        // a background thread.
                        if (listDetails.size() != 0) {
                            shareUrl = listDetails.get(0);
                            getPicFromUrl(shareUrl);
                        }
                        // Auto-scroll starts only when there are at least two header pages.
                        if (headImages.size() > 1) {
                            setView();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }
    /**
     * Starts a new thread on each call. The downloaded bitmap is assigned to picFromUrl once
     * ImageFactory returns, with no callback to the UI.
     */
    private void getPicFromUrl(final String url){
        new Thread(new Runnable() {
            @Override
            public void run() {
                    picFromUrl=ImageFactory.getBitmapFromUrl(url);
            }
        }).start();
    }
    /**
     * Shows the quantity stepper and the pay label and value, which stay hidden in the other offer
     * states.
     */
    private void setAddDec() {
        goodsControlNumber.setVisibility(View.VISIBLE);
        payValue.setVisibility(View.VISIBLE);
        payKey.setVisibility(View.VISIBLE);

    }


    /**
     * Requires a loaded model and an integer in numberTextView. The total is count times the
     * parsed group price via CoreMathUtils.mul, then passed through PreciseCompute.div(mul, 1, 2)
     * before display. A count of 3 and a price of "9.90" give a product of 29.7.
     */
    private void updateSettlementButton() {
        int count = Integer.parseInt(numberTextView.getText().toString());
        double mul = CoreMathUtils.mul(count, Double.parseDouble(model.getGrouponPrice()));
        double resPrice = PreciseCompute.div(mul, 1, 2);
        payValue.setText("￥" + resPrice);
    }


    @Override
    public void onClick(View v) {
        // Every branch runs inside one try with an empty catch, so any exception here is silently
        // ignored. That includes a null model when a button is tapped before the response arrives.
        try {
        int id = v.getId();
            // Increment has no upper bound here. The total is recomputed after each change.
            if (id == R.id.add) {
                int goodsConut = Integer.parseInt(numberTextView.getText().toString());
                goodsConut++;
                numberTextView.setText("" + goodsConut);
                updateSettlementButton();
            }
            // Decrement stops at 1. When a minimum purchase is set, it also refuses to go at or
            // below that minimum: with a minimum of 3, a count of 3 shows a toast and stays, while
            // a count of 4 drops to 3.
            if (id == R.id.des) {
                int goodsConut = Integer.parseInt(numberTextView.getText().toString());
                if (goodsConut <= 1) {
                    NoteUtil.showSpecToast(this, "您最少需要购买一份哦");
                    return;
                } else {
                    if (model.getMinPurchaseQuantity() != 0 && goodsConut <= model.getMinPurchaseQuantity()) {
                        NoteUtil.showSpecToast(this, "您必须购买" + model.getMinPurchaseQuantity() + "份才可参团哦");
                        return;
                    }
                    goodsConut--;
                    numberTextView.setText("" + goodsConut);
                    updateSettlementButton();
                }
            }
            if (id == R.id.return_top) {
                mScrollView.smoothScrollTo(0, 0);
            }
            if (id == R.id.settlement_detail) {
                // Without a stored token, the login screen opens only if
                // LoginBySmsActivity.isCanJump() allows it, and no order is started.
                if (TextUtils.isEmpty(sharedPreferencesUtil.getToken())) {
                    if (!LoginBySmsActivity.isCanJump()) {
                        return;
                    }
                    Intent intent = new Intent(GroupPurchaseDetailActivity.this, LoginBySmsActivity.class);
                    startActivity(intent);
                } else {
                    int currentCount = Integer.parseInt(numberTextView.getText().toString());
                    // Logged-in users are checked against the minimum again, because the count
                    // starts at 1 and may be below it. With a minimum of 2 and a count of 1, a
                    // toast is shown and nothing opens.
                    if (model.getMinPurchaseQuantity() != 0 && currentCount < model.getMinPurchaseQuantity()) {
                        NoteUtil.showSpecToast(GroupPurchaseDetailActivity.this, "您至少要购买" + model.getMinPurchaseQuantity() + "份才可参团哦");
                        return;
                    }
                    Intent intent = new Intent(this, ConfirmGroupBuyOrderActivity.class);
                    // The confirm screen's static isFinish flag is cleared before launch. The
                    // offer id and the chosen count are passed as strings, and an analytics event
                    // is logged with the offer id.
                    ConfirmGroupBuyOrderActivity.isFinish = false;
                    intent.putExtra("GroupBuyId", "" + model.getId());
                    intent.putExtra("GroupBuyCount", numberTextView.getText().toString());
                    startActivity(intent);
                AnalysisEventUtil.confirmGrouponOrder(this, model.getId() + "");
                }
            }
        if (id == R.id.txt_top_left) {
            finish();
        }
        // The product-details tab highlights itself and hides the description panel. Detail images
        // are rebuilt only when the product panel was hidden, so repeated taps on an active tab do
        // not inflate them again.
        if (id == R.id.showdetail) {
            showDetail.setTextColor(getResources().getColor(R.color.textmain_black));
            showDetailExplain.setTextColor(getResources().getColor(R.color.textmain_gray));
            showdetail_flg.setVisibility(View.VISIBLE);
            showdetail_explain_flg.setVisibility(View.GONE);
            rll_groupbug_detail.setVisibility(View.GONE);
            if (rll_product_detail.getVisibility() == View.GONE) {
                rll_product_detail.setVisibility(View.VISIBLE);
                goodsDetailsContent.removeAllViews();
                for (int i = 0; i < listDetails.size(); i++) {
                    addGoodsDetailPic(listDetails.get(i));
                }
            }
        }
        // The description tab is the mirror image of the branch above: it swaps the highlight and
        // indicator and shows only the description panel.
        if (id == R.id.showdetail_explain) {
            showDetail.setTextColor(getResources().getColor(R.color.textmain_gray));
            showDetailExplain.setTextColor(getResources().getColor(R.color.textmain_black));
            showdetail_flg.setVisibility(View.GONE);
            showdetail_explain_flg.setVisibility(View.VISIBLE);
            rll_product_detail.setVisibility(View.GONE);
            rll_groupbug_detail.setVisibility(View.VISIBLE);
        }
            // Fast double taps are ignored through ButtonUtils. Sharing passes the fixed type "7"
            // and the query fragment built by getQuaryId.
            if (id == R.id.txt_top_right) {
                if(ButtonUtils.isFastDoubleClick(R.id.txt_top_right)){
                    return;
                }
                ShareUtils.getShareUitls(GroupPurchaseDetailActivity.this).startShare("7",getQuaryId(),true);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Builds the share query fragment: areaId 12 and groupBuyId "345" give
     * "&communityId=12&grouponId=345". A null id appears as the text "null".
     */
    private String getQuaryId() {
        return "&communityId="+areaId+"&grouponId="+groupBuyId;
    }


    /**
     * Lets the auto-scroll loop exit after its current sleep and stops the countdown if it is
     * running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isLoop = false;
        if(deadlineTextview.isRun())
            deadlineTextview.stopRun();
    }

    /**
     * Adds nothing beyond the base class behavior.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }


}
