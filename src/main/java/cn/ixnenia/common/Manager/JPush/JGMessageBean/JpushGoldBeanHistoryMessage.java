/*
 * Opens the gold bean detail screen with intentCode "30016" for a push message. parseMessage reads
 * isNeedLogin from the forward value and may open the SMS login screen when no token is stored.
 * handleMessage keeps the context and calls intoActivity when clickMsg is false. Apart from its
 * code value, this handler matches JpushGoldBeanMessage, which sends "30014".
 */
package cn.ixnenia.common.Manager.JPush.JGMessageBean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.activity.find.task.GoldBeanDetailActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushGoldBeanHistoryMessage extends JGMessageBean {


    Context context;

    @Override
    public void handleMessage(Context context ,Bundle bundle ,boolean clickMsg) {
        this.context = context;

        if (!clickMsg){
            intoActivity(context);
        }
    }

    @Override
    public void parseMessage(){
        super.parseMessage();
        try {
            JSONObject jo = new JSONObject(getForward_value());
            // A missing key throws JSONException, which skips the login check; the exception is
            // only printed.
            isLogin((String)jo.get("isNeedLogin"));
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public void isLogin(String islogin){
        // Only the exact, case-sensitive "YES" leads on to the token check.
        if(islogin.equals("YES")){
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
        // Returns early when a gold bean detail screen is already on top, whichever code it was
        // opened with.
        if(LeHomeActivity.topActivity != null){
            if(LeHomeActivity.topActivity instanceof GoldBeanDetailActivity){
                return;
            }
        }
        Intent myIntent = new Intent(context, GoldBeanDetailActivity.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Passed as a String extra, not as a number.
        myIntent.putExtra("intentCode","30016");
        context.startActivity(myIntent);
    }

}
