/*
 * Opens AreaNoticeDetailActivity for a property notice push when isclick is false, passing
 * noticeId as a string extra. handleMessage parses isNeedLogin and filledMap itself, and isLogin
 * may open SMS login without stopping navigation. parseMessage is not overridden, so parsing
 * happens only on this path. Navigation is skipped when the notice screen is already on top.
 */
package cn.ixnenia.common.Manager.JPush.JGMessageBean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.Commodity.UI.Property.AreaNoticeDetailActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushProNoticeDetailMessage extends JGMessageBean {
    /**
     * Set by handleMessage before isLogin reads it.
     */
    private Context  context;
    /**
     * Updated only when filledMap mentions noticeId; otherwise it keeps its earlier value, null
     * the first time, and is still sent.
     */
    private String noticeId;
    @Override
    public void handleMessage(Context context, Bundle bundle, boolean isclick) {
        this.context = context;
        if(!isclick){
            try {
                JSONObject jsonObject = new JSONObject(getForward_value());
                isLogin((String) jsonObject.get("isNeedLogin"));
                String filledMap = jsonObject.getString("filledMap");
                JSONObject filledMaps = new JSONObject(filledMap);
                // The test is on the raw filledMap text, so "noticeId" appearing anywhere in it
                // passes, and get then throws if the key itself is absent.
                if(filledMap.contains("noticeId")) {
                    noticeId = (String) filledMaps.get("noticeId");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Returning here skips the navigation after the try block.
                return;
            }
            // Called outside the try, and only reached when parsing succeeds.
            intoActivity(context);
        }
    }
    public void isLogin(String isNeedLogin){
        if(isNeedLogin.equals("YES")){
            if(TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getToken())){
                context.startActivity(new Intent(context, LoginBySmsActivity.class));
            }
        }
    }

    public void intoActivity(Context context){
        try{
            // Avoids stacking a second notice screen.
            if (LeHomeActivity.topActivity != null && LeHomeActivity.topActivity instanceof AreaNoticeDetailActivity){
                return;
            } else {
                Intent intent = new Intent(context,AreaNoticeDetailActivity.class);
                // A null noticeId is still put and reaches the activity as a null extra.
                intent.putExtra("noticeId",noticeId);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

    }
}
