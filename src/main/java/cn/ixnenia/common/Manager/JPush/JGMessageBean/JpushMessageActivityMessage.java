/*
 * Handles a message-center push by opening MyMessageActivity with the intentCode extra "30021",
 * but only when isclick is false and that activity is not already on top. parseMessage reads
 * isNeedLogin from the forward value and can start the SMS login screen when no token is stored.
 * isLogin reads the context field, and only handleMessage sets that field, so handleMessage must
 * have run once before parseMessage can check login.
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

public class JpushMessageActivityMessage extends JGMessageBean {
    /**
     * Null until handleMessage assigns it; isLogin dereferences it.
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
            // A missing isNeedLogin key throws JSONException, which is caught below, so no login
            // check happens.
            isLogin((String) jsonObject.get("isNeedLogin"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void isLogin(String isNeedLogin) {
        // Only the exact string "YES" triggers the token check; "yes" or "NO" does nothing.
        if (isNeedLogin.equals("YES")) {
            if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getToken())) {
                context.startActivity(new Intent(context, LoginBySmsActivity.class));
            }
        }
    }

    public void intoActivity(Context context){
        // A repeat push while the message list is showing does not stack a second copy.
        if(LeHomeActivity.topActivity != null && LeHomeActivity.topActivity instanceof MyMessageActivity) {
            return;
        } else {
            Intent intent = new Intent(context, MyMessageActivity.class);
            // NEW_TASK is required when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("intentCode", "30021");
            context.startActivity(intent);
        }
    }

}
