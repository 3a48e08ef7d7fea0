/*
 * Finds the page on screen. A lazily built singleton looks first at the top of ActivityManager's
 * stack and falls back to LeHomeActivity.topActivity.
 */
package cn.ixnenia.basebusinesslib.base;

import android.app.Activity;

import cn.ixnenia.Redesign.Manager.ActivityManager;
import cn.ixnenia.activity.global.LeHomeActivity;

/**
 * 当前显示的页面
 */
public class ViewManager {

    private ViewManager() {
    }

    public static ViewManager getInstance() {
        // The holder class loads on the first call, and JVM class initialization creates INSTANCE
        // exactly once.
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final ViewManager INSTANCE = new ViewManager();
    }

    /**
     * 堆栈顶部未关闭的页面，没有时为主界面记录的顶部页面，可能为null
     */
    public Activity currentActivity() {
        Activity activity = ActivityManager.shareInstance().peek();
        // The fallback applies only when the stack returns null; the result can still be null.
        if (activity == null) {
            activity = LeHomeActivity.topActivity;
        }
        return activity;
    }
}
