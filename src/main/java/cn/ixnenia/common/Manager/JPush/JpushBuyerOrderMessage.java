/*
 * Handles buyer order pushes with the same foreground and dialog rules as announcements, and logs
 * a "BuyerOrder" receive event. parseMessage does nothing. Instead, intoOrderDetail parses
 * orderNumber, selfPickStatus and deliveryType from the business content each time it runs. It
 * then picks one of three order detail screens and skips navigation when that screen class is
 * already the top activity. extendOperation shows a confirm dialog whose "查看" button leads to the
 * same intoOrderDetail path.
 */
package cn.ixnenia.common.Manager.JPush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.ixnenia.Redesign.Function.UserPerson.UI.Order.ShopOrderDetailActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Order.ShopOrderDetailMerchantsSelfDeliveryActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Order.ShopOrderDetailUserSelfFetchActivity;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.constance.Constance;
import cn.ixnenia.Redesign.message.MessageManager;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONObject;

public class JpushBuyerOrderMessage extends JpushMessage {
    /**
     * Transient so serialization skips the dialog. It is assigned before showDialog, so the click
     * listener can dismiss it.
     */
    private transient AnimationDialog animationDialog;

    @Override
    public void handleMessage(Context context, boolean foreground) {

        // Flag true and app not on foreground opens the detail. Flag false and app on foreground
        // posts a dialog request. The other two combinations only log the event.
        if (foreground) {
            if (!LehomeApplication.shareInstance().isAppOnForeground()) {
                intoOrderDetail(context);
            }
        } else {
            if (LehomeApplication.shareInstance().isAppOnForeground()) {
                MessageManager.manager().sendMessage("jiguangPushDialog", new Object[]{this});
            }
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("style", "BuyerOrder");
        MobclickAgent.onEvent(context, Constance.SQBJ_JPUSHZ_RECEIVE, map);
    }

    @Override
    public void extendOperation(final Context context) {
        try {
            AnimationDialogFactory.AnimationDialogEventListener dialogEventListener = new AnimationDialogFactory.AnimationDialogEventListener() {
                @Override
                public void clickAnimationView(View view, Object... params) {
                    // Any click closes the dialog. Only a first parameter of 1 navigates.
                    animationDialog.dismiss();
                    int clickSure = (Integer) params[0];

                    switch (clickSure) {
                        case 1: {
                            intoOrderDetail(context);
                        }
                        break;
                    }
                }
            };

            animationDialog = AnimationDialogFactory.creatSimpleSure1(context,
                    "新消息提醒",
                    getTitle(getMsgType()),
                    getAlert(),
                    "取消",
                    "查看",
                    dialogEventListener);

            animationDialog.showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void intoOrderDetail(Context context) {
        // Marked read even when the payload fails to parse or the target screen is already on top.
        markMessageRead(context);

        try {
            JSONObject jsonObject = new JSONObject(getBusinessContent());
            // getString throws for any missing key, and the catch below prints it. All three keys
            // are therefore required: a missing deliveryType blocks even self-pick orders.
            String orderNumber = jsonObject.getString("orderNumber");
            String selfPickStatus = jsonObject.getString("selfPickStatus");
            String deliveryType = jsonObject.getString("deliveryType");

            // Self-pick wins over delivery type. Example: selfPickStatus "yes" with deliveryType
            // "MERCHANT_DELIVERY" opens the self-fetch page. Otherwise "MERCHANT_DELIVERY", in any
            // case, picks the merchant delivery page, and everything else gets the general page.
            Intent intent = new Intent();
            // 当前已在对应的订单详情页时不再打开
            if (selfPickStatus.equalsIgnoreCase("YES")) {
                // Only the class of the shared static top activity is compared. A detail page
                // showing a different order also blocks opening this one.
                if (LeHomeActivity.topActivity != null && LeHomeActivity.topActivity instanceof ShopOrderDetailUserSelfFetchActivity) {
                    return;
                } else {
                    intent.setClass(context, ShopOrderDetailUserSelfFetchActivity.class);
                }
            } else if (deliveryType.equalsIgnoreCase("MERCHANT_DELIVERY")) {
                if (LeHomeActivity.topActivity != null && LeHomeActivity.topActivity instanceof ShopOrderDetailMerchantsSelfDeliveryActivity) {
                    return;
                } else {
                    intent.setClass(context, ShopOrderDetailMerchantsSelfDeliveryActivity.class);
                }
            } else {
                if (LeHomeActivity.topActivity != null && LeHomeActivity.topActivity instanceof ShopOrderDetailActivity) {
                    return;
                } else {
                    intent.setClass(context, ShopOrderDetailActivity.class);
                }
            }

            // NEW_TASK permits starting from a non-Activity context, and CLEAR_TOP reuses an
            // existing instance of the screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            Bundle bundle = new Bundle();
            bundle.putString("orderNumber", orderNumber);
            // The shop icon URL is always sent empty from this path.
            bundle.putString("shopIconUrl", "");

            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty because intoOrderDetail reads the business content at navigation time.
     */
    @Override
    public void parseMessage() {
    }
}
