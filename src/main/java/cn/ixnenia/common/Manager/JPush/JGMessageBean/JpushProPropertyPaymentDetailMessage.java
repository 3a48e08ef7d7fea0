/*
 * Opens the property payment detail page from a push tapped while the app is in the foreground.
 * handleMessage stores the context, parses the forward value into the order, house and community
 * ids and a pay flag, and runs the login check. It then calls intoActivity, which sends those
 * fields as extras, so the fields carry state from the parse to the launch.
 */
package cn.ixnenia.common.Manager.JPush.JGMessageBean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.Commodity.UI.Property.AreaNoticeDetailActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.activity.propertypayment.AreaPayMentDetailActivity;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物业缴费详情页面
 */

public class JpushProPropertyPaymentDetailMessage extends JGMessageBean {

    private String communityExtId;
    private String houseId;
    private String orderId;
    private Context context;
    /**
     * Stays false unless the payload carries isCanPay.
     */
    boolean isCanPay;

    @Override
    public void handleMessage(Context context, Bundle bundle, boolean is_background) {
        this.context = context;
        if (!is_background) {
            try {
                JSONObject json = new JSONObject(getForward_value());

                // isNeedLogin must be present as a JSON string; only the exact value YES leads
                // isLogin to check the stored token.
                String isLogin = (String) json.get("isNeedLogin");
                isLogin(isLogin);
                String filledMap = json.getString("filledMap");
                JSONObject filledMaps = new JSONObject(filledMap);
                // Each contains check tests the raw filledMap text rather than the parsed keys,
                // and each value is cast to String, so these ids must arrive as JSON strings.
                if (filledMap.contains("orderId")) {
                    orderId = (String) filledMaps.get("orderId");
                }
                if (filledMap.contains("houseId")) {
                    houseId = (String) filledMaps.get("houseId");
                }
                if (filledMap.contains("communityExtId")) {
                    communityExtId = (String) filledMaps.get("communityExtId");
                }
                if(filledMap.contains("isCanPay"))  {
                    // The value must be a JSON boolean, not the text true.
                    isCanPay = (Boolean) filledMaps.get("isCanPay");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Runs even after a JSONException, so a malformed payload still opens the page with
            // whatever fields were set before the failure.
            intoActivity(context);
        }
    }

    public void isLogin(String isLogin) {
        if (isLogin.equals("YES")) {
            if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getToken())) {
                Intent loginActivity = new Intent(context, LoginBySmsActivity.class);
                context.startActivity(loginActivity);
            }
        }
    }

    public void intoActivity(Context context) {
        try {
            // Returns early when the payment detail page is already the top activity, so a
            // repeated push does not open another copy.
            if (LeHomeActivity.topActivity != null && LeHomeActivity.topActivity instanceof AreaPayMentDetailActivity) {
                return;
            }
            Intent intent = new Intent(context, AreaPayMentDetailActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("houseId", houseId);
            // The community id is sent under the key houseCommunityExtId, not communityExtId.
            intent.putExtra("houseCommunityExtId", communityExtId);
            intent.putExtra("isCanPay", isCanPay);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
