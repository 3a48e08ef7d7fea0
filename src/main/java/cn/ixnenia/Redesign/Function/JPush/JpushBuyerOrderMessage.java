/*
 * Handles buyer order pushes by opening one of three order detail screens, chosen from the
 * delivery fields in the business content. A notification tap while the app is in the background
 * opens the screen at once. A pass-through message while the app is in the foreground is forwarded
 * under jiguangPushDialog, and extendOperation shows a confirm dialog that leads to the same
 * screen. parseMessage is empty, so the JSON is read only when a screen is about to open.
 */
package cn.ixnenia.Redesign.Function.JPush;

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
import cn.ixnenia.Redesign.message.MessageManager;

import org.json.JSONObject;

/**
 * 买家订单信息--跳转多个界面
 */
public class JpushBuyerOrderMessage extends JpushMessage {

    private AnimationDialog animationDialog;

    public JpushBuyerOrderMessage() {
    }

    @Override
    public void parseMessage() {

    }

    @Override
    public void handleMessage(Context context, boolean fromNotice) {

        // A foreground notification tap and a background pass-through message are both ignored.
        if (fromNotice) {
            if (!LehomeApplication.shareInstance().isAppOnForeground()) {
                intoOrderDetail(context);
            }
        } else {
            if(LehomeApplication.shareInstance().isAppOnForeground()){
                //如果是前台，则透传消息
                MessageManager.manager().sendMessage("jiguangPushDialog", new Object[]{this});
            }
        }
    }

    @Override
    public void extendOperation(final Context context) {

        try {
            // A first click parameter of 1 opens the order detail; any other value only dismisses
            // the dialog.
            animationDialog = AnimationDialogFactory.creatSimpleSure1(context, "新消息提醒", getTitle(getMsgType()), getAlert(), "取消", "查看", new AnimationDialogFactory.AnimationDialogEventListener() {
                @Override
                public void clickAnimationView(View v, Object... params) {
                    animationDialog.dismiss();
                    if (((Integer) params[0]) == 1) {
                        intoOrderDetail(context);
                    }
                }
            });
            animationDialog.showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void intoOrderDetail(Context context){

        // The message is marked read before the JSON is parsed, so it counts as read even when
        // parsing fails or a matching screen is already on top.
        markMessageRead(context);
        try {

            JSONObject jsonObject = new JSONObject(getBusinessContent());

            // All three keys are required. A missing key throws JSONException, which is caught
            // below, and nothing is opened.
            String ordernum = jsonObject.getString("orderNumber");
            String isOnceSelfDelivery = jsonObject.getString("selfPickStatus");
            String deliverytype = jsonObject.getString("deliveryType");

            Intent orderDetailIntent = new Intent();
            // selfPickStatus "YES" (in any case) takes priority over deliveryType. For example,
            // selfPickStatus "no" with deliveryType "merchant_delivery" reaches the merchant
            // delivery screen, and any other combination falls through to the plain order detail.
            if(isOnceSelfDelivery.equalsIgnoreCase("YES")) {
                // If the chosen detail screen is already the top activity, return without starting
                // another one.
                if(LeHomeActivity.topActivity!=null&&LeHomeActivity.topActivity instanceof ShopOrderDetailUserSelfFetchActivity) {
                    return;
                }
                orderDetailIntent.setClass(context, ShopOrderDetailUserSelfFetchActivity.class);
            }else if(deliverytype.equalsIgnoreCase("MERCHANT_DELIVERY")){
                if(LeHomeActivity.topActivity!=null&&LeHomeActivity.topActivity instanceof ShopOrderDetailMerchantsSelfDeliveryActivity){
                    return;
                }
                orderDetailIntent.setClass(context, ShopOrderDetailMerchantsSelfDeliveryActivity.class);
            }else{
                if(LeHomeActivity.topActivity!=null&&LeHomeActivity.topActivity instanceof ShopOrderDetailActivity){
                    return;
                }
                orderDetailIntent.setClass(context, ShopOrderDetailActivity.class);
            }
            orderDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            bundle.putString("orderNumber", ordernum);
            // The shop icon extra is always passed as an empty string.
            bundle.putString("shopIconUrl", "");
            orderDetailIntent.putExtras(bundle);
            context.startActivity(orderDetailIntent);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

}
