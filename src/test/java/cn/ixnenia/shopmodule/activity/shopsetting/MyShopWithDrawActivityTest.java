/*
 * Checks a shop owner's income and withdrawal screens against the test server. Each test seeds
 * user 1's nickname, a store 9001 owned by user 1 and a completed order of 20000 for it. It then
 * saves the store id under the key the screens read, so they load that store. The first test finds
 * the order in the income list and withdraws its brokerage. The second checks how a fractional
 * amount becomes cents in the request path. The layout helper gives a RecyclerView its rows before
 * they are searched.
 */
package cn.ixnenia.shopmodule.activity.shopsetting;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.host.Backend;
import com.android.networkengine.NetWorkHttpEngine;
import cn.ixnenia.shopmodule.R;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 63, my shop's income and withdrawal (tab 4's shop rows): a completed order's brokerage is listed and taken out. */
@RunWith(RobolectricTestRunner.class)
public class MyShopWithDrawActivityTest {

    @Test
    public void aCompletedOrdersBrokerageIsListedAndWithdrawnUpToTheBalance() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        NetWorkHttpEngine.getInstance().registerContext(RuntimeEnvironment.getApplication());
        server.store.find("users", "userId", "1").addProperty("wxNickname", "老张");
        server.store.insert("mall_stores", JsonParser.parseString("{\"id\":\"9001\",\"ownerUserId\":\"1\",\"storeName\":\"老张的小店\",\"status\":\"ON_SALE\"}").getAsJsonObject());
        server.store.insert("mall_orders", JsonParser.parseString("{\"id\":\"9101\",\"userId\":\"2\",\"storeId\":\"9001\",\"totalOrderNo\":\"SO9101\",\"createdTime\":\"1765700000000\","
                + "\"orderType\":\"NORMAL\",\"status\":\"COMPLETE\",\"orderMoney\":\"20000\",\"receiveName\":\"李娜\",\"receivePhone\":\"13900139000\","
                + "\"orderDetailAPPResponseList\":[{\"goodsSpuName\":\"花生油 5L\"}]}").getAsJsonObject());
        SPCache.manager(RuntimeEnvironment.getApplication()).save("shop_module_myShopStoreId", "9001"); // as tab 4 saves it

        Activity income = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        Backend.settle();
        RecyclerView rows = layout(income.findViewById(R.id.recycleviewIncome));
        // The first row's product name is the order's only goods line.
        assertEquals("花生油 5L", ((TextView) rows.findViewById(R.id.tvProductName)).getText().toString());

        Activity withdraw = Robolectric.buildActivity(MyShopWithDrawActivity.class).setup().get();
        Backend.settle();
        layout(withdraw.findViewById(R.id.recycleviewWithdraw));
        // Commit is pressed while the amount field is still empty, so the prompt toast is
        // expected.
        withdraw.findViewById(R.id.tvCommit).performClick();
        Backend.settle();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        EditText amount = withdraw.findViewById(R.id.etWithdraw);
        // 30 is more than the balance, so the field is rewritten to 20.00: a tenth of the 20000
        // order is 2000 cents, shown in yuan.
        amount.setText("30");
        assertEquals("20.00", amount.getText().toString()); // the balance: a tenth of the order
        withdraw.findViewById(R.id.tvCommit).performClick();
        Backend.settle();
        // The withdrawal is stored in cents, so 20.00 becomes changeMoney 2000. A successful
        // withdrawal opens the success screen.
        JsonObject flow = server.store.find("mall_withdrawals", "storeId", "9001");
        assertEquals("2000", flow.get("changeMoney").getAsString());
        assertEquals(MyShopWithdrawSuccessActivity.class.getName(), shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAmountWithFenIsSentAsWholeCents() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        NetWorkHttpEngine.getInstance().registerContext(RuntimeEnvironment.getApplication());
        server.store.find("users", "userId", "1").addProperty("wxNickname", "老张");
        server.store.insert("mall_stores", JsonParser.parseString("{\"id\":\"9001\",\"ownerUserId\":\"1\",\"storeName\":\"老张的小店\",\"status\":\"ON_SALE\"}").getAsJsonObject());
        server.store.insert("mall_orders", JsonParser.parseString("{\"id\":\"9101\",\"userId\":\"2\",\"storeId\":\"9001\",\"totalOrderNo\":\"SO9101\",\"createdTime\":\"1765700000000\","
                + "\"orderType\":\"NORMAL\",\"status\":\"COMPLETE\",\"orderMoney\":\"20000\"}").getAsJsonObject());
        SPCache.manager(RuntimeEnvironment.getApplication()).save("shop_module_myShopStoreId", "9001");

        Activity withdraw = Robolectric.buildActivity(MyShopWithDrawActivity.class).setup().get();
        Backend.settle();
        ((EditText) withdraw.findViewById(R.id.etWithdraw)).setText("1.05"); // 1.05f * 100 is 104.99999 as a float
        withdraw.findViewById(R.id.tvCommit).performClick();
        Backend.settle();
        // The space after 105.0 pins the whole amount segment. The float product 104.99999 only
        // yields 105.0 if the amount is rounded to whole cents.
        assertTrue(server.log().toString(), server.log().stream().anyMatch(line -> line.contains("/store/withdrawal/apply/105.0 ")));
    }

    /**
     * Measures the view at exactly 1080 by 1920 and lays it out at that size. A RecyclerView
     * creates its row views only during layout, so without this the row lookups find nothing.
     * Returns the same view for chaining.
     */
    private static <T extends View> T layout(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }
}
