/*
 * Drives the opening of a mall shop end to end against the test server: the apply screen lists the
 * opening gifts, a paid gift order lets the invite-code screen bind a code, and the settings
 * screens then show and rename the shop. Each step builds its activity fresh with Robolectric and
 * calls Backend.settle before checking. All steps share one server's store, so they must run in
 * this order.
 */
package cn.ixnenia.shopmodule.activity.shopsetting;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.ixnenia.host.Backend;
import com.android.networkengine.NetWorkHttpEngine;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.adapter.ApplyShopSelectGiftAdapter;
import standin.StandIn;

import static org.junit.Assert.assertEquals;

/** Job 63, my mall shop from tab 4's shop block: the opening gifts, the invite code, then the shop's settings. */
@RunWith(RobolectricTestRunner.class)
public class ApplyShopActivityTest {

    /**
     * Used only as the context for the rename screen's intent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anInviteCodeOpensTheShopWhoseNameIsThenChanged() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // the mall's Retrofit engine is a process singleton: it reads the token from this test's app
        NetWorkHttpEngine.getInstance().registerContext(RuntimeEnvironment.getApplication());
        Activity apply = Robolectric.buildActivity(ApplyShopActivity.class).setup().get();
        Backend.settle();
        RecyclerView gifts = apply.findViewById(R.id.recycleViewSelect);
        // The adapter's data is read rather than drawn rows, so the list needs no measure and
        // layout here.
        assertEquals("开店礼包", ((ApplyShopSelectGiftAdapter) gifts.getAdapter()).getData().get(0).getGoodsName());

        // the gift was bought and paid (a test's own mark): the shop waits for an invite code
        JsonObject gift = new JsonObject();
        gift.addProperty("id", "6001");
        gift.addProperty("userId", "1");
        gift.addProperty("orderType", "GIFT");
        gift.addProperty("status", "OBLIGATION");
        // The order belongs to user 1, the user signed in above, so that user's shop is the one
        // waiting for a code.
        server.store.insert("mall_orders", gift);
        server.store.markPaid("6001");

        Activity code = Robolectric.buildActivity(InputInviteCodeActivity.class).setup().get();
        ((EditText) code.findViewById(R.id.etInviteCode)).setText("888888");
        // The first confirm is pressed with the protocol box unchecked, so the refusal toast is
        // checked before the bind.
        code.findViewById(R.id.tvConfirm).performClick();
        Backend.settle();
        assertEquals("请先阅读并同意开店协议", ShadowToast.getTextOfLatestToast()); // the protocol is not agreed to
        ((CheckBox) code.findViewById(R.id.checkBox)).setChecked(true);
        code.findViewById(R.id.tvConfirm).performClick();
        Backend.settle();
        assertEquals("邀请码绑定成功", ShadowToast.getTextOfLatestToast());

        Activity settings = Robolectric.buildActivity(MyShopSettingActivity.class).setup().get();
        Backend.settle();
        assertEquals("老张的小店", ((TextView) settings.findViewById(R.id.tvShopName)).getText().toString());
        // The extras pick shopName as the setting to edit and prefill its current value. After
        // saving, the new name is read back from mall_stores for owner 1, not from the screen.
        Activity rename = Robolectric.buildActivity(MyShopSettingUpdateActivity.class, new Intent(app, MyShopSettingUpdateActivity.class)
                .putExtra("state", "shopName").putExtra("value", "老张的小店")).setup().get();
        ((EditText) rename.findViewById(R.id.etUpdateValues)).setText("老张杂货铺");
        rename.findViewById(R.id.btSave).performClick();
        Backend.settle();
        assertEquals("老张杂货铺", server.store.find("mall_stores", "ownerUserId", "1").get("storeName").getAsString());
    }
}
