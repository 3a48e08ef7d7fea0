/*
 * Handles a forced sign-out push. If parsing succeeds, handleMessage reads clientId and hint from
 * the business content and asks for the in-app dialog, whether or not the notification was tapped.
 * extendOperation shows the notice only when clientId matches this installation's id and no notice
 * was shown in the last 1.5 seconds. Dismissing the notice runs local logout and sends the user to
 * relogin, but only when no token is stored.
 */
package cn.ixnenia.common.Manager.JPush;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.PersonInfo.UserInformationActivity;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.NetUtils;

import com.android.networkengine.sqbj.util.Installation;

import org.json.JSONObject;

/**
 * 强制下线
 */
public class JpushForceLogoutMessage extends JpushMessage {
    /**
     * 强制下线消息, 各自的clientId
     */
    private String clientId;

    private static final String TAG = "JpushForceLogoutMessage";

    private transient AnimationDialog animationDialog;

    @Override
    public void handleMessage(Context context, boolean isClick) {
        try {
            JSONObject josnBody = new JSONObject(getBusinessContent());
            clientId = josnBody.getString("clientId");
            // getString requires hint, so a payload without it throws and no dialog is requested,
            // even when clientId was present.
            hint = josnBody.getString("hint");
            MessageManager.manager().sendMessage("jiguangPushDialog", this);
        } catch (Exception e) {
            Log.i(JpushForceLogoutMessage.class.getSimpleName(),e.toString());
        }
    }

    private String hint;  //强制下线提示

    /**
     * Static, so the throttle covers all instances. It starts at 0, so the first check passes.
     */
    private static long lastShowDialogtime;

    @Override
    public void extendOperation(final Context context) {
        if (context == null) {
            return;
        }
        if (StringUtil.isEmpty(clientId)) {
            return;
        }
        // Case-insensitive match against this device's installation id; a message meant for
        // another client shows nothing.
        if(!clientId.equalsIgnoreCase(Installation.id(context))){
            return;
        }
        if(!isCanDialog()){
            return;
        }
        // An empty hint falls back to the default sign-out text.
        animationDialog = AnimationDialogFactory.creatSimpleSure1(context, "下线通知", "", StringUtil.isNotEmpty(hint) ? hint : "你的帐号已在别处登录", "","知道了", new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View v,Object... values) {
                animationDialog.dismiss();
                String token = SharedPreferencesUtil.getInstance(context).getToken();
                // Only an empty stored token triggers logout; if a token is present at click time,
                // the session is left in place.
                if (TextUtils.isEmpty(token)) {
                    intoMe(context);
                }
            }
        });
        animationDialog.showDialog();
    }

    /**
     * Resets the main activity if it exists, clears login state and cache, then sends the user to
     * the SMS login screen through needReLogin.
     */
    private void intoMe(Context context) {
        if(LeHomeActivity.instance() != null){
            LeHomeActivity.instance().reset();
        }
        UserInformationActivity.clearHandler();
        UserInformationActivity.clearLoginSave();
        UserInformationActivity.clearCache();
        NetUtils.needReLogin(context, LoginBySmsActivity.class);
    }

    /**
     * Example: if a notice was shown at t=10000, a call at 10800 gives split 800, which is below
     * 1500, so it returns false without moving the timestamp; a call at 11600 passes and records
     * 11600.
     */
    private static boolean isCanDialog() {
        long curr = System.currentTimeMillis();
        long split = curr - lastShowDialogtime;
        if(split < 1500){
            return false;
        }
        lastShowDialogtime = System.currentTimeMillis();
        return true;
    }
}
