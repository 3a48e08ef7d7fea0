/*
 * Picks the stored community-binding flag that matches the login state, opens the main screen when
 * bound or the community picker otherwise, and finishes the calling activity in both cases.
 */
package cn.ixnenia.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.OldClass.global.selectCell.SelectCommunityActivity;
import cn.ixnenia.activity.global.LeHomeActivity;

/**
 * 页面跳转
 */
public class JumpActivityUtils {

    /**
     * 已绑定小区跳转到主界面，否则跳转到找小区的界面
     */
    public static void jumpHomeActivityOrSelectCommunity(Activity activity) {
        // A null activity does nothing, so no screen is opened.
        if (activity == null) {
            return;
        }
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(activity);
        boolean bandArea;
        // With no saved token the device-level binding flag decides; with a token the user-level
        // flag does.
        if (TextUtils.isEmpty(sharedPreferencesUtil.getToken())) {
            bandArea = sharedPreferencesUtil.getisDeviceBandArea();
        } else {
            bandArea = sharedPreferencesUtil.getisUserBandArea();
        }
        if (!bandArea) {
            Intent intent = new Intent(activity, SelectCommunityActivity.class);
            intent.putExtra("jump_to_lehome", true);
            activity.startActivity(intent);
        } else {
            activity.startActivity(new Intent(activity, LeHomeActivity.class));
        }
        // Finishing the caller takes it off the back stack, so Back from the new screen does not
        // return to it.
        activity.finish();
    }
}
