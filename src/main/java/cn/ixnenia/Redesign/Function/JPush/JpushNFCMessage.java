/*
 * Handles card-version-update pushes. It logs the business content after the base parsing, and on
 * a non-notice delivery it starts the card update through an Operator running an UpdateFlow. This
 * happens only when the TransmitterClient says it is available.
 */
package cn.ixnenia.Redesign.Function.JPush;

import android.content.Context;
import android.util.Log;

import cn.ixnenia.Redesign.Function.nfc.command.Operator;
import cn.ixnenia.Redesign.Function.nfc.command.UpdateFlow;

import com.brivilix.pay.swp.TransmitterClient;

/**
 * 卡版本更新消息
 */
public class JpushNFCMessage extends JpushMessage {

    private static final String TAG = JpushNFCMessage.class.getSimpleName();

    @Override
    public void parseMessage() {
        super.parseMessage();
        Log.i(TAG, "businiessContent:" + getBusinessContent());
    }

    @Override
    public void handleMessage(Context context, boolean isNotice) {
        // The base handling runs first in both branches, before the update check.
        super.handleMessage(context, isNotice);
        Log.i(TAG, "handleMessage:");
        // Both conditions must hold: a notice delivery never starts the update, and neither does
        // an unavailable transmitter. Either case leaves only the base handling and the log line.
        if(!isNotice && TransmitterClient.getInstance(context).isAvailable()) {
            // 发出电卡更新流程
            Operator<String> operator = new Operator<String>();
            operator.work(new UpdateFlow(context));
        }
    }

    @Override
    public void extendOperation(final Context context) {
        super.extendOperation(context);
        Log.i(TAG, "extendOperation:");
    }
}
