/*
 * Handles card collection pushes. parseMessage decodes the business content with Gson into
 * CardJpushBean and copies cardType and advertId into fields. When the foreground flag is true,
 * handleMessage builds an intent that targets the personal cards page when the business id is
 * "Card". The intent carries a picture index derived from the card type and an optional numeric
 * advert id.
 */
package cn.ixnenia.common.Manager.JPush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixnenia.activity.find.collectcard.PersonalCardsActivity;

import com.google.gson.Gson;

import java.io.Serializable;

public class JpushCollectCardMessage extends JpushMessage{

    private String cardType;
    private String advertId;
    private CardJpushBean cardJpushBean;

    @Override
    public void handleMessage(Context context, Bundle bundle, boolean foreground) {
        super.handleMessage(context, foreground);
        if(foreground){
            Intent intent=new Intent();
            // The push receiver's context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (TextUtils.equals(getBusinessId(),"Card")){
                intent.setClass(context, PersonalCardsActivity.class);
                // Card types A to E map to picIndex 0 to 4, so "C" gives 2. An empty, null or
                // unknown type falls back to 0.
                if (TextUtils.isEmpty(cardType)){
                    intent.putExtra("picIndex", 0);
                }else if (TextUtils.equals(cardType, "A")) {
                    intent.putExtra("picIndex", 0);
                } else if (TextUtils.equals(cardType, "B")) {
                    intent.putExtra("picIndex", 1);
                } else if (TextUtils.equals(cardType, "C")) {
                    intent.putExtra("picIndex", 2);
                } else if (TextUtils.equals(cardType, "D")) {
                    intent.putExtra("picIndex", 3);
                } else if (TextUtils.equals(cardType, "E")) {
                    intent.putExtra("picIndex", 4);
                } else {
                    intent.putExtra("picIndex", 0);
                }
                if (!TextUtils.isEmpty(advertId)){
                    // advertId must be a decimal integer string, because Integer.parseInt throws
                    // otherwise.
                    intent.putExtra("advertId",Integer.parseInt(advertId));
                }
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void parseMessage() {
        super.parseMessage();
        Gson gson = new Gson();
        // Fills the fields that handleMessage reads. Without this call both stay null, giving
        // picIndex 0 and no advertId extra.
        cardJpushBean = gson.fromJson(getBusinessContent(), CardJpushBean.class);
        cardType = cardJpushBean.getCardType();
        advertId = cardJpushBean.getAdvertId();
    }

    /**
     * Gson target for the business content, with cardType expected to be one letter from A to E.
     */
    class CardJpushBean implements Serializable {
        private String cardType;//A,B,C,D,E
        private String advertId;

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getAdvertId() {
            return advertId;
        }

        public void setAdvertId(String advertId) {
            this.advertId = advertId;
        }
    }
}
