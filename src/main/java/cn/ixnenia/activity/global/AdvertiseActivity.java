/*
 * Shows a full-screen ad with a countdown that ticks once per second through Handler messages,
 * then sends the user on exactly as the splash screen does. When the count reaches zero it hides
 * the ad panel and checks a preference keyed by the app version name plus version code. If that
 * key is unseen, this is the first launch of this version, so it stores the flag and opens the
 * welcome screen. Otherwise it picks the community picker or the main screen from the stored area
 * flags. onDestroy drops pending ticks so the countdown stops with the activity.
 */
package cn.ixnenia.activity.global;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseActivity;
import cn.ixnenia.Redesign.Function.OldClass.global.WelcomeActivity;
import cn.ixnenia.Redesign.Function.OldClass.global.selectCell.SelectCommunityActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

/**
 * desc   : 闪屏页 广告
 */
public class AdvertiseActivity extends BaseActivity {
    /**
     * Static, so it is shared by every instance. onCreate resets it to 5 so each launch counts in
     * full: the first tick shows "4s" and the fifth shows "0s" and leaves, about five seconds in
     * all.
     */
    private static int TIME = 5;
    private TextView mTime;
    private LinearLayout llAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertise);
        llAd = (LinearLayout)findViewById(R.id.llAd);
        mTime = (TextView)findViewById(R.id.tvTime);
        TIME = 5;
        // The first tick is delayed one second, so until then the countdown text is whatever the
        // layout holds.
        Message msg = handler.obtainMessage(1);
        handler.sendMessageDelayed(msg,1000);
    }

    @Override
    protected void onDestroy() {
        // Without this, a queued tick could fire after destruction and start another activity from
        // a finished one.
        handler.removeMessages(1);
        super.onDestroy();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1) {
                TIME--;
                mTime.setText(TIME + "s");
                if(TIME > 0) {
                    llAd.setVisibility(View.VISIBLE);
                    Message nextTick = handler.obtainMessage(1);
                    handler.sendMessageDelayed(nextTick,1000);
                } else {
                    llAd.setVisibility(View.GONE);
                    normalHandler();
                }
            }
            super.handleMessage(msg);
        }
    };

    void normalHandler() {
        // The key joins name and code with no separator, e.g. "1.2" and 3 give "1.23". Any change
        // to either value counts as a fresh install.
        String version = LehomeApplication.shareInstance().getAppVersion() + LehomeApplication.shareInstance().getAppVersionCode();
        boolean versionSeen = sharedPreferencesUtil.getBoolean(version);
        if(!versionSeen) {
            //标识程序第一次安装
            sharedPreferencesUtil.savaBoolean(version,true);
            //第一次安装程序
            firstInstallApp();

        }else{
            //不是第一次安装
            normalShow();
        }
    }
    /**
     * 程序正常打开
     */
    private void normalShow(){
        // With no stored token the device's area flag decides; with a token the user's area flag
        // decides.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(this).getToken())){
                secondJump(sharedPreferencesUtil.getisDeviceBandArea());
        }else {
                secondJump(sharedPreferencesUtil.getisUserBandArea());
        }

        finish();
    }
    /**
     * * 程序第一次被安装
     */
    private void firstInstallApp(){
        sharedPreferencesUtil.setAppUtil(false);
        Intent intent = new Intent(this,WelcomeActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * 选择跳转到指定的界面
     * @param yesOrNo true 跳转到主界面 false 跳转到找小区的界面
     */
    private void secondJump(boolean yesOrNo){
        // False means no bound area, so the community picker opens with "jump_to_lehome" set to
        // true.
        if (!yesOrNo){
            Intent intent = new Intent(this,SelectCommunityActivity.class);
            intent.putExtra("jump_to_lehome", true);
            startActivity(intent);
        }else{
            startActivity(new Intent(this,LeHomeActivity.class));
        }

    }


}
