/*
 * Named like android.view.WindowManager, which is why that type is fully qualified below. The
 * width and height helpers are static, so they need no instance from shareInstance. Each reads the
 * metrics of the default display for the given context and returns pixels.
 */
package cn.ixnenia.common.Manager;

import android.content.Context;
import android.util.DisplayMetrics;

public class WindowManager {
    private static WindowManager instance = null;

    private WindowManager() {
    }

    /**
     * Creates the instance on first call and returns the same object afterwards.
     */
    public static WindowManager shareInstance(){
        if (null == instance){
            instance = new WindowManager();
        }

        return instance;
    }

    /**
     * 获取屏幕的宽度
     *
     * @param context
     * @return
     */
    public static int getWindowWidth(Context context) {
        android.view.WindowManager wm = (android.view.WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Fills outMetrics in place. widthPixels is then the default display's width in pixels.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
    /**
     * 获取屏幕的高度
     *
     * @param context
     * @return
     */
    public static int getWindowHeight(Context context) {
        android.view.WindowManager wm = (android.view.WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Same lookup as the width helper, returning heightPixels instead.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
}
