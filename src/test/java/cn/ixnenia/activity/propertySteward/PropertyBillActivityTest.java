/*
 * Runs three tests over the bill screen. Before each test a StandIn server is signed in and the
 * house list is cached through checkFamilyHouses. The first test ticks the room's bills and orders
 * them, then finds the unpaid order in their place on a new screen and cancels it, after which the
 * bills return. The second sets a community without the user's house and expects the loading
 * dialog closed. The third opens a bill line's detail screen, then opens the detail again for an
 * unknown house id. Views.find, tap and text read the screens by their shown text.
 */
package cn.ixnenia.activity.propertySteward;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.property.activity.PropertyBillDetailActivity;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static cn.ixnenia.activity.propertymanagementfee.Views.find;
import static cn.ixnenia.activity.propertymanagementfee.Views.tap;
import static cn.ixnenia.activity.propertymanagementfee.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 21: the property hub's 账单缴费 (PropertyBillActivity): the room's bills, a bill's lines, an order made and cancelled. */
@RunWith(RobolectricTestRunner.class)
public class PropertyBillActivityTest {

    /**
     * Assigned in signIn; the first test reads its orders store.
     */
    private StandIn server;

    @Before
    public void signIn() {
        server = Backend.start();
        Backend.signIn(server);
        // the houses the home page caches after sign-in (family_user_houses), which the screen reads
        cn.ixnenia.common.utils.DisPatchDataUtil.getInstance().checkFamilyHouses();
        // Settled here, so the cached houses are in place before any test builds the screen.
        Backend.settle();
    }

    @Test
    public void billsOfTheRoomBecomeAnOrderThatIsCancelled() {
        // paymentRuleType "CS" is passed as it stands; the other two tests build the screen
        // without any extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyBillActivity.class).putExtra("paymentRuleType", "CS");
        Activity bills = Robolectric.buildActivity(PropertyBillActivity.class, intent).setup().get();
        Backend.settle();
        assertNotNull(find(bills, "物业费"));
        assertNotNull(find(bills, "水费"));

        bills.findViewById(R.id.btn_submit).performClick();
        // Submitting with nothing ticked stops at this toast.
        assertEquals("请选择缴费项", ShadowToast.getTextOfLatestToast());

        // tap climbs from layout_left to the nearest clickable parent, or clicks the row as a list
        // item once its parent is an AdapterView.
        tap(bills.findViewById(R.id.layout_left));
        assertEquals("241.0", text(bills, R.id.tv_total));
        bills.findViewById(R.id.btn_submit).performClick();
        Backend.settle();
        JsonObject order = server.store.find("orders", "houseId", "5001");
        // payMoney is stored in fen: the 241.0 yuan total times 100 gives 24100.
        assertEquals("24100", order.get("payMoney").getAsString());
        assertEquals("UNPAID", order.get("status").getAsString());

        // the screen again: the unpaid order instead of its bills, which the order holds
        Activity again = Robolectric.buildActivity(PropertyBillActivity.class, intent).setup().get();
        Backend.settle();
        // The same 241 is shown with a yuan sign and two decimals.
        assertEquals("￥241.00", text(again, R.id.property_orderAmt));
        again.findViewById(R.id.property_unpaidOrder_cancleOrder).performClick();
        Backend.settle();
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // The order object found before the cancel is read again and must now show CANCELLED.
        assertEquals("CANCELLED", order.get("status").getAsString());
        // Once the order is cancelled, its bills are listed again on the same screen.
        assertNotNull(find(again, "物业费"));
    }

    @Test
    public void aCommunityWithoutMyHouseClosesTheLoadingDialog() {
        // Community 1002 is set before the screen is built, so the screen loads for a community
        // where the user has no house.
        cn.ixnenia.common.utils.SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).setCommunityExtId("1002");
        PropertyBillActivity bills = Robolectric.buildActivity(PropertyBillActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PropertyBillActivity.class)).setup().get();
        Backend.settle();
        // lodingDialog is read directly from the activity; the only requirement is that the screen
        // does not leave it open.
        assertFalse(bills.lodingDialog.isShowing());
    }

    @Test
    public void billLinesAndAnUnknownHouse() {
        Activity bills = Robolectric.buildActivity(PropertyBillActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PropertyBillActivity.class)).setup().get();
        Backend.settle();
        android.widget.ExpandableListView list = bills.findViewById(R.id.expandablelistview);
        // Idling the main looper after expanding group 0 lets the list lay out its child rows
        // before one is clicked.
        list.expandGroup(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Flat position 1 is the first row under group 0, which comes right after the group header
        // at position 0.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent next = shadowOf(bills).getNextStartedActivity();
        assertEquals(PropertyBillDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(PropertyBillDetailActivity.class, next).setup().get();
        Backend.settle();
        assertNotNull(find(detail, "住宅物业费"));
        assertNotNull(find(detail, "2026年10月"));

        // The same intent is reused with houseId replaced by the long 9999L. No bill line may then
        // be shown.
        Activity unknown = Robolectric.buildActivity(PropertyBillDetailActivity.class, new Intent(next).putExtra("houseId", 9999L)).setup().get();
        Backend.settle();
        assertNull(find(unknown, "住宅物业费"));
    }
}
