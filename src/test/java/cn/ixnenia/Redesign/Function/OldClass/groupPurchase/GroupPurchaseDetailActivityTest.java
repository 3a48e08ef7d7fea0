/*
 * Runs a group-buy deal through to the cashier against a fresh signed-in test server. The deal
 * screen opens for deal 5101. The intent its settle button starts builds the confirm screen, and
 * confirming writes a merchant order and a cashier order. Both orders are read back from the
 * store.
 */
package cn.ixnenia.Redesign.Function.OldClass.groupPurchase;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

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

/** Job 65, group buying: the deal, its order preview, the order handed to the cashier (unpaid). */
@RunWith(RobolectricTestRunner.class)
public class GroupPurchaseDetailActivityTest {

    @Test
    public void aDealIsOrderedAndItsOrderWaitsAtTheCashier() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        Activity detail = Robolectric.buildActivity(GroupPurchaseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupPurchaseDetailActivity.class).putExtra("GroupBuyId", "5101")).setup().get();
        Backend.settle();
        assertEquals("阳光玫瑰葡萄 2斤装", ((TextView) detail.findViewById(R.id.groupbuy_name)).getText().toString());

        detail.findViewById(R.id.settlement_detail).performClick();
        Intent toConfirm = shadowOf(detail).getNextStartedActivity();
        // The confirm screen is built from the deal screen's own intent, so it depends on the
        // extras passed along there.
        Activity confirm = Robolectric.buildActivity(ConfirmGroupBuyOrderActivity.class, toConfirm).setup().get();
        Backend.settle();
        // For this deal, the total shows in yuan with the currency sign and two decimals.
        assertEquals("¥29.90", ((TextView) confirm.findViewById(R.id.total_content)).getText().toString());
        confirm.findViewById(R.id.settlement_confirm).performClick();
        Backend.settle();

        JsonObject order = server.store.where("merchant_orders", "userId", "1").get(0);
        // The merchant order is the first one stored for user "1". It keeps the amount in yuan as
        // "29.90".
        assertEquals("29.90", order.get("payMoney").getAsString());
        JsonObject toPay = server.store.find("orders", "orderNo", order.get("orderNumber").getAsString());
        // The cashier's order is found by the merchant order's orderNumber. It holds the same
        // amount in fen: 29.90 × 100 = 2990.
        assertEquals("2990", toPay.get("payMoney").getAsString());
        assertEquals("UNPAID", toPay.get("status").getAsString());
    }
}
