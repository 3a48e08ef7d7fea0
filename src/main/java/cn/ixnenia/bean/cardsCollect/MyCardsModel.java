/*
 * Holds one player's card-collection state: completion, steal and unread-message flags, identity
 * fields, room status, and the cards held, each described by the nested CardsBean. Every field has
 * a plain getter and setter with no validation, so values stay exactly as the caller set them.
 * Several codes (gainCardSort, isRobot, status) are Strings, so callers compare text such as "1"
 * rather than the number 1. Both classes implement Serializable, and CardsBean must stay
 * Serializable for a MyCardsModel with a non-empty card list to serialize.
 */
package cn.ixnenia.bean.cardsCollect;

import java.io.Serializable;
import java.util.List;

public class MyCardsModel implements Serializable {
    private boolean all;    //是否集齐卡片
    private boolean steal;  //是否可拜访好友去偷卡
    private boolean unReadMessage;  //是否有未读消息
    private String gainCardSort;        //东南西北玩法，是第几个获得全卡
    private String headUrl;             //玩家头像
    private String name;                //玩家真名
    /**
     * Kept as a String with getIsRobot/setIsRobot rather than a boolean, so a check must compare
     * against "1" or "0", and null means the value was never set.
     */
    private String isRobot;             //是否是机器人，1:机器人  0：真实玩家
    private String nickName;            //玩家昵称
    /**
     * Not initialised, so getCards returns null until setCards is called, and callers must
     * null-check before iterating.
     */
    private List<CardsBean> cards;
    /**
     * The state code is text, so a switch or equals must use "0" to "3", and any other value, or
     * null, matches none of the listed states.
     */
    private String status;              //房间的状态：0表示被抽掉，1表示还有机会抽卡，2表示满员结束，3表示超时结束
    private String userId;              //玩家ID
    private String collectStartTime;    //集卡的开始时间
    private String recordId;    //纪录id
    /**
     * As a primitive int it defaults to 0 when never set, so an unset id cannot be told apart from
     * an explicit 0.
     */
    private int advertId;
    private String strategy;//策略

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public boolean isSteal() {
        return steal;
    }

    public void setSteal(boolean steal) {
        this.steal = steal;
    }

    public boolean isUnReadMessage() {
        return unReadMessage;
    }

    public void setUnReadMessage(boolean unReadMessage) {
        this.unReadMessage = unReadMessage;
    }



    public String getGainCardSort() {
        return gainCardSort;
    }

    public void setGainCardSort(String gainCardSort) {
        this.gainCardSort = gainCardSort;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsRobot() {
        return isRobot;
    }

    public void setIsRobot(String isRobot) {
        this.isRobot = isRobot;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public List<CardsBean> getCards() {
        return cards;
    }

    public void setCards(List<CardsBean> cards) {
        this.cards = cards;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCollectStartTime() {
        return collectStartTime;
    }

    public void setCollectStartTime(String collectStartTime) {
        this.collectStartTime = collectStartTime;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public int getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    /**
     * One card in the player's collection: name, number, a type code ("0" or "1" as text), three
     * image URLs, a page URL, and two display flags that default to false.
     */
    public static class CardsBean implements Serializable {
        private String cardName;    //卡片名称，如东南西北
        private String cardNumber;  //卡片编号，如 第1张 ，第2张
        private String cardType;    //合成卡的类型: 0 普通卡， 1合成卡
        private String bigCardUrl;
        private String smallCardUrl;
        private String grayCardUrl;
        private String httpUrl;         //H5 URL

        /**
         * The field has the is prefix but its accessors are isShowBig and setShowBig, so the field
         * name and the accessor-derived property name differ, and renaming either side changes
         * what name-based mapping sees.
         */
        private boolean isShowBig; //是否显示大卡
        private boolean isShowClick; //是否要点击，如果满了就不点击

        public String getBigCardUrl() {
            return bigCardUrl;
        }

        public void setBigCardUrl(String bigCardUrl) {
            this.bigCardUrl = bigCardUrl;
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

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public boolean isShowBig() {
            return isShowBig;
        }

        /**
         * The parameter name differs from the field, so the plain assignment reaches the field
         * without this.
         */
        public void setShowBig(boolean showBig) {
            isShowBig = showBig;
        }

        public boolean isShowClick() {
            return isShowClick;
        }

        public void setShowClick(boolean showClick) {
            isShowClick = showClick;
        }

        public String getHttpUrl() {
            return httpUrl;
        }

        public void setHttpUrl(String httpUrl) {
            this.httpUrl = httpUrl;
        }
    }



}
