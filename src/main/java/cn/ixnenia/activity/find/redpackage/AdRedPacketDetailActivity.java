/*
 * Renders the detail page of an opened advertising red packet: the amount received, the merchant,
 * an ad image, the activity description and a paged list of users who drew the packet. layout()
 * builds the scrollable content from an inflated view. It then uses the response bean handed over
 * by the previous page, or fetches the bean by redId through getRedPacketInfo. Either path calls
 * setDetail, getCountDown and getRpgDetailInfo. setDetail picks a theme, special or common header
 * by packet type and then calls commonLayout for the shared parts. The fields
 * httpOpenRedPacketRspBean and expired are the shared state that every rendering method reads, so
 * both must be assigned before setDetail runs. Pull-up loading pages the history list using the
 * last loaded item's id as a cursor. A timed close method hides the back button and blocks the
 * back key until its countdown ends.
 */
package cn.ixnenia.activity.find.redpackage;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Discovery.Model.GoodsModel;
import cn.ixnenia.Redesign.Function.Discovery.UI.DownstairShopActivity2;
import cn.ixnenia.Redesign.Function.Discovery.UI.ShopGoodsDetailActivity;
import cn.ixnenia.Redesign.Function.Financing.util.MethodUtils;
import cn.ixnenia.Redesign.Function.Financing.util.pulltorefresh.PullToRefreshBase;
import cn.ixnenia.Redesign.Function.Financing.util.pulltorefresh.PullToRefreshScrollView;
import cn.ixnenia.Redesign.Function.Friendly.adapter.AdRedPacketDetailAdapter;
import cn.ixnenia.Redesign.Function.OldClass.OpenWebViewActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.SmallChange.SmallChangeActivity;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.Redesign.View.ProgressWebView;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.find.UserAssetManager;
import cn.ixnenia.activity.find.task.GoldBeanDetailActivity;
import cn.ixnenia.analysis.AnalysisEventUtil;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.redPacket.responseBean.HttpOpenRedPacketRspBean;
import cn.ixnenia.bean.redPacket.responseBean.RedPacketBestRsp;
import cn.ixnenia.common.utils.LogUtils;
import cn.ixnenia.common.utils.ShareUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.constance.Constance;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.utils.DateFormatUtil;
import cn.ixnenia.view.CountDownTextView;

import com.soltelor.ljy.frame.util.ButtonUtils;
import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * layout() dereferences the fields annotated with ID and RESOURE without looking them up itself,
 * so they must already be bound when it runs.
 */
@LAYOUT(R.layout.activity_ad_red_packet_layout)
public class AdRedPacketDetailActivity extends BaseActivity implements PullToRefreshScrollView.OnScrollListener {
    //上一页面得到的原始数据
    @RESOURE("httpOpenRedPacketRspBean")
    private HttpOpenRedPacketRspBean httpOpenRedPacketRspBean;


    /**
     * Shown only for packets whose close method is the timed one; its end callback brings the back
     * button back.
     */
    @ID(value = R.id.tvCountDown, isBindListener = false)
    private CountDownTextView tvCountDown;


    /**
     * Written only from the best-user response, parsed with Integer.parseInt.
     */
    private int drewCount = 0;
    /**
     * Stays empty and is sent as the cursor for the first history page; later pages pass the
     * adapter's last item id instead.
     */
    private String lastId = "";
    /**
     * Intent extra keys read in layout(); they are public so that calling screens can build the
     * intent with the same names.
     */
    public static String EXPIRED = "expired";
    public static String REDID = "redId";
    public static String ISGUOQI = "isGuoqi";

    public static String ISNEW = "isNew";
    //是否过期
    private String expired = "";
    //红包id
    private String redId;
    //是否过期
    private String isGuoqi;
    //是否为新人券
    private String isNew;
    /**
     * Holds every loaded history row; the pull-up handler reads its last element to get the next
     * cursor.
     */
    private AdRedPacketDetailAdapter adRedPacketDetailAdapter;
    /**
     * Set to 10 in layout(); a returned page shorter than this marks the end of the list.
     */
    private int pageSize;
    private int pageIndex;
    /**
     * Starts false and changes only when a page has rows: true if the page filled pageSize, false
     * if it was shorter, while an empty page leaves it as it was.
     */
    private boolean isNeedLoadMore;
    /**
     * Created and shown in layout() and dismissed by the network callbacks through
     * dismissLoadingDialog.
     */
    LodingDialog lodingDialog;

