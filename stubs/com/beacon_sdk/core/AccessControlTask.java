// Stand-in for the door beacon SDK (com.beacon_sdk), a vendor jar not served by any registry here.
// There are no door devices on this host: the task answers as the nearest device in range would,
// opening with the first key it was given, and fails when it was given none.
package com.beacon_sdk.core;

import android.content.Context;

import com.beacon_sdk.BeaconKey;

import java.util.ArrayList;
import java.util.List;

public class AccessControlTask extends Task {
    private final List<BeaconKey> beaconKeys;

    /** keys is read when the task runs, so a list refilled meanwhile is seen as it is then. */
    public AccessControlTask(Context context, List<BeaconKey> keys, String tag) {
        super(context, tag);
        this.beaconKeys = keys;
    }

    @Override
    protected Response run() {
        List<BeaconKey> keys;
        if (beaconKeys == null) {
            keys = new ArrayList<>();
        } else {
            synchronized (beaconKeys) {
                keys = new ArrayList<>(beaconKeys);
            }
        }
        for (BeaconKey key : keys) {
            if (key != null && key.getBluetoothKey() != null && key.getBluetoothKey().length() > 0) {
                return new Response(true, key);
            }
        }
        return new Response(false, keys.isEmpty() ? null : keys.get(0));
    }
}
