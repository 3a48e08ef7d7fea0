/*
 * Opens the invite screen for a push message. parseMessage reads isNeedLogin from the forward
 * value and may open the SMS login screen when no token is stored. handleMessage keeps the context
 * and calls intoActivity when clickMsg is false. intoActivity starts the invite screen with no
 * extras, unless that screen is already the top activity.
 */
package cn.ixnenia.common.Manager.JPush.JGMessageBean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.activity.find.invite.InviteNewActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushInviteMessage extends JGMessageBean {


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
            // A missing isNeedLogin key throws JSONException, so the login check is skipped and
            // the exception is only printed.
            isLogin((String)jo.get("isNeedLogin"));
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public void isLogin(String islogin){
        // Case-sensitive: "YES" leads to the token check, and any other value does nothing.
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
        // Skips the start when the invite screen is already on top, so repeated pushes do not
        // stack copies.
        if(LeHomeActivity.topActivity != null){
            if(LeHomeActivity.topActivity instanceof InviteNewActivity){
                return;
            }
        }
        Intent myIntent = new Intent(context, InviteNewActivity.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(myIntent);
    }


}
