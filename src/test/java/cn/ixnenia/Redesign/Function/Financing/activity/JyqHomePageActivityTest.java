/*
 * Exercises the savings screens named Jyq: opening the account with a card and an SMS code, then a
 * turn-in that carries the card, and the rate graph for one day of data. It also covers a turn-out
 * limited by what was paid in and guarded by the pay password, a turn-in reopened with an amount,
 * a cleared turn-out amount, and a records screen destroyed before its answer. Amounts travel as
 * whole hundredths in strings, so "12345" shows as "123.45" and a typed 40 is stored as "4000".
 * Fund state lives in the static LehomeApplication.STORE_BEAN, which getLineData also writes, so
 * the teardown replaces it after each test.
 */
package cn.ixnenia.Redesign.Function.Financing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Financing.model.bean.TurnInBean;
import cn.ixnenia.Redesign.Function.Financing.model.response.AnnualYieldBean;
import cn.ixnenia.Redesign.Function.Financing.model.response.HttpQueryFundInfoResp;
import cn.ixnenia.Redesign.Function.Financing.util.GraphView;
import cn.ixnenia.Redesign.Function.Financing.util.JyqGragViewData;
import cn.ixnenia.Redesign.Function.Financing.model.bean.TurnOutBean;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 35, savings "Jyq": not opened, opened with a card and the SMS code, then a turn-in authorised to its card. */
@RunWith(RobolectricTestRunner.class)
public class JyqHomePageActivityTest {

    /** The fund screens keep the account in the process-wide store; a sign-out makes it new, as here. */
    @After
    public void signOut() {
        // Replacing the static store drops the averageFeeRat and account data a test left behind,
        // which would otherwise carry into the next test in the same process.
        LehomeApplication.STORE_BEAN = new LehomeApplication.Store();
    }

    @Test
    public void theAccountIsOpenedWithTheSmsCodeAndATurnInIsAuthorised() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // This first home screen is built before the account exists, to see the not-opened state.
        JyqHomePageActivity home = Robolectric.buildActivity(JyqHomePageActivity.class).setup().get();
        Backend.settle();
        assertNotNull(home.findViewById(R.id.jiyq_nkt_new_makeMoney)); // the not-opened page

        // The SMS screen is built directly with the extras it reads; no card-entry screen is
        // driven here.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), JyqAddCardSMSActivity.class)
                .putExtra("mobilePhone", "13800138000").putExtra("realName", "张伟").putExtra("bankCode", "ICBC")
                .putExtra("cardNo", "6222021234567890123").putExtra("idNo", "110101199001011234").putExtra("busType", "kh");
        JyqAddCardSMSActivity sms = Robolectric.buildActivity(JyqAddCardSMSActivity.class, open).setup().get();
        // Asking for the code makes the server record an SMS, whose code lastSms then returns for
        // the field.
        sms.findViewById(R.id.reset_getCodeBtn).performClick();
        Backend.settle();
        ((EditText) sms.findViewById(R.id.reset_codeEdt)).setText(server.store.lastSms());
        // Submitting the code opens the account on the server; nothing on this screen is asserted.
        sms.findViewById(R.id.reset_vfcode_nextBtn).performClick();
        Backend.settle();

