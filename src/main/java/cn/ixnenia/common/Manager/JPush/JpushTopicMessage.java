/*
 * Handles a topic push. parseMessage runs the base parse, then reads pushId and value from the
 * business content through ParseBean. handleMessage acts only on a tap while the app is in the
 * background. Without a stored token it opens SMS login; with one it reports pushid through
 * DisPatchDataUtil and opens PostListActivity with value as the topic event id, unless a
 * PostListActivity is already on top.
 */
package cn.ixnenia.common.Manager.JPush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.Function.topic.PostListActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.push.ParseBean;
import cn.ixnenia.common.utils.DisPatchDataUtil;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import com.google.gson.Gson;

/**
 * 动态消息
 */
public class JpushTopicMessage extends JpushMessage {

    private String pushid;
    private String value;

    @Override
    public void parseMessage() {
        super.parseMessage();
        Gson gson = new Gson();
        // pushid is later reported as read, and value becomes the topic event id extra.
        ParseBean parseBean = gson.fromJson(getBusinessContent(), ParseBean.class);
        pushid = parseBean.getPushId();
        value = parseBean.getValue();

    }

    /**
     * This overload takes a Bundle; non-click calls fall through with no effect, so no foreground
     * dialog is raised for topics.
     */
    @Override
    public void handleMessage(Context context, Bundle message, boolean isClick) {
        if (isClick) {
            //进动态列表页,传动态ID
            //仅在应用不在前台时处理
            if (!LehomeApplication.shareInstance().isAppOnForeground()) {
                String token = SharedPreferencesUtil.getInstance(context)
                        .getToken();
                // A null token and an empty token both count as logged out.
                if (TextUtils.isEmpty(token)) {
                    Intent intent = new Intent(context,
                            LoginBySmsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    // Sent before the top-activity check, so the request goes out even when no
                    // screen is opened.
                    DisPatchDataUtil.getInstance().sendNotifyCountRequest(pushid);
                    if (LeHomeActivity.topActivity != null
                            && LeHomeActivity.topActivity instanceof PostListActivity) {
                        return;
                    } else {
                        Intent intent = new Intent(context, PostListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The extra key is the enum constant's name, so the receiving screen must
                        // read it with the same name.
                        intent.putExtra(PostListActivity.StaticValue.TOPIC_EVENTID.name(), value);
                        context.startActivity(intent);
                    }
                }
            }
        }
    }
}
