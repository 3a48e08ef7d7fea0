package cn.ixnenia.Redesign.Function.OldClass.login;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.ixnenia.R;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;

/** Job 3, register: the phone gets a REGISTER code; with it the new account is made and signed in by its password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void aNewPhoneRegistersAndSignsInWithItsPassword() {
        StandIn server = Backend.start();
        RegisterActivity register = openFilledIn(server, "13900139000");
        register.findViewById(R.id.checkbox).performClick();
        register.findViewById(R.id.btLogin).performClick();
        Backend.settle();

        String userId = server.store.find("users", "phone", "13900139000").get("userId").getAsString();
        assertEquals("abc123", server.store.find("users", "phone", "13900139000").get("password").getAsString());
        assertEquals(userId, server.store.userOf(SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).getToken()));
    }

    /** The agreement asked a second time: its 同意 registers with the password as typed now, not the first one. */
    @Test
    public void theAgreementAskedAgainRegistersTheFieldsAsTheyAreNow() {
        StandIn server = Backend.start();
        RegisterActivity register = openFilledIn(server, "13900139001");
        register.findViewById(R.id.btLogin).performClick(); // the agreement unticked: it asks
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        ((EditText) register.findViewById(R.id.cetPassWord)).setText("xyz789");
        ((EditText) register.findViewById(R.id.cetConfirmPassWord)).setText("xyz789");
        register.findViewById(R.id.btLogin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Backend.settle();

        assertEquals("xyz789", server.store.find("users", "phone", "13900139001").get("password").getAsString());
    }

    /** Opens registration with the phone, the code the stand-in sent to it and the password abc123 typed in. */
    private static RegisterActivity openFilledIn(StandIn server, String phone) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra(RegisterActivity.IS_RIGISTER, true)).setup().get();
        ((EditText) register.findViewById(R.id.cetPhone)).setText(phone);
        Backend.settle();
        ((EditText) register.findViewById(R.id.cetCode)).setText(server.store.lastSms());
        ((EditText) register.findViewById(R.id.cetPassWord)).setText("abc123");
        ((EditText) register.findViewById(R.id.cetConfirmPassWord)).setText("abc123");
        return register;
    }
}
