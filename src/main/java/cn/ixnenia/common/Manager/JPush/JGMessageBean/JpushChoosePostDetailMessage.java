/*
 * Opens a forum post detail screen for a push message when handleMessage gets clickMsg false.
 * handleMessage parses the forward value as JSON and may send a user with no stored token to the
 * SMS login screen. It then reads activityId from the nested filledMap text and calls
 * intoActivity, which starts the detail screen with that id and with isSquareLTDetail set to true.
 * The parseMessage override only defers to the superclass.
 */
package cn.ixnenia.common.Manager.JPush.JGMessageBean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.activity.forum.ForumDetailActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushChoosePostDetailMessage extends JGMessageBean {

    Context context;
    private String activityId = "";
    /**
     * 参数1  上下文
     * 参数2  附加数据
     * 参数3  该消息是否为点击消息
     */
    @Override
    public void handleMessage(Context context ,Bundle bundle ,boolean clickMsg) {
        this.context = context;
        if (!clickMsg){
            // Navigation sits inside the try: a missing isNeedLogin, filledMap or activityId key
            // throws JSONException, and then no screen opens.
            try {
                JSONObject jo = new JSONObject(getForward_value());
                isLogin((String)jo.get("isNeedLogin"));
                String filledMap = jo.getString("filledMap");
                jo = new JSONObject(filledMap);
                activityId = (String)jo.get("activityId");
                intoActivity(context);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断用户登录状态
     */
    public void isLogin(String islogin) {
        // Only the exact, case-sensitive "YES" leads to the token check; the login screen opens
        // when the stored token is null or empty.
        if (islogin.equals("YES")) {
            if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getToken())) {
                context.startActivity(new Intent(context, LoginBySmsActivity.class));
            }
        }
    }

    /**
     * 业务跳转的方法
     *
     * @param context
     */
    public void intoActivity(Context context) {
        // Returns early when any detail screen is already on top, whichever post that screen
        // shows.
        if(LeHomeActivity.topActivity != null){
            if(LeHomeActivity.topActivity instanceof ForumDetailActivity){
                return;
            }
        }

        Intent myIntent = new Intent(context, ForumDetailActivity.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myIntent.putExtra("isSquareLTDetail",true);
        myIntent.putExtra("activity_id",activityId);
        context.startActivity(myIntent);
    }

    @Override
    public void parseMessage(){
        super.parseMessage();
    }
}//end class
