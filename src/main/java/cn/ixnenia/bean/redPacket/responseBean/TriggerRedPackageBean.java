/*
 * Holds the result of a red packet trigger: an id, either a TriggerRedPacketBean or a card bean
 * picked by the type string, a new-user flag and an advert id. Nothing in the class ensures that
 * only the member matching type is set, so callers read type first and then the matching member.
 */
package cn.ixnenia.bean.redPacket.responseBean;

import cn.ixnenia.bean.cardsCollect.MyCardsModel;

import java.io.Serializable;

public class TriggerRedPackageBean implements Serializable {
    private String id;//根据type，如果是1则此处红包ID,如果是2，此处为提醒ID

    private TriggerRedPacketBean redPacketBean;

    private MyCardsModel.CardsBean cardBean;//type=2时返回此结构

    private String type;//"1"=红包 2=券


    private String isNew;//是否新人

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    /**
     * Unlike the string advertId in other beans here, this one is an int, so it reads 0 when
     * absent rather than null.
     */
    private int advertId;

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

    public TriggerRedPacketBean getRedPacketBean() {
        return redPacketBean;
    }

    public void setRedPacketBean(TriggerRedPacketBean redPacketBean) {
        this.redPacketBean = redPacketBean;
    }
}
