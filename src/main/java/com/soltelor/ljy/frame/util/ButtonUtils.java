/*
 * Blocks a second click on the same button within 1000 ms using static state, so only the last
 * accepted click is tracked.
 */
package com.soltelor.ljy.frame.util;

/**
 * 防止按钮快速重复点击
 */
public class ButtonUtils {

    private static final long DIFF = 1000;
    private static long lastClickTime = 0;
    private static int lastButtonId = -1;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(-1);
    }

    /**
     * 同一按钮在间隔内再次点击为快速点击
     */
    public static boolean isFastDoubleClick(int buttonId) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Same id clicked at 0 and 800 ms gives true; at 1000 ms it gives false. A blocked click
        // does not reset the timer.
        if (lastButtonId == buttonId && lastClickTime > 0 && timeD < DIFF) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
