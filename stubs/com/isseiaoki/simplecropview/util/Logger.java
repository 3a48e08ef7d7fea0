// Stand-in for SimpleCropView 1.1.x (com.isseiaoki:simplecropview), not served by any registry here: only the members this app calls.
package com.isseiaoki.simplecropview.util;

import android.util.Log;

/** Error log lines under the tag "SimpleCropView". */
public final class Logger {

    private static final String TAG = "SimpleCropView";

    private Logger() {
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
