/*
 * Push message type whose parsing and handling both do nothing when executed.
 */
package cn.ixnenia.common.Manager.JPush;

import android.content.Context;

public class JpushImgMessage extends JpushMessage {


    @Override
    public void handleMessage(Context context, boolean foreground) {

    }

    @Override
    public void parseMessage() {

    }
}
