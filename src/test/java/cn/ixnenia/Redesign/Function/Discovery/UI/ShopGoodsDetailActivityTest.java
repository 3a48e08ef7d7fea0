/*
 * Orders a shop's goods from its detail page. With an empty cart, paying only shows a message.
 * After the goods are added, paying starts ConfirmOrderActivity, and confirming there creates an
 * unpaid merchant order and cashier order on the server. A second test checks that goods with
 * purchaseLimit 0 hide the limit label. openWater builds the detail page from a GoodsModel that
 * carries only the id, and settles twice before returning it.
 */
package cn.ixnenia.Redesign.Function.Discovery.UI;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Discovery.Model.GoodsModel;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 59, a shop's goods ordered: nothing in the cart first (the app's message), the goods added, the order confirmed to the cashier, unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ShopGoodsDetailActivityTest {

    @Test
    public void aGoodsInTheCartIsOrderedUnpaid() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        Activity goods = openWater();
        goods.findViewById(R.id.goodsDetail_pay).performClick();
        // The cart is still empty, so the click only toasts; paying is tried again after the goods
        // are added.
        assertEquals("请添加要购买的商品", ShadowToast.getTextOfLatestToast());

        goods.findViewById(R.id.listview).findViewById(R.id.goodsDetail_add).performClick();
        Backend.settle();
        goods.findViewById(R.id.goodsDetail_pay).performClick();
        // Robolectric only records the started intent, so the test builds ConfirmOrderActivity
        // from it itself.
        Intent confirm = shadowOf(goods).getNextStartedActivity();
        Activity order = Robolectric.buildActivity(ConfirmOrderActivity.class, confirm).setup().get();
        Backend.settle();
        Backend.settle(); // the preview, then the default address
        order.findViewById(R.id.settlement_confirm).performClick();
        Backend.settle();

        // The order is found by user "1" rather than by number, since the number is made by the
        // server.
        com.google.gson.JsonObject made = server.store.where("merchant_orders", "userId", "1").get(0);
        assertEquals("1", made.get("userId").getAsString());
        assertEquals("5.00", made.get("payMoney").getAsString()); // 2.00 and the 3.00 delivery
        // The cashier order is looked up by the merchant order's number, so both records share
        // that number.
        assertEquals("UNPAID", server.store.find("orders", "orderNo", made.get("orderNumber").getAsString()).get("status").getAsString());
    }

    @Test
    public void aGoodsWithoutLimitShowsNoLimitLabel() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        Activity goods = openWater(); // purchaseLimit 0: no limit
        assertEquals(View.GONE, goods.findViewById(R.id.txt_detail_limit).getVisibility());
    }

    /** Opens the goods 8001 and lets it load. */
    private static Activity openWater() {
        GoodsModel water = new GoodsModel();
        // Only the id is set; everything else about the goods comes from the server after the page
        // opens.
        water.setId("8001");
        Activity goods = Robolectric.buildActivity(ShopGoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopGoodsDetailActivity.class).putExtra("goodsModel", water)).setup().get();
        Backend.settle();
        Backend.settle(); // the goods, then its merchant and the saved cart
        return goods;
    }
}
