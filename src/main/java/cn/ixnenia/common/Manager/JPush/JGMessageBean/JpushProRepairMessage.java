/*
 * Opens the work order detail page for a repair push tapped in the foreground. handleMessage
 * parses the forward value, runs the login check, reads businessId from filledMap and then calls
 * intoActivity, which sends it as the billId extra.
 */
package cn.ixnenia.common.Manager.JPush.JGMessageBean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.activity.smartCommunity.workorder.WorderOrderDetailActivity;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报修类型
 */

public class JpushProRepairMessage extends JGMessageBean {
    Context context;

    /**
     * Starts as an empty string, so a filledMap without businessId still opens the page with an
     * empty billId.
     */
    String businessId="";
    @Override
    public void handleMessage(Context context, Bundle bundle, boolean is_background) {
        this.context=context;
        if (!is_background) {
            try {
                JSONObject json = new JSONObject(getForward_value());

                String isLogin = (String) json.get("isNeedLogin");
                isLogin(isLogin);

                String filledMap = json.getString("filledMap");

                JSONObject filledMaps = new JSONObject(filledMap);
                // This is a substring test on the raw filledMap text, and the value must be a JSON
                // string to pass the cast.
                if (filledMap.contains("businessId")) {
                    businessId = (String) filledMaps.get("businessId");
                }

                // This call is inside the try, so a JSONException anywhere above skips navigation
                // entirely.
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
        try {
            // Does nothing when the work order detail page is already the top activity.
            if(LeHomeActivity.topActivity != null && LeHomeActivity.topActivity instanceof WorderOrderDetailActivity) {
                return;
            }
            Intent intent = new Intent(context, WorderOrderDetailActivity.class);
            // WorderOrderDetailActivity reads billId as a String.
            intent.putExtra("billId", businessId);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
