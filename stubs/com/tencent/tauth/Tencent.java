// Stand-in for the QQ open SDK (com.tencent.tauth), a sign-in/share host not served by any registry
// here. It cannot hand a share to QQ: a share ends in onError when no QQ client is installed and in
// onCancel otherwise, and a result under the QQ share request code ends in onCancel. Never success.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    public static final int REQUEST_QQ_SHARE = 10103;
    private static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final Context context;

    private Tencent(Context context) {
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(context);
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        if (listener == null) {
            return;
        }
        final boolean installed = isQQInstalled();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (installed) {
                // A QQ client exists but this stand-in cannot talk to it: the user is back without a share.
                listener.onCancel();
            } else {
                listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "没有安装手机QQ", "com.tencent.mobileqq not installed"));
            }
        });
    }

    /** shareToQQ has already reported its outcome, so a late result here reaches no listener. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return onActivityResultData(requestCode, resultCode, data, null);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE) {
            return false;
        }
        if (listener != null) {
            listener.onCancel();
        }
        return true;
    }

    private boolean isQQInstalled() {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
