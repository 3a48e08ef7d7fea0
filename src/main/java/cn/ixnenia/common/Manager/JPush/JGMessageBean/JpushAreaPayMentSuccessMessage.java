/*
 * Shows the property fee payment success screen for a push message, acting only when handleMessage
 * gets clickMsg true. It parses the forward value as JSON and may open the SMS login screen for a
 * user with no stored token. It then reads orderId from the nested filledMap text. With a
 * non-empty id, intoActivity either opens the success screen at once or, when the app is not in
 * the foreground, hands the id to DisPatchDataUtil instead.
 */
package cn.ixnenia.common.Manager.JPush.JGMessageBean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.Commodity.UI.Property.AreaPayMentSuccessActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;
import cn.ixnenia.common.utils.DisPatchDataUtil;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title:物业缴费订单成功
 */
public class JpushAreaPayMentSuccessMessage extends JGMessageBean {
    /**
     * Empty string until a message supplies orderId; intoActivity is reached only once it is
     * non-empty.
     */
    private String orderid = "";
    Context context;
    /**
     * 参数1  上下文
     * 参数2  附加数据
     * 参数3  该消息是否为点击消息
     */
    @Override
    public void handleMessage(Context context ,Bundle bundle ,boolean clickMsg) {
        if(clickMsg){
            this.context = context;
            // A missing key makes get or getString throw JSONException, which skips every later
            // step, including the navigation.
            try {
                JSONObject jo = new JSONObject(getForward_value());
                isLogin((String)jo.get("isNeedLogin"));
                String filledMap = jo.getString("filledMap");
                JSONObject filledMapJo = new JSONObject(filledMap);
                orderid = (String)filledMapJo.get("orderId");

                if(!TextUtils.isEmpty(orderid)){
                    intoActivity(context);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Case-sensitive match on "YES". The login intent gets FLAG_ACTIVITY_NEW_TASK so that it can
     * start from a context that is not an Activity.
     */
    public void isLogin(String islogin){
        if(islogin.equals("YES")){
            if(TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getToken())){
                Intent intent = new Intent(context, LoginBySmsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
    public void intoActivity(Context context){
        // Example: with isForeground false and orderid "A1", no screen opens and "A1" is stored
        // under "areapaymentsuccess_key". With isForeground true, the screen opens with extra
        // "orderid" set to "A1".
        if(LehomeApplication.isForeground){
            Intent intent = new Intent(context, AreaPayMentSuccessActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("orderid",orderid);
            context.startActivity(intent);
        }else {
            DisPatchDataUtil.getInstance().putData("areapaymentsuccess_key",orderid);
        }

    }
}
