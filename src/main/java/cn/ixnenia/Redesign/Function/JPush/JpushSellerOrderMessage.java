/*
 * Handles seller order pushes. handleMessage picks among three outcomes: open the seller order
 * detail screen directly, post a "jiguangPushDialog" event through MessageManager, or do nothing.
 * If a dialog is requested, extendOperation shows a two-button prompt that can lead to the same
 * detail screen. The order number and delivery type are read from businessContent only at
 * navigation time.
 */
package cn.ixnenia.Redesign.Function.JPush;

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

/**
 * 卖家，进行处理
 */
public class JpushSellerOrderMessage extends JpushMessage {
    /**
     * Kept as a field so the click listener can dismiss the same dialog it belongs to.
     */
    private AnimationDialog animationDialog;
    /**
     * Overridden with an empty body, so the base parsing does not run for this type.
     */
    @Override
    public void parseMessage() {

    }

    @Override
    public void handleMessage(final Context context, boolean isNotice) {
        // The four cases split this way. A notice with the app in the background opens the detail
        // screen. A non-notice with the app in the foreground asks for a dialog. A notice in the
        // foreground, or a non-notice in the background, does nothing.
        if (isNotice) {
            if (LehomeApplication.shareInstance().isAppOnForeground() == false)
                intoOrderDetail(context);
        } else {
            if (LehomeApplication.shareInstance().isAppOnForeground()) {
                // Passes this message as the single event argument, so the receiver can later call
                // extendOperation on it.
                MessageManager.manager().sendMessage("jiguangPushDialog", new Object[]{this});
            }
        }
    }

    @Override
    public void extendOperation(final Context context) {
        try
        {

            // Builds the dialog from the fixed heading, the title that getTitle returns for this
            // message's msgType, and the alert text. Any exception while building or showing it is
            // printed and swallowed.
            animationDialog = AnimationDialogFactory.creatSimpleSure1(
                    context,
                    "新消息提醒",
                    getTitle(getMsgType()),
                    getAlert(), "取消", "查看",
                    new AnimationDialogFactory.AnimationDialogEventListener() {
                        @Override
                        public void clickAnimationView(View v,Object ...parames) {
                            animationDialog.dismiss();
                            // Navigates only when the first listener argument is the Integer 1.
                            // Any other value just closes the dialog. A non-Integer value throws
                            // ClassCastException inside the listener, outside the try above.
                            if((Integer) parames[0] == 1){
                                intoOrderDetail(context);
                            }
                        }
                    }
            );
            animationDialog.showDialog();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * 进入订单详情
     * @param context
     */
    private void intoOrderDetail(final Context context){
        // Does nothing if the seller order detail screen is already on top, so repeated pushes do
        // not stack copies of it.
        if(LeHomeActivity.topActivity == null || !(LeHomeActivity.topActivity instanceof ShopOrderDetailSellerActivity)){
            // Marks the message read before businessContent is parsed. Malformed content therefore
            // still marks it read, but the screen does not open.
            markMessageRead(context);
            try
            {
                JSONObject jsonObject = new JSONObject(this.getBusinessContent());
                // getString throws if either key is missing, so both orderNumber and deliveryType
                // are required to open the screen. The exception is caught and printed.
                String orderNumber = jsonObject.getString("orderNumber");
                String deliveryType = jsonObject.getString("deliveryType");

                Intent intent = new Intent(context, ShopOrderDetailSellerActivity.class);
                // NEW_TASK allows starting from a non-Activity context, and CLEAR_TOP reuses an
                // existing instance of the screen in the task instead of adding another.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bundle = new Bundle();
                bundle.putString("orderNumber", orderNumber);
                bundle.putString("deliveryType", deliveryType);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }
    }

}
