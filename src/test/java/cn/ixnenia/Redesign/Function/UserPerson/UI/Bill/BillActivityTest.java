package cn.ixnenia.Redesign.Function.UserPerson.UI.Bill;

import android.content.Intent;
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
import cn.ixnenia.Redesign.Function.UserPerson.Model.Bill.BillModel;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;

/** Job 36, my bill: the user's orders listed from the store (two unpaid bills); an unpaid one shown and cancelled. */
@RunWith(RobolectricTestRunner.class)
public class BillActivityTest {

    @Test
    public void theBillListsTheOrderAndAnUnpaidOneIsCancelled() {
        StandIn server = Backend.start();
        Backend.signIn(server);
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
        BillModel bill = (BillModel) bills.getChild(0, 0);
        assertEquals("物业费 2026年12月", bill.getBillLabel());
        assertEquals("未支付", bill.getTransStatusName());

        Intent open = new Intent(page, BillDetailActivity.class).putExtra("billModel", bill);
        BillDetailActivity detail = Robolectric.buildActivity(BillDetailActivity.class, open).setup().get();
        Backend.settle();
        detail.getTitleManager().getRightText().performClick();
        Backend.settle();
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已取消", ((TextView) detail.findViewById(R.id.bill_detail_status_txt)).getText().toString());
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
        bills.pause().stop().restart().start().resume(); // the detail opened and closed
        Backend.settle();

        Intent open = new Intent(bills.get(), BillDetailActivity.class).putExtra("billModel", bill);
        BillDetailActivity detail = Robolectric.buildActivity(BillDetailActivity.class, open).setup().get();
        Backend.settle();
        detail.getTitleManager().getRightText().performClick();
        Backend.settle();
        list = bills.get().findViewById(R.id.bill_exv);
        assertEquals("已取消", ((BillModel) list.getExpandableListAdapter().getChild(0, 0)).getTransStatusName());
    }
}
