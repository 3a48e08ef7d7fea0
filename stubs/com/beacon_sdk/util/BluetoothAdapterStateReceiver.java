// Stand-in for the door beacon SDK (com.beacon_sdk), a vendor jar not served by any registry here:
// passes the Bluetooth adapter's state changes (BluetoothAdapter.STATE_*) to a listener.
package com.beacon_sdk.util;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BluetoothAdapterStateReceiver extends BroadcastReceiver {

    public interface BluetoothAdapterStateListener {
        void onStateChanged(int state);
    }

    private BluetoothAdapterStateListener listener;

    public void setBluetoothAdapterStateListener(BluetoothAdapterStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null && BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            listener.onStateChanged(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR));
        }
    }
}
