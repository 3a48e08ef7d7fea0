/*
 * Activates the NFC card by fetching personalisation data and writing it. It returns a display
 * message in every outcome instead of throwing. A card that is already active returns success at
 * once, with no server call. Otherwise AchieveCardDataJob runs synchronously, and its content is
 * either the error text to return or the data handed to card.active.
 */
package cn.ixnenia.Redesign.Function.nfc.command;

import android.content.Context;

import cn.ixnenia.R;

import com.brivilix.base.util.BoolRef;
import com.brivilix.pay.nfc.card.ICard;
import com.brivilix.pay.nfc.card.BriviLixNFC;
import com.brivilix.pay.nfc.card.ReqParams;

/**
 * 开通卡：向服务器取个人化数据并写入卡片
 */
public class ActiveFlow implements NFCFlow<String> {
    private Context context;

    public ActiveFlow(Context context) {
        this.context = context;
    }

    @Override
    public String execute() {
        try {
            ICard card = new BriviLixNFC(context).getCard();
            if (card.isActive()) {
                return context.getString(R.string.active_success);
            }
            ReqParams params = new ReqParams();
            params.cardVersion = card.getCardVersion();
            params.openNeeded = ReqParams.OpenNeed.YES;
            params.cardType = card.getCardType();
            AchieveCardDataJob.Result ret = new AchieveCardDataJob(params, context).execute();
            if (!ret.isSuccess) {
                return ret.content;
            }

            // The write reports success through this out-parameter rather than through a return
            // value.
            BoolRef activeRet = new BoolRef();
            card.active(ret.content, activeRet);
            if (!activeRet.bool) {
                return context.getString(R.string.write_card_failed);
            } else {
                return context.getString(R.string.active_success);
            }
        } catch (Exception e) {
            // Any exception, including an interrupted wait, becomes its message text.
            // String.valueOf turns a null message into the text "null".
            return String.valueOf(e.getMessage());
        }
    }
}
