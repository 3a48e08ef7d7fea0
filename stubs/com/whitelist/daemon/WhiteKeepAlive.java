// Stand-in for the keep-alive whitelist helper (com.whitelist.daemon), vendor code not served by any
// registry here: it finds the system screen where this app can be exempted from battery
// optimisation, when the app is not exempt yet and the device has that screen.
package com.whitelist.daemon;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

public class WhiteKeepAlive {

    /** What to tell the user, and the screen that does it. */
    public static class WhiteKeepAliveEntity {
        public final String guideMsg;
        public final Intent target;

        public WhiteKeepAliveEntity(String guideMsg, Intent target) {
            this.guideMsg = guideMsg;
            this.target = target;
        }
    }

    private final Context context;

    public WhiteKeepAlive(Context context) {
        this.context = context;
    }

    /** null when nothing is to be set: before Android 6, already exempt, or no such screen. */
    public WhiteKeepAliveEntity hasWhiteListIntent() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null || pm.isIgnoringBatteryOptimizations(context.getPackageName())) {
            return null;
        }
        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        return new WhiteKeepAliveEntity("在“电池优化”中找到本应用，设为“不优化”", intent);
    }

    public void goToTarget(Intent target) {
        Intent intent = new Intent(target);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
