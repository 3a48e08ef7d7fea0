/*
 * Push message subtype whose parseMessage and handleMessage overrides both do nothing.
 */
package cn.ixnenia.common.Manager.JPush;

import android.content.Context;

public class JpushAllMessage extends JpushMessage{
    @Override
    public void parseMessage() {

    }

    @Override
    public void handleMessage(Context context,boolean foreground) {

    }
}
