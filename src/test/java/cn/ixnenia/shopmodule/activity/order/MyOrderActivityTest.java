/*
 * Drives the mall's order list against the seeded orders: cancelling an unpaid one, confirming
 * receipt, applying for a refund and returning goods with a courier and parcel number. Each change
 * is checked in the store's order rows. A second test checks that a courier search matching
 * nothing leaves an empty list. Rows are located by order number through row(), which scrolls the
 * shown list and lays it out, since RecyclerView attaches only a few rows at a time. tap() clicks
 * and then settles, so every action's request is answered before the next step.
 */
package cn.ixnenia.shopmodule.activity.order;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ixnenia.host.Backend;
import com.android.networkengine.NetWorkHttpEngine;
import cn.ixnenia.shopmodule.R;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 62, mall orders (tab 4's order rows): the list, cancel an unpaid one, confirm receipt, apply for a refund, return goods. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    /**
     * This test's application, whose started-activity queue holds the refund and return screens
     * started from list rows.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void ordersAreCancelledConfirmedRefundedAndReturned() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // the mall's Retrofit engine is a process singleton: it reads the token from this test's app
        NetWorkHttpEngine.getInstance().registerContext(RuntimeEnvironment.getApplication());
        Activity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        Backend.settle();

        // The seeded order 5003 is unpaid, so its row carries the cancel button. The dialog
        // confirm below is what sends the cancel.
        tap(row(orders, "SO5003").findViewById(R.id.tvToPayCancle));
        ShadowDialog.getLatestDialog().findViewById(R.id.simple_sure_sure_txt).performClick();
        Backend.settle();
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("CANCEL", server.store.find("mall_orders", "id", "5003").get("status").getAsString());

        // Order 5001 is seeded as delivered, so its row offers confirm receipt, which moves it to
        // COMPLETE.
        tap(row(orders, "SO5001").findViewById(R.id.tvAfterDeliveryConfirmDelivery));
        ShadowDialog.getLatestDialog().findViewById(R.id.simple_sure_sure_txt).performClick();
        Backend.settle();
        assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());
        assertEquals("COMPLETE", server.store.find("mall_orders", "id", "5001").get("status").getAsString());

        // a refund for the received goods: without a reason the app says so
        tap(row(orders, "SO5001").findViewById(R.id.tvAfterDeliveryRefund));
        // Taken from the application's queue rather than the order screen's, since that is where
        // this start is expected to appear.
        Activity refund = Robolectric.buildActivity(OrderRefundApplyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Committing before a reason is picked only shows a toast, and no refund is recorded.
        tap(refund.findViewById(R.id.llCommit));
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        tap(refund.findViewById(R.id.rlRefundReason));
        RecyclerView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.recycleView);
        // The reasons dialog's list must be laid out before any reason row exists to tap.
        layout(reasons).getChildAt(0).performClick();
        ((EditText) refund.findViewById(R.id.etRefundRemark)).setText("油桶漏了");
        ((EditText) refund.findViewById(R.id.etCustomerContact)).setText("13800138000");
        tap(refund.findViewById(R.id.llCommit));
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        // The refund state is kept on the first line item of the order, not on the order itself.
        assertEquals("BEING_PROCESSED", server.store.find("mall_orders", "id", "5001")
                .getAsJsonArray("orderDetailAPPResponseList").get(0).getAsJsonObject().get("refundStatus").getAsString());

        // the seller agreed to take order 5002's goods back: the courier and the parcel's number go back
        tap(row(orders, "SO5002").findViewById(R.id.tvAfterDeliveryRefund));
        Activity back = Robolectric.buildActivity(OrderReturnGoodsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        tap(back.findViewById(R.id.rlExpressCompany));
        // The courier picker is built on its own instead of from the return screen's started
        // intent.
        Activity couriers = Robolectric.buildActivity(ChooseExpressActivity.class).setup().get();
        Backend.settle();
        layout((RecyclerView) couriers.findViewById(R.id.recycleView)).getChildAt(0).performClick();
        // The picker's result code and intent are handed back to the return screen, as the system
        // does when a started-for-result screen finishes.
        shadowOf(back).receiveResult(new Intent(back, ChooseExpressActivity.class), shadowOf(couriers).getResultCode(), shadowOf(couriers).getResultIntent());
        ((EditText) back.findViewById(R.id.etCustomerExpressNum)).setText("SF2000002");
        ((EditText) back.findViewById(R.id.etCustomerContact)).setText("13800138000");
        tap(back.findViewById(R.id.llCommit));
        // The return moves the first line item of order 5002 to SELLER_RECEIVE.
        assertEquals("SELLER_RECEIVE", server.store.find("mall_orders", "id", "5002")
                .getAsJsonArray("orderDetailAPPResponseList").get(0).getAsJsonObject().get("refundStatus").getAsString());
    }

    @Test
    public void aCourierSearchWithNoMatchLeavesNoCourierToPick() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        NetWorkHttpEngine.getInstance().registerContext(RuntimeEnvironment.getApplication());
        Activity couriers = Robolectric.buildActivity(ChooseExpressActivity.class).setup().get();
        Backend.settle();
        EditText search = couriers.findViewById(R.id.etSearch);
        search.setText("没有这家快递");
        // The search is fired through the editor action with the search code, the way the
        // keyboard's search key triggers it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.settle();
        // An item count of 0 means no courier row is left to pick.
        assertEquals(0, ((RecyclerView) couriers.findViewById(R.id.recycleView)).getAdapter().getItemCount());
    }

    private static void tap(View view) {
        // Each tap is followed by settling, so toasts and store changes from the click's request
        // are in place before the next check.
        view.performClick();
        Backend.settle();
    }

    private static <T extends View> T layout(T view) {
        // Exact full-screen specs give every view a size. The same view is returned so calls can
        // be chained.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /** The list row that shows this order number (the list scrolled to it). */
    private static View row(Activity screen, String orderNo) {
        // Passing null to find() returns the shown order list, which skips other order lists
        // inside the window that are hidden.
        RecyclerView list = (RecyclerView) find(layout(screen.getWindow().getDecorView()), null);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling to each position in turn and laying the list out again attaches rows
            // further down, so an order past the first screen is still found.
            list.scrollToPosition(i);
            View found = find(layout(list), orderNo);
            if (found != null) {
                // The matched text sits deep inside a row, so the loop climbs its parents to the
                // list's direct child, which is the whole row.
                while (found.getParent() != list) {
                    found = (View) found.getParent();
                }
                return found;
            }
        }
        // Reached only after every position has been scrolled to without finding the number.
        throw new AssertionError("no row " + orderNo);
    }

    /** The shown view with that text (or, for null, the shown order list). */
    private static View find(View view, String text) {
        // For a null text the match is the shown view with the order list id. Otherwise it is a
        // shown TextView whose whole text equals the given one.
        if (text == null ? view instanceof RecyclerView && view.getId() == R.id.recycleviewOrderAll && view.isShown()
                : view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        // The search is depth-first in child order, so the first match in that order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inner = find(((ViewGroup) view).getChildAt(i), text);
                if (inner != null) {
                    return inner;
                }
            }
        }
        // Null tells row() that this layout pass holds no match.
        return null;
    }
}
