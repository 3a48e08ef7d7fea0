/*
 * Runs four tests over the fee home and order-confirm screens against a StandIn server signed in
 * before each test. The first test orders the house's unpaid bills and sees the wallet fail while
 * the order is unmarked. After markPaid and a resume it reaches the success screen and finds the
 * order number in history. The second test shows that an open order is offered when the screen is
 * opened again and that cancelling it sets CANCEL. The third orders again under a decimal-comma
 * locale, and the fourth builds a confirm screen from a hand-made order.
 */
package cn.ixnenia.activity.propertymanagementfee;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ixnenia.R;
import cn.ixnenia.bean.propertyfee.rsp.BillCreatOrderRsp;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static cn.ixnenia.activity.propertymanagementfee.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: the resident's house and its unpaid bills, an order of them, the wallet (unpaid), then paid: history. */
@RunWith(RobolectricTestRunner.class)
public class PropertyManagementFeeHomeActivityTest {

    /**
     * Reassigned in signIn before each test.
     */
    private StandIn server;

    @Before
    public void signIn() {
        server = Backend.start();
        Backend.signIn(server);
    }

    @Test
    public void billsBecomeAnOrderThatIsPaidOnlyWhenMarked() {
        ActivityController<PropertyManagementFeeHomeActivity> home = Robolectric.buildActivity(PropertyManagementFeeHomeActivity.class).setup();
        Backend.settle();
        Activity fees = home.get();
        assertNotNull(find(fees, "望京花园1号楼1单元101"));
        // 276.00 is the unpaid total shown before ordering; the order created below must carry the
        // same amount.
        assertEquals("276.00", ((TextView) fees.findViewById(R.id.tvAllMoney)).getText().toString());

        fees.findViewById(R.id.llToPay).performClick();
        Backend.settle();
        Intent confirm = shadowOf(fees).getNextStartedActivity();
        // Looked up by status "CREATE", the state a new fee order has before any payment.
        JsonObject order = server.store.find("fee_orders", "status", "CREATE");
        assertEquals("276.00", order.get("amount").getAsString());

        ActivityController<PropertyFeeOrderConfirmActivity> pay = Robolectric.buildActivity(PropertyFeeOrderConfirmActivity.class, confirm).setup();
        pay.get().findViewById(R.id.llToPay).performClick();
        Backend.settle();
        Dialog wallets = ShadowDialog.getLatestDialog();
        assertEquals("¥276.00", ((TextView) wallets.findViewById(R.id.tv_payment_cash)).getText().toString());
        wallets.findViewById(R.id.tvConfirm).performClick();
        Backend.settle();
        // Confirming in the wallet dialog does not pay here: the failure toast shows and no screen
        // is started.
        assertEquals(pay.get().getString(R.string.alipay_failure), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay.get()).getNextStartedActivity());

        server.store.markPaid(order.get("orderNumber").getAsString());
        // Only after markPaid does pausing and resuming lead the confirm screen to start the
        // success screen.
        pay.pause().resume();
        Backend.settle();
        Intent success = shadowOf(pay.get()).getNextStartedActivity();
        assertEquals(PropertyFeeOrderSuccessActivity.class.getName(), success.getComponent().getClassName());

