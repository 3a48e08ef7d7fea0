/*
 * Push message type whose parse and handle overrides are empty, so receiving it triggers no action
 * and no analytics event here.
 */
package cn.ixnenia.common.Manager.JPush;

import android.content.Context;

public class JpushDeliveryOrderMessage extends JpushMessage {

    @Override
    public void parseMessage() {

    }

    @Override
    public void handleMessage(Context context, boolean isClick) {
    }

}
