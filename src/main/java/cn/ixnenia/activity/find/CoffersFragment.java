/*
 * Shows a list of cards under a header of the user's assets (beans, withdrawable amount, consume
 * balance), a marquee of messages and buttons that open task, invite, detail and login screens.
 * Loading always goes through getFindPageList, which lazyLoad, onRefresh, an EventFind bus event
 * and a successful card draw call. getFindPageList starts three requests at once: assets, messages
 * and the card list. Asset and list responses are saved as JSON in SPCache and rendered. When the
 * list request fails, loadData renders those caches instead, but only when there is no network.
 * Header views are bound in initView before any request or subscription can touch them, and
 * onDestroyView disposes the two RxBus subscriptions and stops the header pulse.
 */
package cn.ixnenia.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.UI.HomePage.HomeGuideManager;
import cn.ixnenia.Redesign.Function.Commodity.UI.HomePage.HomeGuideRefreshEvent;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.RedPocketAndCardRsp;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.SmallChange.SmallChangeActivity;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.Redesign.View.OpenDoorPopCardDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.find.invite.InviteNewActivity;
import cn.ixnenia.activity.find.task.GoldBeanDetailActivity;
import cn.ixnenia.activity.find.task.TaskActivity;
import cn.ixnenia.adapter.find.RecommendAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.cardsCollect.MyCardsModel;
import cn.ixnenia.bean.find.responseBean.DrawCardNewRsp;
import cn.ixnenia.bean.find.responseBean.DrawCardRsp;
import cn.ixnenia.bean.find.responseBean.FindPageRsp;
import cn.ixnenia.bean.find.responseBean.ScrollBeanRsp;
import cn.ixnenia.bean.find.responseBean.UserAssetBean;
import cn.ixnenia.bean.find.responseBean.UserAssetBeanRsp;
import cn.ixnenia.bean.find.rxbus.EventFind;
import cn.ixnenia.bean.find.rxbus.EventUserAsset;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.dialog.find.FindDrawNoGoldBeanDialog;
import cn.ixnenia.dialog.find.FindDrawNoStaringDialog;
import cn.ixnenia.dialog.find.FindGetGoldBeanHighLineDialog;
import cn.ixnenia.dialog.find.UserChangeGoldBeanDialog;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.rxbus.RxBus;
import cn.ixnenia.shopmodule.view.LazyFragment;
import cn.ixnenia.view.FixedRecyclerView;
import cn.ixnenia.view.UPMarqueeView;

import com.soltelor.ljy.frame.util.NetUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * lazyLoad only loads once onCreateView has set isPrepared and while the inherited isVisible flag
 * is true; implementing OnRefreshListener lets the swipe gesture reach onRefresh.
 */
