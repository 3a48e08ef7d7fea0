/*
 * Holds a Context and an optional PersonalizationCallBack. perform and update return true for any
 * PersonalData, init only logs a message, and release does nothing.
 */
package com.brivilix.pay.swp;

import android.content.Context;
import android.util.Log;

import com.brivilix.pay.nfc.card.PersonalData;

public class Personalization {


    private final Context context;
    private static final String TAG = Personalization.class.getSimpleName();
    private PersonalizationCallBack personalizationCallBack;


    /**
     * Inner class, so constructing it needs a Personalization instance.
     */
    public class PersonalizationException extends Exception {
        public PersonalizationException(String s) {
            super(s);
        }
    }


    /**
     * 传入上下文
     *
     * @param context
     */
    public Personalization(Context context) {
        this.context = context;
    }

    public void init() {
        try {
            Log.i(TAG, "creating SEService object");
        } catch (SecurityException e) {
            Log.e(TAG, "Binding not allowed, uses-permission org.simalliance.openmobileapi.SMARTCARD?");
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }

    }

    /**
     * Only stored; no method here invokes the callback.
     */
    public void setPersonalizationCallBack(PersonalizationCallBack personalizationCallBack) {
        this.personalizationCallBack = personalizationCallBack;
    }

    public boolean perform(PersonalData personalData) {
        return true;
    }

    public void release() {

    }

    /**
     * Single-method callback registered through setPersonalizationCallBack.
     */
    public interface PersonalizationCallBack {
        public void serviceConnected();


    }


    /**
     * 更新
     *
     * @param personalData
     */
    public boolean update(PersonalData personalData) {
        return true;
    }
}
