/*
 * Robolectric tests of paying an unpaid bill from its detail screen through the cashier dialog,
 * with user 1 signed in on the StandIn server. open() builds the detail for bill PB20261201001.
 * payWithBalance() drives the cashier and pay-password dialogs and returns the activity the detail
 * then starts, or null when none is started. A payment succeeds only when the test has marked the
 * order paid in the store; an unmarked order ends on a failed result and leaves the balance at
 * 10000. The card test switches the cashier to a bound quick-pay card and finishes with the SMS
 * code the server recorded.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Bill;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.KJBankCardManage.activity.BankSMSPayActivity;
import cn.ixnenia.Redesign.Http.Pay.CashierChannelData;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Bill.BillModel;
import cn.ixnenia.Redesign.Function.UserPerson.UI.SmallChange.PayResultActivity;
import cn.ixnenia.Redesign.View.SQBJPwdView;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 31, the cashier, reached from an unpaid bill (job 36): balance with the pay password, a bound card with its SMS code. */
@RunWith(RobolectricTestRunner.class)
public class BillDetailActivityTest {

    /**
     * Set by each test to the server it starts; the helpers take no server and do not read it.
     */
    private StandIn server;

    private BillDetailActivity open() {
        BillModel bill = new BillModel();
        bill.setBillNo("PB20261201001");
        bill.setOrderNo("PB20261201001");
        // Only the bill and order numbers are set; the amount shown (-88.00) is not in the
        // BillModel, so the screen gets it elsewhere.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillDetailActivity.class).putExtra("billModel", bill);
        BillDetailActivity page = Robolectric.buildActivity(BillDetailActivity.class, intent).setup().get();
        Backend.settle();
        return page;
    }

    /** Pays the bill with the balance: the cashier dialog, then the pay password dialog. */
    private Intent payWithBalance(BillDetailActivity page, String pwd) {
        page.findViewById(R.id.bill_detail_continuePay).performClick();
        Backend.settle();
        Dialog cashier = ShadowDialog.getLatestDialog();
        // The cashier must show the bill's 88.00 before confirming.
        assertEquals("88.00元", ((TextView) cashier.findViewById(R.id.amount_tv)).getText().toString());
        cashier.findViewById(R.id.confirm_btn).performClick();
        Backend.settle();
        SQBJPwdView pwdView = ShadowDialog.getLatestDialog().findViewById(R.id.input_pwd_view_sqbj);
        // No tap follows, so typing the password in full must be enough to send the payment.
        pwdView.getPwdEdit().setText(pwd);
        Backend.settle();
        // Null when nothing was started, as with a wrong password.
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void anUnpaidBillGoesThroughTheCashierAndStaysUnpaid() {
        server = Backend.start();
        Backend.signIn(server);
        BillDetailActivity page = open();
        assertEquals("-88.00", ((TextView) page.findViewById(R.id.bill_detail_amount_txt)).getText().toString());
        assertEquals("未支付", ((TextView) page.findViewById(R.id.bill_detail_status_txt)).getText().toString());

        Intent result = payWithBalance(page, "123456");
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertFalse(result.getBooleanExtra("isSuccess", true));
        // The order was not marked paid, so the result reports it unpaid.
        assertEquals("支付未完成，订单未支付", result.getStringExtra("desc"));
        assertEquals("10000", server.store.find("wallets", "userId", "1").get("balance").getAsString());
    }

    @Test
    public void aBillTheTestMarkedPaidIsPaidWithTheBalance() {
        server = Backend.start();
        Backend.signIn(server);
        BillDetailActivity page = open();
        // markPaid is what lets this payment end in success.
        server.store.markPaid("PB20261201001");
        Intent result = payWithBalance(page, "123456");
        assertTrue(result.getBooleanExtra("isSuccess", false));
        // 10000 down to 1200 is 8800, the bill's 88.00 in the wallet's units.
        assertEquals("1200", server.store.find("wallets", "userId", "1").get("balance").getAsString());
    }

    @Test
    public void aWrongPayPasswordIsRefusedAndNothingIsPaid() {
        server = Backend.start();
        Backend.signIn(server);
        BillDetailActivity page = open();
        server.store.markPaid("PB20261201001");
        // A wrong password starts no activity.
        assertEquals(null, payWithBalance(page, "111111"));
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        // No payment.do line in the log shows the payment was never sent.
        assertFalse(server.log().stream().anyMatch(line -> line.contains("cashier/payment.do")));
        assertEquals("10000", server.store.find("wallets", "userId", "1").get("balance").getAsString());
    }

    @Test
    public void theBillPaidWithABoundCardAndItsSmsCodeStaysUnpaid() {
        server = Backend.start();
        Backend.signIn(server);
        JsonObject card = new JsonObject(); // bound as in job 33
        for (String[] field : new String[][]{{"userId", "1"}, {"agrNo", "A1"}, {"corgNo", "ICBC"}, {"corgName", "工商银行"},
                {"cardType", "0"}, {"subCardNo", "0123"}, {"cardNo", "6222021234567890123"}, {"mobile", "13800138000"}}) {
            card.addProperty(field[0], field[1]);
        }
        // The card is stored before open(), so the cashier can offer it as a channel.
        server.store.insert("bankCards", card);
        BillDetailActivity page = open();
        page.findViewById(R.id.bill_detail_continuePay).performClick();
        Backend.settle();
        Dialog cashier = ShadowDialog.getLatestDialog();
        cashier.findViewById(R.id.switch_small_change_btn).performClick();
        Backend.settle();
        cashier.findViewById(R.id.pay_mode_in).performClick();
        ListView channels = ShadowDialog.getLatestDialog().findViewById(R.id.select_cashier_channel_lv);
        int row = 0;
        // Rows are scanned for the first CashierChannelData that needs quick pay; the instanceof
        // check skips rows of other types. There is no bound, so the bound card must be listed.
        while (!(channels.getItemAtPosition(row) instanceof CashierChannelData) || !((CashierChannelData) channels.getItemAtPosition(row)).isNeedQuickPay()) {
            row++;
        }
        channels.performItemClick(channels.getAdapter().getView(row, null, channels), row, row);
        // The chosen card shows as its bank name and the last four digits from subCardNo.
        assertEquals("工商银行（尾号0123）", ((TextView) cashier.findViewById(R.id.arrow_tv)).getText().toString());
        cashier.findViewById(R.id.confirm_btn).performClick();
        Backend.settle();

        // Confirming with a card starts the SMS code screen, which is built from that intent.
        Intent sms = shadowOf(page).getNextStartedActivity();
        BankSMSPayActivity code = Robolectric.buildActivity(BankSMSPayActivity.class, sms).setup().get();
        Backend.settle();
        code.findViewById(R.id.reset_vfcode_nextBtn).performClick();
        // Next with an empty code is refused.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) code.findViewById(R.id.reset_codeEdt)).setText(server.store.lastSms());
        code.findViewById(R.id.reset_vfcode_nextBtn).performClick();
        Backend.settle();
        // The result screen shows up among the activities started from the detail page.
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertFalse(result.getBooleanExtra("isSuccess", true));
        assertEquals("支付未完成，订单未支付", result.getStringExtra("desc"));
        // The quick-pay SMS request succeeded, yet the unmarked order still ends unpaid.
        assertTrue(server.log().stream().anyMatch(line -> line.contains("cashier/getQuickpaySms.do -> 200")));
    }
}
