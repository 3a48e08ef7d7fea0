/*
 * Updates the card's data when the server offers a newer version and returns a message describing
 * the outcome. It reads the card serial, verifies it with CardVerifyJob, compares versions,
 * fetches new content with AchieveCardDataJob and writes that content to the card. Each failed
 * check stops the flow early with its own string, and a thrown exception becomes its message.
 */
package cn.ixnenia.Redesign.Function.nfc.command;

import android.content.Context;

import cn.ixnenia.R;

import com.brivilix.base.util.BoolRef;
import com.brivilix.base.util.IntRef;
import com.brivilix.pay.nfc.card.ICard;
import com.brivilix.pay.nfc.card.BriviLixNFC;
import com.brivilix.pay.nfc.card.ReqParams;

public class UpdateFlow implements NFCFlow<String> {
    private Context context;

    public UpdateFlow(Context context) {
        this.context = context;
    }

    @Override
    public String execute() {
        try {
            ICard card = new BriviLixNFC(context).getCard();
            boolean active = card.isActive();
            if (!active) {
                return context.getString(R.string.not_active);
            }
            IntRef ref = new IntRef();
            card.getCardSerialNo(ref);
            CardVerifyJob.CardVerifyResult result = new CardVerifyJob(ref.value, context).execute();
            if (!result.isSuccess) {
                return context.getString(R.string.verify_failure);
            }
            if (!result.isValid) {
                // An invalid card is cleared before returning; this is the only failure branch
                // that changes the card.
                card.clear();
                return context.getString(R.string.card_is_invalid);
            }
            if (!result.isSelf) {
                return context.getString(R.string.swp_identify_verify_failed);
            }


            // Equal versions count as current, so an update runs only when the server's version is
            // strictly greater; for example, server 3 against card 3 stops here.
            if (result.cardVersion <= card.getCardVersion()) {
                return context.getString(R.string.latest_version_of_card);
            }
            ReqParams params = new ReqParams();
            params.cardVersion = card.getCardVersion();
            params.openNeeded = ReqParams.OpenNeed.NO;
            params.cardType = card.getCardType();
            AchieveCardDataJob.Result ret = new AchieveCardDataJob(params, context).execute();
            if (!ret.isSuccess) {
                // On failure, the job's content is returned directly as the message instead of a
                // string resource.
                return ret.content;
            }

            BoolRef updateRet = new BoolRef();
            card.update(ret.content, updateRet);
            if (!updateRet.bool) {
                return context.getString(R.string.write_card_failed);
            } else {
                return context.getString(R.string.update_success);
            }
        } catch (Exception e) {
            // Falls back to toString when the exception carries no message, so a message-less
            // exception still yields text.
            return e.getMessage() != null ? e.getMessage() : e.toString();
        }
    }
}
