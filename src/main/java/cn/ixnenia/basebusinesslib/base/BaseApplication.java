/*
 * Shared base application for the modules. onCreate stores the instance in a static field and
 * passes it to Utils.init, so the static getters and Utils.getContext only work after the process
 * has created the application.
 */
package cn.ixnenia.basebusinesslib.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.ixnenia.basebusinesslib.util.Utils;

/**
 * 模块公共Application
 */
public class BaseApplication extends Application {

    private static BaseApplication ins;

    @Override
    public void onCreate() {
        super.onCreate();
        ins = this;
        Utils.init(this);
    }

    /**
     * getIns and instance return the same field; both are null before onCreate runs.
     */
    public static BaseApplication getIns() {
        return ins;
    }

    public static BaseApplication instance() {
        return ins;
    }

    /**
     * 是否为debug包
     */
    public static boolean isDebug() {
        // Reads FLAG_DEBUGGABLE from the installed manifest flags; it gives false instead of
        // throwing when called before onCreate.
        return ins != null && (ins.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A failed lookup returns 0, so callers cannot tell that case from a real code of 0.
            return 0;
        }
    }
}
