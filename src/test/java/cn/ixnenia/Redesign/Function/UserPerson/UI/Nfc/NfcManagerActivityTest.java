/*
 * Tests the door card on a host that reports NFC and HCE, with the adapter enabled. The first test
 * activates the card from NfcManagerActivity's dialog, then sends a SELECT command straight to
 * CardService and expects the serial number the server stored for user 1. The second test covers
 * the door screen's NFCManagerFragment: a tap on its child tile starts a card check, the tile is
 * swapped while the check runs, and the check must still start NfcManagerActivity. Each test calls
 * nfcOn before building any screen.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Nfc;

import android.app.Application;
import android.nfc.NfcAdapter;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.brivilix.pay.hce.CardService;
import com.brivilix.pay.hce.HexUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.NFCManagerFragment;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: the HCE door card is activated from the stand-in's card data and answers a reader's SELECT with its serial number. */
@RunWith(RobolectricTestRunner.class)
public class NfcManagerActivityTest {

    @Test
    public void anActivatedCardAnswersAReader() {
        nfcOn();
        StandIn server = Backend.start();
        Backend.signIn(server);

        NfcManagerActivity screen = Robolectric.buildActivity(NfcManagerActivity.class).setup().get();
        // Before activation the status text reads not_active.
        assertEquals(screen.getString(R.string.not_active), ((TextView) screen.findViewById(R.id.nfc_manager_card_status_txt)).getText().toString());
        screen.findViewById(R.id.nfc_manager_card_fl).performClick();
        // The card tile opens a dialog, and its option text starts the activation request.
        ShadowDialog.getLatestDialog().findViewById(R.id.nfc_operation_opt_txt).performClick();
        Backend.settle();

        assertEquals(screen.getString(R.string.active_success), ShadowToast.getTextOfLatestToast());
        // The serial is read from the first nfc_cards row for user 1, which exists only after
        // activation.
        int serial = server.store.where("nfc_cards", "userId", "1").get(0).get("cardSerialNo").getAsInt();
        // The service is built by Robolectric and called directly, with no reader or tag involved,
        // and the second argument is null.
        byte[] answer = Robolectric.setupService(CardService.class).processCommandApdu(
                HexUtil.HexStringToByteArray("00A4040010D1560001018008801681680100000003"), null);
        // The answer must be the serial as eight upper-case hex digits followed by 9000; a serial
        // of 255 would give 000000FF9000.
        assertEquals(String.format("%08X9000", serial), HexUtil.ByteArrayToHexString(answer).toUpperCase());
    }

    /** The door screen's add-card tile is replaced (as at each resume) while its card check runs: the check still opens the manager. */
    @Test
    public void aCheckEndingAfterTheTileWasReplacedOpensTheManager() {
        nfcOn();
        Backend.signIn(Backend.start());
        AppCompatActivity door = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NFCManagerFragment nfc = new NFCManagerFragment();
        // commitNow attaches the fragment at once, so its child tile exists before the settle.
        door.getSupportFragmentManager().beginTransaction().add(android.R.id.content, nfc).commitNow();
        Backend.settle();
        // The click starts the card check before any settle, so the check is still unanswered when
        // the tile is replaced.
        nfc.getChildFragmentManager().getFragments().get(0).getView().performClick();
        nfc.switchFragment();
        // The replacement is run now, and the check is settled only afterwards, so it ends after
        // its tile is gone.
        nfc.getChildFragmentManager().executePendingTransactions();
        Backend.settle();
        assertEquals(NfcManagerActivity.class.getName(), shadowOf(door).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Sets both NFC features on the package manager and enables the default adapter; it must run
     * before any screen is built.
     */
    private static void nfcOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.nfc", true);
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.nfc.hce", true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
    }
}
