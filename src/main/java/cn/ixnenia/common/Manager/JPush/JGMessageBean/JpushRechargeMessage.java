/*
 * Opens the phone recharge page for a push tapped in the foreground. handleMessage stores the
 * context, reads only isNeedLogin from the forward value for the login check, and then calls
 * intoActivity; no other payload field is used.
 */
package cn.ixnenia.common.Manager.JPush.JGMessageBean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.Function.PhoneRecharge.UI.PhoneRechargeActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushRechargeMessage extends JGMessageBean {
    Context context;

    @Override
    public void handleMessage(Context context, Bundle bundle, boolean is_background) {
        this.context=context;
        if (!is_background) {
            try {
                JSONObject json = new JSONObject(getForward_value());

                // Only the exact string YES makes isLogin check the stored token.
                String isLogin = (String) json.get("isNeedLogin");
                isLogin(isLogin);

                // This call is inside the try, so a missing isNeedLogin or an unparsable forward
                // value means the recharge page is not opened.
                intoActivity(context);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void isLogin(String isLogin){
        if (isLogin.equals("YES"))
        {
            if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getToken())) {
                Intent loginActivity = new Intent(context, LoginBySmsActivity.class);
                context.startActivity(loginActivity);
            }
        }
    }

    public void intoActivity(Context context) {
        // Does nothing when the recharge page is already the top activity.
        if(LeHomeActivity.topActivity != null && LeHomeActivity.topActivity instanceof PhoneRechargeActivity) {
            return;
        }

        Intent intent = new Intent(context, PhoneRechargeActivity.class);
        // The push receiver's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Adds nothing to the inherited parsing; this message reads its payload in handleMessage.
     */
    @Override
    public void parseMessage() {
        super.parseMessage();
    }
}
