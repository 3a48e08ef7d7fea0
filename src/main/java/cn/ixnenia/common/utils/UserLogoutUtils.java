/*
 * Logs the user out by clearing handler, saved login and cache state, showing a notice, and
 * opening the SMS login screen.
 */
package cn.ixnenia.common.utils;

import android.content.Context;
import android.content.Intent;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.PersonInfo.UserInformationActivity;
import cn.ixnenia.application.LehomeApplication;

public class UserLogoutUtils {

    /***
     * 清除登录信息并跳转到登陆页面
     */
    public static void logout(){
        UserInformationActivity.clearHandler();
        UserInformationActivity.clearLoginSave();
        UserInformationActivity.clearCache();
        // The application context is not an Activity, so the intent needs FLAG_ACTIVITY_NEW_TASK
        // to start the login screen.
        Context context=LehomeApplication.getAppContext();
        ToastUtil.showToast(context,context.getString(R.string.base_error_message_02));
        Intent intent=new Intent(context,LoginBySmsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
