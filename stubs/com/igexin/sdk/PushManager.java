// Stand-in for the Getui push client (com.igexin.sdk), a push host not served by any registry here:
// it delivers nothing by itself and has no connection to acknowledge messages over.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** The client id this device was registered under; null until a registration has happened. */
    public String getClientid(Context context) {
        return context.getSharedPreferences("com.igexin.sdk", Context.MODE_PRIVATE).getString("clientid", null);
    }

    /**
     * Acknowledges a pass-through message to the Getui servers. This host has no Getui connection,
     * so nothing can be acknowledged and the answer is that it was not sent.
     */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
