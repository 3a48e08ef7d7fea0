/*
 * Topic push message that reacts to the app's foreground state. With isNotice true and the app in
 * the background it opens the user's own topic page. With isNotice false and the app in the
 * foreground it posts the red-dot event for the topic list's me tab on RxBus. The other two
 * combinations do nothing.
 */
package cn.ixnenia.common.Manager.JPush;

import android.content.Context;
import android.content.Intent;

import cn.ixnenia.Redesign.Function.topic.MyTopicActivity;
import cn.ixnenia.Redesign.Function.topic.TopicListsActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.rxbus.RxBus;

/**
 * 未读消息、在附近、评论
 */
public class JpushNeghborMessage extends JpushMessage {

    @Override
    public void handleMessage(Context context, boolean isNotice) {
        super.handleMessage(context, isNotice);
        //判断不是运行态消息则跳转；
        //跳转到未读消息列表页
        if (isNotice) {
            if (!LehomeApplication.shareInstance().isAppOnForeground()) {//当前APP不在活跃状态

                Intent intent = new Intent(context, MyTopicActivity.class);  //跳转到 -- 我的
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            if (LehomeApplication.shareInstance().isAppOnForeground()) {
                RxBus.getInstance().post(TopicListsActivity.Companion.getNOTIFY_TOPIC_TAB_ME_RED_DOT_SHOW());
            }
        }
    }
}
