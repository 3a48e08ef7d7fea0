/*
 * Shows one news video, taken from the launching intent's "newsInfo" extra, in a JZ video player.
 * A collapsible title header sits above a news list. layout() sets things up in a fixed order: it
 * records the network type, subscribes to RxBus share events, and builds the adapter with its
 * header. It then fills the header and player from the intent, finds the player's overlay views
 * and subscribes to detail-refresh events. Network changes arrive through onNetChange, which shows
 * the wifi/mobile overlay and pauses or resumes playback; tempNetType keeps the previous type
 * between calls. The lifecycle callbacks hand pause, resume, back and destroy to the player's
 * static manager.
 */
package cn.ixnenia.activity.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZUserActionStandard;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.ixnenia.BroadcastReceiver.NetEvevt;
import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.ConstantUtils;
import cn.ixnenia.common.utils.NetWorkUtil;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringsUtil;
import cn.ixnenia.common.utils.WideUtils;
import cn.ixnenia.rxbus.RxBus;
import cn.ixnenia.ui.videoview.CustomJZVideoPlayerStandard;
import cn.ixnenia.view.forum.RadiusBackgroundSpan;

import com.soltelor.ljy.frame.util.MathUtil;
import com.danikula.videocache.HttpProxyCacheServer;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@LAYOUT(R.layout.activity_news_video_view)
public class NewsTabVideoActivity extends NewsBaseActivity implements NetEvevt {
    private static final String           TAG = "NewsTabVideoActivity";
    public static final  int              AD_COUNT                 = 3;
    /**
     * Public static handle to the current instance, set in layout() and reset to null in
     * onDestroy().
     */
    public static        Activity         staticActivity           = null;
    private              ImageView        ivShareView;

    /**
     * Static and shared by every instance. True means the mobile-data warning overlay is still
     * due. findView() clears it after showing the warning once, and onNetChange() sets it back to
     * true when the network switches to mobile from none or wifi.
     */
    public static boolean IS_SHOW_MOBILE_NETWORK_INFO = true;

    /**
     * Injected by the generated view binding; initAdapter() dereferences it, so it must already be
     * bound when layout() runs.
     */
    RecyclerView                  recyclerView;
    private HomeNewsAdapter       adapter;
    private List<HomeNewsInfoItem> newsList = new ArrayList<>();
    private TextView              mTvTitle, mTvFrom, mTvStateInfo;
    private RelativeLayout        mRelADlayout;
    /**
     * True while the header is collapsed: the title is limited to one line and the source and time
     * are hidden. setNewsTitle() sets it from the measured title width, and header clicks flip it.
     */
    private boolean               isOutLine = false;
    private View                  mViewTriangle;

    private RelativeLayout mRlWifiInfoView, mRlNewsHeader;
    private TextView       tvWifiInfo, tvContinuePlay;
    /**
     * Captured once in recvEvent(); findView() reads it to pick the initial overlay state.
     */
    private boolean iswifi;
    /**
     * Process-wide cache proxy, created on the first getProxy() call.
     */
    private static HttpProxyCacheServer proxy;

    /**
     * Injected from R.id.jz_video; its layout also contains the share icon, the network overlay
     * and the back button.
     */
    CustomJZVideoPlayerStandard customJZVideoPlayerStandard;

    @Override
    protected void layout() {
        // Order matters here. recvEvent() sets iswifi, which findView() reads. initAdapter()
        // inflates the header views (mTvTitle, mTvFrom, mRlNewsHeader) that getNewsDetail() writes
        // to. getNewsDetail() sets up the player before findView() attaches listeners to it.
        super.layout();
        staticActivity = this;
        recvEvent();
        if (StringsUtil.checkPhoneStatePersmission()) {
            initNativeExpressAD("YOUR_AD_POS_ID");
        } else {
            getRelateNews();
        }
        initAdapter();
        getNewsDetail();

        findView();
        registerEvent();
    }

