/*
 * Robolectric tests of the phone top-up screen that call its JavaScript bridge methods directly,
 * with user 1 signed in on the StandIn server. Each bridge call that reaches the server is
 * followed by Backend.settle(), so the store and toasts are checked only after the reply. The
 * tests cover the contact picker built from the house's members, order and history calls, and the
 * payment request. They also check how a bill search's parameters reach the server, and that an
 * outside link goes to an external viewer instead of the page's WebView.
 */
package cn.ixnenia.Redesign.Function.PhoneRecharge.UI;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.ixnenia.Redesign.Function.PhoneRecharge.Model.ContactBean;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 30: the top-up page's calls through the JS bridge (the page itself does not run here): the family for the
 * contact picker, an industry-pay order (Native_POST), the history (Native_GET), the payment request to the cashier.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneRechargeActivityTest {

    @Test
    public void bridgeCallsAnswerFromTheAppAndTheStandIn() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // The family member is stored before the screen opens, so the picker below can list them.
        server.store.insert("house_members", com.google.gson.JsonParser.parseString("{\"id\": \"M1\", \"houseId\": \"5001\", "
                + "\"houseType\": \"HOME\", \"memberMobile\": \"13900139000\", \"name\": \"李梅\", \"relationMark\": \"妻子\"}").getAsJsonObject());
        PhoneRechargeActivity page = Robolectric.buildActivity(PhoneRechargeActivity.class).setup().get();
        Backend.settle();

        // the contact picker gets the default house's family
        page.Native_address();
        // Native_address starts PhoneBooksActivity with the family as a serializable list in the
        // "list" extra.
        Intent picker = shadowOf(page).getNextStartedActivity();
        assertEquals(PhoneBooksActivity.class.getName(), picker.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<ContactBean> family = (ArrayList<ContactBean>) picker.getSerializableExtra("list");
        assertEquals("妻子", family.get(0).getRelation());
        assertEquals("13900139000", family.get(0).getMobileNum());
        // The picker's reply is fed back with the ACTIVITYRESULT request code; nothing about it is
        // asserted.
        shadowOf(page).receiveResult(picker, PhoneRechargeActivity.ACTIVITYRESULT, new Intent().putExtra("phone", "1390013"));

        // A zero amount is refused with a toast and must store no order; otherwise
        // where(...).get(0) below could return it instead of the 5000 one.
        page.Native_POST("createIndustryPayOrder.do", "{\"consNo\":\"13900139000\",\"amount\":\"0\",\"projectType\":\"PHONE\"}");
        Backend.settle();
        assertEquals("支付金额不正确", ShadowToast.getTextOfLatestToast());
        page.Native_POST("createIndustryPayOrder.do", "{\"consNo\":\"13900139000\",\"amount\":\"5000\",\"projectType\":\"PHONE\"}");
        Backend.settle();
        JsonObject order = server.store.where("orders", "paymentType", "INDUSTRY_PAY").get(0);
        assertEquals("5000", order.get("payMoney").getAsString());
        assertTrue(order.get("subject").getAsString().endsWith("13900139000"));
        // The toast is expected to be the earlier one, so the history call shows no new message.
        page.Native_GET("queryBillSearchHis.do", "{\"projectType\":\"PHONE\"}");
        Backend.settle();
        assertEquals("支付金额不正确", ShadowToast.getTextOfLatestToast());

        // The phone number is passed first, and a trade whose bizNo is that number is what the
        // payment request must leave in the store.
        page.paymentRequests("13900139000", "5000", "话费充值50元", "PHONE50");
        Backend.settle();
        assertFalse(server.store.where("trades", "bizNo", "13900139000").isEmpty());
    }

    @Test
    public void aBillSearchFromThePageKeepsItsNumbersAndSpaces() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        PhoneRechargeActivity page = Robolectric.buildActivity(PhoneRechargeActivity.class).setup().get();
        Backend.settle();

        // the account number comes as a JSON number, the kind holds a space
        page.Native_GET("billSearch.do", "{\"paymentNumber\":\"BJ-WATER-01\",\"consNo\":1001001,\"projectType\":\"WATER FEE\"}");
        Backend.settle();
        List<JsonObject> searched = server.store.where("utility_history", "consNo", "1001001");
        // Exactly one record shows the search reached the server once.
        assertEquals(1, searched.size());
        assertEquals("WATER FEE", searched.get(0).get("projectType").getAsString());
    }

    @Test
    public void aLinkToAnotherSiteOnTheTopUpPageOpensInTheBrowserNotInTheBridgedView() {
        Backend.signIn(Backend.start());
        PhoneRechargeActivity page = Robolectric.buildActivity(PhoneRechargeActivity.class).setup().get();
        Backend.settle();
        WebView view = page.findViewById(cn.ixnenia.R.id.phoneRecharge_webview);
        // The URL loaded at setup is kept to prove the link does not replace it.
        String shown = shadowOf(view).getLastLoadedUrl();
        // A true return from shouldOverrideUrlLoading means the WebView does not load the link
        // itself.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://news.other-site.example/today.html"));
        assertEquals(shown, shadowOf(view).getLastLoadedUrl());
        Intent browser = shadowOf(page).getNextStartedActivity();
        // Other activities may have been started during setup, so started intents are skipped
        // until the first ACTION_VIEW one.
        while (browser != null && !Intent.ACTION_VIEW.equals(browser.getAction())) {
            browser = shadowOf(page).getNextStartedActivity();
        }
        assertEquals("http://news.other-site.example/today.html", browser.getDataString());
    }
}
