package cn.ixnenia.Redesign.Function.OldClass.myShop;

import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.ixnenia.R;
import cn.ixnenia.fragment.CommodityListFragment;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;

/**
 * The seller's goods management: the signed-in resident's shop (街角水果店) lists no goods, then the goods added to it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommodityManagerActivityTest {

    @Test
    public void goodsAddedToAnEmptyShopShowOnReturn() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        ActivityController<CommodityManagerActivity> screen = Robolectric.buildActivity(CommodityManagerActivity.class).setup();
        Backend.settle();
        View list = screen.get().findViewById(R.id.listView_goodsList);
        assertEquals(View.GONE, list.getVisibility());

        JsonObject goods = new JsonObject(); // as the add screen saves it, which then asks the list to reload
        goods.addProperty("goodsId", "8201");
        goods.addProperty("currShopsId", "3002");
        goods.addProperty("name", "苹果 1kg");
        goods.addProperty("price", "9.90");
        server.store.insert("merchant_fast_goods", goods);
        CommodityListFragment.isFlash = true;
        screen.pause().resume();
        Backend.settle();
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
