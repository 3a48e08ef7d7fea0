/*
 * Opens the downstairs shop merchant page from a push. parseMessage runs the login check against
 * the application context and reads merchantId from filledMap. handleMessage stores the context
 * and, only in the foreground, calls intoActivity, which sends merchantId as the only extra.
 */
package cn.ixnenia.common.Manager.JPush.JGMessageBean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.Discovery.UI.DownstairShopActivity2;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转到商户详情
 */

public class JpushSelfShopMessage extends JGMessageBean {
    private String merchantId;
    Context context;
    @Override
    public void handleMessage(Context context, Bundle bundle, boolean is_background) {

        this.context=context;
        if (!is_background) {
            intoActivity(context);
        }
    }

    /**
     * Runs the login check regardless of background state. It runs before handleMessage sets the
     * context field, so isLogin uses the application context.
     */
    @Override
    public void parseMessage() {
        super.parseMessage();
        try {
            JSONObject json = new JSONObject(getForward_value());

            String isLogin=(String) json.get("isNeedLogin");

            // Only the exact string YES leads to the token check.
            isLogin(isLogin);
            String filledMap = json.getString("filledMap");

            JSONObject filledMaps = new JSONObject(filledMap);
            // This is read without a contains guard: a missing merchantId throws JSONException,
            // which is caught below and leaves the field null.
            merchantId = (String) filledMaps.get("merchantId");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void isLogin(String isLogin){
        if (isLogin.equals("YES"))
        {
            // This local application context shadows the context field for the token check and the
            // login launch.
            Context context = LehomeApplication.getAppContext();
            if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getToken())) {
                Intent loginActivity = new Intent(context, LoginBySmsActivity.class);
                // Not an Activity context.
                loginActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(loginActivity);
            }
        }
    }

    public void intoActivity(Context context) {
        // Does nothing when the merchant page is already the top activity.
        if(LeHomeActivity.topActivity != null && LeHomeActivity.topActivity instanceof DownstairShopActivity2) {
            return;
        }
        Intent intent = new Intent(context, DownstairShopActivity2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If parsing failed, merchantId is null here and is sent as it is.
        intent.putExtra("merchantId", merchantId);
        context.startActivity(intent);
    }
}
