/*
 * Tests the gold-bean screen under Robolectric against a StandIn server: exchanging beans for
 * cash, withdrawing cash, and the edge cases of offline use, an unchosen or uncovered amount, and
 * a short list of amounts. Balances are read both from the screen's texts and from the find_assets
 * row of user "1". The deposit there counts hundredths of a yuan, so the seeded 350 shows as 3.5
 * yuan before any exchange.
 */
package cn.ixnenia.activity.find.task;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ixnenia.R;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;

/** Job 40: gold beans - the balances, exchanging beans to cash, withdrawing cash to the bound WeChat. */
@RunWith(RobolectricTestRunner.class)
public class GoldBeanDetailActivityTest {

    @Test
    public void exchangesBeansThenWithdrawsCash() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        GoldBeanDetailActivity screen = Robolectric.buildActivity(GoldBeanDetailActivity.class).setup().get();
        Backend.settle();
        RadioButton beans = screen.findViewById(R.id.rbGoldBean);
        // The seeded balance of 260 beans is the starting point for the numbers below.
        assertEquals("金豆：260个", beans.getText().toString());

        // 200 beans at 100 beans = 0.10 yuan
        ((TextView) screen.findViewById(R.id.etGoldBeanNum)).setText("200");
        screen.findViewById(R.id.tvGoldBeanChange).performClick();
        Backend.settle();
        // Worked numbers: 260 − 200 = 60 beans left, and 200 beans at 0.10 yuan per 100 is 0.20
        // yuan. The deposit becomes 350 + 20 = 370 hundredths, shown as 3.7元.
        assertEquals("金豆：60个", beans.getText().toString());
        assertEquals("提现账户：3.7元", ((TextView) screen.findViewById(R.id.rbWithdraw)).getText().toString());
        assertEquals(370, server.store.find("find_assets", "userId", "1").get("depositNum").getAsInt());

        // withdraw the first amount offered (1 yuan) to the bound WeChat, confirmed in the dialog
        ((RadioButton) screen.findViewById(R.id.rbWithdraw)).setChecked(true);
        Backend.settle();
        assertEquals("1", ((TextView) screen.findViewById(R.id.tvFirst)).getText().toString());
        screen.findViewById(R.id.llFirst).performClick();
        Backend.settle();
        screen.findViewById(R.id.tvCommit).performClick();
        Backend.settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.simple_sure_sure_txt).performClick();
        Backend.settle();
        assertEquals("提现申请审核中", ShadowToast.getTextOfLatestToast());
        // Worked numbers: the 1-yuan tile takes 100 hundredths, so 370 − 100 = 270, and the label
        // drops from 3.7元 to 2.7元.
        assertEquals(270, server.store.find("find_assets", "userId", "1").get("depositNum").getAsInt());
        assertEquals("提现账户：2.7元", ((TextView) screen.findViewById(R.id.rbWithdraw)).getText().toString());
    }

    /** An amount typed when the balance and rate could not be had (offline) shows 0 yuan instead of crashing. */
    @Test
    public void anAmountTypedWithoutTheRateShowsNoMoney() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // Stopping the server before the activity is built makes its balance and rate requests
        // fail.
        server.stop(); // the requests fail, as offline
        GoldBeanDetailActivity screen = Robolectric.buildActivity(GoldBeanDetailActivity.class).setup().get();
        Backend.settle();
        ((TextView) screen.findViewById(R.id.etGoldBeanNum)).setText("200");
        // No click follows the typing, so the money label must update from the text change alone
        // and show zero when no rate was loaded.
        assertEquals("￥0.00", ((TextView) screen.findViewById(R.id.tvGoldBeanMoney)).getText().toString());
    }

    /** Withdrawing: no amount chosen, or more than the account holds, is stopped with the app's own message. */
    @Test
    public void withdrawNeedsAnAmountTheAccountCovers() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // Sets the balance to 300 hundredths (3 yuan) before the screen loads, so it is what the
        // screen reads.
        server.store.find("find_assets", "userId", "1").addProperty("depositNum", 300);
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                GoldBeanDetailActivity.class).putExtra("isWithDraw", true);
        GoldBeanDetailActivity screen = Robolectric.buildActivity(GoldBeanDetailActivity.class, intent).setup().get();
        Backend.settle();

        screen.findViewById(R.id.tvCommit).performClick();
        Backend.settle();
        // The commit is made before any tile is chosen.
        assertEquals("请选择提现金额", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.llSecond).performClick(); // 5 yuan, the account holds 3
        Backend.settle();
        screen.findViewById(R.id.tvCommit).performClick();
        Backend.settle();
        assertEquals("可提现余额不足", ShadowToast.getTextOfLatestToast());
        // The refused withdrawal leaves the stored balance at 300.
        assertEquals(300, server.store.find("find_assets", "userId", "1").get("depositNum").getAsInt());
    }

    /** A server that offers fewer than four amounts: the offered ones are shown and no error is raised. */
    @Test
    public void fewerAmountsThanTilesAreShownWithoutAnError() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        com.google.gson.JsonArray amounts = new com.google.gson.JsonArray();
        amounts.add("100");
        amounts.add("500");
        // Replaces the cashList of the first rules row with two amounts in hundredths, where the
        // screen has tiles for more.
        server.store.table("find_rules").get(0).add("cashList", amounts);
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                GoldBeanDetailActivity.class).putExtra("isWithDraw", true);
        GoldBeanDetailActivity screen = Robolectric.buildActivity(GoldBeanDetailActivity.class, intent).setup().get();
        Backend.settle();

        assertEquals("1", ((TextView) screen.findViewById(R.id.tvFirst)).getText().toString());
        // Worked numbers: 100 and 500 hundredths are shown as 1 and 5 yuan.
        assertEquals("5", ((TextView) screen.findViewById(R.id.tvSecond)).getText().toString());
        // A null latest toast means no toast at all was shown while the screen loaded.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