public class CoffersFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the card list with the header from getHeaderView at index 0; setNewData replaces the
     * whole list on every load.
     */
    RecommendAdapter recommendAdapter;
    FixedRecyclerView recyclerview;
    SwipeRefreshLayout refreshView;

    SharedPreferencesUtil sharedPreferencesUtil;
    private View layoutView;
    /**
     * Becomes true only at the end of onCreateView, after initView has bound every view, so
     * lazyLoad never starts requests whose handlers would meet unbound views.
     */
    boolean isPrepared;
    /**
     * dismissLoadingDialog checks this for null and for isShowing, so the response handlers can
     * call it whether or not a dialog was ever shown.
     */
    LodingDialog lodingDialog;
    private String token;
    /**
     * Static, so one "0.00" pattern is shared by every instance; initView sets it again on each
     * view creation. It formats deposit amounts after division by 100, e.g. "5" becomes 0.05 and
     * is shown as "0.05".
     */
    private static DecimalFormat decimalFormat ;
    LinearLayout llGoldbean;
    LinearLayout llWithDrawAccount;
    LinearLayout llTask;
    ImageView ivGoTask;
    FrameLayout flTask;
    LinearLayout llConsumeAccount;
    TextView tvGoldBeanNum;
    TextView tvWithDrawNum;
    TextView tvConsumeNum;
    TextView tvNotDrawBeanNum;
    TextView tvRemainder;
    TextView tvDraw;
    LinearLayout llInvite;
    SimpleDraweeView ivInvite;
    /**
     * Both fields are filled only by loadData from the cached JSON; the network path renders
     * responses directly and leaves them alone.
     */
    UserAssetBeanRsp userAssetBeanRsp = null;
    FindPageRsp findPageRsp = null;
    /**
     * Sent under the extra key "blance" when the consume account row opens SmallChangeActivity.
     */
    String balanceAmt ="0.00";
    /**
     * Bean cost of one draw, taken from the asset response; the same value is written into
     * tvRemainder.
     */
    String drawCardUseBeanNum = "0";
    /**
     * Passed to UserChangeGoldBeanDialog when a draw fails with the draw_card_code18 code; it
     * keeps the value from the last asset response that carried one, or "0" before any did.
     */
    String drawCardNumToBean = "0";
    /**
     * The framework re-creates fragments through a public no-argument constructor, so this one
     * must stay.
     */
    public CoffersFragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with no root leaves a new view without a parent; the removal below only acts
        // if layoutView is already inside a parent.
        layoutView = inflater.inflate(R.layout.fragment_find_recommend, null);
        //每次刷新视图的时候移除视图
        if (layoutView != null && layoutView.getParent() != null) {
            ((ViewGroup) layoutView.getParent()).removeAllViewsInLayout();
        }
        // Must run before the subscriptions and lazyLoad, because both reach the adapter and
        // header views that initView creates.
        initView(layoutView);
        // Any EventFind with isUpdateRecommend set triggers a full reload and re-enables
        // load-more; no scheduler is applied to this subscription here.
        disposableEventFind = RxBus.getInstance().toObservable(EventFind.class)
                .subscribe(new Consumer<EventFind>() {
                    @Override
                    public void accept(EventFind eventFind) {
                        if (eventFind.isUpdateRecommend()) {
                            getFindPageList(true);
                        }
                    }
                });
        disposableEventUserAsset = RxBus.getInstance().toObservable(EventUserAsset.class)
                .subscribe(new Consumer<EventUserAsset>() {
                    @Override
                    public void accept(EventUserAsset eventUserAsset) {
                        eventUserAsset.isChange();
                        // Only the layout-change flag acts: it resets the three header amounts to
                        // "0", "0.00" and "0.00" and leaves the other header texts as they are.
                        if (eventUserAsset.isLayoutChange()){
                            tvGoldBeanNum.setText("0");
                            tvWithDrawNum.setText("0.00");
                            tvConsumeNum.setText("0.00");
                        }
                    }
                });
        // If the fragment is not visible yet, lazyLoad returns at once and no request starts here.
        isPrepared = true;
        lazyLoad();

        return layoutView;
    }
    /**
     * Shared by the delayed pulse checks in onResume and getUserAsset; each check builds a new
     * ScaleAnimation and assigns it here.
     */
    Animation animation = null;
    @Override
    public void onResume() {
        super.onResume();
        // After 1500 ms the label is read as it is at that moment, so the pulse reflects whatever
        // asset response has arrived by then. getResources throws IllegalStateException if the
        // fragment has been detached meanwhile, and the catch absorbs it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (tvNotDrawBeanNum.getText().toString().contains(getResources().getString(R.string.goldbean_no_draw))) {
                        // Scales flTask from 100% to 110% on both axes around a pivot that is half
                        // the parent's width and height, not half of flTask's own size.
                        animation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
                        animation.setDuration(1500);//设置动画持续时间
                        // With INFINITE repeats in REVERSE mode, each 1.5 s grow is followed by a
                        // 1.5 s shrink, forever, until clearAnimation runs here or in
                        // onDestroyView.
                        animation.setRepeatCount(Animation.INFINITE);// 设置无限次循环
                        animation.setFillAfter(true);
                        animation.setRepeatMode(Animation.REVERSE);
                        flTask.setAnimation(animation);
                        flTask.startAnimation(animation);
                    } else {
                        flTask.clearAnimation();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 1500);
    }

    /**
     * Runs at most once per mask flag: while the "faxian_mask_type" guide is pending, it posts a
     * FIND_TYPE refresh event on RxBus and then clears the flag, so later calls do nothing.
     */
    private void initPostMask() {
        if (HomeGuideManager.isShowMaskViewNew("faxian_mask_type")) {
            //发通知收起这个蒙板
            HomeGuideRefreshEvent refreshEvent = new HomeGuideRefreshEvent();
            refreshEvent.setType(HomeGuideRefreshEvent.GuideType.FIND_TYPE);
            RxBus.getInstance().post(refreshEvent);
            //置空蒙板
            HomeGuideManager.setMaskViewNew("faxian_mask_type");
        }
    }

    /**
     * getActivity must be non-null here, so this may only run while the fragment is attached, as
     * it is during onCreateView.
     */
    public void initView(View view) {
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getActivity().getApplicationContext());
        decimalFormat = new DecimalFormat("0.00");
        recyclerview = view.findViewById(R.id.recyclerview);
        refreshView = view.findViewById(R.id.fragment_new_friends_refresh);
        tvHint = view.findViewById(R.id.tvHint);
        refreshView = (SwipeRefreshLayout) view.findViewById(R.id.fragment_new_friends_refresh);
        refreshView.setColorSchemeResources(R.color.colorPrimary);//刷新动画颜色
        // A swipe calls onRefresh, which reloads with load-more re-enabled.
        refreshView.setOnRefreshListener(this);
        //列表
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recommendAdapter = new RecommendAdapter(getContext());
        // getHeaderView uses refreshView's parent as the inflation root, so refreshView must be
        // bound before this line.
        recommendAdapter.addHeaderView(getHeaderView(), 0);
        recyclerview.setAdapter(recommendAdapter);
        recommendAdapter.bindToRecyclerView(recyclerview);
    }
    /**
     * Shown only by showEmptyView, with its empty-list text, and hidden again by showNotEmptyView.
     */
    TextView tvHint;
    /**
     * 创建头部视图并绑定点击事件
     */
    public View getHeaderView() {
        // attachToRoot is false, so the parent only supplies layout params; the header is attached
        // by the adapter.
        View headView = getActivity().getLayoutInflater().inflate(R.layout.fragment_find_recommend_header, (ViewGroup) refreshView.getParent(), false);

        llInvite = headView.findViewById(R.id.llInvite);
        ivInvite = headView.findViewById(R.id.ivInvite);
        llTask = headView.findViewById(R.id.llTask);
        flTask = headView.findViewById(R.id.flTask);
        ivGoTask = headView.findViewById(R.id.ivGoTask);
        tvGoldBeanNum = headView.findViewById(R.id.tvGoldBeanNum);
        tvWithDrawNum = headView.findViewById(R.id.tvWithDrawNum);
        tvConsumeNum = headView.findViewById(R.id.tvConsumeNum);
        dynamicMessage = headView.findViewById(R.id.dynamicMessage);
        llGoldbean = headView.findViewById(R.id.llGoldbean);
        llConsumeAccount = headView.findViewById(R.id.llConsumeAccount);
        llWithDrawAccount = headView.findViewById(R.id.llWithDrawAccount);
        tvDraw = headView.findViewById(R.id.tvDraw);
        tvRemainder = headView.findViewById(R.id.tvRemainder);
        tvNotDrawBeanNum = headView.findViewById(R.id.tvNotDrawBeanNum);
        // Every header click chain has the same shape. debounce(200 ms) emits only after 200 ms
        // with no further tap, so taps 100 ms apart collapse into one action that fires 200 ms
        // after the last. debounce delivers on a background scheduler, hence observeOn(main)
        // before starting activities. bindToLifecycle ends the chain with the fragment's
        // lifecycle.
        RxView.clicks(tvDraw)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())//切换到主线程
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // The token is read on every tap, so logging in or out takes effect
                        // immediately: an empty token opens SMS login, otherwise a card is drawn.
                        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getActivity()).getToken())) {
                            startActivity(new Intent(getContext(), LoginBySmsActivity.class));
                        } else {
                            // getDrawCard shows its own progress dialog and handles all draw
                            // outcomes.
                            getDrawCard();
                        }

                    }
                });
        // The task row and the go-to-task icon lead to the same TaskActivity, each behind the same
        // login check.
        RxView.clicks(llTask)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())//切换到主线程
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getActivity()).getToken())) {
                            startActivity(new Intent(getContext(), LoginBySmsActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), TaskActivity.class));
                        }

                    }
                });
        RxView.clicks(ivGoTask)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())//切换到主线程
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getActivity()).getToken())) {
                            startActivity(new Intent(getContext(), LoginBySmsActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), TaskActivity.class));
                        }

                    }
                });
        // Opens the invite screen; the row itself is shown or hidden by the asset response's
        // recommended tasks.
        RxView.clicks(llInvite)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())//切换到主线程
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getActivity()).getToken())) {
                            startActivity(new Intent(getContext(), LoginBySmsActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), InviteNewActivity.class));
                        }

                    }
                });
        // Opens GoldBeanDetailActivity without extras; the withdraw row below opens the same
        // activity with "isWithDraw" set.
        RxView.clicks(llGoldbean)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())//切换到主线程
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getActivity()).getToken())) {
                            startActivity(new Intent(getContext(), LoginBySmsActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), GoldBeanDetailActivity.class));
                        }

                    }
                });
        // Passes the current balanceAmt text to SmallChangeActivity under the key "blance".
        RxView.clicks(llConsumeAccount)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())//切换到主线程
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getActivity()).getToken())) {
                            startActivity(new Intent(getContext(), LoginBySmsActivity.class));
                        } else {
                            Intent intent = new Intent(getContext(), SmallChangeActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("blance",balanceAmt);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                    }
                });
        // The "isWithDraw" extra set to true is what sets this screen apart from the bean detail
        // opened by llGoldbean.
        RxView.clicks(llWithDrawAccount)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())//切换到主线程
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getActivity()).getToken())) {
                            startActivity(new Intent(getContext(), LoginBySmsActivity.class));
                        } else {
                            Intent intent = new Intent(getActivity(), GoldBeanDetailActivity.class);
                            intent.putExtra("isWithDraw", true);
                            startActivity(intent);
                        }
                    }
                });

        return headView;
    }

    /**
     * Called from the list request's error path. It always starts the spinner, but reads the
     * caches only when NetUtil reports no network. Online it renders nothing, and the caller stops
     * the spinner right after.
     */
    public void loadData() {
        refreshView.setRefreshing(true);
        if (!NetUtil.getInstance().isOpenNetwork(getContext())) {
            try {
                // Cache key for the list, written by getFindPageList.
                String json = SPCache.manager(LehomeApplication.getAppContext()).get("cache_recommend_cardlist");
                // A missing or empty cache entry skips that part; the list and asset caches are
                // checked independently.
                if (!TextUtils.isEmpty(json)) {
                    Type type = new TypeToken<FindPageRsp>() {
                    }.getType();
                    // Malformed JSON throws JsonSyntaxException, which the catch below absorbs.
                    // Both reads share one try, so a bad list cache also skips the asset cache.
                    findPageRsp = new Gson().fromJson(json, type);
                    mapperMd5Data(findPageRsp);
                }
                // Written by getUserAsset on each successful response.
                String coffersMd5CacheJson = SPCache.manager(LehomeApplication.getAppContext()).get("cache_coffers");
                if (!TextUtils.isEmpty(coffersMd5CacheJson)) {
                    Type type = new TypeToken<UserAssetBeanRsp>() {
                    }.getType();
                    userAssetBeanRsp = new Gson().fromJson(coffersMd5CacheJson, type);
                    // Renders the same header fields as getUserAsset, but does not call
                    // initPostMask or schedule the pulse check.
                    mapperMd5CoffersData(userAssetBeanRsp);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marquee in the header; getDynamicmessage fills it with one inflated row per message.
     */
    UPMarqueeView dynamicMessage;

    /**
     * 获取动态消息
     */
    public void getDynamicmessage() {
        // A response is treated as success only when its code equals "000000". On success each
        // string becomes one row, and an empty list becomes a single placeholder row. Other codes
        // show the server's error message. A network error only closes the loading dialog, leaving
        // the marquee as it was. RxJava routes an exception thrown in the success consumer to the
        // error consumer.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getScrollMessage()
                .compose(this.<ScrollBeanRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<ScrollBeanRsp>io_main())
                .subscribe(new Consumer<ScrollBeanRsp>() {
                    @Override
                    public void accept(ScrollBeanRsp rsp) throws Exception {
                        dismissLoadingDialog();
                        if (rsp.getCode().equals("000000")) {
                            if (rsp.getData().size() > 0) {
                                List<View> views = new ArrayList<>();
                                for (int i = 0; i < rsp.getData().size(); i++) {
                                    // Inflated with no root, so each row's root layout params from
                                    // XML are not applied.
                                    LinearLayout moreView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_dynamicmessage, null);
                                    TextView tvMessage = moreView.findViewById(R.id.tvMessage);
                                    tvMessage.setText(rsp.getData().get(i));
                                    views.add(moreView);

                                }
                                // setViews replaces the marquee's whole content with this list.
                                dynamicMessage.setViews(views);
                            } else {
                                List<View> views = new ArrayList<>();
                                LinearLayout moreView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_dynamicmessage, null);
                                TextView tvMessage = moreView.findViewById(R.id.tvMessage);
                                tvMessage.setText("暂无");
                                views.add(moreView);
                                dynamicMessage.setViews(views);
                            }
                        } else {
                            //异常处理
                            ToastUtil.showShort(rsp.getErrorMsg());
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * 获取金豆，提现，通用账户，金额
     */
    public void getUserAsset(boolean isPostMask) {
        // Callers pass false to also run initPostMask and the delayed pulse check after a
        // successful load. Every header field is updated only when its value is non-null, so a
        // missing field keeps the text shown before.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getUserAsset()
                .compose(this.<UserAssetBeanRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<UserAssetBeanRsp>io_main())
                .subscribe(new Consumer<UserAssetBeanRsp>() {
                    @Override
                    public void accept(UserAssetBeanRsp rsp) throws Exception {
                        dismissLoadingDialog();
                        if (rsp.getCode().equals("000000")) {
                            //增加缓存
                            String json = new Gson().toJson(rsp);
                            SPCache.manager(LehomeApplication.getAppContext()).save("cache_coffers", json);
                            if (rsp.getData() != null) {
                                UserAssetBean userAssetBean = rsp.getData();
                                if (userAssetBean.getDrawCardNumToBean() != null) {
                                    drawCardNumToBean = userAssetBean.getDrawCardNumToBean();
                                }
                                if (userAssetBean.getBeanNum() != null) {
                                    StringUtil.filtNull(tvGoldBeanNum, userAssetBean.getBeanNum());
                                    sharedPreferencesUtil.setGoldBean(userAssetBean.getBeanNum());
                                }
                                if (userAssetBean.getDepositNum() != null) {
                                    // Amounts arrive in hundredths and are shown with two
                                    // decimals: "250" gives 2.5, shown and stored as "2.50". A
                                    // non-numeric string throws NumberFormatException, which
                                    // RxJava hands to the error consumer, and that consumer shows
                                    // its message.
                                    float depositBalanceAmt = Float.parseFloat(userAssetBean.getDepositNum());
                                    StringUtil.filtNull(tvWithDrawNum, String.valueOf(decimalFormat.format(depositBalanceAmt/100)));
                                    sharedPreferencesUtil.setWithDraw(String.valueOf(decimalFormat.format(depositBalanceAmt/100)));
                                }
                                //抽一张卡所需金豆数量
                                if (userAssetBean.getDrawCardUseBeanNum() != null) {
                                    drawCardUseBeanNum = userAssetBean.getDrawCardUseBeanNum();
                                    tvRemainder.setText(userAssetBean.getDrawCardUseBeanNum() + "金豆抽一张卡");
                                }
                                //如果有金豆未领取的情况
                                if (userAssetBean.getNotDrawBeanNum() != null) {
                                    //金豆未领取
                                    if (Integer.parseInt(userAssetBean.getNotDrawBeanNum()) > 0) {
                                        tvNotDrawBeanNum.setText(userAssetBean.getNotDrawBeanNum() + "金豆未领取");
                                    } else {
                                        tvNotDrawBeanNum.setText("做任务 得金豆");
                                    }
                                }
                                //邀请头像图
                                if (userAssetBean.getRecommendTasks() != null) {
                                    // Only the first recommended task's picture is used; it is
                                    // shown and also stored in preferences. A null or empty list
                                    // hides the whole invite row.
                                    if (userAssetBean.getRecommendTasks().size() > 0) {
                                        llInvite.setVisibility(View.VISIBLE);
                                        try {
                                            ivInvite.setImageURI(userAssetBean.getRecommendTasks().get(0).getPicUrl());
                                            sharedPreferencesUtil.setInviteImage(userAssetBean.getRecommendTasks().get(0).getPicUrl());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        llInvite.setVisibility(View.GONE);
                                    }
                                } else {
                                    llInvite.setVisibility(View.GONE);
                                }
                            }
                            // getFindPageList always passes false, so every reload re-checks the
                            // guide mask and re-evaluates the pulse 1.5 s later, as onResume does.
                            if (!isPostMask) {
                                initPostMask();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (tvNotDrawBeanNum.getText().toString().contains(getResources().getString(R.string.goldbean_no_draw))) {
                                                animation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
                                                animation.setDuration(1500);//设置动画持续时间
                                                animation.setRepeatCount(Animation.INFINITE);// 设置无限次循环
                                                animation.setFillAfter(true);
                                                animation.setRepeatMode(Animation.REVERSE);
                                                flTask.setAnimation(animation);
                                                flTask.startAnimation(animation);
                                            } else {
                                                flTask.clearAnimation();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }, 1500);
                            }
                        } else {
                            //异常处理
                            ToastUtil.showShort(rsp.getErrorMsg());
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any request failure, including an exception from the success consumer,
                        // closes the loading dialog and shows the throwable's message.
                        dismissLoadingDialog();
                        ToastUtil.showShort(throwable.getMessage());
                    }
                });

    }

    /**
     * Loads the assets, the scrolling messages and the card list; with true it also re-enables
     * load-more. onRefresh, lazyLoad, the bus event and a successful draw all go through here.
     */
    public void getFindPageList(boolean b) {
        // Load-more is re-enabled before the requests start, and mapperMd5Data may turn it off
        // again when the new data does not fill a page.
        if (b) {
            recommendAdapter.setEnableLoadMore(true);
        }
        // The three requests run in parallel and their responses may arrive in any order; each one
        // updates only its own part of the screen.
        getUserAsset(false);
        getDynamicmessage();
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getFindPageMyList()
                .compose(this.<FindPageRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<FindPageRsp>io_main())
                .subscribe(rsp -> {
                    // Success here is decided by isSuccess, not by comparing the code string as
                    // the other handlers do.
                    if (rsp.isSuccess()) {
                        // The list is cached before rendering so that loadData can show it later
                        // when the device is offline.
                        SPCache.manager(LehomeApplication.getAppContext()).save("cache_recommend_cardlist", new Gson().toJson(rsp));
                        // The list is made visible first; mapperMd5Data switches back to the empty
                        // view when the data is null or empty.
                        showNotEmptyView();
                        mapperMd5Data(rsp);
                    } else {
                        // On a failure code the spinner stops and the current list stays on
                        // screen.
                        refreshView.setRefreshing(false);
                        ToastUtil.showShort(rsp.getErrorMsg());
                    }
                }, throwable -> {
                    // offline, the cached list and assets stand in
                    loadData();
                    // Clears the spinner that loadData turned on; it does not wait for anything
                    // loadData does.
                    refreshView.setRefreshing(false);
                });
    }

    /**
     * Replaced on every draw; both handlers dismiss whatever dialog the field holds, and only when
     * it is showing.
     */
    ProgressDialogUtil progressDialogUtil;

    /**
     * A draw needs a logged-in user, which the tvDraw handler checks first. A success carrying a
     * card copies its fields into a RedPocketAndCardRsp and shows it in OpenDoorPopCardDialog. The
     * page is then reloaded and an EventFind with updateMyCardList is posted for other card lists.
     * A success without card data does nothing visible.
     */
    public void getDrawCard() {
        progressDialogUtil = new ProgressDialogUtil(getActivity(), "抽卡中");
        progressDialogUtil.show();
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).newPostDrawCard()
                .compose(this.<DrawCardNewRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<DrawCardNewRsp>io_main())
                .subscribe(new Consumer<DrawCardNewRsp>() {
                    @Override
                    public void accept(DrawCardNewRsp rsp) throws Exception {
                        if (progressDialogUtil != null && progressDialogUtil.isShowing()) {
                            progressDialogUtil.dismiss();
                        }
                        if (rsp.getCode().equals("000000")) {
                            if (rsp.getData() != null) {
                                DrawCardRsp drawCardRsp = rsp.getData();
                                if (drawCardRsp.getCardBean() != null) {

                                    MyCardsModel.CardsBean cardsBean = new MyCardsModel.CardsBean();
                                    cardsBean.setBigCardUrl(drawCardRsp.getCardBean().getBigCardUrl());
                                    cardsBean.setGrayCardUrl(drawCardRsp.getCardBean().getGrayCardUrl());
                                    // The card number is turned into a string by concatenation
                                    // with an empty string.
                                    cardsBean.setCardNumber("" + drawCardRsp.getCardBean().getCardNumber());
                                    cardsBean.setCardName(drawCardRsp.getCardBean().getCardName());
                                    cardsBean.setSmallCardUrl(drawCardRsp.getCardBean().getSmallCardUrl());
                                    cardsBean.setCardType(drawCardRsp.getCardBean().getCardType());
                                    RedPocketAndCardRsp redPocketAndCardRsp = new RedPocketAndCardRsp();
                                    redPocketAndCardRsp.setCardBean(cardsBean);
                                    redPocketAndCardRsp.setType(drawCardRsp.getType());
                                    redPocketAndCardRsp.setAdvertId(drawCardRsp.getAdvertId());
                                    redPocketAndCardRsp.setId(drawCardRsp.getId());

                                    OpenDoorPopCardDialog openDoorPopCardDialog = new OpenDoorPopCardDialog(getActivity());
                                    // The dialog is shown first and receives its content right
                                    // after, via setResponse.
                                    openDoorPopCardDialog.show();
                                    openDoorPopCardDialog.setResponse(redPocketAndCardRsp);
                                    getFindPageList(true);
                                    EventFind eventFind = new EventFind();
                                    eventFind.setUpdateMyCardList(true);
                                    RxBus.getInstance().post(eventFind);
                                }
                            } else {
                                // A success code with no data shows a generic system-error toast
                                // and triggers no reload.
                                ToastUtil.showShort("系统错误，请稍后再试！");
                            }
                        } else {
                            // Failure codes are compared with string resources, and each matching
                            // code opens its own dialog. The draw_card_code18 dialog receives
                            // drawCardNumToBean from the last asset response. Any other code shows
                            // the server's error message.
                            if (getResources().getString(R.string.draw_card_code14).equals(rsp.getCode())) {
                                new FindGetGoldBeanHighLineDialog(getContext()).show();
                            } else if (getResources().getString(R.string.draw_card_code13).equals(rsp.getCode())) {
                                new FindDrawNoGoldBeanDialog(getContext()).show();
                            } else if (getResources().getString(R.string.draw_card_code04).equals(rsp.getCode())) {
                                new FindDrawNoStaringDialog(getContext()).show();
                            } else if (getResources().getString(R.string.draw_card_code18).equals(rsp.getCode())) {
                                new UserChangeGoldBeanDialog(getContext(), drawCardNumToBean).show();
                            }  else {
                                ToastUtil.showShort(rsp.getErrorMsg());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (progressDialogUtil != null && progressDialogUtil.isShowing()) {
                            progressDialogUtil.dismiss();
                        }
                        // A network error closes the progress dialog and shows the throwable's
                        // message; nothing is reloaded.
                        ToastUtil.showShort(throwable.getMessage());
                    }
                });
    }


    @Override
    public void onRefresh() {
        // Passing true re-enables load-more, the same path lazyLoad uses.
        getFindPageList(true);
    }

    /**
     * Held so that onDestroyView can dispose the RxBus subscriptions, which, unlike the click and
     * network chains, are not bound with bindToLifecycle.
     */
    Disposable disposableEventFind;
    Disposable disposableEventUserAsset;


    /**
     * Only the recycler's visibility changes; its adapter keeps any earlier data underneath.
     */
    private void showEmptyView() {
        recyclerview.setVisibility(View.GONE);
        tvHint.setVisibility(View.VISIBLE);
        tvHint.setText("暂无推荐集卡");
    }

    private void showNotEmptyView() {
        recyclerview.setVisibility(View.VISIBLE);
        tvHint.setVisibility(View.GONE);
    }

    /**
     * 关闭dialog
     */
    private void dismissLoadingDialog() {
        if (lodingDialog != null && lodingDialog.isShowing()) {
            lodingDialog.dismiss();
        }
    }

    /**
     * 创建等待框
     */
    private void creatLoadingDialog() {
        lodingDialog = new LodingDialog(getActivity());
        lodingDialog.show();
        // A dim amount of 0 keeps the screen behind the dialog undimmed.
        lodingDialog.getWindow().setDimAmount(0);
    }

    @Override
    protected void lazyLoad() {
        // Both the view (isPrepared) and visibility must be ready; otherwise the call returns and
        // nothing loads.
        if (!isPrepared || !isVisible) {
            return;
        } else {
            //这里写加载数据的延迟加载
            getFindPageList(true);
        }
    }

    /**
     * Shared by the network and cache paths: it stops the spinner and the loading dialog first, so
     * any outcome ends the refresh. Non-empty data replaces the list, and load-more is disabled
     * when it does not fill a page. Null or empty data shows the empty view.
     */
    private void mapperMd5Data(FindPageRsp findPageRsp) {
        refreshView.setRefreshing(false);
        dismissLoadingDialog();
        if (findPageRsp.getData() != null && findPageRsp.getData().size() > 0) {
            recommendAdapter.setNewData(findPageRsp.getData());
            recommendAdapter.disableLoadMoreIfNotFullPage();
        } else {
            showEmptyView();
        }

    }

    //平台相关总额
    private void mapperMd5CoffersData(UserAssetBeanRsp userAssetBeanRsp) {
        if (userAssetBeanRsp.getData() != null) {
            UserAssetBean userAssetBean = userAssetBeanRsp.getData();
            if (userAssetBean.getDrawCardNumToBean() != null) {
                drawCardNumToBean = userAssetBean.getDrawCardNumToBean();
            }
            if (userAssetBean.getBeanNum() != null) {
                StringUtil.filtNull(tvGoldBeanNum, userAssetBean.getBeanNum());
                sharedPreferencesUtil.setGoldBean(userAssetBean.getBeanNum());
            }
            if (userAssetBean.getDepositNum() != null) {
                float depositBalanceAmt = Float.parseFloat(userAssetBean.getDepositNum());
                StringUtil.filtNull(tvWithDrawNum, String.valueOf(decimalFormat.format(depositBalanceAmt/100)));
                sharedPreferencesUtil.setWithDraw(String.valueOf(decimalFormat.format(depositBalanceAmt/100)));

            }
            //抽一张卡所需金豆数量
            if (userAssetBean.getDrawCardUseBeanNum() != null) {
                drawCardUseBeanNum = userAssetBean.getDrawCardUseBeanNum();
                tvRemainder.setText(userAssetBean.getDrawCardUseBeanNum() + "金豆抽一张卡");
            }
            //如果有金豆未领取的情况
            if (userAssetBean.getNotDrawBeanNum() != null) {
                //金豆未领取
                if (Integer.parseInt(userAssetBean.getNotDrawBeanNum()) > 0) {
                    tvNotDrawBeanNum.setText(userAssetBean.getNotDrawBeanNum() + "金豆未领取");
                } else {
                    tvNotDrawBeanNum.setText("做任务 得金豆");
                }

            }

            //邀请头像图
            if (userAssetBean.getRecommendTasks() != null) {
                if (userAssetBean.getRecommendTasks().size() > 0) {
                    llInvite.setVisibility(View.VISIBLE);
                    try {
                        ivInvite.setImageURI(userAssetBean.getRecommendTasks().get(0).getPicUrl());
                        sharedPreferencesUtil.setInviteImage(userAssetBean.getRecommendTasks().get(0).getPicUrl());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    llInvite.setVisibility(View.GONE);
                }
            } else {
                llInvite.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected View bindView(LayoutInflater layoutInflater) { return null; }
    @Override
    protected void findView() { }
    @Override
    protected void initData() {}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the infinite pulse; flTask is still bound at this point because onCreateView bound
        // it.
        flTask.clearAnimation();
        // Disposes each RxBus subscription only if one exists and is still active, so a bus event
        // posted after this point reaches no consumer here.
        if (disposableEventFind != null && !disposableEventFind.isDisposed()) {
            disposableEventFind.dispose();
        }
        if (disposableEventUserAsset != null && !disposableEventUserAsset.isDisposed()) {
            disposableEventUserAsset.dispose();
        }
    }


}
