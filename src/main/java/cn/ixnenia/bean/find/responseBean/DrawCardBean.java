/*
 * Describes one collectible card: its type and name, image addresses for large, small and greyed
 * views, a web address, and the count shown in the card list. All fields are plain accessors with
 * no checks, so any value, including null, is stored as given.
 */
package cn.ixnenia.bean.find.responseBean;

import java.io.Serializable;

public class DrawCardBean implements Serializable {
    private String cardType;
    private String cardName;
    private String bigCardUrl;//本地
    private String grayCardUrl;//线上
    private String smallCardUrl;//本地
    private String httpUrl;
    /**
     * A boxed Integer, so it can be null when no count was set; unboxing it to an int would then
     * throw a NullPointerException.
     */
    private Integer cardNumber;   //卡片列表的卡片数量，上滑显示

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getBigCardUrl() {
        return bigCardUrl;
    }

    public void setBigCardUrl(String bigCardUrl) {
        this.bigCardUrl = bigCardUrl;
    }

    public String getGrayCardUrl() {
        return grayCardUrl;
    }

    public void setGrayCardUrl(String grayCardUrl) {
        this.grayCardUrl = grayCardUrl;
    }

    public String getSmallCardUrl() {
        return smallCardUrl;
    }

    public void setSmallCardUrl(String smallCardUrl) {
        this.smallCardUrl = smallCardUrl;
    }

    public Integer getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(Integer cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }
}
