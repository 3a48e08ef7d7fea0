/*
 * Checks session renewal through the user-info call. With the access token expired, the engine
 * gets a new token from the OAuth endpoint, and the new token maps to user 1. With both the access
 * and refresh tokens expired, the app opens the SMS sign-in screen. The two halves run in order on
 * one server and share the stored tokens.
 */
package com.android.networkengine;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4, keeping the session: an expired token is refreshed and the request sent again; without a refresh, sign in again. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkHttpEngineTest {

    @Test
    public void anExpiredTokenIsRefreshedElseTheUserSignsInAgain() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(app);
        String old = prefs.getToken();
        server.store.expire(old);

        LoginUtils.getUserInfor(app);
        Backend.settle();
        assertNotEquals(old, prefs.getToken());
        assertEquals("1", server.store.userOf(prefs.getToken()));
        assertTrue(server.log().contains("POST rest.service.example/authentication/api/oauth/token -> 200"));
        // Activities started in the first half are cleared, so the next started one is the sign-in
        // screen from the second half.
        shadowOf(app).clearNextStartedActivities();

        server.store.expire(prefs.getToken());
        server.store.expire(NetWorkUtilMAPI.getRefreshToken(app));
        LoginUtils.getUserInfor(app);
        Backend.settle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginBySmsActivity.class.getName(), next.getComponent().getClassName());
    }
}
