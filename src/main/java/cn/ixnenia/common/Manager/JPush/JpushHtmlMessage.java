/*
 * Handles pushes that link to a web page. With foreground true and the app in the background, it
 * opens the web view directly. With foreground false while the app is visible, it posts itself
 * under "jiguangPushDialog" through MessageManager. extendOperation shows a prompt titled from
 * getTitle with the alert as its text, and confirming it goes through the same intoWebView path.
 * That path marks the message read, then reads the page title and URL from the JSON business
 * content.
 */
package cn.ixnenia.common.Manager.JPush;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.ixnenia.Redesign.Function.OldClass.OpenWebViewActivity;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.Redesign.message.MessageManager;

import org.json.JSONObject;

public class JpushHtmlMessage extends JpushMessage {
    /**
     * Transient, so Gson leaves it out; the click listener dismisses the dialog through this
     * field.
     */
    private transient AnimationDialog animationDialog;

    @Override
    public void handleMessage(Context context, boolean foreground) {
        if (foreground) {
            if (!LehomeApplication.shareInstance().isAppOnForeground()) {
                intoWebView(context);
            }
        } else {
            if (LehomeApplication.shareInstance().isAppOnForeground()) {
                MessageManager.manager().sendMessage("jiguangPushDialog", this);
            }
        }
    }

    @Override
    public void extendOperation(Context context) {
        try {
            animationDialog = AnimationDialogFactory.creatSimpleSure1(context, "新消息提醒", getTitle(getMsgType()), getAlert(), "取消", "查看", new AnimationDialogFactory.AnimationDialogEventListener() {
                @Override
                public void clickAnimationView(View v, Object... obj) {
                    animationDialog.dismiss();
                    // Only a first click argument equal to 1 opens the page; any other value just
                    // closes the dialog.
                    if ((int) obj[0] == 1) {
                        intoWebView(context);
                    }
                }
            });
            animationDialog.showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty on purpose: the business content is parsed only when the page is actually opened.
     */
    @Override
    public void parseMessage() {

    }

    /**
     * 跳转到网页
     *
     * @param context
     */
    private void intoWebView(Context context) {
        // When the web view is already on top, the method returns before marking the message read.
        if (LeHomeActivity.topActivity != null && LeHomeActivity.topActivity instanceof OpenWebViewActivity) {
            return;
        }
        // The read mark is sent before parsing, so if the JSON lacks "title" or "url", getString
        // throws, the message is still marked read, and no page opens.
        markMessageRead(context);
        try {
            JSONObject jsonObject = new JSONObject(getBusinessContent());
            String title = jsonObject.getString("title");
            String url = jsonObject.getString("url");

            Intent intent = new Intent(context, OpenWebViewActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
