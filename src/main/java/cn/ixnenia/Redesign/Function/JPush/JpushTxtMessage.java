/*
 * Handles plain platform text pushes. A notice brings the app to the foreground and marks the
 * message read. A non-notice in the foreground posts a "jiguangPushDialog" event, and
 * extendOperation then shows a one-button dialog; any click on it also marks the message read.
 */
package cn.ixnenia.Redesign.Function.JPush;

import android.content.Context;
import android.view.View;

import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.Redesign.message.MessageManager;

/**
 * 平台文字信息
 */
public class JpushTxtMessage extends JpushMessage {
    /**
     * A field, so the click listener can dismiss the dialog it belongs to.
     */
    private AnimationDialog animationDialog;
    /**
     * Empty override, so the base parsing is skipped for text messages.
     */
    @Override
    public void parseMessage() {

    }

    @Override
    public void handleMessage(final Context context, boolean isNotice) {
        // Unlike the order and transfer types, a notice acts whatever the foreground state, and
        // marks the message read after the app is brought forward.
        if (isNotice) {
            intoApplicationForeground(context);
            markMessageRead(context);
        } else {
            if (LehomeApplication.shareInstance().isAppOnForeground()) {
                MessageManager.manager().sendMessage("jiguangPushDialog", new Object[]{this});
            }
        }
    }

    @Override
    public void extendOperation(final Context context) {
        try
        {
            // The cancel label is an empty string, leaving the single "知道了" choice. Creation or
            // display errors are printed and swallowed.
            animationDialog = AnimationDialogFactory.creatSimpleSure1(
                    context,
                    "新消息提醒",
                    getTitle(getMsgType()),
                    getAlert(), "", "知道了",
                    new AnimationDialogFactory.AnimationDialogEventListener() {
                        @Override
                        public void clickAnimationView(View v, Object... parames) {
                            // The listener ignores its arguments, so every click both dismisses
                            // the dialog and marks the message read.
                            animationDialog.dismiss();
                            markMessageRead(context);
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
}
