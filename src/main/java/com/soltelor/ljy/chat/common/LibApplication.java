/*
 * Application subclass that keeps an instance in a static field for global lookup. It answers two
 * device-state questions: whether this app's package owns the top running task, and whether the
 * screen is on.
 */
package com.soltelor.ljy.chat.common;

import android.app.ActivityManager;
import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;

import java.util.List;

import cn.ixnenia.basebusinesslib.base.BaseApplication;

public class LibApplication extends BaseApplication {

    /**
     * Filled only by setApplication; instance() returns null until that call has been made.
     */
    private static LibApplication libApplication;

    public static void setApplication(LibApplication application){
        libApplication=application;
    }

    public static LibApplication instance(){
        return  libApplication;
    }

    /**
     * 界面是否处于前段
     */
    public boolean isAppOnForeground() {

        ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);

        // Asks for the top task only. An empty result means the app is not
        // in the foreground.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks.isEmpty()) {
            return false;
        }

        //获取当前界面和当前应用包名
        String topAvtivity=tasks.get(0).topActivity.getPackageName();
        // Compares the top activity's package with this app's own package; an empty package name
        // counts as not in the foreground.
        if(!TextUtils.isEmpty(topAvtivity)&&topAvtivity.equals(getApplicationContext().getPackageName())){
            return true;
        }else {
            return false;
        }
    }
    /**
     * 屏幕是否处理锁屏状态
     */
    public boolean isScreenOn(Context context){
        // Reaches the power service through the passed context rather than through this
        // application.
        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        return pm.isScreenOn();
    }

    public String[] encryptPayPwd(String input){ return null;}
}
