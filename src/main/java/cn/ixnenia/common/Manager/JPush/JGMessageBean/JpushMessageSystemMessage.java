/*
 * Handles a system-message push by opening MyMessageActivity with the intentCode extra "30020",
 * skipping navigation when isclick is true or the activity is already on top. parseMessage pulls
 * isNeedLogin out of the forward value and may send the user to SMS login when the stored token is
 * empty. This class differs from JpushMessageActivityMessage only in that intentCode value. The
 * login check needs the context field, which handleMessage assigns.
 */
package cn.ixnenia.common.Manager.JPush.JGMessageBean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.activity.myhome.message.MyMessageActivity;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushMessageSystemMessage extends JGMessageBean {
    /**
     * Assigned in handleMessage; isLogin fails with a null context if it runs first.
     */
    Context context;

    @Override
    public void handleMessage(Context context, Bundle bundle, boolean isclick) {
        this.context = context;
        if (!isclick) {
            intoActivity(context);
        }
    }

    @Override
    public void parseMessage() {
        super.parseMessage();
        try {
            JSONObject jsonObject = new JSONObject(getForward_value());
            // The value must be a JSON string for the cast to work; a missing key is caught and
            // skips the login check.
            isLogin((String) jsonObject.get("isNeedLogin"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void isLogin(String isNeedLogin) {
        // The comparison is exact and case-sensitive, so the token check runs only for "YES".
        if (isNeedLogin.equals("YES")) {
            if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getToken())) {
                context.startActivity(new Intent(context, LoginBySmsActivity.class));
            }
        }
    }
    public void intoActivity(Context context){
        // Leaves the current screen alone when MyMessageActivity is on top.
        if(LeHomeActivity.topActivity != null && LeHomeActivity.topActivity instanceof MyMessageActivity) {
            return;
        } else {
            Intent intent = new Intent(context, MyMessageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The receiving activity reads this code to choose what to show; here it is "30020".
            intent.putExtra("intentCode", "30020");
            context.startActivity(intent);
        }
    }

}
