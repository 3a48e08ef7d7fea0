/*
 * Serializable holder for a draw result. It carries the card bean from MyCardsModel next to its
 * identifying strings and an advert id, and only stores and returns values.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import cn.ixnenia.bean.cardsCollect.MyCardsModel;

import java.io.Serializable;

/**
 * 开门后抽到的卡片
 */
public class RedPocketAndCardRsp implements Serializable {
    private String id;
    private String type;
    /**
     * advertId is a primitive int, so an unset value reads as 0, while the unset string fields
     * read as null.
     */
    private int advertId;
    /**
     * Because this object is Serializable, serializing it also requires CardsBean to be
     * serializable.
     */
    private MyCardsModel.CardsBean cardBean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }

    public MyCardsModel.CardsBean getCardBean() {
        return cardBean;
    }

    public void setCardBean(MyCardsModel.CardsBean cardBean) {
        this.cardBean = cardBean;
    }
}
