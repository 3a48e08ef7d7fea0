/*
 * Opens the red packet detail page from a push. parseMessage runs the login check and copies
 * expired, redId, redType and isNew from filledMap into fields. handleMessage stores the context
 * and, in the foreground, calls intoActivity, which passes those fields as string extras.
 * parseMessage must run before intoActivity for the extras to hold values rather than null.
 */
package cn.ixnenia.common.Manager.JPush.JGMessageBean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.activity.find.redpackage.AdRedPacketDetailActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转到红包详情页面
 */

public class JpushRedPackageDetailMessage extends JGMessageBean {

    private String redId;
    private String redType;
    private String isNew;
    private String expired;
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

            // isLogin here reads the token through the context field, which only handleMessage
            // assigns.
            String isLogin = (String) json.get("isNeedLogin");

            isLogin(isLogin);

            String filledMap = json.getString("filledMap");

            JSONObject filledMaps = new JSONObject(filledMap);
            // Each contains check tests the raw filledMap text; an absent key leaves its field
            // null, and a present value must be a JSON string.
            if (filledMap.contains("expired")) {
                expired = (String) filledMaps.get("expired");
            }
            if (filledMap.contains("redId")) {
                redId = (String) filledMaps.get("redId");
            }
            if (filledMap.contains("redType")) {
                redType = (String) filledMaps.get("redType");
            }
            if (filledMap.contains("isNew")) {
                isNew = (String) filledMaps.get("isNew");
            }

        } catch (JSONException e) {
            // A JSONException stops parsing at that point, and fields read before it keep their
            // values.
            e.printStackTrace();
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
        // Does nothing when the red packet detail page is already the top activity.
        if(LeHomeActivity.topActivity != null && LeHomeActivity.topActivity instanceof AdRedPacketDetailActivity) {
            return;
        }
        Intent intent = new Intent(context, AdRedPacketDetailActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("expired",expired);
        intent.putExtra("redId", redId);
        intent.putExtra("redType", redType);
        intent.putExtra("isNew", isNew);
        context.startActivity(intent);
    }
}
