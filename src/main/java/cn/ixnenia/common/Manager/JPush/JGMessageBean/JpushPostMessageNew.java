/*
 * Opens a forum activity detail when a post push arrives with isclick false and the app in the
 * background; in the foreground nothing happens. A stored token is required, otherwise SMS login
 * opens. Data comes from the bundle's "cn.jpush.android.EXTRA" JSON. Gson recovers forward_value
 * and then, through JGMessageFordValueBean, filledMap's activityId. org.json reads targetValue
 * separately.
 */
package cn.ixnenia.common.Manager.JPush.JGMessageBean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.activity.forum.ForumDetailActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageFilledMapBean;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageFordValueBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushPostMessageNew extends JGMessageBean {
    @Override
    public void handleMessage(Context context, Bundle bundle, boolean isclick) {
        if (!isclick) {
            boolean isForeground = LehomeApplication.shareInstance().isAppOnForeground();
            // Only arrivals while the app is in the background are handled.
            if (!isForeground) {
                if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getToken())) {
                    context.startActivity(new Intent(context, LoginBySmsActivity.class));
                } else {
                    // The bundle must be non-null on this path.
                    String jsonStr = bundle.getString("cn.jpush.android.EXTRA");
                    Gson gson = new Gson();
                    JGMessageBean jsonBean = gson.fromJson(jsonStr, JGMessageBean.class);

                    String forwardValue = jsonBean.getForward_value();
                    JGMessageFordValueBean  jsonBeanDetail = gson.fromJson(forwardValue, JGMessageFordValueBean.class);
                    String activityId = "";
                    // A null detail or null filledMap leaves activityId empty, and navigation
                    // stops further down.
                    if (jsonBeanDetail != null && jsonBeanDetail.getFilledMap() != null) {
                        JGMessageFilledMapBean filledMap = jsonBeanDetail.getFilledMap();
                       activityId = filledMap.getActivityId();
                    }

                    String targetValue = "";
                    try {
                        JSONObject jsonObject = new JSONObject(forwardValue);
                        // A missing targetValue is caught and leaves it empty, which later means
                        // no extras are added.
                        targetValue = (String)jsonObject.get("targetValue");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // A ForumDetailActivity already on top suppresses this push entirely.
                    if (LeHomeActivity.topActivity != null && LeHomeActivity.topActivity instanceof ForumDetailActivity) {
                        return;
                    } else {
                        // This check runs before the target check, so an empty activityId ends
                        // handling even when targetValue matches.
                        if (TextUtils.isEmpty(activityId)) return;
                        Intent intent = new Intent(context, ForumDetailActivity.class);
                        // Only targetValue "30010" attaches isSquareLTDetail and activity_id; for
                        // any other value the activity starts with no extras.
                        if ("30010".equals(targetValue)) {
                            intent.putExtra("isSquareLTDetail", true);
                            intent.putExtra("activity_id", activityId);
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public void parseMessage() {
        super.parseMessage();
    }
}
