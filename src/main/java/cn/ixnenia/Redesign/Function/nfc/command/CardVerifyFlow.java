/*
 * Checks the card before entering NFC management and returns a message string that tells the
 * caller the outcome. An inactive card is let in without a server check. An active card's serial
 * number is verified through CardVerifyJob, and an invalid card is cleared locally before its
 * message is returned.
 */
package cn.ixnenia.Redesign.Function.nfc.command;

import android.content.Context;

import cn.ixnenia.R;

import com.brivilix.base.util.IntRef;
import com.brivilix.pay.nfc.card.ICard;
import com.brivilix.pay.nfc.card.BriviLixNFC;

/**
 * 进入NFC管理前校验卡片：未开通的卡直接进入，已开通的卡须经服务器确认有效且属于本人
 */
public class CardVerifyFlow implements NFCFlow<String> {
    private Context context;

    public CardVerifyFlow(Context context) {
        this.context = context;
    }

    @Override
    public String execute() {
        try {
            ICard card = new BriviLixNFC(context).getCard();
            if (!card.isActive()) {
                return context.getString(R.string.enter_to_nfcmanageractivity);
            }
            IntRef ref = new IntRef();
            card.getCardSerialNo(ref);
            CardVerifyJob.CardVerifyResult result = new CardVerifyJob(ref.value, context).execute();
            // The checks run in order: request failure, then invalidity, then ownership. So a card
            // that is both invalid and not the user's is still cleared.
            if (!result.isSuccess) {
                return context.getString(R.string.verify_failure);
            }
            if (!result.isValid) {
                card.clear();
                return context.getString(R.string.card_is_invalid);
            }
            if (!result.isSelf) {
                return context.getString(R.string.swp_identify_verify_failed);
            }
            return context.getString(R.string.enter_to_nfcmanageractivity);
        } catch (Exception e) {
            return String.valueOf(e.getMessage());
        }
    }
}
