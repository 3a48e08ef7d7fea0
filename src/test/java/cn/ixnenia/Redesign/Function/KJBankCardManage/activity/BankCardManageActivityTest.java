/*
 * Walks the quick-pay card screens from the card list. The card number is typed into a field that
 * groups its digits, checked by the server, and bound with a phone number, the agreement box and
 * an SMS code. The card is then listed and unbound with the pay password. The next helper follows
 * each started intent into the screen it names, fails if it is a different one, and settles that
 * screen's requests.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Financing.util.BankCardEidtText;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.MyBankCardBean;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 33, quick-pay bank cards: a card checked by its BIN, bound with the SMS code, listed, unbound with the pay password. */
@RunWith(RobolectricTestRunner.class)
public class BankCardManageActivityTest {

    /**
     * Robolectric only records started intents, so each hop builds the next screen from the
     * recorded intent after checking its class name.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T page = Robolectric.buildActivity(type, intent).setup().get();
        // Settling here lets the new screen's first requests answer before the caller uses it.
        Backend.settle();
        return page;
    }

    /** A digit mistyped inside the number is deleted and typed again: the new digit takes its place. */
    @Test
    public void aDigitCorrectedInsideTheCardNumberLandsInItsPlace() {
        // start returns the server that signIn needs; it is chained because this test uses the
        // server for nothing else.
        Backend.signIn(Backend.start());
        BankCardManageActivity cards = Robolectric.buildActivity(BankCardManageActivity.class).setup().get();
        Backend.settle();
        cards.findViewById(R.id.BankcardManage_add).performClick();
        KjAddCardNoActivity number = next(cards, KjAddCardNoActivity.class);
        BankCardEidtText field = number.findViewById(R.id.kjAddCard_cardNo);
        field.setText("622202123456"); // shown as 6222 0212 3456
        // In "6222 0212 3456" the space sits at index 4, so index 7 falls after the digits 6222
        // and 02.
        field.setSelection(7); // after "6222 02"
        // Index 6 holds the 2 of "02"; deleting it leaves the cursor at 6.
        field.getText().delete(6, 7); // the back key takes that 2
        // Inserting at the cursor puts the 9 where the 2 was, so the digits read 6222 09 and not
        // 6222 02.
        field.getText().insert(field.getSelectionStart(), "9");
        // getBankCardNo gives the digits alone, without the grouping spaces.
        assertEquals("622209123456", field.getBankCardNo());
    }

    @Test
    public void aCardIsAddedWithTheSmsCodeListedAndUnbound() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        BankCardManageActivity cards = Robolectric.buildActivity(BankCardManageActivity.class).setup().get();
        Backend.settle();
        cards.findViewById(R.id.BankcardManage_add).performClick();

        KjAddCardNoActivity number = next(cards, KjAddCardNoActivity.class);
        ((EditText) number.findViewById(R.id.kjAddCard_cardNo)).setText("6222021234567890123");
        number.findViewById(R.id.kjAddCard_nextBtn).performClick();
        Backend.settle();

        CardInforDetailActivity info = next(number, CardInforDetailActivity.class);
        ((EditText) info.findViewById(R.id.cardInfoDetail_phone)).setText("13800138000");
        ((CheckBox) info.findViewById(R.id.cardInfoDetail_check)).setChecked(true);
        info.findViewById(R.id.cardInfoDetail_nextBtn).performClick();
        Backend.settle();

        AddCardGetSMSActivity sms = next(info, AddCardGetSMSActivity.class);
        ((EditText) sms.findViewById(R.id.reset_codeEdt)).setText(server.store.lastSms());
        sms.findViewById(R.id.reset_vfcode_nextBtn).performClick();
        Backend.settle();
        assertEquals("绑卡成功", ShadowToast.getTextOfLatestToast());

        // The list is read on the first card screen, which shows the new card without being
        // rebuilt.
        ListView list = cards.findViewById(R.id.BankcardManage_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        MyBankCardBean card = (MyBankCardBean) list.getAdapter().getItem(0);
        // getSubCardNo holds the last four digits: 6222021234567890123 ends in 0123.
        assertEquals("0123", card.getSubCardNo());
        assertEquals("工商银行", card.getCorgName());

        Intent detail = new Intent(RuntimeEnvironment.getApplication(), DeleteCardPwdActivity.class).putExtra("myBankCardBean", card);
        DeleteCardPwdActivity unbind = Robolectric.buildActivity(DeleteCardPwdActivity.class, detail).setup().get();
        Backend.settle();
        // completePwdInput is called directly with the six digits, instead of typing them on a
        // keypad.
        unbind.completePwdInput("123456");
        Backend.settle();
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // Unbinding removes the card on the server, leaving user 1 with no bank cards.
        assertTrue(server.store.where("bankCards", "userId", "1").isEmpty());
    }
}