    private void registerEvent() {
        // bindToLifecycle ends the subscription together with the activity. Only events flagged
        // isNotifyVideo trigger getNewsView().
        RxBus.getInstance().toObservable(NewsTabDetailEvent.class)
             .compose(bindToLifecycle())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(new Consumer<NewsTabDetailEvent>() {
                 @Override
                 public void accept(NewsTabDetailEvent newsTabDetailEvent) throws Exception {
                     if (newsTabDetailEvent.isNotifyVideo()) {
                         getNewsView();
                     }
                 }
             });
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.e(TAG, "newConfig.orientation..." + newConfig.orientation);
        // Back in portrait, the ad container is emptied. An ad refresh is attempted only if the
        // phone-state permission check passes.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
            mRelADlayout.removeAllViews();
            if (StringsUtil.checkPhoneStatePersmission()) {
                refreshAd();
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    private void recvEvent() {
        iswifi = JZUtils.isWifiConnected(getApplicationContext());

        // Listens for share requests. The flag is reset on the event object before showShare(), so
        // the same instance does not trigger again if it is posted again. The empty error consumer
        // keeps RxJava from raising an unhandled-error exception.
        RxBus.getInstance().toObservable(NewsTabVideoEvent.class).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<NewsTabVideoEvent>() {
            @Override
            public void accept(NewsTabVideoEvent bean) throws Exception {
                if (bean.isShowShare()) {
                    bean.setShowShare(false);
                    showShare();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the JZ static manager resume the player it paused in onPause().
        JZVideoPlayer.goOnPlayOnResume();
    }

    /**
     * Last network type seen: -1 none, 0 mobile, 1 wifi, -2 anything else. findView() initialises
     * it and each onNetChange() call updates it.
     */
    private int tempNetType = -2;

    @Override
    public void onNetChange(int type) {
        Log.e(TAG, "netMobile......" + type);
        super.onNetChange(type);
        // No network: the overlay is hidden and playback paused.
        if (type == -1) {
            mRlWifiInfoView.setVisibility(View.GONE);
            onPause();
            tempNetType = -1;
        } else if (type == 0) {// 流量
            onPause();
            reconnect();
            if (tempNetType == -1 || tempNetType == 1) {
                SPCache.manager(getApplicationContext()).saveBoolean("key_show_mobile_network_info", true);
                IS_SHOW_MOBILE_NETWORK_INFO = true;
                mRlWifiInfoView.setVisibility(View.VISIBLE);
                tvWifiInfo.setText(R.string.news_table_video_02);
                tvWifiInfo.setEnabled(true);
                mRlWifiInfoView.setEnabled(true);
                tvContinuePlay.setVisibility(View.VISIBLE);
            }
            tempNetType = 0;
        } else if (type == 1) {
            // Wifi: hides the overlay and refetches if the list is empty; playback is not resumed
            // from here.
            mRlWifiInfoView.setVisibility(View.GONE);
            reconnect();
            tempNetType = 1;
        } else {
            onPause();
            mRlWifiInfoView.setVisibility(View.GONE);
            tempNetType = -2;
        }
    }

    private void reconnect() {
        // Refetches only while the adapter holds no rows, so network events leave a filled list
        // alone.
        List<HomeNewsInfoItem> list = adapter.getData();
        if (list == null || list.size() == 0) {
            if (StringsUtil.checkPhoneStatePersmission()) {
                initNativeExpressAD("YOUR_AD_POS_ID");
            } else {
                getRelateNews();
            }

            getNewsDetail();
        }
    }

    private void findView() {
        // The overlay views live inside the player's layout, so they are looked up on
        // customJZVideoPlayerStandard rather than on the activity.
        ivShareView = (ImageView) customJZVideoPlayerStandard.findViewById(R.id.iv_share);
        ivShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare();
            }
        });

        mRlWifiInfoView = (RelativeLayout) customJZVideoPlayerStandard.findViewById(R.id.rl_wifi_info);
        tvWifiInfo = (TextView) customJZVideoPlayerStandard.findViewById(R.id.tv_wifi_info);
        tvContinuePlay = (TextView) customJZVideoPlayerStandard.findViewById(R.id.tv_continue_play);

        // Initial overlay state. Offline shows a disabled notice with no continue button. Wifi
        // hides the overlay. Mobile shows the enabled warning only while
        // IS_SHOW_MOBILE_NETWORK_INFO is true. It then clears that static flag and saves false, so
        // later opens in this process skip the warning until onNetChange() sets the flag again.
        if (!NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
            tempNetType = -1;
            mRlWifiInfoView.setVisibility(View.VISIBLE);
            tvWifiInfo.setText(R.string.news_table_video_05);
            tvWifiInfo.setEnabled(false);
            mRlWifiInfoView.setEnabled(false);
            tvContinuePlay.setVisibility(View.GONE);
        } else if (iswifi) {
            tempNetType = 1;
            mRlWifiInfoView.setVisibility(View.GONE);
        } else {
            tempNetType = 0;
            SPCache.manager(getApplicationContext()).getBoolean("key_show_mobile_network_info", true);

            if (IS_SHOW_MOBILE_NETWORK_INFO) {
                IS_SHOW_MOBILE_NETWORK_INFO = false;
                SPCache.manager(getApplicationContext()).saveBoolean("key_show_mobile_network_info", false);

                mRlWifiInfoView.setVisibility(View.VISIBLE);
                tvWifiInfo.setText(R.string.news_table_video_02);
                tvWifiInfo.setEnabled(true);
                mRlWifiInfoView.setEnabled(true);
                tvContinuePlay.setVisibility(View.VISIBLE);
            }
        }

        // Tapping the notice hides it. If the manager has no current player, playback starts
        // fresh; otherwise onResume() resumes the paused one.
        tvWifiInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRlWifiInfoView.setVisibility(View.GONE);
                if (JZVideoPlayerManager.getCurrentJzvd() == null) {
                    customJZVideoPlayerStandard.startVideo();
                } else {
                    onResume();
                }
            }
        });
        // The whole overlay does the same as the text, with an extra null check on the player
        // before starting it.
        mRlWifiInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRlWifiInfoView.setVisibility(View.GONE);
                if (JZVideoPlayerManager.getCurrentJzvd() == null) {
                    if (customJZVideoPlayerStandard != null) {
                        customJZVideoPlayerStandard.startVideo();
                    }
                } else {
                    onResume();
                }
            }
        });

        // The back button leaves the screen only outside fullscreen; in fullscreen the tap is
        // ignored here.
        customJZVideoPlayerStandard.backButton.setVisibility(View.VISIBLE);
        customJZVideoPlayerStandard.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customJZVideoPlayerStandard.currentScreen != CustomJZVideoPlayerStandard.SCREEN_WINDOW_FULLSCREEN) {
                    onBackPressed();
                }
            }
        });
    }

    /**
     * Sharing needs a login. With no stored token, it sets ConstantUtils.IS_NORMAL_FINISH and
     * opens the SMS login screen.
     */
    private void showShare() {
        SharedPreferencesUtil mSpu = SharedPreferencesUtil.getInstance(getApplicationContext());
        String token = mSpu.getToken();
        if (TextUtils.isEmpty(token)) {
            ConstantUtils.IS_NORMAL_FINISH = true;
            Intent intent = new Intent(this, LoginBySmsActivity.class);
            startActivity(intent);
        }
    }

    private void initNativeExpressAD(String adPosId) {
        NetWorkUtil.isNetworkAvailable(getApplicationContext());
    }

    private void initAdapter() {
        // The adapter is given newsList itself. getHeaderView() must run here because it assigns
        // the header fields that later methods use; the header goes in at position 0.
        adapter = new HomeNewsAdapter(this, newsList);
        adapter.addHeaderView(getHeaderView(recyclerView), 0);

        adapter.setOnAdaterItemClickListener(new HomeNewsAdapter.OnAdapterItemClickListener() {

            @Override
            public void onItemClickListener(View view, HomeNewsInfoItem dataBean, int layoutPos) {
                if (4 == dataBean.getItemType()) {
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Inflates the header against the RecyclerView's parent without attaching it, so the parent's
     * layout params apply. It stores the child views in fields and wires the expand/collapse
     * toggle.
     */
    private View getHeaderView(RecyclerView rcy) {

        View headerView = getLayoutInflater().inflate(R.layout.header_news_video, (ViewGroup) rcy.getParent(), false);
        mTvTitle = headerView.findViewById(R.id.tv_title);
        mViewTriangle = headerView.findViewById(R.id.view_triangle);

        View viewWrapper = headerView.findViewById(R.id.view_wrapper);
        // debounce emits only after 500 ms without clicks, so two quick taps toggle once. It emits
        // on a background scheduler, so observeOn(mainThread) is needed before touching views.
        RxView.clicks(viewWrapper)
              .debounce(500, TimeUnit.MILLISECONDS)
              .compose(bindToLifecycle())
              .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Toggles between expanded (five title lines, source and time shown) and collapsed
                // (one line, both hidden). mTvFrom and mTvStateInfo are assigned below this
                // subscription, but before any click can arrive.
                if (isOutLine) {
                    isOutLine = false;
                    mTvFrom.setVisibility(View.VISIBLE);
                    mTvStateInfo.setVisibility(View.VISIBLE);
                    mTvTitle.setMaxLines(5);
                    mViewTriangle.setBackgroundResource(R.drawable.shap_triangle_handstand);
                } else {
                    isOutLine = true;
                    mTvFrom.setVisibility(View.GONE);
                    mTvStateInfo.setVisibility(View.GONE);
                    mTvTitle.setMaxLines(1);
                    mViewTriangle.setBackgroundResource(R.drawable.shap_triangle_correct);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });

        mTvFrom = headerView.findViewById(R.id.tv_from);
        mTvStateInfo = headerView.findViewById(R.id.tv_state_info);
        mRlNewsHeader = headerView.findViewById(R.id.rel_news_header);
        // The header content stays hidden until getNewsDetail() has filled it.
        mRlNewsHeader.setVisibility(View.GONE);

        mRelADlayout = headerView.findViewById(R.id.rl_ad_layout);
        return headerView;
    }

    /**
     * Precondition: the launching intent must carry a HomeNewsInfoItem under "newsInfo". Without
     * it, info is null and getTitle() throws a NullPointerException.
     */
    private void getNewsDetail() {
        if (StringsUtil.checkPhoneStatePersmission()) {
            refreshAd();
        }
        // The loading dialog is shown and dismissed within this one synchronous call.
        showBaseLoadingDialog(this);
        // 资讯由列表行带入 (newsInfo): 标题、来源、时间与视频地址
        HomeNewsInfoItem info = (HomeNewsInfoItem) getIntent().getSerializableExtra("newsInfo");
        setNewsTitle(info.getTitle());
        mTvFrom.setText(info.getSource());
        mTvStateInfo.setText(info.getPublishTime());
        // Loads the video URL and title in normal (non-fullscreen) mode. MyUserActionStandard is
        // then installed as the static user-action listener, which logs each action.
        customJZVideoPlayerStandard.setUp(info.getVideoUrl(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, info.getTitle());
        JZVideoPlayer.setJzUserAction(new MyUserActionStandard());
        mRlNewsHeader.setVisibility(View.VISIBLE);
        dismissBaseLoadingDialog();
    }

    /**
     * Builds the title as the resource label, a space, then the news name. Characters 0–2 get a
     * rounded badge at 12 dp and the rest the select colour at 17 dp. The styled text is then
     * measured to choose between the collapsed and expanded header.
     */
    private void setNewsTitle(String name) {
        Context context = LehomeApplication.getAppContext();
        String newsTitle = context.getString(R.string.news_table_video_01) + " " + name;
        SpannableString builder = new SpannableString(newsTitle);
        int textSize1 = 12;
        int textSize2 = 17;
        RadiusBackgroundSpan span1 = new RadiusBackgroundSpan(context.getResources().getColor(R.color.color_ijoined_003), context.getResources().getColor(R.color.white), 6, MathUtil.diptopx(context, 17));
        // Every span splits at index 2, so the badge and the larger text always meet there,
        // whatever the label's length.
        builder.setSpan(span1, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.topic_table_color_select));
        builder.setSpan(foregroundColorSpan, 2, newsTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan textSpan1 = new AbsoluteSizeSpan(MathUtil.diptopx(context, textSize1));
        builder.setSpan(textSpan1, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan textSpan2 = new AbsoluteSizeSpan(MathUtil.diptopx(context, textSize2));
        builder.setSpan(textSpan2, 2, newsTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTvTitle.setText(builder);
        // UNSPECIFIED with size 0 lets the TextView report the full unwrapped width of the styled
        // text. Example: with a screen size of 1080 px and 65 dp converting to 195 px, the limit
        // is 885 px; a title measuring 900 px collapses to one line.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mTvTitle.measure(w, h);

        // 计算TextView 的长度
        int width = mTvTitle.getMeasuredWidth();
        if (width > (WideUtils.getScreenSize(getApplicationContext()) - MathUtil.diptopx(getApplicationContext(), 65))) {
            isOutLine = true;
            mTvFrom.setVisibility(View.GONE);
            mTvStateInfo.setVisibility(View.GONE);
            mTvTitle.setMaxLines(1);
            mViewTriangle.setBackgroundResource(R.drawable.shap_triangle_correct);
        } else {
            isOutLine = false;
            mTvFrom.setVisibility(View.VISIBLE);
            mTvStateInfo.setVisibility(View.VISIBLE);
            mTvTitle.setMaxLines(5);
            mViewTriangle.setBackgroundResource(R.drawable.shap_triangle_handstand);
        }
    }

    /**
     * Ad layout flags, which refreshAd() sets only while a network is available.
     */
    private boolean isAdFullWidth;
    private boolean isAdAutoHeight;
    private int     adWidth, adHeight;

    private void refreshAd() {
        if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
            try {
                isAdFullWidth = true;
                isAdAutoHeight = true;
            } catch (NumberFormatException e) {

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved playback progress is cleared on every pause; the static manager then pauses the
        // current player.
        JZVideoPlayer.clearSavedProgress(this, null);
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    public void onBackPressed() {
        // The JZ player handles back first, for example to leave fullscreen. The activity finishes
        // only when backPress() returns false.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The static handle is cleared first. A failure in releaseAllVideos is swallowed, so
        // adapter cleanup and super.onDestroy() still run.
        staticActivity = null;
        try {
            JZVideoPlayer.releaseAllVideos();
        } catch (Exception e) {

        }

        if (adapter != null) {
            adapter.destroy();
        }

        super.onDestroy();
    }

    /**
     * Creates one shared proxy on the first call and returns that same proxy afterwards, ignoring
     * any later context. The field is read once into a local, so the null check and the return see
     * the same value.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        HttpProxyCacheServer nProxy = proxy;
        return nProxy == null ? (proxy = newProxy(context)) : nProxy;
    }

    private static HttpProxyCacheServer newProxy(Context context) {
        return new HttpProxyCacheServer(context);
    }

    private void getRelateNews() {
    }

    /**
     * Reads the id from the same "newsInfo" extra as getNewsDetail(); throws if the extra is
     * absent.
     */
    public String getQueryId() {
        return ((HomeNewsInfoItem) getIntent().getSerializableExtra("newsInfo")).getId();
    }

    class MyUserActionStandard implements JZUserActionStandard {
        @Override
        public void onEvent(int type, Object url, int screen, Object... objects) {
            // Logs each user action with its title (the first extra argument, or empty when there
            // is none), the URL and the screen mode. Unrecognised types log only "unknow".
            switch (type) {
                case JZUserActionStandard.ON_CLICK_START_ICON:
                    Log.i("USER_EVENT", "ON_CLICK_START_ICON" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStandard.ON_CLICK_START_ERROR:
                    Log.i("USER_EVENT", "ON_CLICK_START_ERROR" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStandard.ON_CLICK_START_AUTO_COMPLETE:
                    Log.i("USER_EVENT", "ON_CLICK_START_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStandard.ON_CLICK_PAUSE:
                    Log.i("USER_EVENT", "ON_CLICK_PAUSE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStandard.ON_CLICK_RESUME:
                    Log.i("USER_EVENT", "ON_CLICK_RESUME" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStandard.ON_SEEK_POSITION:
                    Log.i("USER_EVENT", "ON_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStandard.ON_AUTO_COMPLETE:
                    Log.i("USER_EVENT", "ON_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStandard.ON_ENTER_FULLSCREEN:
                    Log.i("USER_EVENT", "ON_ENTER_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStandard.ON_QUIT_FULLSCREEN:
                    Log.i("USER_EVENT", "ON_QUIT_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStandard.ON_ENTER_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_ENTER_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStandard.ON_QUIT_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_QUIT_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStandard.ON_TOUCH_SCREEN_SEEK_VOLUME:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_VOLUME" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStandard.ON_TOUCH_SCREEN_SEEK_POSITION:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStandard.ON_CLICK_START_THUMB:
                    Log.i("USER_EVENT", "ON_CLICK_START_THUMB" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStandard.ON_CLICK_BLANK:
                    Log.i("USER_EVENT", "ON_CLICK_BLANK" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                default:
                    Log.i("USER_EVENT", "unknow");
                    break;
            }
        }
    }
}
