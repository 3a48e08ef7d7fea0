/*
 * One neighbour or friend in the card-collecting list: their ids, robot marker, nickname, avatar
 * url, two flags, and their cards as MyCardsModel.CardsBean entries. userId, advertId and isRobot
 * have the same names and types as in MyCardsDetailReq, so a row can supply the keys for that
 * request.
 */
package cn.ixnenia.bean.cardsCollect;

import java.io.Serializable;
import java.util.List;

/**
 * 邻居/好友的集卡信息
 */
public class NeighborCardListData implements Serializable {
    private int userId;
    private int advertId;
    private String isRobot;
    private String nickName;
    private String headUrl;
    /**
     * all and steal are plain flags that default to false. This bean does not derive them from
     * cards, so they can disagree with the list.
     */
    private boolean all;
    private boolean steal;
    /**
     * The neighbour's cards; stays null until setCards is called.
     */
    private List<MyCardsModel.CardsBean> cards;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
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

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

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

    public List<MyCardsModel.CardsBean> getCards() {
        return cards;
    }

    public void setCards(List<MyCardsModel.CardsBean> cards) {
        this.cards = cards;
    }
}
