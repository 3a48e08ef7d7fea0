/*
 * Runs an area charge order through AreaPayMentDetailActivity under Robolectric, against the
 * server that Backend.start() returns. The order is first shown as created and unpaid. A payment
 * attempt from the bottom bar ends in a failure toast and closes the screen, while the server's
 * row moves to PAYING. Only after the store marks the order paid does a new screen built from the
 * same intent show it as paid. Backend.settle() after each step lets pending backend work finish
 * before views or rows are read.
 */
package cn.ixnenia.activity.propertypayment;

import android.app.Activity;
import android.content.Intent;


import org.junit.Before;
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

import static cn.ixnenia.activity.propertymanagementfee.Views.find;
import static cn.ixnenia.activity.propertymanagementfee.Views.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 22: an area charge order opened as service code 40019 opens it: its bill, the wallet (unpaid), then paid. */
@RunWith(RobolectricTestRunner.class)
public class AreaPayMentDetailActivityTest {

    private StandIn server;

    @Before
    public void signIn() {
        // Each test gets a new server and a signed-in session; signIn takes the started server, so
        // the two calls must run in this order.
        server = Backend.start();
        Backend.signIn(server);
    }

    @Test
    public void chargeOrderIsShownPaidOnlyWhenMarked() {
        Intent order = new Intent(RuntimeEnvironment.getApplication(), AreaPayMentDetailActivity.class)
                .putExtra("orderId", "A7001").putExtra("houseId", "5001")
                .putExtra("houseCommunityExtId", "1001").putExtra("isCanPay", true);
        // setup() runs the activity through create, start and resume, so it sends its order
        // request before settle() is called.
        Activity detail = Robolectric.buildActivity(AreaPayMentDetailActivity.class, order).setup().get();
        Backend.settle();
        assertEquals("创建", text(detail, R.id.tvOrderStatus));
        assertEquals("单费项收费单", text(detail, R.id.tvOrderType));
        assertNotNull(find(detail, "车位管理费"));

        // The bottom bar is clickable here because the intent carries isCanPay=true; the click
        // opens a confirmation dialog rather than paying at once.
        detail.findViewById(R.id.llBottom).performClick();
        Backend.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        Backend.settle();
        // The payment cannot complete in the test, so the screen shows its failure string and
        // finishes, yet the server has already recorded the order as PAYING.
        assertEquals(detail.getString(R.string.alipay_failure), ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertEquals("PAYING", server.store.find("area_orders", "id", "A7001").get("status").getAsString());

        // Marks the order paid directly in the store, under the key AO7001, with no payment flow
        // on the device.
        server.store.markPaid("AO7001");
        // A second instance built from the same intent reads the order again, which shows that the
        // paid status comes from the server and not from the first screen's state.
        Activity again = Robolectric.buildActivity(AreaPayMentDetailActivity.class, order).setup().get();
        Backend.settle();
        assertEquals("已支付", text(again, R.id.tvOrderStatus));
    }
}
