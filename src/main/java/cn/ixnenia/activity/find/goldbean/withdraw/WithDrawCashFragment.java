/*
 * Lets the user pick one of up to four withdrawal amounts and withdraw gold-bean earnings to a
 * bound WeChat account. When the view is created, initView seeds the bind state and amount list
 * from static fields on GoldBeanDetailActivity, then replaces them with a profit query that
 * relabels the commit button and fills the amount tiles. Tapping a tile while bound highlights it
 * and stores its raw amount string in withDrawMoney. The commit button either starts WeChat
 * authorization or, after a balance check, opens a confirmation dialog whose confirm action posts
 * the withdrawal. A successful withdrawal refreshes user assets and posts a GoldBeanCofferEvent on
 * RxBus; two underlined links open withdrawal notes or a help chat.
 */
package cn.ixnenia.activity.find.goldbean.withdraw;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.LodingScreenBackDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxRequestStatus;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.find.UserAssetManager;
import cn.ixnenia.activity.find.task.GoldBeanDetailActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.find.responseBean.ProfitQueryNewBean;
import cn.ixnenia.bean.find.responseBean.ProfitQueryNewRsp;
import cn.ixnenia.bean.find.responseBean.WithDrawCashRsp;
import cn.ixnenia.bean.find.rxbus.GoldBeanCofferEvent;
import cn.ixnenia.bean.find.rxbus.WxBindEvent;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.ActionSheet;
import cn.ixnenia.common.utils.LogUtils;
import cn.ixnenia.common.utils.SqbjMobAgent;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.rxbus.RxBus;

import com.soltelor.ljy.chat.activity.ChatActivity;
import com.soltelor.ljy.chat.fragment.NearIMMsgFragment;
import com.soltelor.ljy.chat.mvc.IMNearMsg;
import com.soltelor.ljy.frame.util.NetUtil;
import com.soltelor.ljy.frame.util.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Holds state shared by the click handlers: the bind flag, the amount list and the selected
 * amount, all of which the handlers read at tap time rather than at subscription time.
 */
public class WithDrawCashFragment extends BaseFragment {

    /**
     * Inflated once in onCreate and returned again from every onCreateView, so the same view tree
     * outlives view recreation.
     */
    View layoutView;
    TextView tvDes;
    TextView tvCommit;
    LinearLayout llFirst;
    LinearLayout llSecond;
    LinearLayout llThird;
    LinearLayout llFouth;
    TextView tvFirst;
    TextView tvSecond;
    TextView tvThird;
    TextView tvFouth;
    TextView tvFirstYuan;
    TextView tvSecondYuan;
    TextView tvThirdYuan;
    TextView tvFouthYuan;

    /**
     * Bind flag, icon and nickname start as copies of GoldBeanDetailActivity's static values and
     * are overwritten by the profit query response; the tile and commit handlers read whatever
     * value is current when tapped.
     */
    boolean isWxBind;
    String wxIconUrl;
    String wxNickname;
    /**
     * Raw amount strings in hundredths of the displayed value; indexes 0 to 3 feed the first to
     * fourth tiles, and entries past index 3 are never shown or selectable.
     */
    public List<String> cashList = new ArrayList<>();

    ProgressDialogUtil progressDialogUtil;
    View lineView;
    TextView tvWithDrawQuestion;

    /**
     * Kept so creatGoldBeanEnough can skip building a new dialog while this one is still showing.
     */
    public AnimationDialog goldBeanEnoughDialog;
    /**
     * Created in initView; convert depends on it, so convert must not run before initView.
     */
    DecimalFormat decimalFormat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent so the view can be handed to whichever container
        // onCreateView receives later; ButterKnife binds against this tree, not a per-call
        // inflation.
        layoutView = getActivity().getLayoutInflater().inflate(R.layout.fragment_with_draw_cash, null);
        ButterKnife.bind(this, layoutView);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The retained view may still sit in the container from an earlier onCreateView; clearing
        // that parent's children detaches it, since Android refuses to add a view that already has
        // a parent.
        if (layoutView != null) {
            if (layoutView.getParent() != null) {
                ((ViewGroup) layoutView.getParent()).removeAllViewsInLayout();
            }
        }
        // Runs on every onCreateView, so click subscriptions and the profit query are set up again
        // each time the view is recreated; bindToLifecycle disposes the old ones with the
        // lifecycle.
        initView(layoutView);


