/*
 * Handles a transfer-account push. A tap while the app is in the background opens BillActivity. A
 * delivery while the app is in the foreground is forwarded to MessageManager under
 * "jiguangPushDialog", and each call logs an analytics event tagged "TransferAccount".
 * extendOperation shows a Cancel/View dialog whose index-1 button also goes through intoBill.
 * intoBill does nothing if BillActivity is already on top; otherwise it marks the message read and
 * opens the bill screen with "index" 0.
 */
package cn.ixnenia.common.Manager.JPush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.ixnenia.Redesign.Function.UserPerson.UI.Bill.BillActivity;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.constance.Constance;
import cn.ixnenia.Redesign.message.MessageManager;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class JpushTransferAccountMessage extends JpushMessage {
    /**
     * Kept so the click listener can dismiss its own dialog; transient excludes it from
     * serialization.
     */
    private transient AnimationDialog animationDialog = null;

    @Override
    public void handleMessage(Context context, boolean isClick) {
        // A tap while the app is in the foreground is ignored.
        if (isClick) {
            //点击
            //应用不在前台时进入账单页面
            if(!LehomeApplication.shareInstance().isAppOnForeground()){
                intoBill(context);
            }
        } else {
            //弹出对话框
            if (LehomeApplication.shareInstance().isAppOnForeground()) {
                MessageManager.manager().sendMessage("jiguangPushDialog", new Object[]{this});
            }
        }

        //友盟统计
        Map<String, String> map = new HashMap<String, String>();
        // The "style" value tells this push apart in the shared receive event.
        map.put("style", "TransferAccount");
        MobclickAgent.onEvent(context, Constance.SQBJ_JPUSHZ_RECEIVE, map);
    }

    public void extendOperation(final Context context) {
        try {
            animationDialog= AnimationDialogFactory.creatSimpleSure1(context, "新消息提醒", getTitle(getMsgType()), getAlert(), "取消", "查看", new AnimationDialogFactory.AnimationDialogEventListener() {
                @Override
                public void clickAnimationView(View view, Object... obj) {
                    // Dismissed first, so every button closes the dialog before any navigation.
                    animationDialog.dismiss();
                    int index = (int) obj[0];
                    if (index == 1) {//list check
                        intoBill(context);
                    }
                }
            });
            // If creating or showing the dialog throws, the error is logged and nothing appears.
            animationDialog.showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入账单页面
     * @param context
     */
    private void intoBill(Context context) {
        //判断当前顶层页面是否为账单页面
        if (LeHomeActivity.topActivity != null
                && LeHomeActivity.topActivity instanceof BillActivity) {
            // Returning early also leaves the message unread.
            return;
        }
        markMessageRead(context);
        Intent intent = new Intent(context, BillActivity.class);
        // NEW_TASK allows a non-Activity context; CLEAR_TOP drops screens stacked above an
        // existing BillActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle billBundle = new Bundle();
        // Extra "index" is 0, which BillActivity receives in its bundle.
        billBundle.putInt("index", 0);
        intent.putExtras(billBundle);
        context.startActivity(intent);
    }
}
