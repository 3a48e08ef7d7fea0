/*
 * Opens the topic category screen for a public life-service push when handleMessage gets clickMsg
 * false. The inherited isToLoginActivity check runs first, and a true result cancels the
 * navigation. Otherwise the screen starts in a new task with service_title_key set to 2.
 */
package cn.ixnenia.common.Manager.JPush.JGMessageBean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.ixnenia.R;
import cn.ixnenia.activity.topicCategory.TopicCategoryActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;

/**
 * Title:生活服务--公共
 */
public class JpushAreaServicePublic extends JGMessageBean {
    Context context;
    /**
     * 参数1  上下文
     * 参数2  附加数据
     * 参数3  该消息是否为点击消息
     */
    @Override
    public void handleMessage(Context context ,Bundle bundle ,boolean clickMsg) {
        this.context = context;
        if (!clickMsg) {
            intoActivity(context);
        }
    }

    public void intoActivity(Context context){
        if (isToLoginActivity(context)){
            return;
        }
        Intent intent = new Intent(context, TopicCategoryActivity.class);
        LehomeApplication.getAppContext().getString(R.string.area_service_public);
        // Sent as an int extra, so the receiving screen has to read it with an int getter.
        intent.putExtra("service_title_key", 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
