/*
 * Checks a merchant order's detail page. An unpaid order offers cancelling, the cancel is stored,
 * and a second cancel shows the server's refusal. A packing fee, when the order has one, gets its
 * own visible row. Each test inserts the order straight into the server's "merchant_orders"
 * collection and opens MyOrderActivity with that "orderNumber".
 */
package cn.ixnenia.Redesign.Function.Discovery.UI;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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

/** Job 60, a merchant order: its page offers cancelling while unpaid; the cancelled order shows cancelled. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    @Test
    public void anUnpaidOrderIsCancelled() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // A null packing fee leaves the "packPrice" property out of the stored order altogether.
        Activity page = openUnpaidOrder(server, "GB900", "29.90", null);
        Backend.settle();
        TextView cancel = page.findViewById(R.id.myOrder_cancle_order);
        assertEquals("取消订单", cancel.getText().toString());
        cancel.performClick();
        Backend.settle();
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        // The cancel is checked on the stored order, whose processState goes from "Created" to
        // "Canceled".
        assertEquals("Canceled", server.store.find("merchant_orders", "orderNumber", "GB900").get("processState").getAsString());
        cancel.performClick(); // a cancelled order: the server's message
        Backend.settle();
        assertEquals("订单当前状态不可取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPackingFeeIsShown() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // "31.40" is the whole payMoney; only the 1.50 fee is asserted, in its own row.
        Activity page = openUnpaidOrder(server, "GB901", "31.40", "1.50");
        Backend.settle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.myOrder_detatil_packAmt_rl).getVisibility());
        // This row uses the full-width ￥ sign, not the ¥ shown on the shop page's coupons.
        assertEquals("￥1.50", ((TextView) page.findViewById(R.id.myOrder_detatil_packAmt)).getText().toString());
    }

    /** Stores an unpaid order of 楼下便利店 (with its packing fee, if any) and opens its page. */
    private static Activity openUnpaidOrder(StandIn server, String number, String payMoney, String packPrice) {
        JsonObject order = new JsonObject();
        order.addProperty("orderNumber", number);
        order.addProperty("userId", "1");
        order.addProperty("shId", "3001");
        order.addProperty("shName", "楼下便利店");
        order.addProperty("deliveryType", "NONE");
        // payState "NotAccount" together with processState "Created" is the unpaid state in which
        // these tests find cancelling offered.
        order.addProperty("payState", "NotAccount");
        order.addProperty("processState", "Created");
        order.addProperty("payMoney", payMoney);
        if (packPrice != null) {
            order.addProperty("packPrice", packPrice);
        }
        order.add("traces", new com.google.gson.JsonArray());
        server.store.insert("merchant_orders", order);
        // setup runs create, start and resume before the page is returned; its requests stay
        // pending until the caller settles.
        return Robolectric.buildActivity(MyOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("orderNumber", number)).setup().get();
    }
}
