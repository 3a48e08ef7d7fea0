/*
 * Tests the small-change account of user 1, whose stored balance of 10000 shows as ¥100.00, so
 * amounts are kept in hundredths. The first test opens the account with a blance extra of 0.0 yet
 * sees the server's balance and detail rows. It then tops up 50 as far as the cashier dialog and
 * checks that a trade of 5000 is recorded while the result is a failure and the balance is
 * unchanged. The second test transfers 20 to U2 from the balance and enters the password in the
 * dialog, then expects one trade and a failed result with the balance untouched.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.SmallChange;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ixnenia.R;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 32, the small-change account: balance and detail from the store, a top-up as far as the cashier, a transfer from the balance. */
@RunWith(RobolectricTestRunner.class)
public class SmallChangeActivityTest {

    @Test
    public void theBalanceShowsAndATopUpReachesTheCashierUnpaid() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmallChangeActivity.class).putExtra("blance", "0.0");
        SmallChangeActivity page = Robolectric.buildActivity(SmallChangeActivity.class, intent).setup().get();
        Backend.settle();
        // The shown balance comes from the server, not from the 0.0 extra.
        assertEquals("¥100.00", ((TextView) page.findViewById(R.id.small_change_amt_txt)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.small_change_empty_txt).getVisibility()); // the seeded top-up and transfer

        page.findViewById(R.id.small_change_topup_btn).performClick();
        SmallChangeTopupActivity topup = Robolectric.buildActivity(SmallChangeTopupActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) topup.findViewById(R.id.small_change_topup_amount_edt)).setText("50");
        topup.findViewById(R.id.small_change_topup_next_btn).performClick();
        Backend.settle();
        Dialog cashier = ShadowDialog.getLatestDialog();
        // Confirming in the cashier records the trade, but no payment follows, so the result below
        // is unpaid.
        cashier.findViewById(R.id.confirm_btn).performClick();
        Backend.settle();

        // The 50 typed becomes 5000 in the trade: 50 times 100 hundredths.
        assertEquals("5000", server.store.where("trades", "bizEntity", "deposit10001").get(0).get("amount").getAsString());
        Intent result = shadowOf(topup).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        // With a default of true, this passes only if isSuccess is present and false.
        assertFalse(result.getBooleanExtra("isSuccess", true));
        assertEquals("10000", server.store.find("wallets", "userId", "1").get("balance").getAsString());
    }

    @Test
    public void aTransferTheBalanceCoversGoesStraightFromItAndShowsItsFailure() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // The account screen is opened and settled first, and the transfer screen is then built
        // from its own intent.
        Robolectric.buildActivity(SmallChangeActivity.class, new Intent().putExtra("blance", "0.0")).setup();
        Backend.settle();
        Bundle param = new Bundle();
        param.putString("userNo", "U2");
        param.putString("mobile", "13900139000");
        SmallChangeTransferDetailActivity page = Robolectric.buildActivity(SmallChangeTransferDetailActivity.class,
                new Intent().putExtras(param)).setup().get();
        ((EditText) page.findViewById(R.id.small_change_transfer_amount_edt)).setText("20");
        page.findViewById(R.id.small_change_transfer_detail_sure_btn).performClick();
        Backend.settle();
        android.view.ViewGroup pwd = ShadowDialog.getLatestDialog().findViewById(R.id.input_pwd_view_sqbj);
        ((EditText) pwd.getChildAt(0)).setText("123456"); // the password box holds its field
        // No button is pressed here: filling the password field is what sends the transfer, and
        // the settle lets it finish.
        Backend.settle();

        // Exactly one trade for trade30001 is recorded, so the transfer was sent once.
        assertEquals(1, server.store.where("trades", "bizEntity", "trade30001").size());
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertFalse(result.getBooleanExtra("isSuccess", true));
        // The balance stays at 10000 after the failed transfer of 20.
        assertEquals("10000", server.store.find("wallets", "userId", "1").get("balance").getAsString());
    }
}
