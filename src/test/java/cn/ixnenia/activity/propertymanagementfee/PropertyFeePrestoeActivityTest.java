/*
 * Drives prepay from the fee home screen. The prepay tab's item starts the prepay screen with a
 * minimum of 50. An amount of 30 is refused, and keys typed as "100." leave "100" in the field.
 * Submitting and choosing the wallet creates a preStorage order of 100.00 on the StandIn server.
 * Once the server marks that order paid, pausing and resuming the prepay screen starts the success
 * screen, and the fee home screen shows the new balance.
 */
package cn.ixnenia.activity.propertymanagementfee;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ixnenia.R;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static cn.ixnenia.activity.propertymanagementfee.Views.find;
import static cn.ixnenia.activity.propertymanagementfee.Views.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 20: the fee screen's prepay tab lists the items, an amount below the item's minimum is refused, the amount is typed in whole yuan, an order is made and its result queried. */
@RunWith(RobolectricTestRunner.class)
public class PropertyFeePrestoeActivityTest {

    /**
     * Reassigned in signIn before each test.
     */
    private StandIn server;

    @Before
    public void signIn() {
        server = Backend.start();
        Backend.signIn(server);
    }

    @Test
    public void prepayIsOrderedAndQueried() {
        Activity fees = Robolectric.buildActivity(PropertyManagementFeeHomeActivity.class).setup().get();
        Backend.settle();
        tap(find(fees, "预存费项"));
        Backend.settle();
        tap(find(fees, "物业费预存"));
        Intent prepayIntent = shadowOf(fees).getNextStartedActivity();
        // The minimum travels as a double extra; 0 is the default only when the extra is absent,
        // and a delta of 0 requires exactly 50.0.
        assertEquals(50.0, prepayIntent.getDoubleExtra("minMoney", 0), 0);

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm"; // the wallet app is there (not the real one: it never pays)
        wechat.signatures = new Signature[]{new Signature("00")};
        // Registers a package under that name with the shadow package manager, so a lookup of
        // installed apps by that name finds it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        ActivityController<PropertyFeePrestoeActivity> prepay = Robolectric.buildActivity(PropertyFeePrestoeActivity.class, prepayIntent).setup();
        EditText amount = prepay.get().findViewById(R.id.et_text);
        amount.setText("30");
        prepay.get().findViewById(R.id.tv_submit).performClick();
        // 30 is below the minMoney of 50, so submitting stops at this toast.
        assertEquals("不得低于50元", ShadowToast.getTextOfLatestToast());
        Backend.settle();

        amount.setText("");
        // Keys are dispatched one by one so the field's key handling sees each character; the
        // trailing point must not remain.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("100.".toCharArray())) {
            amount.dispatchKeyEvent(key); // the field's keyboard takes whole yuan, as the code reads them
        }
        assertEquals("100", amount.getText().toString());
        prepay.get().findViewById(R.id.tv_submit).performClick();
        Backend.settle();
        // The wallet chooser is the latest dialog; its decor view holds the rlWx row and the
        // confirm button.
        View wallets = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        wallets.findViewById(R.id.rlWx).performClick();
        wallets.findViewById(R.id.tvConfirm).performClick();
        Backend.settle();
        JsonObject order = server.store.find("fee_orders", "description", "preStorage");
        assertEquals("preStorage", order.get("description").getAsString());
        // The amount is stored as a two-decimal string, so 100 yuan becomes "100.00".
        assertEquals("100.00", order.get("amount").getAsString());

        // The order is marked paid only on the server; the prepay screen learns of it only when
        // resumed.
        server.store.markPaid(order.get("orderNumber").getAsString());
        prepay.pause().resume(); // back from the wallet: the pay result is queried
        Backend.settle();
        assertEquals(PropertyFeeOrderSuccessActivity.class.getName(), shadowOf(prepay.get()).getNextStartedActivity().getComponent().getClassName());
        Backend.settle();
        // fees is the home screen built at the start; after settling it must show the new balance.
        assertNotNull(find(fees, "余额：¥100.00"));
    }
}
