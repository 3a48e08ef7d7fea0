// Stand-in for ImagePicker 0.6.x (com.lzy.widget:imagepicker, jcenter only), not served by any registry here: only the members this app calls.
package com.lzy.imagepicker.util;

import android.content.Context;

public final class Utils {

    private Utils() {
    }

    /** dp to whole pixels, rounded. */
    public static int dp2px(Context context, float dpVal) {
        return Math.round(dpVal * context.getResources().getDisplayMetrics().density);
    }
}
