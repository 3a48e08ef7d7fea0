/*
 * Switches the status bar icons between dark and light and reads the status bar height from the
 * system dimen resource.
 */
package cn.ixnenia.common.utils;

import android.app.Activity;
import android.content.Context;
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
        // The light-status-bar flag exists from Marshmallow on; older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int vis = decorView.getSystemUiVisibility();
            if (dark) {
                // Only this one flag changes; the OR and AND-NOT keep every other visibility flag
                // already set on the decor view.
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(vis);
        }
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is not found, so the height stays 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
