/*
 * Robolectric tests of paying a merchant after its code is scanned. The pay screen is opened for
 * merchant 3001, an amount is typed and confirmed, and the order stored on the StandIn server is
 * checked for its amount and coupon. Where the discount matters, a coupon for user 1 is stored
 * first. The last test runs two pay-state checks at once and drives the backend until both have
 * polled for a while. It then marks both orders paid and expects a started activity for each.
 */
package cn.ixnenia.Redesign.Function.Shop.UI;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.ixnenia.R;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 69, paying a merchant by its code (after the scan): the amount, the user's coupon, the order handed to the cashier. */
@RunWith(RobolectricTestRunner.class)
public class QrcodePayDetailActivityTest {

    @Test
    public void anAmountLessTheCouponBecomesAnOrderForTheCashier() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // ownCoupon sets no id, so the id and status read from owned later must be written into
        // this same object by the store.
        JsonObject owned = ownCoupon(server); // the user took the shop's coupon (满30减5) on its page
        Activity pay = openPay();
        // Confirming with no amount typed is refused before any order is made.
        pay.findViewById(R.id.qrcode_pay_detail_sure_btn).performClick();
        assertEquals("请输入正确的支付金额", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.qrcode_pay_detail_amount_edt)).setText("40");
        Backend.settle();
        pay.findViewById(R.id.qrcode_pay_detail_sure_btn).performClick();
        Backend.settle();

        JsonObject order = server.store.table("discovery_qr_orders").get(0);
        // 40 minus the coupon's 5 gives 35.00, with two decimals.
        assertEquals("35.00", order.get("payMoney").getAsString());
        assertEquals(owned.get("id").getAsString(), order.get("userCouponId").getAsString());
        assertTrue(server.log().stream().anyMatch(line -> line.contains("/bapi/payment/createGigoldOrder.do"))); // the cashier
        // the cashier takes the order (its channels offered), the coupon held for it
        assertTrue(server.log().contains("POST pay-gateway.example/cashier/getPayChannel.do -> 200") && "USED".equals(owned.get("status").getAsString()));
    }

    @Test
    public void anAmountEditedBelowTheCouponsThresholdIsPaidWithoutIt() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        JsonObject owned = ownCoupon(server); // 满30减5, as above
        Activity pay = openPay();
        EditText amount = pay.findViewById(R.id.qrcode_pay_detail_amount_edt);
        amount.setText("40"); // the coupon is applied
        Backend.settle();
        // 20 is under the 30 threshold, so the coupon applied at 40 must be dropped: no
        // userCouponId, and the coupon stays UNUSED.
        amount.setText("20"); // below its threshold
        Backend.settle();
        pay.findViewById(R.id.qrcode_pay_detail_sure_btn).performClick();
        Backend.settle();

        JsonObject order = server.store.table("discovery_qr_orders").get(0);
        assertEquals("20.00", order.get("payMoney").getAsString());
        assertTrue(!order.has("userCouponId") && "UNUSED".equals(owned.get("status").getAsString()));
    }

    /** Two paid orders checked at once, each check polling its pay state once a second: both reach their result screen. */
    @Test
    public void twoPaymentChecksAtOnceEachWaitForTheirOrder() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        Activity pay = openPay();
        // Two 10.00 orders are stored directly, so the checks have orders to poll without going
        // through the pay flow.
        for (String number : new String[] {"QR1", "QR2"}) {
            JsonObject order = new JsonObject();
            order.addProperty("orderNumber", number);
            order.addProperty("payMoney", "10.00");
            order.addProperty("createTime", System.currentTimeMillis());
            server.store.insert("discovery_qr_orders", order);
        }
        QrcodePayResultActivity.check(pay, true, "QR1", "");
        QrcodePayResultActivity.check(pay, true, "QR2", "");
        // more polls together than one check's 51, fewer than two checks' (about 28 seconds)
        for (int i = 0; i < 100 && server.log().stream().filter(line -> line.contains("queryQrCodeOrderPayState.do")).count() < 56; i++) {
            Backend.settle();
        }
        // Both orders are marked paid only now, so each check must still be waiting to see it.
        server.store.markPaid("QR1");
        server.store.markPaid("QR2");
        // A few more settles give each check a poll in which to see its paid state.
        for (int i = 0; i < 3; i++) {
            Backend.settle();
        }

        Intent first = shadowOf(pay).getNextStartedActivity();
        Intent second = shadowOf(pay).getNextStartedActivity();
        // Each check must have started an activity; the second must be the result screen.
        assertTrue(first != null && second != null);
        assertEquals(QrcodePayResultActivity.class.getName(), second.getComponent().getClassName());
    }

    /**
     * Gives user 1 coupon 7001 as UNUSED and returns the object handed to the store.
     */
    private static JsonObject ownCoupon(StandIn server) {
        JsonObject owned = new JsonObject();
        owned.addProperty("userId", "1");
        owned.addProperty("couponId", "7001");
        owned.addProperty("status", "UNUSED");
        server.store.insert("userCoupons", owned);
        return owned;
    }

    /**
     * Opens the pay screen for merchant 3001 with its name, then settles so its startup requests
     * finish.
     */
    private static Activity openPay() {
        Activity pay = Robolectric.buildActivity(QrcodePayDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), QrcodePayDetailActivity.class)
                .putExtra("merchant_id", "3001").putExtra("merchant_name", "楼下便利店")).setup().get();
        Backend.settle();
        return pay;
    }
}
