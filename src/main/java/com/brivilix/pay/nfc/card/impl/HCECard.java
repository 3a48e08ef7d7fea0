/*
 * Stores an HCE card's personalization JSON in a SharedPreferences file named
 * HCE_PERSONALIZE_DATA. active writes the JSON and the account, update merges refreshed fields
 * into the stored JSON, and the getters parse it back through loadPersonalData. isActive only
 * tests whether the cardData key exists, so clear returns the card to the inactive state. Both
 * constructors use the same preference file; only the account passed in decides whether active
 * succeeds.
 */
package com.brivilix.pay.nfc.card.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brivilix.base.util.BoolRef;
import com.brivilix.base.util.IntRef;
import com.brivilix.pay.R;
import com.brivilix.pay.nfc.card.ICard;
import com.brivilix.pay.nfc.card.PersonalData;

public class HCECard implements ICard {

    private final Context context;
    private String name;
    private String phone;

    /**
     * With this constructor phone is empty, so active always reports false.
     */
    public HCECard(Context context) {
        name = "HCE_PERSONALIZE_DATA";
        this.context = context;
        this.phone =  "";
    }

    public HCECard(String account, Context context) {
        name = "HCE_PERSONALIZE_DATA";


        this.context = context;
        phone =  account;
    }

    public void clear() {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, 0).edit();
        editor.clear();
        // commit blocks until the write finishes, so the card reads as inactive once clear
        // returns.
        editor.commit();
    }

    public int getFlagDrawableRes() {
        return R.drawable.nfchce_icon;
    }

    public boolean isActive() {
        return context.getSharedPreferences(name, 0).getString("cardData", null) != null;
    }

    public void active(String personalizeData, BoolRef ref) {
        if (TextUtils.isEmpty(phone)) {
            ref.bool = false;
        } else {
            SharedPreferences.Editor editor = context.getSharedPreferences(name, 0).edit();
            editor.putString("cardData", personalizeData);
            editor.putString("phone", phone);
            editor.commit();
            ref.bool = true;
        }
    }

    /**
     * Keeps every stored field except cardAreaDataList and cardVersion, which come from
     * refreshData. For example, a stored serial number 7 stays 7 while the version takes the
     * refreshed value. Fails when nothing is stored yet.
     */
    public void update(String refreshData, BoolRef ref) {
        SharedPreferences sp = context.getSharedPreferences(name, 0);
        String cardData = sp.getString("cardData", null);
        if (TextUtils.isEmpty(cardData)) {
            ref.bool = false;
        } else {
            Gson gson = new Gson();
            PersonalData personalData = gson.fromJson(cardData, PersonalData.class);
            PersonalData personalDataNew = gson.fromJson(refreshData, PersonalData.class);
            personalData.cardAreaDataList = personalDataNew.cardAreaDataList;
            personalData.cardVersion = personalDataNew.cardVersion;

            SharedPreferences.Editor editor = sp.edit();
            editor.putString("cardData", gson.toJson(personalData));
            editor.commit();
            ref.bool = true;
        }
    }

    public int getCardVersion() {
        PersonalData personalData = this.loadPersonalData();
        // 0 also stands for a card with no stored data.
        return personalData == null ? 0 : personalData.cardVersion;
    }

    public void getCardSerialNo(IntRef ref) {
        PersonalData personalData = this.loadPersonalData();
        if (personalData == null) {
            ref.value = -1;
        } else {
            ref.value = personalData.getCardSerialNo();
        }
    }

    public PersonalData loadPersonalData() {
        String cardData = context.getSharedPreferences(name, 0).getString("cardData", null);
        return TextUtils.isEmpty(cardData) ? null : new Gson().fromJson(cardData, PersonalData.class);
    }

    public String getCardType() {
        return "HCE";
    }

    public static class Keys {
        public static final String CARD_DATA = "cardData";
        public static final String PHONE = "phone";
    }
}
