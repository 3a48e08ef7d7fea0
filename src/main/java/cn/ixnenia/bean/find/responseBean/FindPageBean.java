/*
 * One card-collecting activity shown on the discovery page, with its state, start time, unread
 * flag, strategy and list of Cards. Every field is mutable through a plain setter and nothing is
 * validated, so status, collectStartTime and strategy hold whatever text was set. The nested Cards
 * class is static and Serializable, so the list serializes with the outer object.
 */
package cn.ixnenia.bean.find.responseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 发现页推荐的集卡活动：status 为 PUBLISHED/OFFLINE/OPENING/WAITING/AUDITED
 */
public class FindPageBean implements Serializable {
    private int advertId;
    private String name;
    /**
     * A String, so branching on it takes equals checks against each listed value; unknown text
     * matches none of them.
     */
    private String status;
    private String collectStartTime;    //集卡的开始时间
    /**
     * A primitive boolean, so it defaults to false, and its getter uses the is-prefix form,
     * isUnReadMessage.
     */
    private boolean unReadMessage;      //是否有未读消息
    private String strategy;            //策略
    private List<Cards> cards;

    public int getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCollectStartTime() {
        return collectStartTime;
    }

    public void setCollectStartTime(String collectStartTime) {
        this.collectStartTime = collectStartTime;
    }

    public boolean isUnReadMessage() {
        return unReadMessage;
    }

    public void setUnReadMessage(boolean unReadMessage) {
        this.unReadMessage = unReadMessage;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public List<Cards> getCards() {
        return cards;
    }

    public void setCards(List<Cards> cards) {
        this.cards = cards;
    }

    public static class Cards implements Serializable {
        /**
         * The count is a String, so parse it before comparing it with zero or doing arithmetic.
         */
        private String cardNumber;  //卡片数量
        /**
         * smallCardUrl and grayCardUrl are two image links per card; this class does not choose
         * between them.
         */
        private String smallCardUrl;
        private String grayCardUrl;

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public String getSmallCardUrl() {
            return smallCardUrl;
        }

        public void setSmallCardUrl(String smallCardUrl) {
            this.smallCardUrl = smallCardUrl;
        }

        public String getGrayCardUrl() {
            return grayCardUrl;
        }

        public void setGrayCardUrl(String grayCardUrl) {
            this.grayCardUrl = grayCardUrl;
        }
    }
}
