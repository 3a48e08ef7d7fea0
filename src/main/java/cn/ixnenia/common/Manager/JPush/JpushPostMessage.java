/*
 * Post-comment push. parseMessage reads pushId and value from the business content. handleMessage
 * acts only when isNotice is true and the app is in the background. It sends the user to login
 * when there is no token; otherwise it reports the push id and opens the post's comment list with
 * value as the post id. With isNotice false it does nothing.
 */
package cn.ixnenia.common.Manager.JPush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.Function.topic.PostCommentListActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.push.ParseBean;
import cn.ixnenia.common.utils.DisPatchDataUtil;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import com.google.gson.Gson;

public class JpushPostMessage extends JpushMessage {

    private String pushid;
    private String value;

    @Override
    public void handleMessage(Context context, Bundle bundle, boolean isNotice) {
        if (isNotice) {//判断不是运行态消息则跳转；
            //跳转到帖子评论列表页
            if (LehomeApplication.shareInstance().isAppOnForeground()) {//当前APP在活跃状态时不跳转
                return;
            }
            if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getToken())) {
                Intent intent = new Intent(context, LoginBySmsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                // The count request goes out before the top-activity check, so it is sent even
                // when the comment list is already on top and no new page opens.
                DisPatchDataUtil.getInstance().sendNotifyCountRequest(pushid);
                if (LeHomeActivity.topActivity != null && LeHomeActivity.topActivity instanceof PostCommentListActivity) {
                    return;
                }
                Intent intent = new Intent(context, PostCommentListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The value from ParseBean is passed through unchanged as the post id extra.
                intent.putExtra(PostCommentListActivity.Companion.getPOST_ID(), value);
                context.startActivity(intent);
            }
            return;
        }

    }

    @Override
    public void parseMessage() {
        super.parseMessage();
        Gson gson = new Gson();
        ParseBean bean = gson.fromJson(getBusinessContent(), ParseBean.class);
        pushid = bean.getPushId();
        value = bean.getValue();
    }
}
