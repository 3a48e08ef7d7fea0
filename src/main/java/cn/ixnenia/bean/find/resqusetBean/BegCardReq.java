/*
 * Serializable request holder that pairs an advert id with a card type; both are plain strings set
 * through setters, with no validation, so null or empty values pass through unchanged.
 */
package cn.ixnenia.bean.find.resqusetBean;

import java.io.Serializable;

public class BegCardReq implements Serializable {
    private String advertId;
    private String cardType;

    public String getAdvertId() {
        return advertId;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
