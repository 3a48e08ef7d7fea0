// Stand-in for the MiaoDou door-key SDK (com.dalretec.miaodou.sdk), a vendor jar not served by any
// registry here: the callbacks of one open-door run. The last three are optional.
package com.dalretec.miaodou.sdk.core.bluetooth;

import com.dalretec.miaodou.sdk.core.model.BigSurprise;
import com.dalretec.miaodou.sdk.core.model.MDVirtualKey;

import java.util.List;

public abstract class MDActionListener {
    /** The SDK started to look for lock devices. */
    public abstract void scaningDevices();

    /** A lock in range matches this key. */
    public abstract void findAvaliableKey(MDVirtualKey key);

    /** The run ended; action 1008 means the door was opened with key. */
    public abstract void onComplete(int action, MDVirtualKey key);

    /** The run failed with status (-2001/-2009 no device, -2002 Bluetooth off, -2004/-2005 open failed). */
    public abstract void onError(int action, int status);

    public void onError(int action, int status, MDVirtualKey key) {
    }

    public void onOpendoorGetSurpirsed(List<BigSurprise> surprises) {
    }

    public void onDisconnect() {
    }
}