        // Only logs when an update is flagged; it does not change isWxBind or refetch bind info.
        RxBus.getInstance().toObservable(WxBindEvent.class)
                .compose(this.<WxBindEvent>bindToLifecycle())
                .subscribe(wxBindEvent -> {
                    if (wxBindEvent.isUpdate()) {
                        LogUtils.log("绑定完更新信息");
                    }
                });
        return layoutView;
    }

    /**
     * The raw string of the last selected tile, null until a tile is chosen; commit checks it for
     * emptiness before parsing.
     */
    String withDrawMoney;
    private final static String APP_ID = "YOUR_WX_APP_ID";
    /**
     * Created lazily in authWx on each authorization attempt.
     */
    private IWXAPI api;

    public void initView(View view) {
        // Pattern 0.00 always yields two decimals, e.g. 1.5 becomes "1.50".
        decimalFormat = new DecimalFormat("0.00");

        // These values apply immediately; getWxBindInfor answers asynchronously, so until its
        // response arrives the tiles and commit label keep their layout defaults.
        isWxBind = GoldBeanDetailActivity.isWxBind;
        wxIconUrl = GoldBeanDetailActivity.wxIconUrl;
        wxNickname = GoldBeanDetailActivity.wxNickname;
        cashList = GoldBeanDetailActivity.cashList;
        getWxBindInfor();

        //底部按钮

        tvDes = (TextView) getActivity().findViewById(R.id.tvDes);
        tvDes.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvDes.getPaint().setAntiAlias(true);//抗锯齿
        tvDes.setText("提现说明");
        tvDes.setVisibility(View.VISIBLE);

        lineView = getActivity().findViewById(R.id.lineView);
        lineView.setVisibility(View.VISIBLE);

        tvWithDrawQuestion = (TextView) getActivity().findViewById(R.id.tvWithDrawQuestion);
        tvWithDrawQuestion.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvWithDrawQuestion.getPaint().setAntiAlias(true);//抗锯齿
        tvWithDrawQuestion.setText("提现遇到问题?");
        tvWithDrawQuestion.setVisibility(View.VISIBLE);


        tvCommit = (TextView) view.findViewById(R.id.tvCommit);

        llFirst = (LinearLayout) view.findViewById(R.id.llFirst);
        llSecond = (LinearLayout) view.findViewById(R.id.llSecond);
        llThird = (LinearLayout) view.findViewById(R.id.llThird);
        llFouth = (LinearLayout) view.findViewById(R.id.llFouth);

        tvFirst = (TextView) view.findViewById(R.id.tvFirst);
        tvSecond = (TextView) view.findViewById(R.id.tvSecond);
        tvThird = (TextView) view.findViewById(R.id.tvThird);
        tvFouth = (TextView) view.findViewById(R.id.tvFouth);

        tvFirstYuan = (TextView) view.findViewById(R.id.tvFirstYuan);
        tvSecondYuan = (TextView) view.findViewById(R.id.tvSecondYuan);
        tvThirdYuan = (TextView) view.findViewById(R.id.tvThirdYuan);
        tvFouthYuan = (TextView) view.findViewById(R.id.tvFouthYuan);

        //提现说明
        RxView.clicks(tvDes)
                .debounce(200L, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ActionSheet.showWithDrawDes(getActivity());
                    }
                });

        //跳转聊助手
        RxView.clicks(tvWithDrawQuestion)
                .debounce(200L, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        intoHelpFeedBack();
                    }
                });

        // Checks run in order: network, then bind state, then selection, then balance. Example:
        // withDrawMoney "1000" parses to 10.0, so an account of 8.5 shows the not-enough toast,
        // while 12.0 opens the confirmation dialog.
        RxView.clicks(tvCommit)
                .debounce(200L, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (NetUtil.getInstance().isOpenNetwork(getContext())) {


                            // An unbound user is sent to WeChat authorization instead of
                            // withdrawing; no amount is needed for that path.
                            if (isWxBind) {
                                LogUtils.log("提现金额：" + withDrawMoney);
                                if (StringUtil.isNotEmpty(withDrawMoney)) {
                                    // Dividing by 100 applies the same scaling convert uses for
                                    // display before comparing with
                                    // GoldBeanDetailActivity.account.
                                    float withdraw = Float.parseFloat(withDrawMoney) / 100;
                                    if (GoldBeanDetailActivity.account < withdraw) {
                                        ToastUtils.showMessage(getActivity(), getString(R.string.withdraw_balance_not_enough));
                                    } else {
                                        // The amount string is passed in the wxCode parameter and
                                        // is what putWithDrawCash finally sends.
                                        creatGoldBeanEnough(getActivity(), wxNickname, wxIconUrl, withDrawMoney);
                                    }
                                } else {
                                    ToastUtils.showMessage(getActivity(), getString(R.string.choose_money));

                                }

                            } else {
                                authWx();

                            }

                        } else {
                            ToastUtil.showShort(LehomeApplication.getAppContext().getResources().getString(R.string.error_message_http));
                        }
                    }
                });
        // All four tile handlers mirror each other: the tapped tile gets the chosen background and
        // white text, the other three get the unchosen style, and withDrawMoney takes the matching
        // cashList entry. When unbound, nothing is restyled and only a toast is shown.
        RxView.clicks(llFirst)
                .debounce(200L, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (isWxBind) {

                            llFirst.setBackgroundResource(R.drawable.shape_withdraw_money_choose);
                            llSecond.setBackgroundResource(R.drawable.shape_withdraw_money_unchoose);
                            llThird.setBackgroundResource(R.drawable.shape_withdraw_money_unchoose);
                            llFouth.setBackgroundResource(R.drawable.shape_withdraw_money_unchoose);

                            tvFirst.setTextColor(getResources().getColor(R.color.white));
                            tvSecond.setTextColor(getResources().getColor(R.color.withdraw_money_color));
                            tvThird.setTextColor(getResources().getColor(R.color.withdraw_money_color));
                            tvFouth.setTextColor(getResources().getColor(R.color.withdraw_money_color));

                            tvFirstYuan.setTextColor(getResources().getColor(R.color.white));
                            tvSecondYuan.setTextColor(getResources().getColor(R.color.withdraw_money_color));
                            tvThirdYuan.setTextColor(getResources().getColor(R.color.withdraw_money_color));
                            tvFouthYuan.setTextColor(getResources().getColor(R.color.withdraw_money_color));


                            // If the list is too short or the entry is null, the tile is still
                            // highlighted but withDrawMoney keeps its previous value, so commit
                            // would use the earlier selection.
                            if (cashList.size() > 0) {
                                if (cashList.get(0) != null) {
                                    withDrawMoney = cashList.get(0);
                                }
                            }
                        } else {
                            ToastUtils.showMessage(getActivity(), getString(R.string.bind_wx));
                        }
                    }
                });
        // Second tile, reading cashList index 1.
        RxView.clicks(llSecond)
                .debounce(200L, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        if (isWxBind) {

                            llFirst.setBackgroundResource(R.drawable.shape_withdraw_money_unchoose);
                            llSecond.setBackgroundResource(R.drawable.shape_withdraw_money_choose);
                            llThird.setBackgroundResource(R.drawable.shape_withdraw_money_unchoose);
                            llFouth.setBackgroundResource(R.drawable.shape_withdraw_money_unchoose);

                            tvFirst.setTextColor(getResources().getColor(R.color.withdraw_money_color));
                            tvSecond.setTextColor(getResources().getColor(R.color.white));
                            tvThird.setTextColor(getResources().getColor(R.color.withdraw_money_color));
                            tvFouth.setTextColor(getResources().getColor(R.color.withdraw_money_color));

                            tvFirstYuan.setTextColor(getResources().getColor(R.color.withdraw_money_color));
                            tvSecondYuan.setTextColor(getResources().getColor(R.color.white));
                            tvThirdYuan.setTextColor(getResources().getColor(R.color.withdraw_money_color));
                            tvFouthYuan.setTextColor(getResources().getColor(R.color.withdraw_money_color));
                            if (cashList.size() > 1) {
                                if (cashList.get(1) != null) {
                                    withDrawMoney = cashList.get(1);
                                }
                            }
                        } else {
                            ToastUtils.showMessage(getActivity(), getString(R.string.bind_wx));
                        }
                    }
                });
        // Third tile, reading cashList index 2.
        RxView.clicks(llThird)
                .debounce(200L, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        if (isWxBind) {

                            llFirst.setBackgroundResource(R.drawable.shape_withdraw_money_unchoose);
                            llSecond.setBackgroundResource(R.drawable.shape_withdraw_money_unchoose);
                            llThird.setBackgroundResource(R.drawable.shape_withdraw_money_choose);
                            llFouth.setBackgroundResource(R.drawable.shape_withdraw_money_unchoose);

                            tvFirst.setTextColor(getResources().getColor(R.color.withdraw_money_color));
                            tvSecond.setTextColor(getResources().getColor(R.color.withdraw_money_color));
                            tvThird.setTextColor(getResources().getColor(R.color.white));
                            tvFouth.setTextColor(getResources().getColor(R.color.withdraw_money_color));

                            tvFirstYuan.setTextColor(getResources().getColor(R.color.withdraw_money_color));
                            tvSecondYuan.setTextColor(getResources().getColor(R.color.withdraw_money_color));
                            tvThirdYuan.setTextColor(getResources().getColor(R.color.white));
                            tvFouthYuan.setTextColor(getResources().getColor(R.color.withdraw_money_color));

                            if (cashList.size() > 2) {
                                if (cashList.get(2) != null) {
                                    withDrawMoney = cashList.get(2);
                                }
                            }
                        } else {
                            ToastUtils.showMessage(getActivity(), getString(R.string.bind_wx));
                        }
                    }
                });
        // Fourth tile, reading cashList index 3.
        RxView.clicks(llFouth)
                .debounce(200L, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        if (isWxBind) {

                            llFirst.setBackgroundResource(R.drawable.shape_withdraw_money_unchoose);
                            llSecond.setBackgroundResource(R.drawable.shape_withdraw_money_unchoose);
                            llThird.setBackgroundResource(R.drawable.shape_withdraw_money_unchoose);
                            llFouth.setBackgroundResource(R.drawable.shape_withdraw_money_choose);

                            tvFirst.setTextColor(getResources().getColor(R.color.withdraw_money_color));
                            tvSecond.setTextColor(getResources().getColor(R.color.withdraw_money_color));
                            tvThird.setTextColor(getResources().getColor(R.color.withdraw_money_color));
                            tvFouth.setTextColor(getResources().getColor(R.color.white));

                            tvFirstYuan.setTextColor(getResources().getColor(R.color.withdraw_money_color));
                            tvSecondYuan.setTextColor(getResources().getColor(R.color.withdraw_money_color));
                            tvThirdYuan.setTextColor(getResources().getColor(R.color.withdraw_money_color));
                            tvFouthYuan.setTextColor(getResources().getColor(R.color.white));

                            if (cashList.size() > 3) {
                                if (cashList.get(3) != null) {
                                    withDrawMoney = cashList.get(3);
                                }
                            }
                        } else {
                            ToastUtils.showMessage(getActivity(), getString(R.string.bind_wx));
                        }
                    }
                });
    }


    /**
     * Records a statistics event on every call, even when no dialog is built. A new dialog is
     * built only when none exists or the last one is closed, so extra commit taps while it shows
     * do nothing.
     */
    public void creatGoldBeanEnough(Context context, String wxNickname, String wxPhotoUrl, String wxCode) {
        SqbjMobAgent.getInstance().statisticalLively(getString(R.string.change_money));

        if (goldBeanEnoughDialog == null || !goldBeanEnoughDialog.isShowing()) {
            goldBeanEnoughDialog = AnimationDialogFactory.creatWxAccount(context, wxNickname, wxPhotoUrl, "请核实绑定微信账号", "暂不提现", "立即提现", new AnimationDialogFactory.AnimationDialogEventListener() {
                @Override
                public void clickAnimationView(View view, Object... parameters) {

                    // The dialog closes for either button; only the value 1 in the first parameter
                    // triggers the withdrawal, and any other value just dismisses.
                    goldBeanEnoughDialog.dismiss();
                    // 1：立即提现，0：暂不提现
                    if (((Integer) parameters[0]).intValue() == 1) {
                        putWithDrawCash(wxCode);
                    }
                }
            });
            goldBeanEnoughDialog.showDialog();
        }
    }


    /**
     * Turns a raw hundredths string into display text with no decimals for whole values. Example:
     * "500" gives 500 % 100 = 0, then 500 / 100 = 5, so "5"; "150" leaves a remainder, so 1.5 is
     * formatted as "1.50". Non-numeric input throws NumberFormatException from parseFloat.
     */
    public String convert(String s) {
        float afMoney = Float.parseFloat(s) % 100;

        if (afMoney == 0) {
            int a = (int) (Float.parseFloat(s));
            int i = a / 100;
            return i + "";
        } else {

            return decimalFormat.format(Float.parseFloat(s) / 100);

        }

    }

    //微信认证请求
    public void authWx() {
        // The last argument turns on signature checking; registerApp must run before sendReq for
        // the request to be routed to WeChat.
        api = WXAPIFactory.createWXAPI(getActivity(), APP_ID, true);
        api.registerApp(APP_ID);
        if (!api.isWXAppInstalled()) {
            //提醒用户没有安装微信
            ToastUtils.showMessage(getActivity(), "请先安装微信应用");
        }
        // snsapi_userinfo asks for profile access; WeChat returns the state string in its auth
        // response, so a receiver can match the reply to this request.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_state";
        api.sendReq(req);
    }

    /**
     * 进入已经提现绑定过的
     */
    public void getWxBindInfor() {


        // Fetches the bind state and amount list. io_main runs the call off the main thread and
        // delivers the result on it, which the view updates below need.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getNewProfitQuery()
                .compose(this.<ProfitQueryNewRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<ProfitQueryNewRsp>io_main())
                .subscribe(new Consumer<ProfitQueryNewRsp>() {
                    @Override
                    public void accept(ProfitQueryNewRsp rsp) throws Exception {
                        // Only code "000000" is handled as success; any other code shows the
                        // server's error message, and a success with null data leaves all fields
                        // and views as they were.
                        if (rsp.getCode().equals("000000")) {
                            if (rsp.getData() != null) {
                                ProfitQueryNewBean queryNewBean = rsp.getData();
                                // Replaces the values seeded from GoldBeanDetailActivity; since
                                // cashList is swapped for a new reference, the tile handlers read
                                // the server list from now on.
                                isWxBind = queryNewBean.isBindWeixin();
                                wxIconUrl = queryNewBean.getWxIconUrl();
                                wxNickname = queryNewBean.getWxNickname();
                                cashList = queryNewBean.getCashList();

                                // The commit label follows the bind state, matching the branch the
                                // commit handler takes.
                                if (isWxBind) {
                                    tvCommit.setText("立即提现");
                                } else {
                                    tvCommit.setText("绑定微信");
                                }
                                // Fills up to four tiles through convert, writing each only when
                                // the list is long enough and the entry is non-null; tiles without
                                // data keep their existing text.
                                if (cashList.size() > 0) {
                                    for (int i = 0; i < cashList.size(); i++) {
                                        if (cashList.get(0) != null) {
                                            tvFirst.setText(convert(cashList.get(0)));
                                        }
                                        if (cashList.size() > 1 && cashList.get(1) != null) {

                                            tvSecond.setText(convert(cashList.get(1)));
                                        }
                                        if (cashList.size() > 2 && cashList.get(2) != null) {

                                            tvThird.setText(convert(cashList.get(2)));
                                        }
                                        if (cashList.size() > 3 && cashList.get(3) != null) {

                                            tvFouth.setText(convert(cashList.get(3)));
                                        }
                                    }
                                }

                            }
                        } else {
                            ToastUtil.showShort(rsp.getErrorMsg());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.showShort(throwable.getMessage());
                    }
                });
    }

    /**
     * Shows a full-screen loading dialog, sends the withdrawal, and branches on the response code.
     */
    public void putWithDrawCash(String withDrawMoney) {
        final LodingScreenBackDialog dialog = new LodingScreenBackDialog(getActivity());
        dialog.show();
        // A zero dim amount keeps the screen behind the loading dialog undimmed.
        dialog.getWindow().setDimAmount(0.0f);
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .putWithDrawCash(withDrawMoney)
                .compose(this.<WithDrawCashRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<WithDrawCashRsp>io_main())
                .doFinally(() -> {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                })
                .compose(RxRequestStatus.<WithDrawCashRsp>checkStatus())
                .subscribe(new Consumer<WithDrawCashRsp>() {
                    @Override
                    public void accept(WithDrawCashRsp baseRsp) throws Exception {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Success shows a review notice, then refreshes the shared asset data and
                        // posts a GoldBeanCofferEvent with update set so subscribers elsewhere can
                        // reload.
                        if (baseRsp.getCode().equals("000000")) {

                            ToastUtils.showMessage(getActivity(), getString(R.string.withdraw_check));

                            UserAssetManager.getInstance().updateUserAsset();
                            GoldBeanCofferEvent goldBeanCofferEvent = new GoldBeanCofferEvent();
                            goldBeanCofferEvent.setUpdate(true);
                            RxBus.getInstance().post(goldBeanCofferEvent);

                        } else if (baseRsp.getCode().equals(getString(R.string.withdraw_balance_not_enough_code))) {
                            ToastUtils.showMessage(getActivity(), getString(R.string.withdraw_balance_not_enough));
                        } else {
                            ToastUtil.showToast(baseRsp.getErrorMsg());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtil.showShort(throwable.getMessage());
                    }
                });
    }

    /**
     * 作用 提现是遇到问题
     */
    private void intoHelpFeedBack() {
        // Builds a chat target from the stored USER_ID and related id "C0", then opens
        // ChatActivity with both ids as extras.
        String userId = SPCache.manager(this.getContext()).get("USER_ID");
        IMNearMsg msg = new IMNearMsg();
        msg.setUserId(userId);
        String relationId = "C0";
        msg.setRelatedId(relationId);
        // The bottom fragment is assigned to a static field on ChatActivity before startActivity,
        // so it is already set when the chat screen launches.
        ChatActivity.bottomFragment = getChatBottomFragment(msg);
        Intent imIntent = new Intent(this.getContext(), ChatActivity.class);
        imIntent.putExtra("userId", msg.getUserId());
        imIntent.putExtra("otherId", msg.getRelatedId());

        this.getContext().startActivity(imIntent);

    }


    /**
     * Chooses a bottom fragment from the related id's prefix and returns null for a null message,
     * an empty id or an unmatched prefix. The "C0" test must stay before the plain "C" test
     * because every "C0" id also starts with "C"; with "C0", as intoHelpFeedBack passes, the
     * result is u_s_Fragment.
     */
    private Fragment getChatBottomFragment(IMNearMsg msg) {
        Fragment bottomFragment = null;
        if (msg == null) {
            return null;
        }
        if (com.soltelor.ljy.frame.util.StringUtil.isEmpty(msg.getRelatedId()))
            return null;
        else if (msg.getRelatedId().startsWith("U"))
            bottomFragment = NearIMMsgFragment.b_u_Fragment;
        else if (msg.getRelatedId().startsWith("B"))
            bottomFragment = NearIMMsgFragment.u_b_Fragment;
        else if (msg.getRelatedId().startsWith("C0"))
            bottomFragment = NearIMMsgFragment.u_s_Fragment;
        else if (msg.getRelatedId().startsWith("C"))
            bottomFragment = NearIMMsgFragment.u_c_Fragment;
        return bottomFragment;
    }

}
