/*
 * Brings up the home screen for a push message, posts RxBus events with tab type 3 and coffers
 * index 0, and asks UserAssetManager to update the user's assets. parseMessage reads isNeedLogin
 * from the forward value and may open the SMS login screen when no token is stored. handleMessage
 * stores the context and calls intoActivity when clickMsg is false. There is no top-activity
 * check, so every such message starts the home screen.
 */
package cn.ixnenia.common.Manager.JPush.JGMessageBean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.activity.find.UserAssetManager;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.bean.find.rxbus.EventCoffersChoose;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.rxbus.RXEvent.SelectTabEvent;
import cn.ixnenia.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushCoffersMessage extends JGMessageBean {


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
            // A missing key or a non-string value stops the login check here; the JSONException
            // case is caught and only printed.
            isLogin((String)jo.get("isNeedLogin"));
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public void isLogin(String islogin){
        // Only the exact "YES" is honoured; the login screen opens when the stored token is null
        // or empty.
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
        Intent intent = new Intent(context, LeHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Posting order is the tab event first, then the coffers choice with index 0. The sibling
        // handlers use index 1 and 2.
        SelectTabEvent activityEvent = new SelectTabEvent();
        activityEvent.setEventType(3);
        RxBus.getInstance().post(activityEvent);
        EventCoffersChoose coffersChoose = new EventCoffersChoose();
        coffersChoose.setIndex(0);
        RxBus.getInstance().post(coffersChoose);
        // Among these coffers handlers, only this one also requests the asset update after posting
        // its events.
        UserAssetManager.getInstance().updateUserAsset();
    }
}
