/*
 * Handles plain text pushes, with one special case: when the business content JSON has type
 * "RedPacketExpire", both the tap path and the dialog lead to RedPacketAstActivity. Otherwise a
 * tap brings the app to the foreground and marks the message read, and the dialog has a single
 * acknowledge button that marks it read. A delivery while the app is in the foreground is
 * forwarded to MessageManager under "jiguangPushDialog", and every call logs an analytics event
 * tagged "Text". parseMessage is empty, so the type is parsed again on each call.
 */
package cn.ixnenia.common.Manager.JPush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.ixnenia.Redesign.Function.Friendly.RedPacketAstActivity;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.constance.Constance;
import cn.ixnenia.Redesign.message.MessageManager;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushTxtMessage extends JpushMessage {
    private transient AnimationDialog animationDialog;

    @Override
    public void handleMessage(Context context, boolean isClick) {
        // Unlike the foreground check on the dialog path, taps here act whether or not the app is
        // in the foreground.
        if (isClick) {
            String busContent = getBusinessContent();
            if (!TextUtils.isEmpty(busContent)) {
                // Stays "" when the JSON is malformed or has no "type" key, which sends the
                // message to the default branch.
                String type = "";
                try {
                    JSONObject json = new JSONObject(busContent);
                    type = json.getString("type");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "RedPacketExpire")) {
                    //跳转至过期红包界面
                    Intent intent = new Intent(context,RedPacketAstActivity.class);
                    // NEW_TASK lets a non-Activity context start the screen; this red packet path
                    // does not mark the message read.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    //将应用切到前台
                    intoApplicationForeground(context);
                    // Marked read only after the app has been brought forward.
                    markMessageRead(context);
                }
            } else {
                //将应用切到前台
                intoApplicationForeground(context);
                // Empty or null business content gets the same treatment as a non-red-packet type.
                markMessageRead(context);
            }
        } else {
            //弹出对话框
            if (LehomeApplication.shareInstance().isAppOnForeground()) {
                MessageManager.manager().sendMessage("jiguangPushDialog", new Object[]{this});
            }
        }

        //友盟统计
        Map<String, String> map = new HashMap<String, String>();
        map.put("style", "Text");
        MobclickAgent.onEvent(context, Constance.SQBJ_JPUSHZ_RECEIVE, map);
    }

    @Override
    public void extendOperation(final Context context) {
        String busContent = getBusinessContent();
        if (!TextUtils.isEmpty(busContent)) {
            // This is the same "type" parse as in handleMessage, so a change to the key must be
            // made in both places.
            String type = "";
            try {
                JSONObject json = new JSONObject(busContent);
                type = json.getString("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "RedPacketExpire")) {
                try {
                    animationDialog = AnimationDialogFactory.creatSimpleSure1(context, "新消息提醒", getTitle(getMsgType()), getAlert(), "取消", "去看看", new AnimationDialogFactory.AnimationDialogEventListener() {
                        @Override
                        public void clickAnimationView(View view, Object... obj) {
                            // The index is read before dismissing; the message is marked read for
                            // either button, and only index 1 opens the expired red packet screen.
                            int index = (int) obj[0];
                            animationDialog.dismiss();
                            markMessageRead(context);
                            if (index == 1) {//跳转至过期红包界面
                                Intent intent = new Intent(context,RedPacketAstActivity.class);
                                context.startActivity(intent);
                            }
                        }
                    });
                    animationDialog.showDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // The empty left label leaves a single "知道了" button, which dismisses the
                    // dialog and marks the message read.
                    animationDialog = AnimationDialogFactory.creatSimpleSure1(context, "新消息提醒", getTitle(getMsgType()), getAlert(), "", "知道了", new AnimationDialogFactory.AnimationDialogEventListener() {
                        @Override
                        public void clickAnimationView(View view, Object... obj) {
                            animationDialog.dismiss();
                            markMessageRead(context);
                        }
                    });
                    animationDialog.showDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Empty business content shows the same single-button acknowledge dialog.
            try {
                animationDialog = AnimationDialogFactory.creatSimpleSure1(context, "新消息提醒", getTitle(getMsgType()), getAlert(), "", "知道了", new AnimationDialogFactory.AnimationDialogEventListener() {
                    @Override
                    public void clickAnimationView(View view, Object... obj) {
                        animationDialog.dismiss();
                        markMessageRead(context);
                    }
                });
                animationDialog.showDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void parseMessage() {
    }
}
