/*
 * Handles a forum post push. Every call first asks UserAssetManager to update user assets. When
 * isclick is false, it then reads isNeedLogin and postId from the forward value and opens
 * ForumDetailActivity with that post id. Parsing lives in handleMessage, so parseMessage only runs
 * the base step.
 */
package cn.ixnenia.common.Manager.JPush.JGMessageBean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.activity.find.UserAssetManager;
import cn.ixnenia.activity.forum.ForumDetailActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushPostDetailMessage extends JGMessageBean{
    Context context;
    /**
     * Starts empty and is set only when filledMap holds postId; a missing key throws and skips
     * navigation.
     */
    private String postId="";
    @Override
    public void handleMessage(Context context, Bundle bundle, boolean isclick) {
        this.context = context;
        // Runs before the isclick check, so clicked and unclicked pushes both refresh assets.
        UserAssetManager.getInstance().updateUserAsset();
        if(!isclick){
            try {
                JSONObject jsonObject = new JSONObject(getForward_value());
                // The login screen may open here, yet parsing and navigation still continue.
                isLogin((String) jsonObject.get("isNeedLogin"));
                String filledMap = jsonObject.getString("filledMap");
                JSONObject filledMaps = new JSONObject(filledMap);
                // postId must be a JSON string for this cast to work.
                postId = (String) filledMaps.get("postId");
                intoActivity(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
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
        // The check is by class only, so a push for a different post is also dropped while any
        // post detail is showing.
        if(LeHomeActivity.topActivity != null && LeHomeActivity.topActivity instanceof ForumDetailActivity) {
            return;
        } else {
            Intent intent = new Intent(context, ForumDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The id is passed as a string, unlike the int ids used by the award messages.
            intent.putExtra(ForumDetailActivity.POST_ID,postId);
            context.startActivity(intent);
        }
    }

    @Override
    public void parseMessage() {
        super.parseMessage();
    }
}
