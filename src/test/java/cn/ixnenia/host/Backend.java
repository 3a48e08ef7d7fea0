package cn.ixnenia.host;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import java.util.concurrent.TimeUnit;

import standin.StandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The tests' shared helper: starts the stand-in server (stubs/server) with a fresh store and points the JVM's
 * clients at it, and lets the app's requests finish.
 */
public final class Backend {

    private Backend() {
    }

    public static StandIn start() {
        StandIn server = StandIn.start();
        // as on a device, the app's own task is the one running (Robolectric lists none)
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, app.getClass());
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        return server;
    }

    /** Runs the main looper while the app's requests are answered and post back to it. */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }
}
