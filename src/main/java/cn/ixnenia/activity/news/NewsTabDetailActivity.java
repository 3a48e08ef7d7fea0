/*
 * Shows one news article passed in through the "newsInfo" intent extra. A RecyclerView header
 * holds the title, source, date and a WebView with the HTML body, and the list below it holds
 * comments fetched from the server. layout() wires things in order: it checks the mute status,
 * hooks the comment button and RxBus refresh events, builds the adapter and header, then fills the
 * header and starts a five-second stay timer. getNewsView is called once, only after that timer
 * has fired and, with the full text expanded, the list has been scrolled past two thirds of the
 * WebView height. onPause and onDestroy tear down the timer, dialogs, sound and WebView.
 */
package cn.ixnenia.activity.news;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.find.invite.InviteNewActivity;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringsUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.rxbus.RxBus;

import com.soltelor.ljy.frame.util.MathUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.zzhoujay.richtext.RichText;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@LAYOUT(R.layout.activity_news_detail_view)
public class NewsTabDetailActivity extends NewsBaseActivity {

    public static final int AD_COUNT = 3;
    private static final String TAG = "NewsTabDetailActivity";
    /**
     * 折叠的高度
     */
    private static final int COLLAPSEHEIGHT = 150;
    /**
     * 向上滚动的距离阀值，超过即触发弹框
     */
    private boolean isScrollThreshold = false;
    /**
     * 是否满足停留时间
     */
    private boolean isStayTime = false;
    /**
     * 是否弹出Dialog,一旦弹出就不会再弹了
     */
    private boolean isShowDialog = true;
    /**
     * Last WebView height read while scrolling; 0 means the WebView is not laid out yet, and
     * onScrolled then skips the threshold check.
     */
    private int height = 0;
    private HomeNewsAdapter adapter;
    /**
     * The adapter reads this same list; getHotComment clears and refills it, then notifies the
     * adapter.
     */
    private List<HomeNewsInfoItem> newsList = new ArrayList<>();
    /**
     * Stays false until the expand label is tapped; scroll tracking for the popup runs only while
     * this is true.
     */
    private boolean isShowFullText = false;
    /**
     * Five-second stay timer from initTimer, disposed in onPause.
     */
    private Disposable disposable;
    private Disposable disposableDialog;
    private int adHeight, adWidth;
    private TextView tvExpandText;
    private int totalListHeight;
    private int contentHeight;
    private boolean isAdFullWidth;
    private boolean isAdAutoHeight;
    private int zuowenIndex = 0;
    private AnimationDialog cancleAnimationDialog;
    private boolean isSilent = false;
    private MediaPlayer mediaPlayer;
    private int tempHeight;
    /**
     * onDestroy removes any pending callbacks and messages from this handler.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private TextView tvNewsComment;
    private RelativeLayout mRlNewsHeader;
    /**
     * Package-private so NewsTabDetailActivity_ViewBinding can assign it. Like the other
     * package-private views, it must be bound before layout() runs, because registClickEvent and
     * initAdapter read these views.
     */
    View linearLayoutBottom;
    private TextView tvHeaderTitle;
    private TextView tvHeaderFromDate;
    private TextView tvHeaderFrom;
    private TextView tvHeaderContent;
    RecyclerView recyclerView;
    private WebView webView;
    ImageView mImageViewBack;
    private TextView mTvNumber;
    private RelativeLayout mRelADlayout;
    TextView tvAddOne;

    void clickBack() {
        this.finish();
    }


