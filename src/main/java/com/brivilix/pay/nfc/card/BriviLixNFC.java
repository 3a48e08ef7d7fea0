/*
 * Checks the device and the signed-in account, registers the card-emulation service for the applet
 * AID, and returns an HCE-backed ICard. getCard runs the NFC feature check, reads the account and
 * then calls registerHCE. registerHCE needs an enabled adapter, the HCE system feature and API 21
 * or higher before it registers CardService under CATEGORY_OTHER. Each failed step in getCard
 * becomes an Exception with a localized message. The private removeHCE and isSupportSwpCard are
 * not called from within this class.
 */
package com.brivilix.pay.nfc.card;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.brivilix.base.util.AccountManager;
import com.brivilix.pay.R;
import com.brivilix.pay.hce.CardService;
import com.brivilix.pay.nfc.card.impl.HCECard;
import com.brivilix.pay.swp.TransmitterClient;

import java.util.ArrayList;
import java.util.List;

public class BriviLixNFC {
    private static final String TAG;//CardService: D1560001018008801681680100000003 D15600010180088016816801 00000003 01
    public static final boolean openNFC = true;
    public static final String APPLET_AID = "D1560001018008801681680100000003";
    public static final String APP_AID = "D156000101800880168168010000000301";
    private final Context context;

    public BriviLixNFC(Context context) {
        this.context = context;
    }

    static {
        TAG = BriviLixNFC.class.getSimpleName();
    }

    /**
     * Returns false below API 19 (KITKAT) without querying the package manager; otherwise it
     * reports the HCE system feature.
     */
    private static boolean checkSupportHCE(Context context) {
        PackageManager pm = context.getPackageManager();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return false;
        } else {
            return pm.hasSystemFeature("android.hardware.nfc.hce");
        }
    }

    /**
     * Checks run in a fixed order (NFC feature, non-empty account, registration), and the first
     * failure throws. The account is passed into HCECard, whose active call needs it to be
     * non-empty.
     */
    public ICard getCard() throws Exception {
        PackageManager packageManager = context.getPackageManager();
        if (!packageManager.hasSystemFeature("android.hardware.nfc")) {
            throw new Exception(this.context.getString(R.string.no_nfc_feature));
        }

        String account = AccountManager.getAccount(context);

        if (TextUtils.isEmpty(account)) {
            throw new Exception(context.getString(R.string.please_sign_in));
        }

        if(registerHCE()) {
            return new HCECard(account, context);
        } else {
            throw new Exception(context.getString(R.string.no_available_card));
        }
    }

    /**
     * Returns true only when the adapter is enabled, HCE is supported, the API level is at least
     * 21 and the registration call itself succeeds. Any earlier false ends the chain.
     */
    private boolean registerHCE() {
        // getDefaultAdapter returns null when the device has no NFC adapter; getCard checks the
        // NFC feature before calling this method.
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);


        // checking if NFC is enabled
        if (!nfcAdapter.isEnabled()) {
            return false;
        } else if (!checkSupportHCE(this.context)) {//checking if HCE is supported
            return false;

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            CardEmulation nfcCardEmulation = CardEmulation.getInstance(nfcAdapter);

            List<String> aids = new ArrayList<>();

            //registering applet AID
            aids.add(APPLET_AID);

            // The list holds only APPLET_AID, and registerAidsForService replaces any AIDs
            // previously registered for CardService in this category.
            return nfcCardEmulation.registerAidsForService(new ComponentName(context, CardService.class), CardEmulation.CATEGORY_OTHER, aids);
        }
        // API level below 21 cannot register AIDs
        return false;
    }

    /**
     * On API levels below 21 this does nothing.
     */
    private void removeHCE() {
        //Create NfcAdapter instance
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CardEmulation nfcCardEmulation = CardEmulation.getInstance(nfcAdapter);

            nfcCardEmulation.removeAidsForService(new ComponentName(context, CardService.class), CardEmulation.CATEGORY_OTHER);
        }

    }

    /**
     * True only when the SIM state is SIM_STATE_READY, the subscriber ID starts with one of
     * the listed prefixes, and the transmitter client is available and reports an SWP card. Any
     * exception, including a SecurityException from getSubscriberId, yields false.
     */
    private boolean isSupportSwpCard() {
        TelephonyManager iPhoneManager = (TelephonyManager) this.context.getSystemService("phone");
        if (iPhoneManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return false;
        } else {
            String imsi;
            try {
                imsi = iPhoneManager.getSubscriberId();
                if (!TextUtils.isEmpty(imsi) && (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007"))) {
                    // getInstance returns the same singleton both times. isSwpCard is consulted
                    // only when the client is available, because it throws otherwise.
                    return TransmitterClient.getInstance(context).isAvailable() ? TransmitterClient.getInstance(context).isSwpCard() : false;
                } else {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        }
    }
}
