/*
 * Stores and reads the phone number under ShareferenceConstant.KEY.PHONE in a private preferences
 * file. apply saves in the background, and getAccount returns an empty string when nothing was
 * saved.
 */
package com.brivilix.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 当前登录账号(手机号)
 */
public class AccountManager {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(ShareferenceConstant.FileNames.LE_HOME, Context.MODE_PRIVATE);
    }

    public static void saveAccount(Context context, String phone) {
        getPreferences(context).edit().putString(ShareferenceConstant.KEY.PHONE, phone).apply();
    }

    public static String getAccount(Context context) {
        return getPreferences(context).getString(ShareferenceConstant.KEY.PHONE, "");
    }
}
