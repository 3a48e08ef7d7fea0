/*
 * Tests the pay password of user 1's wallet. The first test checks the free-pay status, goes
 * through the forgot-password screen with the SMS code the server last sent, and sets a new
 * password by entering it twice on SetPayPwdActivity. The second opens that screen in
 * modify_status. There a wrong old password keeps the old-password prompt, the right one moves to
 * the new one, a new password equal to the old is refused, and a new one entered twice is stored.
 * pwdScreen and enter settle after each step, so prompts and the store are read only after the
 * requests finish.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.SafeSet;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixnenia.R;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 34, the pay password (set after the SMS code, changed with the old one) and the password-free settings. */
@RunWith(RobolectricTestRunner.class)
public class SafeSetActivityTest {

    private static String pwd(StandIn server) {
        // Reads the stored password from the wallets row of user 1; that row must exist.
        return server.store.find("wallets", "userId", "1").get("payPwd").getAsString();
    }

    private static SetPayPwdActivity pwdScreen(Intent intent) {
        SetPayPwdActivity page = Robolectric.buildActivity(SetPayPwdActivity.class, intent).setup().get();
        Backend.settle();
        return page;
    }

    private static void enter(SetPayPwdActivity page, String pwd) {
        // Each call counts as one complete six-digit entry, so setting a password takes two calls:
        // the entry and its confirmation.
        page.completePwdInput(pwd);
        Backend.settle();
    }

    @Test
    public void aForgottenPasswordIsSetAgainAfterTheSmsCode() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        SafeSetActivity safe = Robolectric.buildActivity(SafeSetActivity.class).setup().get();
        Backend.settle();
        assertEquals("未开启", ((TextView) safe.findViewById(R.id.safeSet_freePay_status)).getText().toString());

        safe.findViewById(R.id.safe_set_forget_pay_pwd_ly).performClick();
        Backend.settle();
        Intent intent = shadowOf(safe).getNextStartedActivity();
        ForgetPayPwdActivity forget = Robolectric.buildActivity(ForgetPayPwdActivity.class, intent).setup().get();
        forget.findViewById(R.id.forget_pay_pwd_repeat_send_txt).performClick();
        Backend.settle();
        ((EditText) forget.findViewById(R.id.forget_pay_pwd_verification_code_edt)).setText(server.store.lastSms());
        forget.findViewById(R.id.forget_pay_pwd_next_btn).performClick();
        Backend.settle();

        SetPayPwdActivity set = pwdScreen(shadowOf(forget).getNextStartedActivity());
        enter(set, "246810");
        enter(set, "246810");
        assertEquals("246810", pwd(server));
    }

    @Test
    public void changingThePasswordNeedsTheOldOne() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPayPwdActivity.class).putExtra("state", "modify_status");
        SetPayPwdActivity page = pwdScreen(intent);
        TextView title = page.findViewById(R.id.modify_pay_pwd_title_txt);
        // 111111 is not the current password, so the prompt still asks for the old one.
        enter(page, "111111");
        assertEquals("请输入旧的6位数字支付密码", title.getText().toString());

        // 123456 is accepted as the old password, so the prompt moves on to the new one.
        enter(page, "123456");
        assertEquals("请输入新的6位数字支付密码", title.getText().toString());
        enter(page, "123456");
        assertEquals("请输入新的6位数字支付密码", title.getText().toString()); // new must differ from old
        enter(page, "135790");
        enter(page, "135790");
        assertEquals("135790", pwd(server));
    }
}
