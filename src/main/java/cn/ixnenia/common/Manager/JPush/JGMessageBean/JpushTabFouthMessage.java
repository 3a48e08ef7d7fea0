/*
 * Brings the home activity forward from a push and has it select a tab. parseMessage reads only
 * isNeedLogin and runs the login check. handleMessage stores the context and, in the foreground,
 * calls intoActivity, which starts LeHomeActivity and then posts a SelectTabEvent with type 4 on
 * the RxBus.
 */
package cn.ixnenia.common.Manager.JPush.JGMessageBean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.rxbus.RXEvent.SelectTabEvent;
import cn.ixnenia.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳到首页的第四个标签页
 */

public class JpushTabFouthMessage extends JGMessageBean {

    Context context;
    @Override
    public void handleMessage(Context context, Bundle bundle, boolean is_background) {
        this.context=context;
        if (!is_background) {
            intoActivity(context);
        }
    }

    @Override
    public void parseMessage() {
        super.parseMessage();
        try {
            JSONObject json = new JSONObject(getForward_value());

            // A missing isNeedLogin throws JSONException, which is caught below, so the login
            // check is skipped.
            String isLogin = (String) json.get("isNeedLogin");
            isLogin(isLogin);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void isLogin(String isLogin){
        if (isLogin.equals("YES"))
        {
            // Reads the token through the context field, which only handleMessage assigns.
            if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getToken())) {
                Intent loginActivity = new Intent(context, LoginBySmsActivity.class);
                context.startActivity(loginActivity);
            }
        }
    }

    public void intoActivity(Context context) {

        // The activity is started first and the tab event is posted second.
        Intent intent = new Intent(context, LeHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        SelectTabEvent event = new SelectTabEvent();
        // This message posts type 4; the other tab messages post 1, 2 and 3.
        event.setEventType(4);
        RxBus.getInstance().post(event);
    }
}
