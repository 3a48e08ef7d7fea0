/*
 * Handles a seller-order push notification. A tap while the app is in the background opens the
 * seller order detail screen. A delivery while the app is in the foreground is forwarded to
 * MessageManager under "jiguangPushDialog". extendOperation shows a Cancel/View dialog whose View
 * button leads to the same intoOrderDetail path. parseMessage is empty, so orderNumber and
 * deliveryType are read from the business content JSON only at navigation time.
 */
package cn.ixnenia.common.Manager.JPush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.ixnenia.Redesign.Function.UserPerson.UI.Order.ShopOrderDetailSellerActivity;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.Redesign.message.MessageManager;

import org.json.JSONObject;

public class JpushSellerOrderMessage extends JpushMessage {

    /**
     * Kept in a field so the click listener can dismiss the dialog it belongs to; transient keeps
     * it out of serialization of the message object.
     */
    private transient AnimationDialog animationDialog = null;

    @Override
    public void parseMessage() {
    }

    @Override
    public void handleMessage(Context context, boolean isClick) {
        // A tap while the app is already in the foreground does nothing here.
        if (isClick) {
            //点击
            //应用不在前台时进入订单详情
            if(!LehomeApplication.shareInstance().isAppOnForeground()){
                intoOrderDetail(context);
            }
        } else {
            //弹出对话框
            if (LehomeApplication.shareInstance().isAppOnForeground()) {
                // The message object itself is the only element of the payload.
                MessageManager.manager().sendMessage("jiguangPushDialog", new Object[]{this});
            }
        }
    }

    public void extendOperation(final Context context) {
        try {
            // The listener receives the pressed index in obj[0]; only index 1 opens the order, and
            // any other index just closes the dialog.
            animationDialog = AnimationDialogFactory.creatSimpleSure1(context, "新消息提醒", getTitle(getMsgType()), getAlert(), "取消", "查看", new AnimationDialogFactory.AnimationDialogEventListener() {
                @Override
                public void clickAnimationView(View view, Object... obj) {
                    animationDialog.dismiss();
                    int index = (int) obj[0];
                    if (index == 1) {//list check
                        intoOrderDetail(context);
                    }
                }
            });
            animationDialog.showDialog();
        } catch (Exception e) {
            // If building or showing the dialog fails, the error is logged and no dialog appears.
            e.printStackTrace();
        }
    }

    /**
     * 进入订单详情页面
     * @param context
     */
    private void intoOrderDetail(Context context) {
        //判断当前顶层页面是否为卖家订单详情页面
        if (LeHomeActivity.topActivity != null
                && LeHomeActivity.topActivity instanceof ShopOrderDetailSellerActivity) {
            // Returning here avoids stacking a second detail screen, and it also leaves the
            // message unmarked as read.
            return;
        }
        // The message is marked read before the JSON is parsed, so it stays read even when the
        // payload is malformed.
        markMessageRead(context);
        try {
            JSONObject json = new JSONObject(getBusinessContent());
            // getString throws if either key is missing; the catch below logs it and no screen
            // opens.
            String orderNumber = json.getString("orderNumber");
            String deliveryType = json.getString("deliveryType");
            Intent intent = new Intent(context, ShopOrderDetailSellerActivity.class);
            // NEW_TASK lets a non-Activity context start the screen; CLEAR_TOP removes activities
            // above an existing instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle orderBundle = new Bundle();
            orderBundle.putString("orderNumber", orderNumber);
            orderBundle.putString("deliveryType", deliveryType);
            intent.putExtras(orderBundle);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
