package com.brivilix.pay.swp;

import android.content.Context;

import com.brivilix.pay.swp.action.IAction;

public class Transmitter {

    private static final String TAG = Transmitter.class.getSimpleName();
    private final Context context;

    public Transmitter(Context context) {
        this.context = context;
    }

    public <T> T perform(IAction<T> action) {
        return null;
    }

    /**
     * Always reports true; the SIM checks in BriviLixNFC decide whether this is reached.
     */
    public boolean isSwpCard() {
        return true;
    }

    public void release() {

    }


}
