/*
 * Follows one coupon from a shop's offer list to the user's own list. The shop screen for "m1"
 * offers two coupons, and taking the first lowers coupon "9001"'s remaining count on the server.
 * The user's coupon screen then lists it, and its use button opens the shop page. Two classes
 * share the CouponsActivity name, so the shop-side one is written fully qualified.
 */
package cn.ixnenia.activity.myhome.Coupons;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Discovery.UI.DownstairShopActivity2;
import cn.ixnenia.Redesign.Function.UserPerson.Model.UserCouponsBean;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 37, my coupons: a shop's coupon received, listed as mine, and used at that shop. */
@RunWith(RobolectricTestRunner.class)
public class CouponsActivityTest {

    @Test
    public void aReceivedCouponIsListedAndUsedAtItsShop() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        Intent shop = new Intent(RuntimeEnvironment.getApplication(), cn.ixnenia.Redesign.Function.Discovery.UI.CouponsActivity.class)
                .putExtra("shopId", "m1");
        cn.ixnenia.Redesign.Function.Discovery.UI.CouponsActivity offers =
                Robolectric.buildActivity(cn.ixnenia.Redesign.Function.Discovery.UI.CouponsActivity.class, shop).setup().get();
        Backend.settle();
        ListView offered = offers.findViewById(R.id.coupons_listview);
        assertEquals(2, offered.getAdapter().getCount());
        // Row views are built straight from the adapter and clicked, so no layout pass is needed;
        // the request the click sends is only answered after Backend.settle.
        offered.getAdapter().getView(0, null, offered).performClick();
        Backend.settle();
        assertEquals("99", server.store.find("coupons", "id", "9001").get("availableCount").getAsString());

        CouponsActivity mine = Robolectric.buildActivity(CouponsActivity.class).setup().get();
        Backend.settle();
        ListAdapter list = ((ListView) mine.findViewById(R.id.coupons_listview)).getAdapter();
        // Position 0 holds the list header, so the received coupon sits at 1 for both getItem and
        // getView.
        UserCouponsBean coupon = (UserCouponsBean) list.getItem(1); // after the list's header
        assertEquals("满50减10", coupon.getName());
        list.getView(1, null, mine.findViewById(R.id.coupons_listview)).findViewById(R.id.coupons_use_txt).performClick();
        assertEquals(DownstairShopActivity2.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }
}
