/*
 * General message type whose parse and handle hooks are both empty, so executing it has no effect.
 */
package cn.ixnenia.Redesign.Function.JPush;

import android.content.Context;

/**
 * 通用消息
 */
public class JpushAllMessage extends JpushMessage {

    @Override
    public void parseMessage() {

    }

    @Override
    public void handleMessage(Context context, boolean fromNotice) {

    }

}