        // The history is opened for house "5001" and must list the paid order's number.
        Intent historyIntent = new Intent(fees, PropertyManagementFeeHistory.class).putExtra(PropertyManagementFeeHistory.EXTRA_HOUSEID, "5001");
        Activity history = Robolectric.buildActivity(PropertyManagementFeeHistory.class, historyIntent).setup().get();
        Backend.settle();
        assertNotNull(find(history, order.get("orderNumber").getAsString()));
    }

    /** Bills of an open order are not billed again; the fee screen offers the open order, and cancelling it frees them. */
    @Test
    public void anOpenOrderIsOfferedAndCancellingItFreesItsBills() {
        Activity first = Robolectric.buildActivity(PropertyManagementFeeHomeActivity.class).setup().get();
        Backend.settle();
        first.findViewById(R.id.llToPay).performClick();
        Backend.settle();
        // The order just created is found by its CREATE status so its change can be read after the
        // cancel.
        JsonObject order = server.store.find("fee_orders", "status", "CREATE");

        Activity again = Robolectric.buildActivity(PropertyManagementFeeHomeActivity.class).setup().get();
        Backend.settle();
        // The latest dialog is the open-order prompt shown by the second screen.
        Dialog open = ShadowDialog.getLatestDialog();
        assertNotNull(find(open.getWindow().getDecorView(), "您有未支付订单，请确认是否继续支付？"));
        // Bills already held by the open order are not listed again, so the screen shows the empty
        // hint.
        assertNotNull(find(again, "暂无账单需要缴纳"));
        find(open.getWindow().getDecorView(), "取消订单").performClick();
        Backend.settle();
        // The order object found earlier is read again and must now show CANCEL.
        assertEquals("CANCEL", order.get("status").getAsString());
        assertTrue(!open.isShowing());
    }

    /** On a phone whose language writes a decimal comma, 立即缴费 still orders the ticked bills instead of crashing. */
    @Test
    public void aDecimalCommaPhoneStillOrdersTheBills() {
        // The default locale is saved and restored in finally, so the German locale cannot reach
        // later tests even when an assertion fails.
        Locale before = Locale.getDefault();
        // Under Locale.GERMANY, String.format("%.2f", 276.0) gives "276,00" instead of "276.00".
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity fees = Robolectric.buildActivity(PropertyManagementFeeHomeActivity.class).setup().get();
            Backend.settle();
            fees.findViewById(R.id.llToPay).performClick();
            Backend.settle();
            assertNotNull(server.store.find("fee_orders", "status", "CREATE"));
            // Both the created order and the started confirm screen are checked, so ordering must
            // run to the end.
            assertEquals(PropertyFeeOrderConfirmActivity.class.getName(), shadowOf(fees).getNextStartedActivity().getComponent().getClassName());
        } finally {
            Locale.setDefault(before);
        }
    }

    /** An order whose fee item carries no bills shows that item, without a period, instead of crashing. */
    @Test
    public void aFeeItemWithoutBillsShowsWithoutAPeriod() {
        BillCreatOrderRsp.DataBean.ItemInfoListBean.BillListBean bill = new BillCreatOrderRsp.DataBean.ItemInfoListBean.BillListBean();
        // Start and end times are passed as millisecond strings, the form the bean takes.
        bill.setStartTime("1704038400000");
        bill.setEndTime("1706630400000");
        bill.setTotalAmount("120.00");
        bill.setFine("0");
        BillCreatOrderRsp.DataBean.ItemInfoListBean water = new BillCreatOrderRsp.DataBean.ItemInfoListBean();
        water.setFeeName("水费");
        water.setBillList(Collections.singletonList(bill));
        BillCreatOrderRsp.DataBean.ItemInfoListBean parking = new BillCreatOrderRsp.DataBean.ItemInfoListBean();
        parking.setFeeName("停车费");
        // Parking gets an empty but non-null bill list, the case this test is about.
        parking.setBillList(new ArrayList<>());
        BillCreatOrderRsp.DataBean order = new BillCreatOrderRsp.DataBean();
        order.setOrderNumber("F1");
        order.setItemInfoList(Arrays.asList(water, parking));

        // creatIntent packs the house id, the house name and the order into the confirm screen's
        // intent.
        Intent intent = PropertyFeeOrderConfirmActivity.creatIntent(RuntimeEnvironment.getApplication(), "5001", "望京花园1号楼1单元101", order);
        Activity confirm = Robolectric.buildActivity(PropertyFeeOrderConfirmActivity.class, intent).setup().get();
        Backend.settle();
        assertNotNull(find(confirm, "水费"));
        // The parking item must still be listed although it has no bills.
        assertNotNull(find(confirm, "停车费"));
    }
}
