/*
 * Push message that logs its business content and starts the NFC update flow, by passing an
 * UpdateFlow to an Operator, when handleMessage is called with isNotice false. With isNotice true
 * it only logs, and extendOperation adds nothing but a log line.
 */
package cn.ixnenia.common.Manager.JPush;

import android.content.Context;
import android.util.Log;

import cn.ixnenia.Redesign.Function.nfc.command.Operator;
import cn.ixnenia.Redesign.Function.nfc.command.UpdateFlow;

public class JpushNFCMessage extends JpushMessage {
    private static final String TAG = JpushNFCMessage.class.getSimpleName();

    @Override
    public void parseMessage() {
        super.parseMessage();
        Log.i(TAG, "businiessContent:" + getBusinessContent());
    }

    @Override
    public void handleMessage(Context context, boolean isNotice) {
        super.handleMessage(context, isNotice);
        Log.i(TAG, "handleMessage:");
        if (isNotice) {
            return;
        }
        Operator operator = new Operator<>();
        operator.work(new UpdateFlow(context));
    }

    @Override
    public void extendOperation(Context context) {
        super.extendOperation(context);
        Log.i(TAG, "extendOperation:");

    }


}
