/*
 * Carries the five values of a card-steal request: the target user, that user's community, a robot
 * flag, the card type and the advert the card belongs to. Each field has a plain getter and
 * setter. The class is Serializable, so it can be passed whole between components or stored.
 */
package cn.ixnenia.bean.cardsCollect;

import java.io.Serializable;

/**
 * 盗取卡片请求参数，以下参数都是必传
 */
public class StealCardReq implements Serializable {
    private int beStealUserId;// *盗取目标用户userId
    private int communityId;// *盗取目标用户所在小区ID
    /**
     * Held as text rather than a boolean, so whatever string the caller sets is sent unchanged.
     */
    private String beStealIsRobot;// *盗取目标用户是否机器人
    private String cardType;// *盗取卡片类型
    private int advertId;// *盗取卡片所在的广告ID

    public void setBeStealIsRobot(String beStealIsRobot) {
        this.beStealIsRobot = beStealIsRobot;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setBeStealUserId(int beStealUserId) {
        this.beStealUserId = beStealUserId;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public int getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }

    public int getBeStealUserId() {
        return beStealUserId;
    }


    public String getBeStealIsRobot() {
        return beStealIsRobot;
    }
}
