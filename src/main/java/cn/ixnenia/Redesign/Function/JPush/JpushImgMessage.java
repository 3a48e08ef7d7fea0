/*
 * Image message type whose parse and handle hooks are both empty, so executing it does nothing.
 */
package cn.ixnenia.Redesign.Function.JPush;

import android.content.Context;

/**
 * 图片消息
 */
public class JpushImgMessage extends JpushMessage {


    public JpushImgMessage() {
    }

    @Override
    public void parseMessage() {

    }

    @Override
    public void handleMessage(Context context, boolean fromNotice) {

    }

}
