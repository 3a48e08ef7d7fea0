/*
 * Deactivates the card locally: for an active card, the serial number is read first and then the
 * card data is cleared. The outcome is reported in a Result holding a message and the serial.
 * isCanPinCard lets the caller decide on a follow-up server step.
 */
package cn.ixnenia.Redesign.Function.nfc.command;

import android.content.Context;

import cn.ixnenia.R;

import com.brivilix.base.util.IntRef;
import com.brivilix.pay.nfc.card.ICard;
import com.brivilix.pay.nfc.card.BriviLixNFC;

/**
 * 注销卡：清除卡片数据，带回卡号供服务器注销
 */
public class UnInstallFlow implements NFCFlow<UnInstallFlow.Result> {
    private Context context;

    public UnInstallFlow(Context context) {
        this.context = context;
    }

    @Override
    public Result execute() {
        Result result = new Result();
        try {
            ICard card = new BriviLixNFC(context).getCard();
            if (!card.isActive()) {
                result.what = context.getString(R.string.not_active);
                return result;
            }
            IntRef ref = new IntRef();
            card.getCardSerialNo(ref);
            // The serial is stored before clearing. If clear then throws, the message becomes the
            // exception text and isCanPinCard stays false.
            result.serialNo = ref.value;
            card.clear();
            result.what = context.getString(R.string.uninstall_success);
        } catch (Exception e) {
            result.what = String.valueOf(e.getMessage());
        }
        return result;
    }

    public static class Result {
        /**
         * 结果描述
         */
        public String what;
        /**
         * 卡片序列号
         */
        public int serialNo = -1;

        /**
         * 卡片已清除且有卡号时，服务器上的卡也要注销
         */
        public boolean isCanPinCard(Context context) {
            // For example, a cleared card with serial 57 and the success text gives true, while a
            // card that was not active keeps serial -1 and gives false. A card whose serial really
            // is -1 would also give false.
            return serialNo != -1 && context.getString(R.string.uninstall_success).equals(what);
        }
    }
}
