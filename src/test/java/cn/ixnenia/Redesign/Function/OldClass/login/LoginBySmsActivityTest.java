/*
 * Robolectric tests of the SMS sign-in screen against the StandIn backend. Each test types into
 * the screen's fields and calls Backend.settle() after any step that starts a request, so replies
 * arrive before the asserts. The first test rejects a wrong code, then signs in with the code the
 * server recorded and checks the saved profile. The second shows that an incomplete number keeps
 * the login button off.
 */
package cn.ixnenia.Redesign.Function.OldClass.login;

import android.text.TextUtils;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.ixnenia.R;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 2, sign in with phone + SMS code: typing the phone sends the code; only that code signs in. */
@RunWith(RobolectricTestRunner.class)
public class LoginBySmsActivityTest {

    @Test
    public void theSmsCodeSignsInAndAWrongOneShowsTheServersError() {
        StandIn server = Backend.start();
        LoginBySmsActivity login = Robolectric.buildActivity(LoginBySmsActivity.class).setup().get();
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        ((EditText) login.findViewById(R.id.login_mobile_edt)).setText("13800138000");
        // Settling after the 11-digit number lets the code request finish, so lastSms() below
        // holds the code sent for it.
        Backend.settle();
        login.findViewById(R.id.checkbox).performClick();

        String sent = server.store.lastSms();
        ((EditText) login.findViewById(R.id.login_sms_code_edt)).setText(sent.equals("000000") ? "111111" : "000000");
        Backend.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // An empty saved token shows the failed attempt did not sign in.
        assertTrue(TextUtils.isEmpty(prefs.getToken()));

        ((EditText) login.findViewById(R.id.login_sms_code_edt)).setText(sent);
        Backend.settle();
        // The saved token must map to user 1 on the server, tying it to this sign-in.
        assertEquals("1", server.store.userOf(prefs.getToken()));
        assertTrue(prefs.getislogd());
        assertEquals("望京花园", prefs.getAreaName());
    }

    /** A number short of 11 digits with a full code leaves 登录 disabled, so nothing is sent. */
    @Test
    public void aShortNumberKeepsTheLoginButtonOff() {
        Backend.start();
        LoginBySmsActivity login = Robolectric.buildActivity(LoginBySmsActivity.class).setup().get();
        // The agreement is ticked first, so the number's length is the only thing keeping the
        // button off.
        login.findViewById(R.id.checkbox).performClick();
        ((EditText) login.findViewById(R.id.login_mobile_edt)).setText("1380013800");
        ((EditText) login.findViewById(R.id.login_sms_code_edt)).setText("123456");
        Backend.settle();

        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
    }
}
