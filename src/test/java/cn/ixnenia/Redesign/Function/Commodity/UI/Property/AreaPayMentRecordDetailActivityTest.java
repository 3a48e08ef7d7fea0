/*
 * A single Robolectric test opens the area-charge payment record screen for one paid order and one
 * unknown order, then searches the laid-out list for the order number, charge line, payment
 * number, house and phone.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixnenia.R;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static cn.ixnenia.activity.propertymanagementfee.Views.find;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Job 22: a paid area charge order's record (getNetData): its number, its lines, its payment, the house and resident. */
@RunWith(RobolectricTestRunner.class)
public class AreaPayMentRecordDetailActivityTest {

    @Test
    public void paidOrderShowsItsLinesAndHouse() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // The order has to be marked paid in the store before the screen loads, so the record has
        // a payment to show.
        server.store.markPaid("AO7001");
        // The extras name the order, its status and the house. A second launch reuses them,
        // replacing only the order id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AreaPayMentRecordDetailActivity.class)
                .putExtra(AreaPayMentRecordDetailActivity.KEY_ORDERID, "A7001")
                .putExtra(AreaPayMentRecordDetailActivity.KEY_ORDERSTATUS, "PAID")
                .putExtra(AreaPayMentRecordDetailActivity.KEY_ADDRESSID, "5001");
        Activity record = Robolectric.buildActivity(AreaPayMentRecordDetailActivity.class, intent).setup().get();
        Backend.settle();
        View list = laidOut(record);
        assertNotNull(find(list, "AO7001"));
        assertNotNull(find(list, "车位管理费"));
        assertNotNull(find(list, "AT7001"));
        assertNotNull(find(list, "望京花园1号楼1单元"));
        assertNotNull(find(list, "13800138000"));

        // Order id A0 matches no order, so the order number AO7001 must not appear on that screen.
        Activity unknown = Robolectric.buildActivity(AreaPayMentRecordDetailActivity.class,
                new Intent(intent).putExtra(AreaPayMentRecordDetailActivity.KEY_ORDERID, "A0")).setup().get();
        Backend.settle();
        assertNull(find(laidOut(unknown), "AO7001"));
    }

    /** The record's list (header, lines, footer) laid out on a tall screen. */
    private static View laidOut(Activity record) {
        // Measuring at exactly 1080 × 4000 and laying out makes the list create and bind its rows;
        // before layout the header, lines and footer have no views for find to search.
        View list = record.findViewById(R.id.payment_recycleview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }
}