    /**
     * Setup entry point: it wires the views, reads the intent extras and then starts either
     * rendering or the fetch, so the extras and page settings must be read before the last branch.
     */
    @Override
    protected void layout() {
        super.layout();

        shareImg.setVisibility(View.VISIBLE);
        // Scroll events go to onScroll, which fades the title bar in.
        mPullToRefreshScrollView.setScrollViewListener(this);
        tvCountDown.setOnClickListener(this);
        // The title bar starts fully transparent; onScroll raises its alpha as the content
        // scrolls.
        mTitleRelativelayout.getBackground().setAlpha(0);
        // From Android P on, each process that uses WebView needs its own data directory; the
        // suffix is set when running outside the main process, and it has to happen before the
        // ProgressWebView below is inflated.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // The inflated content is not the activity's content view; it is added to the scroll view
        // further down, so all the lookups below go through this view.
        view = LayoutInflater.from(this).inflate(R.layout.activity_ad_red_packet_detail, null);
        llBest = (LinearLayout) view.findViewById(R.id.llBest);
        circleImageView = (SimpleDraweeView) view.findViewById(R.id.circle_imageView);
        circleIcon = (SimpleDraweeView) view.findViewById(R.id.circle_icon);
        simpleImage = (SimpleDraweeView) view.findViewById(R.id.simple_image);
        tvTitle = (TextView) view.findViewById(R.id.tv_best_name);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvMoney1 = (TextView) view.findViewById(R.id.tv_money_1);
        tvTime1 = (TextView) view.findViewById(R.id.tv_time_1);
        tvMoney = (TextView) view.findViewById(R.id.tv_money);
        tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        relativelayoutMyBest = (RelativeLayout) view.findViewById(R.id.relativelayout_my_best);

        shopIconImg = (ImageView) view.findViewById(R.id.red_packet_detail_shop_icon_img);
        //商家名称
        nameTxt = (TextView) view.findViewById(R.id.red_packet_detail_shop_name_txt);
        //红包金额
        amountTxt = (TextView) view.findViewById(R.id.red_packet_detail_amount_txt);
        //红包插入领钱提示文字
        amountHintTxt = (TextView) view.findViewById(R.id.red_packet_detail_amount_hint_txt);
        //广告图片
        advertImg = (SimpleDraweeView) view.findViewById(R.id.red_packet_detail_advert_img);
        //广告图片容器
        llActionPic = (LinearLayout) view.findViewById(R.id.ll_packet_detail_advert_img_content);
        //活动说明文本介绍
        introduceTxt = (TextView) view.findViewById(R.id.red_packet_detail_introduce_txt);
        //前往门店，分隔线
        diver = view.findViewById(R.id.red_packet_detail_diver);
        //点击前往门店查看商品
        goLookLy = (LinearLayout) view.findViewById(R.id.red_packet_detail_go_look_ly);
        goLookLy.setOnClickListener(this);
        //提示文本，例：过期/手慢了
        hintTxt = (TextView) view.findViewById(R.id.red_packet_detail_hint_txt);
        //已领取用户列表
        personLv = (NewXListView) view.findViewById(R.id.red_packet_detail_person_lv);


        wvWebview = (ProgressWebView) view.findViewById(R.id.wvWebview);
        frameLayout = (FrameLayout) view.findViewById(R.id.framelayout);
        themeLinearLayout = (RelativeLayout) view.findViewById(R.id.layout_shop_red_packet);
        themeImage = (SimpleDraweeView) view.findViewById(R.id.imge_red_packet_head);
        llImgeRedPacketHead = (LinearLayout) view.findViewById(R.id.llImge_red_packet_head);
        themeTvTitile = (TextView) view.findViewById(R.id.tv_red_packet_detail_shop_name);
        themeTvAmont = (TextView) view.findViewById(R.id.tv_red_packet_detail_amount);
        tvThemeYuan = (TextView) view.findViewById(R.id.tv_theme_yuan);
        tvCommonYuan = (TextView) view.findViewById(R.id.tv_yuan);
        themeTvToLingqian = (TextView) view.findViewById(R.id.tv_red_packet_detail_amount_hint);

        // Pull-down refresh is off and pull-up loading drives the paging of the history list.
        mPullToRefreshScrollView.setPullRefreshEnabled(false);
        mPullToRefreshScrollView.setPullLoadEnabled(true);
        mPullToRefreshScrollView.setScrollLoadEnabled(true);
        // The refreshable NestedScrollView receives the inflated content as its only child.
        mScrollView = mPullToRefreshScrollView.getRefreshableView();
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mScrollView.addView(view);
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<NestedScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<NestedScrollView> refreshView) {
                // Pull-down only completes both indicators so that no spinner stays visible.
                mPullToRefreshScrollView.onPullDownRefreshComplete();
                mPullToRefreshScrollView.onPullUpRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<NestedScrollView> refreshView) {
                // After a short page there is nothing more to fetch, so the indicators are closed
                // and a "no more" toast is shown.
                if (!isNeedLoadMore) {
                    mPullToRefreshScrollView.onPullDownRefreshComplete();
                    mPullToRefreshScrollView.onPullUpRefreshComplete();
                    ToastUtils.showMessage(AdRedPacketDetailActivity.this, "没有更多了");
                } else {
                    // isNeedLoadMore becomes true only after a page with rows has been stored, so
                    // the list is not empty here; false means the rows are appended rather than
                    // replacing the list.
                    getRpgDetailInfo(adRedPacketDetailAdapter.getList().get(adRedPacketDetailAdapter.getList().size() - 1).getId(), pageSize, false);
                }
            }
        });

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        adRedPacketDetailAdapter = new AdRedPacketDetailAdapter();
        adRedPacketDetailAdapter.setContext(this);
        personLv.setAdapter(adRedPacketDetailAdapter);
        // The list's own header is removed because paging is driven by the outer scroll view.
        personLv.removeHeaderView(personLv.getmHeaderView());
        // pageSize must be set before the requests at the end of this method, which read it.
        pageIndex = 0;
        pageSize = 10;
        // expired defaults to empty when the extra is absent and is overwritten with the bean's
        // isExpire once a bean is available.
        expired = this.getIntent().getExtras().getString(EXPIRED, "");
        redId = getIntent().getStringExtra(REDID);
        isGuoqi = getIntent().getStringExtra(ISGUOQI);
        // isNew is sent as the scene source when opening the packet, as a parameter of the history
        // request and as part of the share query.
        isNew = getIntent().getStringExtra(ISNEW);
        // The dialog is shown before either branch; every network callback dismisses it.
        creatLoadingDialog();
        // A bean passed from the previous page is rendered at once; otherwise the packet is
        // fetched by redId and rendered in the response callback.
        if (httpOpenRedPacketRspBean != null) {
            expired = httpOpenRedPacketRspBean.getIsExpire();
            setDetail();
            getCountDown(httpOpenRedPacketRspBean);
            getRpgDetailInfo(lastId, pageSize, true);
        } else {
            getRedPacketInfo(redId, isNew);
        }
    }

    /**
     * Finds the current process name by matching this process id in the running process list;
     * returns null for a null context or when no entry matches.
     */
    private String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * Runs only when the close method equals the timed close string: it hides the back button,
     * shows and starts the countdown and sets isCancleBack so that onKeyDown swallows the back
     * key.
     */
    public void getCountDown(HttpOpenRedPacketRspBean httpOpenRedPacketRspBean) {
        if (httpOpenRedPacketRspBean != null && StringUtil.isNotEmpty(httpOpenRedPacketRspBean.getCloseMethod())
                && httpOpenRedPacketRspBean.getCloseMethod().equals(getString(R.string.redpacket_ad_time))) {
            backImg.setVisibility(View.GONE);
            tvCountDown.setVisibility(View.VISIBLE);
            tvCountDown.startLoop();
            isCancleBack = true;
            tvCountDown.setSmsCodeImp(new CountDownTextView.SmsCodeImp() {
                @Override
                public void smsCodeStart() {

                }

                @Override
                public void smsCodeEnd() {
                    // At the end of the countdown the back button returns and the back key works
                    // again.
                    tvCountDown.setVisibility(View.GONE);
                    backImg.setVisibility(View.VISIBLE);
                    isCancleBack = false;
                }
            });
        }
    }

    /**
     * Picks the header by type: theme hides the web page and the common frame, special shows the
     * theme header together with the H5 page, and any other type shows the common frame;
     * commonLayout then fills the shared parts for all three.
     */
    private void setDetail() {

        // Made visible for every type; the special branch hides it again.
        llBest.setVisibility(View.VISIBLE);
        //判卷下载什么样式的是红包，按照ui稿红包类型分为：主题类型，活动类型，主题类型又分立即领取和点击红包领取两种
        if (httpOpenRedPacketRspBean.getType().equals(getResources().getString(R.string.redpacket_type_theme))) {
            // This dismisses the base class's loading dialog; the local lodingDialog is dismissed
            // by the network callbacks.
            dismissBaseLoadingDialog();
            wvWebview.setVisibility(View.GONE);
            frameLayout.setVisibility(View.GONE);
            themeLinearLayout.setVisibility(View.VISIBLE);
            showThemeTitleContent();
        } else {
            // A special packet shows the theme header and the H5 page and hides the hint, the user
            // list and the best-user block.
            if (httpOpenRedPacketRspBean.getType().equals(getResources().getString(R.string.redpacket_type_special))) {
                dismissBaseLoadingDialog();
                showThemeTitleContent();
                hintTxt.setVisibility(View.GONE);
                personLv.setVisibility(View.GONE);
                llBest.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                themeLinearLayout.setVisibility(View.VISIBLE);
                wvWebview.setVisibility(View.VISIBLE);
                wvWebview.loadUrl(httpOpenRedPacketRspBean.getH5Url());

                //点击网页上的链接跳转还继续在WebView中加载
                wvWebview.setWebViewClient(new MyWebViewClient());

                wvWebview.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);

                        // The base dialog is also dismissed when loading reaches 100 percent.
                        if (newProgress == 100) {
                            dismissBaseLoadingDialog();
                        }
                    }
                });
                //WebView加载时一般需要如下设置
                wvWebview.getSettings().setJavaScriptEnabled(true);
                wvWebview.getSettings().setUseWideViewPort(true);
                wvWebview.getSettings().setLoadWithOverviewMode(true);
                wvWebview.getSettings().setDomStorageEnabled(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // From Lollipop on, compatibility mode lets an HTTPS page load some HTTP
                    // subresources.
                    wvWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
            } else {
                dismissBaseLoadingDialog();
                wvWebview.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                themeLinearLayout.setVisibility(View.GONE);

                showCommonTitleContent();
            }
        }
        // Runs after the type-specific header, whatever the branch above.
        commonLayout();
    }

    public void testH5() {
        wvWebview.loadUrl("http://m.shop.example?appKey=YOUR_APP_KEY&appType=app&appEntrance=6&business=money");
    }

    /**
     * Fills the parts shared by all types: a merchant icon resized to 60dp square, the go-to-store
     * row, the ad image with its click target, and the activity description.
     */
    public void commonLayout() {
        //商家图标和商家名称
        if (StringUtil.isNotEmpty(httpOpenRedPacketRspBean.getMerchantIconUrl())) {
            Picasso.with(AdRedPacketDetailActivity.this)
                    .load(httpOpenRedPacketRspBean.getMerchantIconUrl())
                    .placeholder(R.mipmap.shop_default_pic)
                    .error(R.mipmap.shop_default_pic)
                    .resize(MathUtil.diptopx(AdRedPacketDetailActivity.this, 60),
                            MathUtil.diptopx(AdRedPacketDetailActivity.this, 60)).into(shopIconImg);
        }
        if (TextUtils.isEmpty(httpOpenRedPacketRspBean.getMerchantId())) {
            goLookLy.setVisibility(View.GONE);
            diver.setVisibility(View.GONE);
        } else {
            goLookLy.setVisibility(View.VISIBLE);
            diver.setVisibility(View.VISIBLE);
        }

        // This runs after the merchantId check and sets the same two views, so it decides the
        // final state: the row is shown only when containsGoods is exactly YES.
        if (TextUtils.isEmpty(httpOpenRedPacketRspBean.getContainsGoods()) || !httpOpenRedPacketRspBean.getContainsGoods().equals(isYes)) {
            goLookLy.setVisibility(View.GONE);
            diver.setVisibility(View.GONE);
        } else {
            goLookLy.setVisibility(View.VISIBLE);
            diver.setVisibility(View.VISIBLE);
        }

        if (StringUtil.isNotEmpty(httpOpenRedPacketRspBean.getCoverUrl())) {
            advertImg.setVisibility(View.VISIBLE);
            llActionPic.setVisibility(View.VISIBLE);
            String advertImgUrl = httpOpenRedPacketRspBean.getCoverUrl();
            advertImg.setImageURI(Uri.parse(advertImgUrl));
            // A click listener is attached only when both the trigger type and the trigger value
            // are non-empty.
            if (!TextUtils.isEmpty(httpOpenRedPacketRspBean.getTriggerType())
                    && !TextUtils.isEmpty(httpOpenRedPacketRspBean.getTriggerValue())) {
                advertImg.setOnClickListener((View view) -> {
                    // The click is recorded before the switch, so trigger types without a case are
                    // recorded but open nothing.
                    AnalysisEventUtil.redPackDetailADClick(AdRedPacketDetailActivity.this, httpOpenRedPacketRspBean.getTriggerType(), httpOpenRedPacketRspBean.getTriggerValue());
                    switch (httpOpenRedPacketRspBean.getTriggerType()) {
                        case "SHOP_INDEX_PAGE":
                            // For this trigger the trigger value is used as the merchant id.
                            shopDetail(httpOpenRedPacketRspBean.getTriggerValue());
                            break;
                        case "URL":
                            Intent intent = new Intent(this, OpenWebViewActivity.class);
                            intent.putExtra("url", httpOpenRedPacketRspBean.getTriggerValue());
                            intent.putExtra("title", httpOpenRedPacketRspBean.getRedPacketTitle());
                            startActivity(intent);
                            break;
                        case "GOODS":
                            Intent intent1 = new Intent(this, ShopGoodsDetailActivity.class);
                            // The goods page gets a model that carries only the id taken from the
                            // trigger value.
                            GoodsModel goodsModel = new GoodsModel();
                            goodsModel.setId(httpOpenRedPacketRspBean.getTriggerValue());
                            intent1.putExtra("goodsModel", goodsModel);
                            intent1.putExtra("isScan", false);
                            startActivity(intent1);
                            break;
                        default:
                            break;
                    }
                });
            }
        } else {
            advertImg.setVisibility(View.GONE);
            llActionPic.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(httpOpenRedPacketRspBean.getActivityDescription())) {
            // Found through the activity rather than the inflated view; the content was attached
            // to the scroll view in layout(), so the lookup can reach it.
            findViewById(R.id.huodong).setVisibility(View.GONE);
            introduceTxt.setVisibility(View.GONE);
        } else {
            findViewById(R.id.huodong).setVisibility(View.VISIBLE);
            introduceTxt.setVisibility(View.VISIBLE);
            introduceTxt.setText(httpOpenRedPacketRspBean.getActivityDescription());
        }

    }

    /**
     * 主题类型红包详情处理
     **/
    private void showThemeTitleContent() {
        // Treated as not expired when expired is empty or anything other than YES; the expired
        // branch replaces the amount with a message.
        if (TextUtils.isEmpty(expired) || !expired.equals(isYes)) {
            if (!TextUtils.isEmpty(httpOpenRedPacketRspBean.getThemeUrl())) {
                themeImage.setImageURI(Uri.parse(httpOpenRedPacketRspBean.getThemeUrl()));
            } else {
                // Without a theme image the title bar is kept opaque through isUseAlpha, which
                // overrides onScroll, and the header gets 33dp of top padding so it sits below the
                // bar.
                themeImage.setVisibility(View.GONE);
                isUseAlpha = true;
                mTitleRelativelayout.getBackground().setAlpha(255);
                llImgeRedPacketHead.setPadding(0, MethodUtils.dip2px(AdRedPacketDetailActivity.this, 33), 0, 0);
            }

            //拼接标题
            String title = "获得" + " " + httpOpenRedPacketRspBean.getMerchantName() + " " + "的红包";
            SpannableString spannableString = new SpannableString(title);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            // The spans assume the title starts with two characters and a space and ends with
            // three characters; for a merchant "AB" the title "获得 AB 的红包" has length 9, so indices
            // 0–3 get the subhead color, 3–6 ("AB ") are bold in the main color, and 6–9 get the
            // subhead color.
            spannableString.setSpan(styleSpan, 3, title.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.tx_gray_subhead)),
                    0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.tx_gray_main_title)),
                    3, title.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.tx_gray_subhead)),
                    title.length() - 3, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            themeTvTitile.setText(spannableString);

            if (StringUtil.isNotEmpty(httpOpenRedPacketRspBean.getAmount())) {
                themeTvToLingqian.setVisibility(View.VISIBLE);
                themeTvAmont.setVisibility(View.VISIBLE);
                tvThemeYuan.setVisibility(View.VISIBLE);
                themeTvAmont.setTextSize(30);
                // Money amounts go through MathUtil.decimaldivtip with 100 and scale 2, bean
                // amounts are shown as received and also refresh the user's assets, and any other
                // asset type leaves the text unchanged.
                if (httpOpenRedPacketRspBean.getAssetType().equals(getResources().getString(R.string.assettype_money))) {
                    tvThemeYuan.setText("元");
                    themeTvAmont.setText(MathUtil.decimaldivtip(httpOpenRedPacketRspBean.getAmount(), "100", 2) + "");
                } else if (httpOpenRedPacketRspBean.getAssetType().equals(getResources().getString(R.string.assettype_bean))) {
                    tvThemeYuan.setText("豆");
                    themeTvAmont.setText(httpOpenRedPacketRspBean.getAmount());
                    UserAssetManager.getInstance().updateUserAsset();
                }
                // A new-user packet opens the gold bean detail page, with isWithDraw true for
                // money and false for beans; any other packet opens the small change page with an
                // empty balance.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (httpOpenRedPacketRspBean.getIsNew().equals(isYes)) {
                            if (httpOpenRedPacketRspBean.getAssetType().equals(getResources().getString(R.string.assettype_money))) {
                                Intent intent = new Intent(AdRedPacketDetailActivity.this, GoldBeanDetailActivity.class);
                                intent.putExtra("isWithDraw", true);
                                startActivity(intent);
                            } else if (httpOpenRedPacketRspBean.getAssetType().equals(getResources().getString(R.string.assettype_bean))) {
                                Intent intent = new Intent(AdRedPacketDetailActivity.this, GoldBeanDetailActivity.class);
                                intent.putExtra("isWithDraw", false);
                                startActivity(intent);
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("blance", "");
                            openActivity(SmallChangeActivity.class, bundle);
                        }
                    }
                };
                themeTvAmont.setOnClickListener(onClickListener);
                themeTvToLingqian.setOnClickListener(onClickListener);
            } else {
                // INVISIBLE keeps the hint's space in the layout, while GONE removes the amount
                // completely.
                themeTvToLingqian.setVisibility(View.INVISIBLE);
                themeTvAmont.setVisibility(View.GONE);
            }
        } else {
            // The expired title is only the merchant name, bold over its full length.
            String title = httpOpenRedPacketRspBean.getMerchantName();
            SpannableString spannableString = new SpannableString(title);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.tx_gray_main_title)),
                    0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            themeTvTitile.setText(spannableString);
            themeTvAmont.setText("来晚了，红包已过期");
            // Smaller than the 30sp amount text because the message is longer.
            themeTvAmont.setTextSize(20);
            view.findViewById(R.id.tv_theme_yuan).setVisibility(View.INVISIBLE);
            themeTvToLingqian.setVisibility(View.VISIBLE);
            themeTvToLingqian.setText("下次要及时领取哦~");
            themeTvToLingqian.setTextColor(ContextCompat.getColor(AdRedPacketDetailActivity.this, R.color.gray_assist_word));
            // No click listener is set in this branch, and the hint is made non-clickable.
            themeTvToLingqian.setClickable(false);
        }
    }

    /**
     * 活动类型红包详情处理
     **/
    public void showCommonTitleContent() {
        // Same rules as the theme version, applied to the common views; it has no theme image or
        // title bar handling.
        if (TextUtils.isEmpty(expired) || !expired.equals(isYes)) {
            //拼接标题
            String title = "获得" + " " + httpOpenRedPacketRspBean.getMerchantName() + " " + "的红包";
            SpannableString spannableString = new SpannableString(title);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan, 3, title.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.tx_gray_subhead)),
                    0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.tx_gray_main_title)),
                    3, title.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.tx_gray_subhead)),
                    title.length() - 3, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Same span layout as the theme title: the first 3 and last 3 characters in the
            // subhead color, the merchant part bold.
            nameTxt.setText(spannableString);

            if (StringUtil.isNotEmpty(httpOpenRedPacketRspBean.getAmount())) {
                amountHintTxt.setVisibility(View.VISIBLE);
                amountTxt.setVisibility(View.VISIBLE);
                amountTxt.setTextSize(30);
                if (httpOpenRedPacketRspBean.getAssetType().equals(getString(R.string.assettype_money))) {
                    tvCommonYuan.setText("元");
                    // Money amounts go through MathUtil.decimaldivtip with 100 and scale 2; bean
                    // amounts are shown as received and also refresh the user's assets.
                    amountTxt.setText(MathUtil.decimaldivtip(httpOpenRedPacketRspBean.getAmount(), "100", 2) + "");
                } else if (httpOpenRedPacketRspBean.getAssetType().equals(getString(R.string.assettype_bean))) {
                    tvCommonYuan.setText("豆");
                    amountTxt.setText(httpOpenRedPacketRspBean.getAmount());
                    UserAssetManager.getInstance().updateUserAsset();
                }
                // Routes the same way as the theme listener: new-user packets go to the gold bean
                // detail page, others to the small change page.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (httpOpenRedPacketRspBean.getIsNew().equals(isYes)) {
                            if (httpOpenRedPacketRspBean.getAssetType().equals(getString(R.string.assettype_money))) {
                                Intent intent = new Intent(AdRedPacketDetailActivity.this, GoldBeanDetailActivity.class);
                                intent.putExtra("isWithDraw", true);
                                startActivity(intent);
                            } else if (httpOpenRedPacketRspBean.getAssetType().equals(getString(R.string.assettype_bean))) {
                                Intent intent = new Intent(AdRedPacketDetailActivity.this, GoldBeanDetailActivity.class);
                                intent.putExtra("isWithDraw", false);
                                startActivity(intent);
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("blance", "");
                            openActivity(SmallChangeActivity.class, bundle);
                        }
                    }
                };
                amountTxt.setOnClickListener(onClickListener);
                amountHintTxt.setOnClickListener(onClickListener);

            } else {
                // No amount: the hint keeps its space and the amount view is removed.
                amountHintTxt.setVisibility(View.INVISIBLE);
                amountTxt.setVisibility(View.GONE);
            }
        } else {
            String title = httpOpenRedPacketRspBean.getMerchantName();
            SpannableString spannableString = new SpannableString(title);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.tx_gray_main_title)),
                    0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameTxt.setText(spannableString);
            // Expired packets show a fixed message at 20sp in place of the amount, with the unit
            // hidden.
            amountTxt.setText("来晚了，红包已过期");
            amountTxt.setTextSize(20);
            tvCommonYuan.setVisibility(View.INVISIBLE);
            amountHintTxt.setVisibility(View.VISIBLE);
            amountHintTxt.setText("下次要及时领取哦~");
            amountHintTxt.setTextColor(ContextCompat.getColor(AdRedPacketDetailActivity.this, R.color.gray_assist_word));
            amountHintTxt.setClickable(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one in onPause so the analytics library can pair the start
        // and end of the page.
        MobclickAgent.onPageStart("Redpackage_Detail");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Redpackage_Detail");
        MobclickAgent.onPause(this);
    }

    /**
     * Opens the packet by id and scene source; on a matching code it stores the bean and its
     * isExpire value before getCountDown and setDetail, which read both, then loads the first
     * history page; any other code or an error shows a toast and leaves the page unrendered.
     */
    private void getRedPacketInfo(final String redPacketId, String sceneSource) {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .postOpenRedPackageNew(redPacketId, sceneSource)
                .compose(RxSchedulersHelper.io_main())
                .subscribe((rsp) -> {
                    if (rsp.getCode().equals("000000")) {
                        dismissLoadingDialog();
                        httpOpenRedPacketRspBean = rsp.getData();
                        expired = httpOpenRedPacketRspBean.getIsExpire();
                        getCountDown(httpOpenRedPacketRspBean);
                        setDetail();
                        getRpgDetailInfo(lastId, pageSize, true);

                    } else {
                        dismissLoadingDialog();
                        ToastUtil.showShort(rsp.getErrorMsg());
                    }
                }, (e) -> {
                    dismissLoadingDialog();
                    ToastUtil.showShort(e.getMessage());
                });
    }

    /**
     * Opens the merchant's shop page and records a store event carrying the community area id, the
     * merchant id and the source "mainPage".
     */
    private void shopDetail(String merchantId) {
        DownstairShopActivity2.startActivity(this, merchantId);
        HashMap values = new HashMap(16);
        values.put("commId", "" + SharedPreferencesUtil.getInstance(this).getAreaId());
        values.put("merchantId", merchantId);
        values.put("from", "mainPage");
        MobclickAgent.onEvent(this, Constance.SQBJ_COMM_STORE, values);
    }


    /**
     * Requests one history page by advert id, page size, cursor and isNew; the subscription is
     * bound to the activity lifecycle, and both callbacks dismiss the dialog and close the pull-up
     * indicator before anything else.
     */
    private void getRpgDetailInfo(String lastId, final int pageSize, boolean isRefresh) {
        // Without a bean no request is sent; only the dialog is closed.
        if (httpOpenRedPacketRspBean != null) {
            BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                    .postRedPackageHistoryNew(httpOpenRedPacketRspBean.getAdvertId(), pageSize, lastId, isNew)
                    .compose(bindToLifecycle())
                    .compose(RxSchedulersHelper.io_main())
                    .subscribe((rsp) -> {
                        dismissLoadingDialog();
                        mPullToRefreshScrollView.onPullUpRefreshComplete();
                        if (rsp.getCode().equals("000000")) {
                            if (rsp.getData() != null && rsp.getData().size() > 0) {
                                // With pageSize 10, a page of 10 rows keeps loading enabled and a
                                // page of 7 rows ends it.
                                if (pageSize > rsp.getData().size()) {
                                    isNeedLoadMore = false;
                                } else {
                                    isNeedLoadMore = true;
                                }
                                // The first page replaces the list; later pages are appended and
                                // counted in pageIndex.
                                if (isRefresh) {
                                    adRedPacketDetailAdapter.setList(rsp.getData());
                                } else {
                                    adRedPacketDetailAdapter.addForArray(rsp.getData());
                                    pageIndex++;
                                }
                                adRedPacketDetailAdapter.notifyDataSetChanged();
                                // Called after notifyDataSetChanged so the height is measured with
                                // the new rows.
                                MathUtil.setListViewHeightBasedOnChildren(personLv);

                            }
                        } else {
                            ToastUtil.showShort(rsp.getErrorMsg());
                        }
                    }, (e) -> {
                        dismissLoadingDialog();
                        mPullToRefreshScrollView.onPullUpRefreshComplete();
                        ToastUtil.showShort(e.getMessage());
                    });
        } else {
            dismissLoadingDialog();
        }
    }

    /**
     * super.onClick runs first; back finishes the page, the store row opens the shop, and share is
     * ignored on a fast double click.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.red_packet_detail_back_img:
                finishBase();
                break;
            case R.id.red_packet_detail_go_look_ly:
                goLook();
                break;
            case R.id.red_packet_detail_share_img:
                if (!ButtonUtils.isFastDoubleClick(R.id.red_packet_detail_share_img)) {
                    share();
                }
                break;
            default:
                break;
        }
    }

    private void share() {
        // The query built by queryId identifies the packet in the share.
        ShareUtils.getShareUitls(this).startNewShare("10", queryId(), true);
    }

    /**
     * Builds the share query; for id 5, type T, expired NO and isNew YES it returns
     * "&rpgId=5&redStyle=T&redStatus=NO&isNew=YES".
     */
    private String queryId() {
        return "&rpgId=" + httpOpenRedPacketRspBean.getId() + "&redStyle=" + httpOpenRedPacketRspBean.getType() + "&redStatus=" + expired + "&isNew=" + isNew;

    }

    private void goLook() {
        // Opens the merchant's shop page and records the click with the same merchant id.
        DownstairShopActivity2.startActivity(this, httpOpenRedPacketRspBean.getMerchantId());
        AnalysisEventUtil.redPackDetailStoreClick(AdRedPacketDetailActivity.this,"RedPackStoreSuccess",httpOpenRedPacketRspBean.getMerchantId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to ShareUtils so that share flows started from this page can
        // complete.
        ShareUtils.getShareUitls(this).onActivtyResult(requestCode, resultCode, data);
    }

    @ID(isBindListener = true, value = R.id.red_packet_detail_back_img)
    private ImageView backImg;

    @ID(isBindListener = true, value = R.id.red_packet_detail_share_img)
    private ImageView shareImg;

    private ImageView shopIconImg;

    private NewXListView personLv;

    @ID(R.id.red_packet_title)
    private RelativeLayout mTitleRelativelayout;
    private TextView nameTxt, amountTxt, amountHintTxt;
    private SimpleDraweeView advertImg;
    private LinearLayout llActionPic;
    private TextView introduceTxt;
    private View diver;
    private TextView hintTxt;

    private LinearLayout goLookLy;
    /**
     * 主题类型包括1.立即领取的图文形式，2.点击红包领取的h5形式
     **/
    private FrameLayout frameLayout;
    /**
     * Used only by special packets; it is destroyed in onDestroy.
     */
    ProgressWebView wvWebview;
    private RelativeLayout themeLinearLayout;
    private LinearLayout llImgeRedPacketHead;
    private SimpleDraweeView themeImage;
    private TextView themeTvTitile;
    private TextView themeTvAmont;
    private TextView tvCommonYuan;
    private TextView tvThemeYuan;
    private TextView themeTvToLingqian;
    /**
     * Set to true when the theme image is missing; from then on onScroll keeps the title bar fully
     * opaque.
     */
    boolean isUseAlpha;

    /**
     * The alpha rises with the scroll offset t, reaching full at 100px: t=50 gives 127, t=150
     * gives 382 clamped to 255, and t=3 gives 7, which is below the floor of 10 and becomes 0.
     */
    @Override
    public void onScroll(int l, int t, int oldl, int oldt) {
        int alpha = 0;
        alpha = (int) ((t / 100f) * 255);

        if (alpha >= 255) {
            alpha = 255;
        }
        if (alpha <= 10) {
            alpha = 0;
        }
        if (isUseAlpha) {
            mTitleRelativelayout.getBackground().setAlpha(255);
        } else {
            mTitleRelativelayout.getBackground().setAlpha(alpha);
        }
    }

    /**
     * Maps a pixel offset to a 0..1 alpha over 46dp: y=0 gives 0, a value of 23dp gives 0.5, and
     * 46dp or more gives 1.
     */
    public float getAlpha(float y) {
        if (y != 0) {
            float yi = MathUtil.pxtodip(this, y);
            if (yi < 46) {
                return yi / 46;
            } else {
                return 1.0f;
            }
        } else {
            return 0.0f;
        }
    }

    //weixin
    private IWXAPI api;


    /**
     * Root of the page; layout() disables pull-down here and enables pull-up loading.
     */
    @ID(R.id.pull_to_refresh)
    private PullToRefreshScrollView mPullToRefreshScrollView; // 下啦刷新的根布局
    /**
     * Child of the pull-to-refresh view that holds the inflated content.
     */
    private NestedScrollView mScrollView; // 下拉刷新整体的控件

    /**
     * Root of the inflated content; showThemeTitleContent also looks up views through it.
     */
    View view;
    /**
     * Best-user and own-result views, filled by setBest.
     */
    private TextView tvMoney, tvTitle, tvTime, tvName, tvTime1, tvMsg, tvMoney1;
    LinearLayout llBest;
    private SimpleDraweeView circleImageView, circleIcon, simpleImage;
    private RelativeLayout relativelayoutMyBest;


    /**
     * 获得红包最佳判人
     */
    private void getRedPacketBest(String redId, final String type) {
        // Fetches the best-drawer statistics for redId and type; on a matching code it stores
        // drewCount and renders them with setBest, otherwise it shows the error message.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getBestRedPackage(redId, type)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe((rsp) -> {
                    if (rsp.getCode().equals("000000")) {
                        RedPacketBestRsp redPacketBestRsp = rsp.getData();
                        drewCount = Integer.parseInt(redPacketBestRsp.getDrewCount());
                        setBest(redPacketBestRsp);
                    } else {
                        showShortToast(rsp.getErrorMsg());
                    }
                }, (e) -> {
                    LogUtils.log("2222");
                    ToastUtil.showShort(e.getMessage());
                });
    }

    /**
     * Fills the best-user and own-result views: each text falls back to "--" when empty, times are
     * formatted as MM-dd HH:mm, and icons are set only when a URL is present.
     */
    private void setBest(RedPacketBestRsp rsp) {

        // TextUtils.equals handles a null isGuoqi; only the exact value YES hides the own-result
        // row.
        if (TextUtils.equals(isYes, isGuoqi)) {
            relativelayoutMyBest.setVisibility(View.GONE);
        } else {
            relativelayoutMyBest.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(rsp.getBestUserIconUrl())) {
            circleImageView.setImageURI(rsp.getBestUserIconUrl());
        }
        if (!TextUtils.isEmpty(rsp.getBestUserName())) {
            tvTitle.setText(rsp.getBestUserName());
        } else {
            tvTitle.setText("--");
        }
        if (!TextUtils.isEmpty(rsp.getBestOpenTime())) {
            tvTime.setText(rsp.getBestOpenTime());
            tvTime.setText(DateFormatUtil.timeStamp2Date(rsp.getBestOpenTime(), "MM-dd HH:mm"));
        } else {
            tvTime.setText("--");
        }
        if (!TextUtils.isEmpty(rsp.getBestAmount())) {
            // An asset type that is neither money nor bean leaves the amount text unchanged.
            if (rsp.getAssetType().equals(getString(R.string.assettype_money))) {
                tvMoney.setText(MathUtil.decimaldivtip(rsp.getBestAmount(), "100", 2) + "元");

            } else if (rsp.getAssetType().equals(getString(R.string.assettype_bean))) {
                tvMoney.setText(rsp.getBestAmount() + "豆");
            }
        } else {
            tvMoney.setText("--");
        }

        if (!TextUtils.isEmpty(rsp.getMyUserIconUrl())) {
            circleIcon.setImageURI(rsp.getMyUserIconUrl());
        }
        if (!TextUtils.isEmpty(rsp.getMyUserName())) {
            tvName.setText(rsp.getMyUserName());
        } else {
            tvName.setText("--");
        }
        if (!TextUtils.isEmpty(rsp.getMyOpenTime())) {
            tvTime1.setText(DateFormatUtil.timeStamp2Date(rsp.getMyOpenTime(), "MM-dd HH:mm"));
        } else {
            tvTime1.setText("--");
        }
        if (!TextUtils.isEmpty(rsp.getMyBeatRate())) {
            tvMsg.setText(rsp.getMyBeatRate());
        } else {
            tvMsg.setText("--");
        }
        if (!TextUtils.isEmpty(rsp.getMyAmount())) {
            if (rsp.getAssetType().equals(getString(R.string.assettype_money))) {
                tvMoney1.setText(MathUtil.decimaldivtip(rsp.getMyAmount(), "100", 2) + "元");

            } else if (rsp.getAssetType().equals(getString(R.string.assettype_bean))) {
                tvMoney1.setText(rsp.getMyAmount() + "豆");
            }
        } else {
            tvMoney1.setText("--");
        }

        if (!TextUtils.isEmpty(rsp.getBeatRate())) {
            // Picks the badge by beat rate: 61 or more shows "best", 31 to 60 shows "good", and
            // anything below 31, including negative values, shows "fighting"; for example 45 shows
            // "good".
            int beatRate = Integer.parseInt(rsp.getBeatRate());
            if (beatRate >= 61) {
                simpleImage.setImageResource(R.drawable.red_packet_best);
            } else if (beatRate >= 31 && beatRate < 61) {
                simpleImage.setImageResource(R.drawable.red_packet_good);
            } else {
                simpleImage.setImageResource(R.drawable.red_packet_fighting);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed here because it is inflated into the content and created for
        // every packet type.
        wvWebview.destroy();
    }

    /**
     * Checks for null and for a visible dialog, so any callback can call it no matter which ran
     * first.
     */
    private void dismissLoadingDialog() {
        if (lodingDialog != null && lodingDialog.isShowing()) {
            lodingDialog.dismiss();
        }
    }

    /**
     * The dim amount is set after show() so the loading dialog does not darken the page behind it.
     */
    private void creatLoadingDialog() {
        lodingDialog = new LodingDialog(this);
        lodingDialog.show();
        Window window = lodingDialog.getWindow();
        window.setDimAmount(0.0f);
    }

    /**
     * True while the timed countdown runs; onKeyDown consumes the back key during that time.
     */
    boolean isCancleBack = false;
    /**
     * Compared with expired, containsGoods, isNew and isGuoqi; only this exact string counts as
     * yes.
     */
    String isYes = "YES";

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the page cannot be left while the countdown
        // runs.
        if (isCancleBack && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);  //如果不拦截就把KeyDown事件交给父类执行

    }

    /**
     * Loads http and https links in the same WebView and sends every other scheme to the system as
     * a browsable VIEW intent.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the link itself stops the WebView from handling the
            // same navigation a second time.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url);
                return true;
            }
            // Otherwise allow the OS to handle it

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and the selector means the intent reaches only activities
                // that match the browsable category for this URI.
                intent.setComponent(null);
                intent.setSelector(null);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.log("加载h5：" + e.getMessage());
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            int height = view.getMeasuredHeight();
            // Dismisses the base class's loading dialog when the page has finished loading.
            dismissBaseLoadingDialog();

            // The cast requires the WebView's parent to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            LogUtils.log("params hight:" + params.height);

            if (params.height < 100) {
                params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.height = MethodUtils.dip2px(AdRedPacketDetailActivity.this, 1000);
                view.setLayoutParams(params);
            }
            wvWebview.setLayoutParams(params);

        }
    }


}
