/*
 * Opens the forum post editor in response to a push message. parseMessage reads the forward value
 * as JSON. It may send a user with no stored token to the SMS login screen, then fills title,
 * activityId and isTopic from the nested filledMap text. handleMessage keeps the context and, when
 * clickMsg is false, calls intoActivity, which passes those three fields as extras. The fields are
 * shared between the two calls, so the parsed values reach the editor only if parseMessage has run
 * before handleMessage.
 */
package cn.ixnenia.common.Manager.JPush.JGMessageBean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.activity.forum.AddForumActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushAddForumMessage extends JGMessageBean {
    Context context;
    String title , activityId;
    boolean isTopic;

    /**
     * 参数1  上下文
     * 参数2  附加数据
     * 参数3  该消息是否为点击消息
     */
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
            isLogin((String)jo.get("isNeedLogin"));
            String filledMap = jo.getString("filledMap");
            jo = new JSONObject(filledMap);
            // filledMap holds JSON as text, so it is parsed a second time before title is read;
            // title must be a JSON string for the cast to succeed.
            title = (String)jo.get("title");

            // isNull is true both for a missing key and for an explicit JSON null, and in either
            // case activityId stays null and isTopic stays false. For example, filledMap
            // {"title":"Hi","activityId":"7"} gives isTopic true and activityId "7".
            if(!jo.isNull("activityId")){
                activityId = (String)jo.get("activityId");
                isTopic = true;
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Only the exact, case-sensitive text "YES" leads on to the token check, so "yes" or "NO" does
     * nothing; the login screen opens only when the stored token is null or empty.
     */
    public void isLogin(String islogin){
        if(islogin.equals("YES")){
            if(TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getToken())){
                context.startActivity(new Intent(context,LoginBySmsActivity.class));
            }
        }
    }

    public void intoActivity(Context context){
        // Returns without starting anything when the editor is already the top activity, so
        // repeated pushes do not stack copies.
        if(LeHomeActivity.topActivity!= null){
            if(LeHomeActivity.topActivity instanceof AddForumActivity){
                return;
            }
        }
        Intent myIntent = new Intent(context, AddForumActivity.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myIntent.putExtra(AddForumActivity.TITLE,title);
        myIntent.putExtra(AddForumActivity.IS_TOPIC, isTopic);
        myIntent.putExtra(AddForumActivity.ACTIVITY_ID, activityId);
        context.startActivity(myIntent);
    }
}
