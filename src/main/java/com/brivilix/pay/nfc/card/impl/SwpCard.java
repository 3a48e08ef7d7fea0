/*
 * Drives an SWP card through TransmitterClient by wrapping each operation (check, personalize,
 * update, read serial number, clear) in an action object and running it with execute. Exceptions
 * from execute are reported through MobclickAgent and turned into a fallback result: false, -1 or
 * CHECK_ERROR. Only the card version is kept locally, in a SharedPreferences file named after the
 * account plus "swp". It is written before personalizing or updating.
 */
package com.brivilix.pay.nfc.card.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.brivilix.base.util.BoolRef;
import com.brivilix.base.util.IntRef;
import com.brivilix.pay.R;
import com.brivilix.pay.nfc.card.ICard;
import com.brivilix.pay.nfc.card.PersonalData;
import com.brivilix.pay.swp.TransmitterClient;
import com.brivilix.pay.swp.action.impl.CheckAction;
import com.brivilix.pay.swp.action.impl.ClearAction;
import com.brivilix.pay.swp.action.impl.PersonalizeAction;
import com.brivilix.pay.swp.action.impl.ReadSerialNoAction;
import com.brivilix.pay.swp.action.impl.UpdateAction;
import com.umeng.analytics.MobclickAgent;

public class SwpCard implements ICard {
    private TransmitterClient transmitterClient;
    private final Context context;
    private final String name;
    private static final String TAG = SwpCard.class.getSimpleName();

    public SwpCard(String account, Context context) {
        // account must be non-null because concat is called on it; the account "abc" gives the
        // preference file "abcswp".
        this.name = account.concat("swp");
        this.context = context;
        this.transmitterClient = TransmitterClient.getInstance(context);
    }

    public boolean isActive() {
        boolean isActive = false;
        CheckAction.Status status;
        try {
            status = this.transmitterClient.execute(new CheckAction());
        } catch (Exception e) {
            MobclickAgent.reportError(this.context, e);
            return isActive;
        }

        // Any status other than PERSONALIZED, including null, counts as inactive.
        if (status == CheckAction.Status.PERSONALIZED) {
            isActive = true;
        }
        return isActive;
    }

    public void active(String personalizeData, BoolRef ref) {
        PersonalData personalData = new Gson().fromJson(personalizeData, PersonalData.class);
        // The version is saved before the card call, so it stays stored even when personalizing
        // then fails.
        saveCardVersion(personalData.getCardVersion());

        try {
            ref.bool = this.transmitterClient.execute(new PersonalizeAction(personalData, this.context)).booleanValue();
        } catch (Exception e) {
            MobclickAgent.reportError(context, e);
            ref.bool = false;
        }

    }

    /**
     * Same flow as active, but with UpdateAction. refreshData must parse to an object, because its
     * version is read before the try block.
     */
    public void update(String refreshData, BoolRef ref) {
        PersonalData personalData = new Gson().fromJson(refreshData, PersonalData.class);
        saveCardVersion(personalData.getCardVersion());

        try {
            ref.bool = this.transmitterClient.execute(new UpdateAction(personalData)).booleanValue();
        } catch (Exception e) {
            MobclickAgent.reportError(context, e);
            ref.bool = false;
        }

    }

    public int getCardVersion() {
        // Reads the value written by saveCardVersion; 0 when no active or update call has stored
        // one for this account.
        return this.context.getSharedPreferences(this.name, 0).getInt("cardVersion", 0);
    }

    public void getCardSerialNo(IntRef ref) {
        ReadSerialNoAction action = new ReadSerialNoAction();

        try {
            ref.value = this.transmitterClient.execute(action).intValue();
        } catch (Exception e) {
            MobclickAgent.reportError(context, e);
            // -1 marks a failed read, the same value HCECard gives when no data is stored.
            ref.value = -1;
        }

    }

    public void clear() {
        ClearAction action = new ClearAction();

        try {
            // The action's result is ignored and failures are only reported and logged, so callers
            // cannot tell whether clearing worked.
            this.transmitterClient.execute(action);
        } catch (Exception e) {
            MobclickAgent.reportError(this.context, e);
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
    }

    public int getFlagDrawableRes() {
        return R.drawable.nfcswp_icon;
    }

    private void saveCardVersion(int cardVersion) {
        SharedPreferences.Editor editor = this.context.getSharedPreferences(this.name, 0).edit();
        editor.putInt("cardVersion", cardVersion);
        editor.apply();
    }

    public CheckAction.Status getSwpStatus() {
        CheckAction.Status status;
        try {
            status = this.transmitterClient.execute(new CheckAction());
        } catch (Exception e) {
            MobclickAgent.reportError(context, e);
            status = CheckAction.Status.CHECK_ERROR;
        }
        return status;
    }

    public String getCardType() {
        return "SWP";
    }
}
