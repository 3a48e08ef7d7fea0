/*
 * Base type for push messages. Five string fields hold the group type, the pop and jump values and
 * a forward_value JSON string. execute drives subclasses through parseMessage, then the
 * two-argument handleMessage, then the three-argument handleMessage, all of which are empty here.
 * Subclasses override the steps they need and read forward_value through its getter.
 * isToLoginActivity is a shared helper that opens the SMS login screen when forward_value asks for
 * login and no token is stored.
 */
package cn.ixnenia.common.Manager.JPush.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class JGMessageBean implements Serializable {

    private String group_type;
    private String pop_value;
    private String is_pop;
    private String is_jump;
    /**
     * Holds JSON text. Subclasses and isToLoginActivity parse it with JSONObject, so malformed
     * text ends in a caught JSONException.
     */
    private String forward_value;

    public String getForward_value() {
        return forward_value;
    }

    public void setForward_value(String forward_value) {
        this.forward_value = forward_value;
    }

    public String getIs_jump() {
        return is_jump;
    }

    public void setIs_jump(String is_jump) {
        this.is_jump = is_jump;
    }

    public String getPop_value() {
        return pop_value;
    }

    public void setPop_value(String pop_value) {
        this.pop_value = pop_value;
    }

    public String getIs_pop() {
        return is_pop;
    }

    public void setIs_pop(String is_pop) {
        this.is_pop = is_pop;
    }

    public String getGroup_type() {
        return group_type;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public void execute(Context context, Bundle bundle, boolean isOpened) {
        // The order is fixed: parsing runs before either handler, so fields filled in parseMessage
        // are ready when the handlers navigate.
        parseMessage();
        handleMessage(context, isOpened);
        handleMessage(context, bundle, isOpened);
    }

    /**
     * 第一步，解析消息
     */
    public void parseMessage() {

    }

    /**
     * 第二步，处理消息，默认是空方法
     */
    public void handleMessage(Context context, boolean isOpened) {

    }

    /**
     * 第三步，各消息BEAN对消息做特殊处理，默认为空方法
     */
    public void handleMessage(Context context, Bundle bundle, boolean isOpened) {

    }

    public void extendOperation(Context context) {
    }

    /**
     * 解析forwardValue中的isNeedLogin，如果需要登录且不存在通行证，跳转到登录页面
     * @param context
     * @return 是否跳转到了登录页面
     */
    public boolean isToLoginActivity(Context context){
        try {
            JSONObject obj=new JSONObject(this.getForward_value());
            // has guards the key, so a payload without isNeedLogin returns false instead of
            // throwing.
            boolean flag=obj.has("isNeedLogin");
            if(flag){
                String isNeedLogin=(String) obj.get("isNeedLogin");
                if(!TextUtils.isEmpty(isNeedLogin) && "YES".equals(isNeedLogin)
                        && TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getToken()))
                {
                    // An Activity context can start another activity directly, while any other
                    // context needs FLAG_ACTIVITY_NEW_TASK.
                    if(context instanceof Activity ){
                        context.startActivity(new Intent(context,LoginBySmsActivity.class));
                    }else{
                        Intent intent=new Intent(context, LoginBySmsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    return true;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;

    }
}
