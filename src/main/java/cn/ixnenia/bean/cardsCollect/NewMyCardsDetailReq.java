/*
 * Request with an int advertId and a String isRobot flag, both set and read unchanged.
 */
package cn.ixnenia.bean.cardsCollect;

import java.io.Serializable;

public class NewMyCardsDetailReq implements Serializable {

    private int advertId;
    /**
     * isRobot is text, not a boolean, so it starts null while advertId starts at 0.
     */
    private String isRobot;

    public String getIsRobot() {
        return isRobot;
    }

    public void setIsRobot(String isRobot) {
        this.isRobot = isRobot;
    }

    public int getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }
}
