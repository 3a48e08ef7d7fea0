/*
 * Push message for user tasks. parseMessage reads the business content in one of two shapes, and
 * handleMessage then branches on isNotice. With true it sends the user to login or, when the app
 * is in the background, reports the push id and opens the task list. With false it shows a local
 * notification and posts refresh signals, but only for pushes that arrived as custom messages,
 * judged by JpushMyReceiver.MESSAGE_TYPE.
 */
package cn.ixnenia.common.Manager.JPush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.NewBitTaskRefEvent;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.activity.myhome.NewBitTask.NewBitTaskListActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.push.ParseBean;
import cn.ixnenia.common.utils.DisPatchDataUtil;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringsUtil;
import cn.ixnenia.rxbus.RxBus;

import com.google.gson.Gson;

import java.io.Serializable;

public class JpushNewBitUserTaskMessage extends JpushMessage {

    /**
     * Filled by parseMessage, which sets only one group per message: taskJpushBean and taskType
     * for task content, or pushid and value for content containing pushId.
     */
    private NewBitTaskJpushBean taskJpushBean;
    private String taskType;
    private String pushid;
    private String value;

    @Override
    public void handleMessage(Context context, Bundle bundle, boolean isNotice) {
        super.handleMessage(context, isNotice);
        if (isNotice) {//判断不是运行态消息则跳转；

            // Without a token the login page opens regardless of foreground state.
            if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getToken())) {
                Intent intent = new Intent(context, LoginBySmsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                if (!LehomeApplication.shareInstance().isAppOnForeground()) {//当前APP不在活跃状态
                    // The push id is reported before the top-activity check, so the count request
                    // is sent even when the task list is already showing. pushid is null if the
                    // content lacked pushId.
                    DisPatchDataUtil.getInstance().sendNotifyCountRequest(pushid);
                    if (LeHomeActivity.topActivity != null && LeHomeActivity.topActivity instanceof NewBitTaskListActivity) {
                        return;
                    }
                    Intent intent = new Intent(context, NewBitTaskListActivity.class);  //跳转到任务列表
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
            // Notice handling never falls through to the branch below; a logged-in user with the
            // app in the foreground gets no action.
            return;
        }
        //判断是运行态消息则判断是否显示小红點;
        if (bundle == null) {
            return;
        }
        // Pushes delivered as ACTION_NOTIFICATION_RECEIVED stop here; only custom messages
        // continue to the local notification below.
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(JpushMyReceiver.MESSAGE_TYPE)) {
            return;
        }
        if (LehomeApplication.shareInstance().isAppOnForeground()) {
            // A LOGIN_AUTH task in the foreground only refreshes screens. Every other case shows a
            // local notification that opens the task list, then asks the task list to refresh.
            if ("LOGIN_AUTH".equals(taskType)) {//登录认证成功需要刷新界面
                NewBitTaskRefEvent newBitTaskRefEvent = new NewBitTaskRefEvent();
                RxBus.getInstance().post(newBitTaskRefEvent);
                RxBus.getInstance().post("refresh_newbit_task_activity");
            } else {
                StringsUtil.sendJPushNotify(context, bundle, NewBitTaskListActivity.class);
                RxBus.getInstance().post("refresh_newbit_task_activity");
            }
        } else {
            StringsUtil.sendJPushNotify(context, bundle, NewBitTaskListActivity.class);
            RxBus.getInstance().post("refresh_newbit_task_activity");
        }
    }

    @Override
    public void parseMessage() {
        super.parseMessage();
        // A plain substring test decides the shape: content mentioning pushId anywhere goes to
        // ParseBean, everything else to NewBitTaskJpushBean. A null or empty content gives a null
        // bean, and taskType stays null.
        if (getBusinessContent() != null && getBusinessContent().contains("pushId")) {
            Gson gson = new Gson();
            ParseBean bean = gson.fromJson(getBusinessContent(), ParseBean.class);
            pushid = bean.getPushId();
            value = bean.getValue();
        } else {
            Gson gson = new Gson();
            taskJpushBean = gson.fromJson(getBusinessContent(), NewBitTaskJpushBean.class);
            taskType = taskJpushBean != null ? taskJpushBean.getTaskType() : null;
        }
    }


    /**
     * Gson target for the task shape; only taskType is read from it.
     */
    class NewBitTaskJpushBean implements Serializable {

        private String taskType;//任务类型

        public String getTaskType() {
            return taskType;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }
    }

}
