/*
 * Handles transfer pushes in the same way as the order messages. Depending on isNotice and whether
 * the app is in the foreground, handleMessage either opens the bill screen at once, posts a
 * "jiguangPushDialog" event, or does nothing. extendOperation shows a prompt whose confirming
 * choice opens the same screen. The base parseMessage is left in place.
 */
package cn.ixnenia.Redesign.Function.JPush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.ixnenia.Redesign.Function.UserPerson.UI.Bill.BillActivity;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.Redesign.message.MessageManager;

/**
 * 转账信息
 */
public class JpushTransferAccountMessage extends JpushMessage {
    /**
     * Held in a field so the anonymous listener can dismiss the dialog it was attached to.
     */
    private AnimationDialog animationDialog;
    @Override
    public void handleMessage( final Context context, boolean isNotice) {
        // A notice opens the bill screen only when the app is in the background. A non-notice asks
        // for a dialog only in the foreground. The other two combinations do nothing.
        if (isNotice) {
            if (LehomeApplication.shareInstance().isAppOnForeground() == false)
                intoBill(context);
        } else {
            if (LehomeApplication.shareInstance().isAppOnForeground()) {
                // The message passes itself as the event argument, so whoever shows the dialog
                // calls extendOperation on this instance.
                MessageManager.manager().sendMessage("jiguangPushDialog", new Object[]{this});
            }
        }
    }

    @Override
    public void extendOperation(final Context context) {
        try
        {

            // Any exception while building or showing the dialog is printed and otherwise ignored,
            // so nothing is shown.
            animationDialog = AnimationDialogFactory.creatSimpleSure1(
                    context,
                    "新消息提醒",
                    getTitle(getMsgType()),
                    getAlert(), "取消", "查看",
                    new AnimationDialogFactory.AnimationDialogEventListener() {
                        @Override
                        public void clickAnimationView(View v,Object ...parames) {
                            animationDialog.dismiss();
                            // The bill screen opens only when the first listener argument equals
                            // the Integer 1. Every click closes the dialog first.
                            if((Integer) parames[0] == 1){
                                intoBill(context);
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
     * 进入我的账单
     * @param context
     */
    private void intoBill(final Context context){
        // Skipped when BillActivity is already the top activity. In that case the message is not
        // marked read either.
        if(LeHomeActivity.topActivity == null || !(LeHomeActivity.topActivity instanceof BillActivity)){
            markMessageRead(context);
            Intent intent = new Intent(context, BillActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            // The extras carry an "index" of 4 for BillActivity to read. This message gives the
            // screen no other data.
            bundle.putInt("index", 4);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
