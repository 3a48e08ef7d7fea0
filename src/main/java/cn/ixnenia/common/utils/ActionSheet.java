/*
 * Static helpers that show the discovery page's dialogs: picture sharing, information tips, and a
 * confirm dialog that sends a wake request for a friend. Each method stores the dialog it creates
 * in one static field, which its click listener uses to dismiss it, so showing a new dialog
 * replaces the reference to the previous one. Tip texts go through showTips, and confirming the
 * wake dialog calls putWake, which sends the record id to the server and reports the reply with a
 * toast.
 */
package cn.ixnenia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.orhanobut.logger.Logger;

import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.find.responseBean.WakeRsp;
import cn.ixnenia.bean.find.resqusetBean.WakeRsq;

/**
 * 发现页相关的弹框
 */
public class ActionSheet {

    /**
     * Shared by every dialog in this class; each show method reassigns it before calling
     * showDialog.
     */
    private static AnimationDialog dialog;

    /**
     * 分享开门二维码图片
     */
    public static void shareOpendoorQr(final Activity activity, final String filePath) {
        dialog = AnimationDialogFactory.creatSharePicView(activity, new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View view, Object... objects) {
                dialog.dismiss();
                // objects[0] is the tapped option: 1 to 4 share the image using the platform codes
                // WX, WXF, QQ and SMS, and any other value only closes the dialog.
                switch ((Integer) objects[0]) {
                    case 1:
                        ShareUtils.sharePicToPlatform(activity, filePath, "WX");
                        break;
                    case 2:
                        ShareUtils.sharePicToPlatform(activity, filePath, "WXF");
                        break;
                    case 3:
                        ShareUtils.sharePicToPlatform(activity, filePath, "QQ");
                        break;
                    case 4:
                        ShareUtils.sharePicToPlatform(activity, filePath, "SMS");
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.showDialog();
    }

    /**
     * 金豆不足，无法偷卡
     */
    public static void creatGoldBeanNotEnough(Activity activity, String needBeanNum) {
        // A null count is replaced so the text never shows "null"; e.g. "30" gives 金豆不足，偷卡需要30金豆.
        showTips(activity, "金豆不足，偷卡需要" + (needBeanNum == null ? "" : needBeanNum) + "金豆");
    }

    /**
     * 提现说明
     */
    public static void showWithDrawDes(Activity activity) {
        showTips(activity, "提现说明：选择提现金额后提交申请，提现金额不能超过可提现余额，提交后将转入已绑定的微信账户。");
    }

    /**
     * 金豆兑换说明
     */
    public static void showGoldBeanChangeDes(Activity activity) {
        showTips(activity, "金豆兑换说明：输入要兑换的金豆数量，按页面显示的比例兑换为零钱，兑换后金豆将被扣除。");
    }

    /**
     * 邀请好友
     */
    public static void inviteShare(Activity activity) {
        // Delegates entirely to ShareUtils, and this class creates no dialog here.
        ShareUtils.getShareUitls(activity).shareApp();
    }

    /**
     * 唤醒好友：确认后发起唤醒请求
     */
    public static void showAwake(final Context context, final String recordId, String nickName, String phone, String rewardBean) {
        // A null nickname or reward is shown as nothing; e.g. nickName "A" and rewardBean "5" give
        // 提醒A回来看看，TA回来后你可获得5金豆.
        String message = "提醒" + (nickName == null ? "" : nickName) + "回来看看，TA回来后你可获得"
                + (rewardBean == null ? "" : rewardBean) + "金豆";
        dialog = AnimationDialogFactory.creatSimpleSure(context, message, "取消", "去唤醒",
                new AnimationDialogFactory.AnimationDialogEventListener() {
                    @Override
                    public void clickAnimationView(View view, Object... objects) {
                        dialog.dismiss();
                        // Only index 1 sends the wake request; any other button just closes the
                        // dialog.
                        if ((Integer) objects[0] == 1) {
                            putWake(recordId);
                        }
                    }
                });
        dialog.showDialog();
    }

    private static void putWake(String recordId) {
        WakeRsq wakeRsq = new WakeRsq();
        wakeRsq.setRecordId(recordId);
        // A successful reply shows 已提醒, a rejected one shows the server's error message, and a
        // failed call is only logged, with nothing shown to the user.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .putWake(wakeRsq)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(
                        (WakeRsp wakeRsp) -> {
                            if (wakeRsp.isSuccess()) {
                                ToastUtil.showShort("已提醒");
                            } else {
                                ToastUtil.showShort(wakeRsp.getErrorMsg());
                            }
                        },
                        e -> {
                            Logger.e(e.getMessage());
                        }
                );
    }

    /**
     * A tip dialog closes on any click, whichever option was pressed.
     */
    private static void showTips(Context context, String message) {
        dialog = AnimationDialogFactory.creatSimpleSure(context, message, "", "我知道了",
                new AnimationDialogFactory.AnimationDialogEventListener() {
                    @Override
                    public void clickAnimationView(View view, Object... objects) {
                        dialog.dismiss();
                    }
                });
        dialog.showDialog();
    }
}
