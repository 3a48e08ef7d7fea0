/*
 * Switches status bar icon and text between dark and light on Android M and later.
 */
package cn.ixnenia.basebusinesslib.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏设置
 */
public class StatusBarUtils {

    /**
     * 状态栏图标、文字是否为深色
     */
    public static void setDarkStatusIcon(Activity activity, boolean dark) {
        // The light-status-bar flag exists from Android M; on older versions the call does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int vis = decorView.getSystemUiVisibility();
            if (dark) {
                // Read, change and write back so that other system UI flags already set stay as
                // they are.
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(vis);
        }
    }
}
