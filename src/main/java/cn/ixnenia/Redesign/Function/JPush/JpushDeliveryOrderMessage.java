/*
 * Delivery order message type; both the parse and handle hooks are empty, so execute has no
 * effect.
 */
package cn.ixnenia.Redesign.Function.JPush;

import android.content.Context;

/**
 * 配送订单信息
 */
public class JpushDeliveryOrderMessage extends JpushMessage {

    public JpushDeliveryOrderMessage() {
    }

    @Override
    public void parseMessage() {

    }

    @Override
    public void handleMessage(Context context, boolean fromNotice) {

    }

}
