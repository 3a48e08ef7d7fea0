/*
 * Drives the water-bill flow under Robolectric for a signed-in user. WaterPaymentActivity, opened
 * with a channel bean titled 水费, shows the community's city and water company, checks the account
 * number, searches the bill and starts WaterPaymentDetailActivity, whose pay button stores an
 * INDUSTRY_PAY order. The second test appends a drop-down element to the company's stored form,
 * then checks the search request recorded in the store. Both tests keep the server from setup to
 * read its store, and store changes must come before the screen is built.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.ixnenia.R;
import cn.ixnenia.bean.Community.CommunityChanaleBean;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static cn.ixnenia.activity.propertymanagementfee.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 29: the community's city and its water company, an account's bill, the industry-pay order for the cashier. */
@RunWith(RobolectricTestRunner.class)
public class WaterPaymentActivityTest {

    private StandIn server;

    @Before
    public void signIn() {
        server = Backend.start();
        Backend.signIn(server);
    }

    @Test
    public void searchBillAndOrder() {
        // Only the title of the channel bean is set before it goes into the intent under
        // communityChanaleBean.
        CommunityChanaleBean channel = new CommunityChanaleBean();
        channel.setTitle("水费");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WaterPaymentActivity.class)
                .putExtra("communityChanaleBean", channel);
        Activity water = Robolectric.buildActivity(WaterPaymentActivity.class, start).setup().get();
        Backend.settle();
        assertEquals("北京市", text(water, R.id.livingPayment_city));
        assertEquals("北京市自来水集团", text(water, R.id.livingPayment_unit));

        EditText number = water.findViewById(R.id.livingPayment_trends_userNo);
        // Two digits fall below the 6-10 digit rule, and the toast is checked with no settle, so
        // it is shown on the click itself.
        number.setText("12");
        water.findViewById(R.id.livingPayment_nextStep).performClick();
        assertEquals("用户编号为6-10位数字", ShadowToast.getTextOfLatestToast());
        // Seven digits pass the length rule, but this account has no bill, so the not-found toast
        // comes only after settling.
        number.setText("9999999");
        water.findViewById(R.id.livingPayment_nextStep).performClick();
        Backend.settle();
        assertEquals("未查询到该户号的账单", ShadowToast.getTextOfLatestToast());

        number.setText("1001001");
        water.findViewById(R.id.livingPayment_nextStep).performClick();
        Backend.settle();
        Intent detailIntent = shadowOf(water).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(WaterPaymentDetailActivity.class, detailIntent).setup().get();
        Backend.settle();
        // The screen shows the amount in yuan with two decimals; the stored order below holds it
        // in fen, 56.80 × 100 = 5680.
        assertEquals("56.80", text(detail, R.id.livingPayment_inputAmt));
        detail.findViewById(R.id.livingPayment_payImmediately).performClick();
        Backend.settle();
        // Exactly one INDUSTRY_PAY order must exist after the pay tap, still UNPAID because the
        // cashier step is not run.
        List<JsonObject> orders = server.store.where("orders", "paymentType", "INDUSTRY_PAY");
        assertEquals(1, orders.size());
        assertEquals("5680", orders.get(0).get("payMoney").getAsString());
        assertEquals("UNPAID", orders.get(0).get("status").getAsString());

        // the account searched comes back as the user's history when the screen opens again
        Activity again = Robolectric.buildActivity(WaterPaymentActivity.class, start).setup().get();
        Backend.settle();
        // The history entry shows the label 用户号 before the account number searched earlier.
        assertNotNull(cn.ixnenia.activity.propertymanagementfee.Views.find(again, "用户号: 1001001"));
    }

    /** A unit's drop-down: the bill is searched with the option the user chose, not the one first shown. */
    @Test
    public void searchSendsTheChosenOption() {
        // The water company's row is found by its payment number, and its uiElements array lists
        // the form fields the screen builds.
        JsonObject unit = server.store.find("utility_payments", "paymentNumber", "BJ-WATER-01");
        JsonArray elements = unit.getAsJsonArray("uiElements");
        // The added element is type 1 with two options, 民用/HOME first and 商用/SHOP second, and is
        // expected to show as the spinner found below.
        elements.add(JsonParser.parseString("{\"type\": \"1\", \"name\": \"meterType\", \"label\": \"表类型\", \"required\": \"1\","
                + " \"options\": [{\"optionLabel\": \"民用\", \"optionValue\": \"HOME\"}, {\"optionLabel\": \"商用\", \"optionValue\": \"SHOP\"}]}"));
        CommunityChanaleBean channel = new CommunityChanaleBean();
        channel.setTitle("水费");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WaterPaymentActivity.class)
                .putExtra("communityChanaleBean", channel);
        Activity water = Robolectric.buildActivity(WaterPaymentActivity.class, start).setup().get();
        Backend.settle();
        Spinner meter = water.findViewById(R.id.livingPayment_trends_spinner);
        // Index 1 picks 商用, so the search must send SHOP; sending the first-shown option would
        // send HOME and fail the check.
        meter.setSelection(1);
        Backend.settle();
        ((EditText) water.findViewById(R.id.livingPayment_trends_userNo)).setText("1001001");
        water.findViewById(R.id.livingPayment_nextStep).performClick();
        Backend.settle();
        // The search is stored in utility_history under the account number, its request body kept
        // as a JSON string in reqData, which is parsed to read meterType.
        JsonObject asked = JsonParser.parseString(server.store.find("utility_history", "consNo", "1001001")
                .get("reqData").getAsString()).getAsJsonObject();
        assertEquals("SHOP", asked.get("meterType").getAsString());
    }
}
