/*
 * Handles a forced-logout push. handleMessage keeps the push text from the bundle and, when
 * foreground is true, posts this object under "jiguangPushMessageDialog" through MessageManager.
 * extendOperation works on the current activity: if a login token is stored, it clears the token
 * and shows a notice dialog with the kept text. Any click on that dialog dismisses it, clears the
 * saved user state and opens the SMS login screen. If there is no current activity,
 * extendOperation does nothing.
 */
package cn.ixnenia.common.Manager.JPush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.PersonInfo.UserInformationActivity;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.basebusinesslib.base.ViewManager;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.Redesign.message.MessageManager;

public class JpushForceLogoutMessageNew extends JGMessageBean {
    /**
     * Transient, so Gson skips it. The click listener dismisses the dialog through this field, so
     * it must be assigned before the dialog is shown.
     */
    private transient AnimationDialog animationDialog;
    private String msg;

    @Override
    public void handleMessage(Context context, Bundle bundle, boolean foreground) {
        super.handleMessage(context, bundle, foreground);
        // msg is read here and only displayed later by extendOperation, so a dialog shown before
        // this runs has no text.
        msg = bundle.getString("cn.jpush.android.MESSAGE");
        if (foreground) {
            MessageManager.manager().sendMessage("jiguangPushMessageDialog", this);
        }
    }

    @Override
    public void extendOperation(Context context) {
        super.extendOperation(context);
        Context activity = ViewManager.getInstance().currentActivity();
        if (activity == null) {
            return;
        }
        SharedPreferencesUtil readerCach = SharedPreferencesUtil.getInstance(activity);
        // The token is cleared before the dialog is shown, so a repeated call that reads back the
        // empty token shows nothing.
        if (!TextUtils.isEmpty(readerCach.getToken())) {
            readerCach.setToken("");
            animationDialog = AnimationDialogFactory.creatSimpleSure1(activity, "下线通知", "", msg, "", "知道了", new AnimationDialogFactory.AnimationDialogEventListener() {
                @Override
                public void clickAnimationView(View v, Object... obj) {
                    animationDialog.dismiss();
                    intoMe(activity);
                }
            });
            animationDialog.showDialog();
        }
    }

    private void intoMe(Context mContext) {
        UserInformationActivity.clearHandler();
        UserInformationActivity.clearLoginSave();
        UserInformationActivity.clearCache();
        Intent intent = new Intent(mContext, LoginBySmsActivity.class);
        mContext.startActivity(intent);
    }
}
