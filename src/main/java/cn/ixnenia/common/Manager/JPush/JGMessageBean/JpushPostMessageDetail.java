/*
 * Opens ForumDetailActivity for a post push when isclick is false. It reads the payload from the
 * bundle's "cn.jpush.android.EXTRA" JSON instead of this object's own fields. Without a stored
 * token it opens SMS login instead. The post id is the filledMap value field, reached through Gson
 * via JGMessageBean and then JGMessageDetailBean. Navigation is skipped when ForumDetailActivity
 * is on top or the id is empty.
 */
package cn.ixnenia.common.Manager.JPush.JGMessageBean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.activity.forum.ForumDetailActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageDetailBean;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageDetailFilledMapBean;
import cn.ixnenia.common.utils.LogUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushPostMessageDetail extends JGMessageBean {
    @Override
    public void handleMessage(Context context, Bundle bundle, boolean isclick) {
        if (!isclick) {
            if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getToken())) {
                context.startActivity(new Intent(context, LoginBySmsActivity.class));
            } else {
                // The bundle must be non-null here; Gson maps this JSON onto JGMessageBean to
                // recover forward_value.
                String jsonStr = bundle.getString("cn.jpush.android.EXTRA");
                Gson gson = new Gson();
                JGMessageBean jsonBean = gson.fromJson(jsonStr, JGMessageBean.class);

                String forwardValue = jsonBean.getForward_value();
                JGMessageDetailBean jsonBeanDetail = gson.fromJson(forwardValue, JGMessageDetailBean.class);
                String postId = "";
                // A null detail or a null filledMap leaves postId empty, which later suppresses
                // navigation.
                if (jsonBeanDetail != null && jsonBeanDetail.getFilledMap() != null){
                    JGMessageDetailFilledMapBean filledMap = jsonBeanDetail.getFilledMap();
                    postId = filledMap.getValue();
                }
                String isNeedLogin = "";
                try {
                    JSONObject jsonObject = new JSONObject(forwardValue);
                    isNeedLogin = (String) jsonObject.get("targetValue");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Any ForumDetailActivity on top blocks navigation, whatever post it shows.
                if (LeHomeActivity.topActivity != null && LeHomeActivity.topActivity instanceof ForumDetailActivity) {
                    return;
                } else {
                    // With an empty postId nothing starts, so a malformed payload is dropped
                    // without notice.
                    if (!TextUtils.isEmpty(postId)) {
                        LogUtils.log("postid:" + postId);
                        Intent intent = new Intent(context, ForumDetailActivity.class);
                        intent.putExtra(ForumDetailActivity.POST_ID, postId);
                        // setFlags replaces all flags with NEW_TASK, which is needed for a
                        // non-Activity context.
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
