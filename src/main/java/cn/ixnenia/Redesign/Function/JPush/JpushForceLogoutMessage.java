/*
 * Handles forced logout pushes. handleMessage reads clientId and hint from the business content
 * and, whenever parsing succeeds, forwards this object under jiguangPushDialog regardless of
 * fromNotice or foreground state. extendOperation shows a logout dialog only when that clientId
 * matches the current client id. Confirming the dialog clears stored user info, restarts the home
 * activity and, after a short delay, switches it to tab 3.
 */
package cn.ixnenia.Redesign.Function.JPush;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import cn.ixnenia.Redesign.Function.Common.UserInfoManager;
import cn.ixnenia.Redesign.Util.StringUtil;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.Redesign.message.MessageManager;

import org.json.JSONObject;

/**
 * 强制下线消息
 */
public class JpushForceLogoutMessage extends JpushMessage {

    private AnimationDialog animationDialog;

    private String clientId;
    private String hint;

    public JpushForceLogoutMessage() {
    }

    @Override
    public void handleMessage(Context context, boolean fromNotice) {

        try {
            JSONObject obj = new JSONObject(getBusinessContent());
            // Both keys must be present, even if hint is empty. A missing key throws before the
            // message is forwarded, so such a push shows no dialog.
            clientId = obj.getString("clientId");
            hint = obj.getString("hint");

            MessageManager.manager().sendMessage("jiguangPushDialog", new Object[]{this});
        }catch (Exception e){
            Log.i(JpushForceLogoutMessage.class.getSimpleName() , e.toString());
        }
    }

    @Override
    public void extendOperation(final Context context) {

        // Matching ignores case. A logout aimed at another client id, or one with no id, is
        // ignored, as is a null context.
        if (context == null || StringUtil.isEmpty(clientId) || !clientId.equalsIgnoreCase(VolleyUtilMAPI.getClientId())) {
            return;
        }

        // An empty hint falls back to the default text. Any click dismisses the dialog and logs
        // out, with no check of the click parameter.
        animationDialog = AnimationDialogFactory.creatSimpleSure1(context, "下线通知", "", StringUtil.isNotEmpty(hint)?hint:"你的帐号已在别处登录", "", "知道了", new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View v, Object... params) {
                animationDialog.dismiss();
                intoMe(context);
           }
        });
        animationDialog.showDialog();
    }

    private void intoMe(Context context){

        //退出登录,先清除数据
        UserInfoManager.clearPersonInfo(context);

        if (LeHomeActivity.instance() != null) {
           LeHomeActivity.instance().reset();
        }
        Intent intentToHomePage = new Intent();
        intentToHomePage.setClass(context, LeHomeActivity.class);
        context.startActivity(intentToHomePage);

        // The 500 ms delay on the main looper gives the restarted home activity time to come up
        // before its instance is asked to select tab 3. The null check covers the case where the
        // instance is not yet available.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {

                if (LeHomeActivity.instance() != null) {
                    LeHomeActivity.instance().onTabSelected(3);
                    LeHomeActivity.instance().setTabsDisplay(3);
                }

            }
        }, 500);

    }

}
