/*
 * Turns a user action (login, posting, viewing a post or news item, opening a door) into a server
 * call that may award something, then shows the dialog that matches the award type. The shared
 * instance keeps the last door area id, the currently open coin dialog with its auto-close timer,
 * and the red-packet dialog, so repeated triggers replace or skip dialogs instead of stacking
 * them. getRedPackageByMethodV1 sends the trigger; showDiffDialog routes the response; tapping the
 * red-packet dialog calls openRedPacketV1, which closes it and may open the detail screen via
 * intoAdRedPackage.
 */
package cn.ixnenia.activity.find.redpackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Dialog.Base.AnimationDialog;
import cn.ixnenia.Redesign.Dialog.Base.DialogView;
import cn.ixnenia.Redesign.Function.Friendly.view.AdPacketGetDialogView;
import cn.ixnenia.Redesign.View.BaseDialogFactory;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.activity.find.UserAssetManager;
import cn.ixnenia.bean.cardsCollect.MyCardsModel;
import cn.ixnenia.bean.redPacket.RedPacketBean;
import cn.ixnenia.bean.redPacket.requestBean.TriggerRedPackageRsq;
import cn.ixnenia.bean.redPacket.responseBean.HttpOpenRedPacketRspBean;
import cn.ixnenia.bean.redPacket.responseBean.TriggerRedPackageBean;
import cn.ixnenia.common.utils.LogUtils;
import cn.ixnenia.common.utils.OpenNotifyUtil;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.dialog.redpackage.RedPackageAdvertPicDialog;
import cn.ixnenia.dialog.redpackage.RedPackageCardDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RedPackageUtil {

    /**
     * Timer that closes the coin dialog after two seconds; it lives in a field so the next coin
     * dialog can cancel the pending one first.
     */
    Disposable disposableDialog;

    /**
     * The red-packet dialog currently built; while it is showing, further red-packet awards are
     * ignored.
     */
    public transient AnimationDialog getDialog;

    /**
     * Set only for "OPEN_DOOR_BRIGHTSCREEN" and cleared at the end of every
     * getRedPackageByMethodV1 call, so it never carries over to the next trigger.
     */
    private boolean isBrightScreen;
    /**
     * Together with the trigger type, decides whether the notification prompt appears after
     * "CREATE_POST"; it starts as true.
     */
    private boolean isNullContent = true;
    /**
     * Kept on the singleton, so a later "OPEN_DOOR" trigger made directly through
     * getRedPackageByMethodV1 reuses the last area id stored here.
     */
    private String openDoorAreaId = "";
    private RedPackageUtil() {
    }

    /**
     * The holder class is loaded only on first use of getInstance, so the instance is created
     * lazily, and class initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final RedPackageUtil INSTANCE = new RedPackageUtil();
    }

    public static RedPackageUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 开门获取红包
     * 获取开门红包
     */
    public void openDoorGetRedPackage(Context activity, String params, String openDoorAreaId) {
        // Must be stored before the trigger runs, because getRedPackageByMethodV1 reads this field
        // when it builds the "OPEN_DOOR" request.
        this.openDoorAreaId = openDoorAreaId;
        getRedPackageByMethodV1(activity, params);
    }

    public void getRedPackageByMethodV1(Context context, String params) {
        LogUtils.log("业务：" + params + "-开始");
        // The bright-screen variant reaches the server as a plain "OPEN_DOOR" trigger; only the
        // local flag remembers it. For example, "OPEN_DOOR_BRIGHTSCREEN" sets the flag, and then
        // the door area id is used.
        if (params.equals("OPEN_DOOR_BRIGHTSCREEN")) {
            isBrightScreen = true;
            params = "OPEN_DOOR";
        }
        // Without a stored token nothing is requested and no dialog appears, but the flag reset at
        // the end still runs.
        if (StringUtil.isNotEmpty(SharedPreferencesUtil.getInstance(context).getToken())) {
            TriggerRedPackageRsq triggerRedPackageRsq = new TriggerRedPackageRsq();
            triggerRedPackageRsq.setTriggerMethod(params);
            if (params.equals("OPEN_DOOR")) {
                String openAreaId = "";
                // The explicit door area id wins; when it is empty, the stored community area id
                // is used as a string.
                if (StringUtil.isNotEmpty(openDoorAreaId)) {
                    openAreaId = openDoorAreaId;
                } else {
                    openAreaId = SharedPreferencesUtil.getInstance(context).getAreaId() + "";
                }
                triggerRedPackageRsq.setCommunityExtId(openAreaId);
            } else {
                triggerRedPackageRsq.setCommunityExtId(SharedPreferencesUtil.getInstance(context).getAreaId() + "");

            }
            // 触发红包，按返回的类型弹框
            final String type = params;
            BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                    .postTriggerRedPackage(triggerRedPackageRsq)
                    .compose(RxSchedulersHelper.io_main())
                    .subscribe((rsp) -> {
                        // Any other code is ignored without a message; network errors are only
                        // logged, with the trigger type.
                        if ("000000".equals(rsp.getCode())) {
                            showDiffDialog(context, type, rsp.getData());
                        }
                    }, (e) -> LogUtils.log("业务：" + type + "-" + e.getMessage()));

            // Runs as soon as the request is sent, without waiting for the response.
            if (!isBrightScreen && params.equals("CREATE_POST") && isNullContent) {
                //发帖提醒开启通知栏
                OpenNotifyUtil.toOpenNotifyDialog(context, context.getString(R.string.add_forum_open_notify_messgae), 1);
            }
        }
        isBrightScreen = false;
    }

    /**
     * 根据type的值，返回什么弹框
     *
     * @param type
     */
    private void showDiffDialog(Context mContext, String type, TriggerRedPackageBean triggerRedPackage) {
        // A null payload shows nothing. A null type would throw, because switch on a String calls
        // hashCode on it.
        if (triggerRedPackage != null) {
            switch (triggerRedPackage.getType()) {
                case "RED_PACKET":
                    showRedPacketGotDialog(mContext, convertBean(triggerRedPackage));
                    break;
                case "THEME_RED_PACKET":
                    showRedPacketGotDialog(mContext, convertBean(triggerRedPackage));
                    break;
                // The card dialog gets the card and advert id straight from the response, without
                // convertBean.
                case "CARD_COLLECTING":
                    showCardDialog(mContext, triggerRedPackage.getCardBean(), triggerRedPackage.getAdvertId());
                    break;
                case "BEAN_PACKET":
                    // This case and the advert-picture case read the nested red-packet bean
                    // without a null check, so the response must include it for these types.
                    showGoleBeanDialog(mContext, triggerRedPackage.getRedPacketBean().getAmount(), type);
                    break;
                case "ADVERT_PIC":
                    showAdvertPic(mContext, triggerRedPackage.getRedPacketBean().getCoverUrl());
                    break;
                case "SPECIAL_PACKET":
                    showRedPacketGotDialog(mContext, convertBean(triggerRedPackage));
                    break;
                // These two types are recognized but deliberately show no dialog.
                case "BANNER":
                    break;
                case "SCREEN_ON":
                    break;

            }

        }
    }


    /**
     * 转化redPackageBean
     */
    public RedPacketBean convertBean(TriggerRedPackageBean triggerRedPackage) {
        // The id is always copied. Every other field is copied only when the nested bean exists
        // and the value is non-null, so missing fields keep RedPacketBean's defaults.
        RedPacketBean redPacketBean = new RedPacketBean();
        redPacketBean.setId(triggerRedPackage.getId());
        if (triggerRedPackage.getRedPacketBean() != null) {
            if (triggerRedPackage.getRedPacketBean().getRedCoverUrl() != null)
                redPacketBean.setRedCoverUrl(triggerRedPackage.getRedPacketBean().getRedCoverUrl());
            if (triggerRedPackage.getRedPacketBean().getType() != null)
                redPacketBean.setType(triggerRedPackage.getRedPacketBean().getType());
            if (triggerRedPackage.getRedPacketBean().getRedPacketTitle() != null)
                redPacketBean.setRedPacketTitle(triggerRedPackage.getRedPacketBean().getRedPacketTitle());
            if (triggerRedPackage.getRedPacketBean().getMerchantName() != null)
                redPacketBean.setMerchantName(triggerRedPackage.getRedPacketBean().getMerchantName());
            if (triggerRedPackage.getRedPacketBean().getMerchantId() != null)
                redPacketBean.setMerchantId(triggerRedPackage.getRedPacketBean().getMerchantId());
            if (triggerRedPackage.getRedPacketBean().getMerchantIconUrl() != null)
                redPacketBean.setMerchantIconUrl(triggerRedPackage.getRedPacketBean().getMerchantIconUrl());

            // The isNew flag comes from the outer response, but it is copied only inside the
            // nested-bean branch.
            if (triggerRedPackage.getIsNew() != null)
                redPacketBean.setIsNew(triggerRedPackage.getIsNew());
        }
        return redPacketBean;
    }

    /**
     * 展示Banner图弹框
     *
     * @param context
     * @param coverUrl
     */
    public void showAdvertPic(Context context, String coverUrl) {
        RedPackageAdvertPicDialog dialog = new RedPackageAdvertPicDialog(context, coverUrl);
        dialog.show();

    }

    /**
     * 展示广告卡片弹框
     *
     * @param context
     * @param cardsBean
     * @param advertId
     */
    public void showCardDialog(Context context, MyCardsModel.CardsBean cardsBean, int advertId) {
        // The card data is passed in after show() is called.
        RedPackageCardDialog dialog = new RedPackageCardDialog(context);
        dialog.show();
        dialog.setResponse(cardsBean, advertId);
    }

    /**
     * The coin dialog currently on screen, kept so a new award can close it before building
     * another.
     */
    cn.ixnenia.Redesign.View.AnimationDialog cancleAnimationDialog = null;

    /**
     * 领取金币的弹框
     */
    private void showGoleBeanDialog(Context context, String beanNum, final String type) {

        // Only one coin dialog is visible at a time; a new award closes the previous one right
        // away.
        if (cancleAnimationDialog != null && cancleAnimationDialog.isShowing()) {
            cancleAnimationDialog.dismiss();
        }
        cancleAnimationDialog = BaseDialogFactory.getInstance().createLayout(context, R.layout.dialog_new_detail_read_award).buildDialog(new BaseDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View v, Object... objects) {
                // Any tap on the dialog's view closes it.
                cancleAnimationDialog.dismiss();
                int viewId = (int) objects[0];
            }
        });
        View view = cancleAnimationDialog.getAnimationView();
        TextView tv_readnum = (TextView) view.findViewById(R.id.tv_readnum);
        TextView tv_read = (TextView) view.findViewById(R.id.tv_read);
        // Picks the caption from the trigger type; any other type keeps whatever text the layout
        // defines.
        if (type.equals("APP_LOGIN")) {
            tv_read.setText("登录奖励");
        } else if (type.equals("CREATE_POST")) {
            tv_read.setText("发帖奖励");
        } else if (type.equals("VIEW_POST")) {
            tv_read.setText("看帖奖励");
        } else if (type.equals("VIEW_NEWS")) {
            tv_read.setText("看资讯奖励");
        } else if (type.equals("OPEN_DOOR")) {
            tv_read.setText("开门奖励");
        }

        // The amount is shown with a plus sign, so "50" displays as "+50".
        tv_readnum.setText("+" + beanNum);
        cancleAnimationDialog.setBackKeyClose(true);
        cancleAnimationDialog.setPullStyle(cn.ixnenia.Redesign.View.AnimationDialog.PullStyle.PULL_STYLE_FROM_CENTER);
        cancleAnimationDialog.setOutSideCancle(true);
        cancleAnimationDialog.setCanceledOnTouchOutside(true);
        cancleAnimationDialog.showDialog();
        // Auto-dismisses after 2 seconds on the main thread. The isShowing check covers a dialog
        // the user already closed. Each call disposes the previous timer before replacing it.
        if (disposableDialog != null && !disposableDialog.isDisposed()) {
            disposableDialog.dispose();
        }
        disposableDialog = Flowable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (cancleAnimationDialog != null && cancleAnimationDialog.isShowing()) {
                            cancleAnimationDialog.dismiss();
                        }
                    }
                });
        // The sound and the asset refresh run on every coin award, even if the dialog is closed at
        // once.
        playVoice(context);
        //刷新用户资产
        UserAssetManager.getInstance().updateUserAsset();
    }

    //领取金币声音
    public void playVoice(Context context) {
        try {
            // MediaPlayer.create returns null when the player cannot be created; the following
            // call then throws, and the catch swallows it, so a sound failure never stops the
            // award flow.
            MediaPlayer mMediaPlayer = MediaPlayer.create(context, R.raw.money);
            // Frees the player once playback ends, since this method keeps no reference to it.
            mMediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 领取信息红包的时候调用
     */
    public void showRedPacketGotDialog(Context context, final RedPacketBean replBean) {

        // Avoids stacking a second red-packet dialog over one that is still open.
        if (getDialog != null && getDialog.isShowing()) {
            return;
        }

        final AdPacketGetDialogView adPacketGetDialogView = new AdPacketGetDialogView(context, replBean);
        adPacketGetDialogView.setDialogViewListener(new DialogView.DialogViewListener() {
            @Override
            public void dialogViewOptEvent(Object... objects) {
                String methodName = (String) objects[0];
                // Either open-action event name makes the dialog switch to its received state and
                // disable clicks before the open request. Any other event just closes the dialog.
                if (methodName.equals(parame1) || methodName.equals(parame2)) {
                    adPacketGetDialogView.isGotRedPacket();
                    adPacketGetDialogView.canClick(false);
                    LogUtils.log("获取后的红包id:" + replBean.getId() + "获取后的红包isNew" + replBean.getIsNew());
                    openRedPacketV1(context, replBean.getId(), replBean.getIsNew(), new Runnable() {
                        @Override
                        public void run() {
                            adPacketGetDialogView.canClick(false);
                            // getDialog is assigned below, before the dialog can be shown, so it
                            // is set by the time a user event reaches this listener.
                            getDialog.closeDialog();
                        }
                    });
                } else {
                    getDialog.closeDialog();
                }
            }
        });

        getDialog = new AnimationDialog(context, adPacketGetDialogView);
        getDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_CENTER);
        getDialog.setCanceledOnTouchOutside(true);
        // The dialog is only shown for an Activity context. With any other context it is built but
        // not displayed, and because isShowing stays false, the next award replaces it.
        if (context instanceof Activity) {
            getDialog.showDialog();
        }
    }

    public static void openRedPacket(Context context,String mId,Runnable runnable) {

    }

    /**
     * 跳转广告红包
     *
     * @param context       上下文
     * @param responseBean  广告红包的详情
     * @param redId         广告红包领取后的id
     * @param strOutOfTime  判断广告红包是否过期
     */
    public void intoAdRedPackage(Context context, HttpOpenRedPacketRspBean responseBean,
                                 String strOutOfTime, String redId, String isGuoqi, String isNew) {
        Intent intent = new Intent(context, AdRedPacketDetailActivity.class);
        // The detail bean is optional; the other four extras are always added, even when null.
        if (responseBean != null) {
            intent.putExtra("httpOpenRedPacketRspBean", (HttpOpenRedPacketRspBean) responseBean);
        }
        intent.putExtra(AdRedPacketDetailActivity.EXPIRED, strOutOfTime);
        intent.putExtra(AdRedPacketDetailActivity.REDID, redId);
        intent.putExtra(AdRedPacketDetailActivity.ISGUOQI, isGuoqi);
        intent.putExtra(AdRedPacketDetailActivity.ISNEW, isNew);
        LogUtils.log("redId:" + redId+"\nexpired:"+strOutOfTime+"\nisGuoqi:"+isGuoqi+"\nisNew:"+isNew);
        context.startActivity(intent);
    }


    /**
     * Event names the red-packet dialog view reports for its two open actions; the listener in
     * showRedPacketGotDialog compares against them.
     */
    String parame1 = "getview";
    String parame2 = "themeRed";


    public void openRedPacketV1(Context context, String mId, String isNew,Runnable runnable) {
        // 拆红包：成功后关闭弹框并进入红包详情；失败时只关闭弹框
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .postOpenRedPackageNew(mId, isNew)
                .compose(RxSchedulersHelper.io_main())
                .subscribe((rsp) -> {
                    // The callback runs before the code check, so the dialog closes whether or not
                    // the open succeeds. The detail screen opens only when the code is "000000"
                    // and data is present, with both expiry flags passed as "NO".
                    runnable.run();
                    if ("000000".equals(rsp.getCode()) && rsp.getData() != null) {
                        intoAdRedPackage(context, rsp.getData(), "NO", mId, "NO", isNew);
                    }
                }, (e) -> runnable.run());
    }

}
