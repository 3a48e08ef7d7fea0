/*
 * Broadcast receiver that accepts any broadcast it is given and does nothing with it.
 */
package com.dalverix.door.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Receiver1 extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //do nothing
    }
}