    /**
     * Bound to both share views. Without a login token it opens SMS login and returns; with a
     * token nothing further happens here.
     */
    void clickShare() {
        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getApplicationContext()).getToken())) {
            startActivity(new Intent(this, LoginBySmsActivity.class));
            return;
        }

    }

    void clickShouTu() {
        startActivity(new Intent(this, InviteNewActivity.class));
    }

    /**
     * Order matters: initAdapter builds the header, which assigns webView and the header TextViews
     * that getNewsDetail fills, so it must run first. The phone-state permission check chooses
     * between the native ad setup and the related-news request.
     */
    @Override
    protected void layout() {
        RichText.initCacheDir(this);
        getSilent();
        registClickEvent();
        registerRxBusEvent();

        if (StringsUtil.checkPhoneStatePersmission()) {
            initNativeExpressAD("YOUR_AD_POS_ID");
        } else {
            getRelateNews();
        }
        initAdapter();
        getNewsDetail();
    }

    private void getSilent() {
        // The server is only asked when a token is stored. On success, data "NO" clears isSilent
        // and any other value sets it. Failures and unsuccessful responses leave the previous
        // value, which starts as false.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getApplicationContext()).getToken())) {
            BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getPersonISSilent()
                    .compose(bindToLifecycle())
                    .compose(RxSchedulersHelper.io_main())
                    .subscribe(resp -> {
                        if (resp.isSuccess()) {
                            if ("NO".equals(resp.getData())) {
                                isSilent = false;
                            } else {
                                isSilent = true;
                            }
                        }
                    }, e -> {
                    });

        }
    }

    /**
     * 注册事件总线
     */
    private void registerRxBusEvent() {
        // Each NewsTabDetailEvent with either refresh flag set reloads the hot comments. The
        // subscription ends with the activity lifecycle, and errors are swallowed.
        RxBus.getInstance().toObservable(NewsTabDetailEvent.class)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newsTabDetailEvent -> {
                    if (newsTabDetailEvent.isRefCommentList() || newsTabDetailEvent.isRefZan()) {
                        getHotComment();
                    }
                }, e -> {
                });
    }

    private void registClickEvent() {
        Animation addScoreAnimation = AnimationUtils.loadAnimation(this, R.anim.add_score_anim);
        // The listener hides tvAddOne when the score animation ends; this method only prepares the
        // animation and does not start it.
        addScoreAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvAddOne.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // debounce waits for 500 ms without further taps, so a burst of taps opens one screen,
        // half a second after the last tap. Muted logged-in users get a toast, other logged-in
        // users open the comment list with isSilent and the same newsInfo extra, and users without
        // a token go to SMS login.
        RxView.clicks((TextView) linearLayoutBottom.findViewById(R.id.tv_news_comment))
                .debounce(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getApplicationContext()).getToken())) {
                        if (isSilent) {
                            ToastUtil.showShort(getString(R.string.forum_detail_02));
                            return;
                        }
                        startActivity(new Intent(this, NewsCommListActivity.class).putExtra("isSilent", isSilent).putExtra("newsInfo", getIntent().getSerializableExtra("newsInfo")));
                    } else {
                        startActivity(new Intent(this, LoginBySmsActivity.class));
                        return;
                    }
                });

        tvNewsComment = (TextView) linearLayoutBottom.findViewById(R.id.tv_news_comment);
    }

    @Override
    public void playVoice(Context context) {
        try {
            // Creates a new player on each call and replaces the field. If create returns null,
            // the resulting NullPointerException is caught and printed, as is any other failure.
            mediaPlayer = MediaPlayer.create(context, R.raw.money);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopVoice() {
        // Only stops the player; it is released in onDestroy.
        if (mediaPlayer != null) mediaPlayer.stop();
    }

    private void initTimer() {
        // Fires once on the main thread after five seconds, marks the stay condition and tries the
        // popup. onPause disposes it, so pausing earlier leaves isStayTime false unless initTimer
        // runs again.
        disposable = Flowable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        isStayTime = true;
                        showMoneyDialog();
                    }
                });

    }

    private void removeExitList() {
        // Collects every item of type 7 from the adapter's data, then removes those items from
        // newsList.
        List<HomeNewsInfoItem> removeList = new ArrayList<>();
        for (HomeNewsInfoItem data : adapter.getData()) {
            if (data.getItemType() == 7) {
                removeList.add(data);
            }
        }//循环体中不能删除，需要退出循环，再移除
        newsList.removeAll(removeList);
    }

    private void initAdapter() {
        // The adapter shares newsList. The header built here is added as the first header, so the
        // comments follow it.
        adapter = new HomeNewsAdapter(this, newsList);
        adapter.setFragmentManager(getSupportFragmentManager());
        adapter.addHeaderView(getHeaderView(recyclerView), 0);
        adapter.setOnAdaterItemClickListener(new HomeNewsAdapter.OnAdapterItemClickListener() {
            @Override
            public void onItemClickListener(View view,
                                            HomeNewsInfoItem data, int position) {
                if (4 == data.getItemType()) {
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void getNewsDetail() {
        // Requires the newsInfo extra; if it is missing, the getTitle call throws. No network call
        // is made here: the body HTML comes from the extra and is loaded with a null base URL, so
        // the loading dialog is shown and dismissed in the same pass.
        showBaseLoadingDialog(this);
        // 资讯由列表行带入 (newsInfo)
        HomeNewsInfoItem info = (HomeNewsInfoItem) getIntent().getSerializableExtra("newsInfo");
        tvHeaderTitle.setText(info.getTitle());
        tvHeaderFrom.setText(info.getSource());
        tvHeaderFromDate.setText(info.getPublishTime());
        webView.loadDataWithBaseURL(null, info.getContent(), "text/html", "utf-8", null);
        mRlNewsHeader.setVisibility(View.VISIBLE);
        dismissBaseLoadingDialog();
        // The stay timer starts only once the article is shown. The ad refresh depends on the same
        // permission check as layout().
        initTimer();
        getHotComment();

        if (StringsUtil.checkPhoneStatePersmission()) {
            refreshAd();
        }
    }

    private View getHeaderView(RecyclerView recycleView) {
        // Inflated against the RecyclerView's parent to get layout params but not attached; the
        // adapter adds it as a header.
        View view = getLayoutInflater().inflate(R.layout.header_news_tab_detail,
                (ViewGroup) recycleView.getParent(), false);
        mRlNewsHeader = (RelativeLayout) view.findViewById(R.id.rel_news_header);
        // Hidden until getNewsDetail has filled it.
        mRlNewsHeader.setVisibility(View.GONE);
        tvHeaderTitle = (TextView) view.findViewById(R.id.tv_detail_title);
        tvHeaderFrom = (TextView) view.findViewById(R.id.tv_detail_from);
        tvHeaderFromDate = (TextView) view.findViewById(R.id.tv_detail_from_date);
        tvHeaderContent = (TextView) view.findViewById(R.id.tv_detail_content);
        TextView mTvTransView = (TextView) view.findViewById(R.id.tv_transview);

        webView = (WebView) view.findViewById(R.id.webview_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);  //web页面处理js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //js代码能实现打开网页
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);  //提高渲染优先级
        webSettings.setBuiltInZoomControls(false);  //是否显示缩放按钮
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(true);
        // The later setBlockNetworkImage(false) calls take effect, so network images load.
        webSettings.setBlockNetworkImage(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setBlockNetworkImage(false);
        // Uses cached resources whenever present, even if expired, and goes to the network only
        // otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setNeedInitialFocus(false);
        MathUtil.diptopx(getApplicationContext(), 17);
        webSettings.setDefaultFontSize(17);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }
        });
        tvExpandText = (TextView) view.findViewById(R.id.tv_expland_view);
        TextView mTvViewPoint = (TextView) view.findViewById(R.id.tv_viewpoint);

        // Expanding sets the WebView height to WRAP_CONTENT so the whole body shows. It also hides
        // the expand label and tv_transview, shows the viewpoint label, and turns on the scroll
        // tracking below.
        tvExpandText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isShowFullText = true;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
                layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                webView.setLayoutParams(layoutParams);
                tvExpandText.setVisibility(View.GONE);
                mTvTransView.setVisibility(View.GONE);
                mTvViewPoint.setVisibility(View.VISIBLE);
            }
        });
        mRelADlayout = (RelativeLayout) view.findViewById(R.id.rl_ad_layout);
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isShowFullText) {

                    // Example: with a WebView 900 px tall the threshold is 900*2/3 = 600, so a
                    // list offset of 650 sets isScrollThreshold. The popup check runs on every
                    // scroll event, so it opens here if the timer has already fired.
                    int offset = recycleView.computeVerticalScrollOffset();
                    height = webView.getHeight();
                    if (height == 0) { //webview高度未取到时不处理
                        return;
                    }
                    int mScale = height * 2 / 3;
                    if (offset >= mScale) {
                        isScrollThreshold = true;
                    }
                    showMoneyDialog();

                }
            }
        });

        return view;
    }

    private void refreshAd() {
        try {
            isAdFullWidth = true;
            isAdAutoHeight = true;
        } catch (NumberFormatException ex) {
        }
    }

    /**
     * 滚动阈值与停留时间都满足时只弹出一次
     */
    private void showMoneyDialog() {
        // Called from both the timer and the scroll listener, so whichever condition is met last
        // opens the popup. Clearing isShowDialog first stops later calls from opening it again.
        if (isScrollThreshold && isStayTime) {
            if (isShowDialog) {
                isShowDialog = false;
                getNewsView();
            }
        }
    }

    @Override
    protected void onPause() {
        // Pausing cancels the pending stay timer and the dialog subscription and dismisses the
        // cancel animation dialog, so none of them act on a hidden screen. The sound is only
        // paused, not released.
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (cancleAnimationDialog != null && cancleAnimationDialog.isShowing()) {
            cancleAnimationDialog.dismiss();
        }
        if (disposableDialog != null && !disposableDialog.isDisposed()) {
            disposableDialog.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the player if it is playing, releases it and sets it to null so later null checks
        // skip it. The WebView is destroyed and queued handler work is dropped before
        // super.onDestroy.
        RichText.clear(this);
        RichText.recycle();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (webView != null) {
            webView.destroy();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (adapter != null) {
            adapter.destroy();
        }
        super.onDestroy();
    }

    private void getHotComment() {
        // The response replaces newsList rather than appending to it, so repeated refreshes do not
        // duplicate entries. Unsuccessful responses or null data leave the list untouched, and
        // errors are ignored.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getNewsCommentList(getQueryId(), 0, 3)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(resp -> {
                    if (resp.isSuccess() && resp.getData() != null) {
                        newsList.clear();
                        newsList.addAll(HomeNewsInfoItem.comments(resp.getData()));
                        adapter.notifyDataSetChanged();
                    }
                }, e -> {
                });
    }

    private String getQueryId() {
        // Reads the article id from the newsInfo extra on each call; a missing extra makes this
        // throw.
        return ((HomeNewsInfoItem) getIntent().getSerializableExtra("newsInfo")).getId();
    }

    private void getRelateNews() {
    }

    private void initNativeExpressAD(String posId) {
    }
}
