/*
 * Opens the home screen and routes service code 10003 through DynamicsManager.handlerIntent to
 * show the coffers. It checks the asset labels, draws a card, and verifies the server's bean
 * balance, card count and label after the draw. It then sets the balance below the price, where a
 * draw shows the no-beans dialog and leaves the card count unchanged. The @After method destroys
 * the home controller the test created.
 */
package cn.ixnenia.activity.find;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.View.OpenDoorPopCardDialog;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.common.Manager.DynamicsManager;
import cn.ixnenia.dialog.find.FindDrawNoGoldBeanDialog;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 39: the find tab's coffers (service code 10003): the assets, the running messages, the card list, a card drawn. */
@RunWith(RobolectricTestRunner.class)
public class CoffersFragmentTest {

    private ActivityController<LeHomeActivity> screen;

    @After
    public void close() {
        screen.destroy();
    }

    @Test
    public void showsTheAssetsAndDrawsACardForBeans() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        screen = Robolectric.buildActivity(LeHomeActivity.class);
        LeHomeActivity home = screen.setup().get();
        // Only the service code is passed, with null for the other arguments.
        DynamicsManager.handlerIntent("10003", null, home, null);
        Backend.settle();

        assertEquals("260", text(home, R.id.tvGoldBeanNum));
        assertEquals("3.50", text(home, R.id.tvWithDrawNum));
        assertEquals("50金豆抽一张卡", text(home, R.id.tvRemainder));
        // The bean labels come from the store: 260 beans, 3.50 to withdraw, 50 beans per card.
        assertEquals("5金豆未领取", text(home, R.id.tvNotDrawBeanNum)); // the door task done once, not taken
        View list = home.findViewById(R.id.recyclerview);
        // measure(0, 0) gives unspecified specs; the layout to 1080 by 5000 makes the list bind
        // its rows so the card title exists.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        assertEquals("邻里集五福", text(home, R.id.tv_title));

        // The user's card count before the draw, compared after each draw.
        int held = server.store.where("find_user_cards", "userId", "1").size();
        home.findViewById(R.id.tvDraw).performClick();
        Backend.settle();
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(card), card instanceof OpenDoorPopCardDialog && card.isShowing());
        // A draw costs 50 beans: 260 − 50 = 210.
        assertEquals(210, server.store.find("find_assets", "userId", "1").get("beanNum").getAsInt());
        assertEquals(held + 1, server.store.where("find_user_cards", "userId", "1").size());
        // The bean label shows the new balance, so the screen refreshed after the draw.
        assertEquals("210", text(home, R.id.tvGoldBeanNum));

        // too few beans for a card: the app's own "no gold beans" dialog, nothing taken
        server.store.find("find_assets", "userId", "1").addProperty("beanNum", 30);
        home.findViewById(R.id.tvDraw).performClick();
        Backend.settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof FindDrawNoGoldBeanDialog);
        // The card count is still one more than before the first draw, so this refused draw added
        // nothing.
        assertEquals(held + 1, server.store.where("find_user_cards", "userId", "1").size());
    }

    /**
     * Reads a view's text by id from the home screen.
     */
    static String text(LeHomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