        // A new home screen is built rather than reusing the first, so it loads the account in its
        // opened state.
        home = Robolectric.buildActivity(JyqHomePageActivity.class).setup().get();
        Backend.settle();
        // A newly opened account shows a total of "0.00".
        assertEquals("0.00", ((TextView) home.findViewById(R.id.jiyq_total_sum)).getText().toString());
        home.findViewById(R.id.jiyq_turnIn).performClick();
        Backend.settle();
        Intent turnIn = shadowOf(home).getNextStartedActivity();
        assertEquals(JyqTurnInActivity.class.getName(), turnIn.getComponent().getClassName());
        // The description combines the bank code ICBC with the last four digits, 0123, of the card
        // number given at opening.
        assertEquals("工商银行储蓄卡(尾号0123)", ((TurnInBean) turnIn.getSerializableExtra("turnInBean")).getCardDesc());
    }

    /** A fund's first day: one rate is its average, and its one-point graph draws. */
    @Test
    public void aGraphOfOneDaysRateDrawsAndAveragesThatRate() {
        AnnualYieldBean day = new AnnualYieldBean();
        day.setFundAcDt("20261201");
        day.setSevenDayFeeRat("0.0235");
        ArrayList<AnnualYieldBean> rates = new ArrayList<>();
        rates.add(day);
        HttpQueryFundInfoResp fund = new HttpQueryFundInfoResp();
        fund.setProfitList(rates);
        // Besides building the graph, getLineData writes the average rate into STORE_BEAN as a
        // string, which the next line reads.
        GraphView graph = JyqGragViewData.getLineData(fund, RuntimeEnvironment.getApplication(), 4);
        // With one point, the average is that point: 0.0235 / 1 = 0.0235, compared within 1e-9
        // after parsing.
        assertEquals(0.0235, Double.parseDouble(LehomeApplication.STORE_BEAN.averageFeeRat), 1e-9);
        graph.layout(0, 0, 720, 360);
        // Laying out at 720 by 360 and drawing onto a bitmap of that size checks only that a
        // one-point graph draws without throwing.
        graph.draw(new Canvas(Bitmap.createBitmap(720, 360, Bitmap.Config.ARGB_8888)));
    }

    /** Money turned in (paid) is turned out: over the limit and a wrong password are refused, then it is redeemed. */
    @Test
    public void aTurnOutRedeemsPartOfWhatWasTurnedIn() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        JsonObject card = new JsonObject();
        card.addProperty("bankCode", "ICBC");
        card.addProperty("bankDesc", "工商银行储蓄卡(尾号0123)");
        // The fund card is attached to user 1's wallet directly, so the test needs no opening
        // step.
        server.store.find("wallets", "userId", "1").add("fundCard", card);
        JsonObject turnedIn = new JsonObject();
        turnedIn.addProperty("fundJrnNo", "F1");
        turnedIn.addProperty("userId", "1");
        turnedIn.addProperty("orderType", "1");
        turnedIn.addProperty("tradeAmt", "10000");
        turnedIn.addProperty("status", "PROCESS");
        server.store.insert("fundTrans", turnedIn);
        // Once marked paid, the 10000 (100.00) turn-in counts toward what can be turned out.
        server.store.markPaid("F1");

        JyqHomePageActivity home = Robolectric.buildActivity(JyqHomePageActivity.class).setup().get();
        Backend.settle();
        home.findViewById(R.id.jiyq_turnOut).performClick();
        Backend.settle();
        Intent out = shadowOf(home).getNextStartedActivity();
        JyqTurnOutActivity page = Robolectric.buildActivity(JyqTurnOutActivity.class, out).setup().get();
        ((EditText) page.findViewById(R.id.turnOut_amount)).setText("200");
        // 200 is 20000 in hundredths, above the 10000 paid in, so it is refused with a toast.
        page.findViewById(R.id.turnOut_nextBtn).performClick();
        assertEquals("您输入的转出金额已超出可转出的金额", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.turnOut_amount)).setText("40");
        // 40 becomes 4000, within the 10000, so the password screen is started.
        page.findViewById(R.id.turnOut_nextBtn).performClick();

        JyqTurnOutPwdActivity pwd = Robolectric.buildActivity(JyqTurnOutPwdActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) pwd.findViewById(R.id.changepwd_PaypwdEt)).setText("111111");
        // Filling in the password is enough to send it; the test settles without pressing any
        // button.
        Backend.settle();
        // 111111 is refused with the server's message, and the same screen is used for the next
        // try.
        assertEquals("支付密码错误(U0031)", ShadowToast.getTextOfLatestToast());
        ((EditText) pwd.findViewById(R.id.changepwd_PaypwdEt)).setText("123456");
        Backend.settle();
        assertEquals(JyqTurnOutSuccessActivity.class.getName(), shadowOf(pwd).getNextStartedActivity().getComponent().getClassName());
        // The 40 turned out is stored as a new record with orderType "2" and tradeAmt 40 × 100 =
        // 4000.
        assertEquals("4000", server.store.where("fundTrans", "orderType", "2").get(0).get("tradeAmt").getAsString());
    }

    /** A turn-in opened again with an amount (the fail screen's "try again") shows it with its cents. */
    @Test
    public void aTurnInOpenedWithAnAmountKeepsItsCents() {
        TurnInBean bean = new TurnInBean();
        bean.setCardDesc("工商银行储蓄卡(尾号0123)");
        bean.setAmt("12345");
        Intent again = new Intent(RuntimeEnvironment.getApplication(), JyqTurnInActivity.class).putExtra("turnInBean", bean);
        JyqTurnInActivity page = Robolectric.buildActivity(JyqTurnInActivity.class, again).setup().get();
        // 12345 hundredths show as 123.45, with both decimals kept.
        assertEquals("123.45", ((EditText) page.findViewById(R.id.turnIn_amount)).getText().toString());
    }

    /** Clearing a typed turn-out amount with the clear button turns "next" off again (it would parse an empty amount). */
    @Test
    public void aClearedTurnOutAmountCannotGoNext() {
        TurnOutBean bean = new TurnOutBean();
        bean.setAllowType("1");
        // todayAmt "10000" allows up to 100.00 today, so the typed 40 alone would leave next
        // enabled.
        bean.setTodayAmt("10000");
        bean.setCardDesc("工商银行储蓄卡(尾号0123)");
        Intent out = new Intent(RuntimeEnvironment.getApplication(), JyqTurnOutActivity.class).putExtra("turnOutBean", bean);
        JyqTurnOutActivity page = Robolectric.buildActivity(JyqTurnOutActivity.class, out).setup().get();
        ((EditText) page.findViewById(R.id.turnOut_amount)).setText("40");
        page.findViewById(R.id.turnOut_clear).performClick();
        // This is checked right after clearing; the test never clicks next.
        assertFalse(page.findViewById(R.id.turnOut_nextBtn).isEnabled());
    }

    /** The records screen left (back) before its page of records answers: the late answer is dropped, not a crash. */
    @Test
    public void recordsThatAnswerAfterTheScreenIsLeftAreDropped() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        Intent records = new Intent(RuntimeEnvironment.getApplication(), ProfitDetailActivity.class).putExtra("flag", "turnIn");
        // The lifecycle ends before any settle, so the records request is still pending when the
        // screen is destroyed.
        Robolectric.buildActivity(ProfitDetailActivity.class, records).setup().pause().stop().destroy();
        // Settling now delivers the answer to the destroyed screen; the test passes if nothing
        // throws.
        Backend.settle();
    }
}
