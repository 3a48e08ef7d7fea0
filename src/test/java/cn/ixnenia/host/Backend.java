package cn.ixnenia.host;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import java.util.concurrent.TimeUnit;

import cn.ixnenia.Redesign.Function.OldClass.login.LoginUtils;
import cn.ixnenia.bean.oauth2.rsp.LoginRsp;

import com.android.networkengine.NetWorkHttpEngine;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import standin.ShellHandlers;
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
        // the app registers its context with the Retrofit engine once a process; each test has a new application
        NetWorkHttpEngine.getInstance().registerContext(app);
        return server;
    }

    /**
     * Signs the seeded resident (13800138000, a verified house in 望京花园) in, as the login screen does once
     * postLogin answers (from a screen, as the login screen calls it): the stand-in issues the tokens, the app's
     * LoginUtils stores them and fetches the user and the community they are bound to.
     */
    public static void signIn(StandIn server) {
        JsonObject user = server.store.find("users", "phone", "13800138000");
        LoginRsp answer = new Gson().fromJson(ShellHandlers.login(server.store, user), LoginRsp.class);
        LoginUtils.afterLogin(Robolectric.buildActivity(Activity.class).setup().get(), answer);
        settle();
        // the screens the login opened on its way (the main screen) are not the test's
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            settle();
        }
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
