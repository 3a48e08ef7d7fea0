/*
 * Reaches the quick-send screen and a brand shop against a fresh signed-in test server. The first
 * test adds an unused coupon for user "1" to the store. It then taps "use" on that coupon's row in
 * my coupons and builds the quick-send screen from the intent this starts, then checks its tabs
 * and the goods request in the server log. The second test stacks two brand shop screens through
 * their ActivityControllers. It goes back from the second shop and resumes the first, then checks
 * that the first still opens its own coupons.
 */
package cn.ixnenia.Redesign.Function.OldClass.global;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.ixnenia.R;
import cn.ixnenia.activity.myhome.Coupons.CouponsActivity;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 67, quick send as the code reaches it: a quick-send coupon's "use" in my coupons opens it with the community's classes and goods. */
@RunWith(RobolectricTestRunner.class)
public class QuickSendActivityTest {

    @Test
    public void aQuickSendCouponOpensTheCommunitysClassesAndGoods() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // The coupon record links user "1", the signed-in user, to coupon 7002 with status UNUSED,
        // as if it had been received on a shop page.
        JsonObject mine = new JsonObject(); // received on the shop's page
        mine.addProperty("userId", "1");
        mine.addProperty("couponId", "7002");
        mine.addProperty("status", "UNUSED");
        server.store.insert("userCoupons", mine);

        CouponsActivity coupons = Robolectric.buildActivity(CouponsActivity.class).setup().get();
        Backend.settle();
        ListView list = coupons.findViewById(R.id.coupons_listview);
        // Row 1 is built fresh (no recycled view) from the adapter, so the coupon inserted above
        // must sort into the second row.
        list.getAdapter().getView(1, null, list).findViewById(R.id.coupons_use_txt).performClick();
        Intent quick = shadowOf(coupons).getNextStartedActivity();
        assertEquals(QuickSendActivity.class.getName(), quick.getComponent().getClassName());

        QuickSendActivity page = Robolectric.buildActivity(QuickSendActivity.class, quick).setup().get();
        Backend.settle();
        // Two settles are needed because the goods request is sent only after the class list
        // arrives.
        Backend.settle(); // the classes, then the first page's goods
        LinearLayout tabs = page.findViewById(R.id.cusour_content);
        // The tab strip holds three children, and the second child reads "饮料".
        assertEquals(3, tabs.getChildCount());
        assertEquals("饮料", ((TextView) tabs.getChildAt(1).findViewById(R.id.cusour_text)).getText().toString());
        // The log line is compared whole: method, host, path with community 1001, and status 200.
        assertTrue(server.log().contains("GET i.neighborhood.example/business/api/fast/delivery/community/goods/list/community/1001 -> 200"));
    }

    /** A brand shop left open under another shop, back again (the other's back arrow): its coupon row opens its own coupons. */
    @Test
    public void aBrandShopReturnedToKeepsItsOwnDetails() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        ActivityController<BrandShopActivity> first = Robolectric.buildActivity(BrandShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrandShopActivity.class).putExtra("brand_shop_good_bean", 3001)).setup();
        Backend.settle(); // 楼下便利店, with coupons
        // Pausing and stopping the first shop, without destroying it, leaves it as a screen that
        // is still open underneath.
        first.pause().stop();
        ActivityController<BrandShopActivity> second = Robolectric.buildActivity(BrandShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrandShopActivity.class).putExtra("brand_shop_good_bean", 3002)).setup();
        Backend.settle(); // 街角水果店, none
        // The second shop's back arrow is clicked before it is destroyed, as a user leaving it
        // would.
        second.get().findViewById(R.id.brand_shop_back_img).performClick();
        second.pause().stop().destroy();
        // Restarting and resuming the first shop must not give it the second shop's details, such
        // as its id or its lack of coupons.
        first.restart().resume();
        Backend.settle();

        first.get().findViewById(R.id.brand_shop_coupons_ly).performClick();
        Intent coupons = shadowOf(first.get()).getNextStartedActivity();
        assertNotNull(coupons);
        // The coupons intent carries the first shop's id, 3001, as a string extra.
        assertEquals("3001", coupons.getStringExtra("shopId"));
    }
}
