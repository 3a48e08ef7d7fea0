/*
 * Robolectric tests of the bill list and its detail screen, with user 1 signed in on the StandIn
 * server. Orders and trades are copied or inserted into the store. The list is opened with index 0
 * and read back through its ExpandableListAdapter. Cancelling from the detail page's title button
 * is checked both in the store and in the list shown after returning. The type strip is tapped
 * through AdapterView item clicks, and labels() flattens every group's children on the shown page
 * into their bill labels.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Bill;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.View.HorizontalListView;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Bill.BillModel;
import cn.ixnenia.Redesign.View.TitleViewPage;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static cn.ixnenia.activity.propertymanagementfee.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Job 36, my bill: the user's orders listed from the store (two unpaid bills), not headed by the pull hint; an unpaid one shown and cancelled. */
@RunWith(RobolectricTestRunner.class)
public class BillActivityTest {

    @Test
    public void theBillListsTheOrderAndAnUnpaidOneIsCancelled() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // Gson's deepCopy keeps every other field of the seeded bill, and editing the copy leaves
        // the stored original unchanged.
        JsonObject second = server.store.find("orders", "orderNo", "PB20261201001").deepCopy(); // a second unpaid bill
        second.addProperty("orderNo", "PB20261101001");
        second.addProperty("subject", "物业费 2026年11月");
        second.addProperty("createTime", "2026-11-01 09:30:00");
        server.store.insert("orders", second);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillActivity.class).putExtra("index", 0);
        BillActivity page = Robolectric.buildActivity(BillActivity.class, intent).setup().get();
        Backend.settle();
        ExpandableListView list = page.findViewById(R.id.bill_exv);
        ExpandableListAdapter bills = list.getExpandableListAdapter();
        assertEquals(2, bills.getGroupCount());
        assertEquals(1, list.getFooterViewsCount()); // the load-more footer; no empty view under the bills
        assertNull(find(page, "下拉刷新")); // the pull hint shows only while the list is pulled
        // Child (0,0) must be the seeded bill, whose label and unpaid status are checked.
        BillModel bill = (BillModel) bills.getChild(0, 0);
        assertEquals("物业费 2026年12月", bill.getBillLabel());
        assertEquals("未支付", bill.getTransStatusName());

        Intent open = new Intent(page, BillDetailActivity.class).putExtra("billModel", bill);
        BillDetailActivity detail = Robolectric.buildActivity(BillDetailActivity.class, open).setup().get();
        Backend.settle();
        // On an unpaid bill, the title bar's right text is the cancel action.
        detail.getTitleManager().getRightText().performClick();
        Backend.settle();
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已取消", ((TextView) detail.findViewById(R.id.bill_detail_status_txt)).getText().toString());
        // The cancel must reach the store, not just the screen.
        assertEquals("CANCELLED", server.store.find("orders", "orderNo", "PB20261201001").get("status").getAsString());
    }

    /** Back from a bill's detail, then the bill cancelled: the list on the screen is the one that reloads. */
    @Test
    public void afterComingBackTheShownListReloads() {
        Backend.signIn(Backend.start());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillActivity.class).putExtra("index", 0);
        ActivityController<BillActivity> bills = Robolectric.buildActivity(BillActivity.class, intent).setup();
        Backend.settle();
        ExpandableListView list = bills.get().findViewById(R.id.bill_exv);
        BillModel bill = (BillModel) list.getExpandableListAdapter().getChild(0, 0);
        // Pausing through resuming the same activity reproduces returning from the detail screen.
        bills.pause().stop().restart().start().resume(); // the detail opened and closed
        Backend.settle();

        Intent open = new Intent(bills.get(), BillDetailActivity.class).putExtra("billModel", bill);
        BillDetailActivity detail = Robolectric.buildActivity(BillDetailActivity.class, open).setup().get();
        Backend.settle();
        detail.getTitleManager().getRightText().performClick();
        Backend.settle();
        // The list is fetched again from the activity, so the assertion reads the list on screen
        // after the reload.
        list = bills.get().findViewById(R.id.bill_exv);
        assertEquals("已取消", ((BillModel) list.getExpandableListAdapter().getChild(0, 0)).getTransStatusName());
    }

    /** Job 36: 充值 and 缴费 in the type strip, tapped as its rows (AdapterView's item click), each list only their bills. */
    @Test
    public void theStripsTypesFilterTheBills() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // A copy with paymentType SHOPPING_PAY and a later createTime adds a bill of another type.
        JsonObject shopping = server.store.find("orders", "orderNo", "PB20261201001").deepCopy();
        shopping.addProperty("orderNo", "SO20261202001");
        shopping.addProperty("subject", "便利店订单");
        shopping.addProperty("paymentType", "SHOPPING_PAY");
        shopping.addProperty("createTime", "2026-12-02 09:30:00");
        server.store.insert("orders", shopping);
        JsonObject deposit = new JsonObject();
        // A successful deposit trade for user 1, listed among the bills as 零钱充值.
        for (String[] field : new String[][]{{"tradeNo", "T20261203001"}, {"bizNo", "D20261203001"}, {"userId", "1"}, {"bizEntity", "deposit"},
                {"amount", "5000"}, {"status", "SUCCESS"}, {"createTime", "2026-12-03 10:00:00"}}) {
            deposit.addProperty(field[0], field[1]);
        }
        server.store.insert("trades", deposit);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillActivity.class).putExtra("index", 0);
        BillActivity page = Robolectric.buildActivity(BillActivity.class, intent).setup().get();
        Backend.settle();
        TitleViewPage pages = page.findViewById(R.id.bill_title_view_page);
        // All three bills show on the first page, newest createTime first.
        assertEquals("[零钱充值, 便利店订单, 物业费 2026年12月]", labels(pages));

        tapTitle(pages.getTitleListView(), "充值");
        // The 充值 entry must switch the pager to page 2, and 缴费 to page 5, each listing only its
        // type.
        assertEquals(2, pages.getContentViewPage().getCurrentItem());
        assertEquals("[零钱充值]", labels(pages));
        tapTitle(pages.getTitleListView(), "缴费");
        assertEquals(5, pages.getContentViewPage().getCurrentItem());
        assertEquals("[物业费 2026年12月]", labels(pages));
    }

    /** A tap on the strip's title row as a list's item: AdapterView's performItemClick. */
    private static void tapTitle(HorizontalListView strip, String title) {
        // Only laid-out children are searched, so the title must be among the strip's visible
        // rows.
        for (int i = 0; i < strip.getChildCount(); i++) {
            View row = strip.getChildAt(i);
            // Rows without a title text view are skipped.
            if (row.findViewById(R.id.select_title_txt) != null && title.equals(((TextView) row.findViewById(R.id.select_title_txt)).getText().toString())) {
                // Position and id come from the row itself, as they would for a real tap.
                strip.performItemClick(row, strip.getPositionForView(row), strip.getItemIdAtPosition(strip.getPositionForView(row)));
                Backend.settle();
                return;
            }
        }
        // Fails if no visible row has the title, instead of leaving the page unchanged.
        throw new AssertionError("no title " + title);
    }

    /** The bills the shown page lists. */
    private static String labels(TitleViewPage pages) {
        // Each pager page has its own bill_exv, so the list is read from the page now shown.
        View shown = pages.getPageList().get(pages.getContentViewPage().getCurrentItem()).getPageView();
        ExpandableListAdapter bills = ((ExpandableListView) shown.findViewById(R.id.bill_exv)).getExpandableListAdapter();
        java.util.List<String> labels = new java.util.ArrayList<>();
        for (int group = 0; group < bills.getGroupCount(); group++) {
            for (int child = 0; child < bills.getChildrenCount(group); child++) {
                labels.add(((BillModel) bills.getChild(group, child)).getBillLabel());
            }
        }
        return labels.toString();
    }
}
