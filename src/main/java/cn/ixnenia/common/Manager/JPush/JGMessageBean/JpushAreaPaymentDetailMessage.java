/*
 * Opens the payment detail screen for a push message when handleMessage gets clickMsg false. It
 * parses the forward value as JSON and may open the SMS login screen when login is required and no
 * token is stored. It also reads payListId from the nested filledMap text. intoActivity then
 * starts the detail screen, passing payListId under the extra name "orderId", unless that screen
 * is already on top.
 */
package cn.ixnenia.common.Manager.JPush.JGMessageBean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.activity.propertypayment.AreaPayMentDetailActivity;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * title:缴费详情链接
 * <p>
 * description:活动缴费详情跳转
 */
public class JpushAreaPaymentDetailMessage extends JGMessageBean {

    private Context context;
    private String payListId;

    /**
     * 参数1  上下文
     * 参数2  附加数据
     * 参数3  该消息是否为点击消息
     */
    @Override
    public void handleMessage(Context context ,Bundle bundle ,boolean clickMsg) {
        this.context = context;
        if (!clickMsg){
            // A JSONException stops the parsing but not the navigation: intoActivity sits outside
            // the try, so it still runs, possibly with payListId null.
            try {
                JSONObject jo = new JSONObject(getForward_value());
                isLogin((String)jo.get("isNeedLogin"));
                String filledMap = jo.getString("filledMap");
                jo = new JSONObject(filledMap);
                // The test is on the raw filledMap text rather than on the parsed keys. For
                // example, {"payListId":"88"} sets payListId to "88", while text without that name
                // leaves the field unchanged.
                if (filledMap.contains("payListId")){
                    payListId = (String)jo.get("payListId");
                }

            }catch (JSONException e){
                e.printStackTrace();
            }

            intoActivity(context);
        }
    }

    /**
     * 判断用户登录状态
     */
    public void isLogin(String isNeedLogin){
        // Case-sensitive: only "YES" can lead to the login screen, and only when the stored token
        // is null or empty.
        if( isNeedLogin.equals("YES")){
            if(TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getToken())){
                context.startActivity(new Intent(context,LoginBySmsActivity.class));
            }
        }
    }

    /**
     * 业务跳转的方法
     *
     * @param context
     */
    public void intoActivity(Context context){
        try{
            // Skips the start when the detail screen is already the top activity, so repeated
            // pushes do not stack copies.
            if(LeHomeActivity.topActivity != null){
                if(LeHomeActivity.topActivity instanceof AreaPayMentDetailActivity){
                    return;
                }
            }
            Intent intent = new Intent(context, AreaPayMentDetailActivity.class);
            intent.putExtra("orderId",payListId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        }catch (NumberFormatException e){
            e.printStackTrace();
        }
    }
}//end class
