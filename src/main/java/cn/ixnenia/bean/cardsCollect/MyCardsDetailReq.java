/*
 * Request for the cards held in one advert's event. It is keyed by advertId and userId, plus an
 * isRobot marker kept as text.
 */
package cn.ixnenia.bean.cardsCollect;

import java.io.Serializable;

/**
 * 卡片详情请求：自己的卡片 userId 传 0
 */
public class MyCardsDetailReq implements Serializable {
    private int advertId;
    private int userId;
    /**
     * A String rather than a boolean, so it is sent exactly as given, with no conversion.
     */
    private String isRobot;

    public int getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getIsRobot() {
        return isRobot;
    }

    public void setIsRobot(String isRobot) {
        this.isRobot = isRobot;
    }
}
