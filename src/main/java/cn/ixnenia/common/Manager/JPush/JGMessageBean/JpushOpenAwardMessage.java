/*
 * Opens OpenAwardOfflineActivity for an award push when isclick is false, passing advertId as an
 * int extra. All parsing happens in handleMessage: the login check, reading advertId from
 * filledMap, and navigation run in that order inside one try. A missing key therefore skips
 * navigation entirely. parseMessage adds nothing beyond the base step.
 */
package cn.ixnenia.common.Manager.JPush.JGMessageBean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.activity.find.collectcard.OpenAwardOfflineActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushOpenAwardMessage extends JGMessageBean {
    Context context;
    /**
     * Starts empty; intoActivity parses it with Integer.parseInt, so it must hold digits by then.
     */
    private String advertId = "";

    @Override
    public void handleMessage(Context context, Bundle bundle, boolean isclick) {
        this.context = context;
        if (!isclick) {
            try {
                JSONObject jsonObject = new JSONObject(getForward_value());
                // isLogin may open the login screen, but execution still continues to the
                // navigation below.
                isLogin((String) jsonObject.get("isNeedLogin"));
                String filledMap = jsonObject.getString("filledMap");
                JSONObject filledMaps = new JSONObject(filledMap);
                // advertId must be a JSON string such as "12" for the cast to succeed.
                advertId = (String) filledMaps.get("advertId");
                intoActivity(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void isLogin(String isNeedLogin) {
        if (isNeedLogin.equals("YES")) {
            if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getToken())) {
                context.startActivity(new Intent(context, LoginBySmsActivity.class));
            }
        }
    }

    public void intoActivity(Context context) {
        if(LeHomeActivity.topActivity != null && LeHomeActivity.topActivity instanceof OpenAwardOfflineActivity) {
            return;
        } else {
            Intent intent = new Intent(context, OpenAwardOfflineActivity.class);
            // CLEAR_TOP closes activities above an existing instance of the target in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // For example, "12" becomes the int 12; an empty or non-numeric value throws
            // NumberFormatException here.
            intent.putExtra("advertId", Integer.parseInt(advertId));
            context.startActivity(intent);
        }
    }

    @Override
    public void parseMessage() {
        super.parseMessage();
    }
}
