/*
 * Reacts to a new-task push along two paths chosen by isclick. With isclick false it opens SMS
 * login when no token is stored. Otherwise, only while the app is in the background, it reports
 * pushid through sendNotifyCountRequest, opens NewBitTaskListActivity unless it is on top, and
 * posts an RxBus event asking for the new-bit award. With isclick true it needs a bundle and
 * either posts refresh events or shows a notification plus the same events. parseMessage must run
 * first, because it fills pushid from filledMap.
 */
package cn.ixnenia.common.Manager.JPush.JGMessageBean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.NewBitTaskRefEvent;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.activity.myhome.NewBitTask.NewBitTaskListActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.push.ParseBean;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;
import cn.ixnenia.common.utils.DisPatchDataUtil;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringsUtil;
import cn.ixnenia.rxbus.RXEvent.OnOurHomeFragmentResumeEvent;
import cn.ixnenia.rxbus.RxBus;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushNewBitUserTaskMessageNew extends JGMessageBean {
    /**
     * Compared with "LOGIN_AUTH" only in the foreground click path.
     */
    private String taskType;

    @Override
    public void handleMessage(Context context, Bundle bundle, boolean isclick) {
        super.handleMessage(context, isclick);
        if (!isclick) {
            // With no token only the login screen opens; no count request, navigation or events
            // follow.
            if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getToken())) {
                context.startActivity(new Intent(context, LoginBySmsActivity.class));
            } else if (!LehomeApplication.shareInstance().isAppOnForeground()) {
                // Sent before the top-activity check, so the count is reported even when
                // navigation is skipped below.
                DisPatchDataUtil.getInstance().sendNotifyCountRequest(pushid);
                if(LeHomeActivity.topActivity != null && LeHomeActivity.topActivity instanceof NewBitTaskListActivity){
                    // This early return also skips the award event posted after navigation.
                    return;
                }
                Intent intent = new Intent(context, NewBitTaskListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // Posted after startActivity, so listeners are asked to request the new-bit award
                // once the task list is launched.
                OnOurHomeFragmentResumeEvent event = new OnOurHomeFragmentResumeEvent();
                event.setRequestNewBitAward(true);
                RxBus.getInstance().post(event);
            }
        } else {
            // Both branches below pass the bundle to sendJPushNotify or rely on it, so a missing
            // bundle ends handling here.
            if (bundle == null) return;
            // Despite the name, true means the app is in the foreground.
            boolean isRunBackgroundPush = LehomeApplication.shareInstance().isAppOnForeground();
            if (isRunBackgroundPush) {
                // In the foreground a LOGIN_AUTH task only refreshes task views: there is no
                // notification and no award event.
                if ("LOGIN_AUTH".equals(taskType)) {
                    NewBitTaskRefEvent event = new NewBitTaskRefEvent();
                    RxBus.getInstance().post(event);
                    RxBus.getInstance().post("refresh_newbit_task_activity");
                } else {
                    // Any other task type shows a notification that opens NewBitTaskListActivity,
                    // then posts the refresh string and the award event; the background branch
                    // below does the same.
                    StringsUtil.sendJPushNotify(context, bundle, NewBitTaskListActivity.class);
                    RxBus.getInstance().post("refresh_newbit_task_activity");
                    OnOurHomeFragmentResumeEvent event = new OnOurHomeFragmentResumeEvent();
                    event.setRequestNewBitAward(true);
                    RxBus.getInstance().post(event);
                }
            } else {
                StringsUtil.sendJPushNotify(context, bundle, NewBitTaskListActivity.class);
                RxBus.getInstance().post("refresh_newbit_task_activity");
                OnOurHomeFragmentResumeEvent event = new OnOurHomeFragmentResumeEvent();
                event.setRequestNewBitAward(true);
                RxBus.getInstance().post(event);
            }
        }
    }

    @Override
    public void parseMessage() {
        super.parseMessage();
        try {
            // pushId and value come inside forward_value's filledMap, as in the business content
            // of JpushNewBitUserTaskMessage.
            ParseBean bean = new Gson().fromJson(new JSONObject(getForward_value()).getString("filledMap"), ParseBean.class);
            // Read by handleMessage's count request, so a JSON failure here leaves it null for
            // that call.
            pushid = bean.getPushId();
            value = bean.getValue();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializable holder for a single task type string.
     */
    class NewBitTaskJpushBean implements Serializable {
        //新任务类型
        private String taskType;

        public String getTaskType() {
            return taskType;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }
    }

    /**
     * pushid and value are filled only by parseMessage.
     */
    private String pushid;
    private String value;
    private NewBitTaskJpushBean taskJpushBean;
}
