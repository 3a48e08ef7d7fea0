/*
 * Handles web page pushes by opening a web view screen with the title and url from the business
 * content. A background notification tap opens the page directly, and a foreground pass-through
 * message is forwarded under jiguangPushDialog. extendOperation shows a confirm dialog that leads
 * to the same page.
 */
package cn.ixnenia.Redesign.Function.JPush;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.activity.life.OpenWebViewActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.Redesign.message.MessageManager;

import org.json.JSONObject;

/**
 * 网页消息
 */
public class JpushHtmlMessage extends JpushMessage {

    private AnimationDialog animationDialog;

    public JpushHtmlMessage() {
    }

    @Override
    public void parseMessage() {

    }

    @Override
    public void handleMessage(Context context, boolean fromNotice) {

        // A foreground notification tap and a background pass-through message are both ignored.
        if (fromNotice) {
            if (!LehomeApplication.shareInstance().isAppOnForeground()) {
                intoWebView(context);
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
            // A first click parameter of 1 opens the page; any other value only dismisses the
            // dialog.
            animationDialog = AnimationDialogFactory.creatSimpleSure1(context, "新消息提醒", getTitle(getMsgType()), getAlert(), "取消", "查看", new AnimationDialogFactory.AnimationDialogEventListener() {
                @Override
                public void clickAnimationView(View v, Object... params) {
                    animationDialog.dismiss();
                    if (((Integer) params[0]) == 1) {
                        intoWebView(context);
                    }
                }
            });

            animationDialog.showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void intoWebView(Context context){

        // If a web view screen is already on top, nothing happens and the message is not marked
        // read.
        if(LeHomeActivity.topActivity!=null&&LeHomeActivity.topActivity instanceof OpenWebViewActivity){
            return;
        }

        markMessageRead(context);
        try {
            JSONObject jsonObject = new JSONObject(getBusinessContent());
            // Both keys are required. A missing key throws, the exception is caught below and no
            // page opens, although the message has already been marked read.
            String title = jsonObject.getString("title");
            String url = jsonObject.getString("url");

            Intent intent = new Intent(context, OpenWebViewActivity.class);
            intent.putExtra("title",title);
            intent.putExtra("url", url);
            // NEW_TASK allows starting from a non-activity context; CLEAR_TOP reuses a web view
            // screen already in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


}
