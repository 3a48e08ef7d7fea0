/*
 * Result of one card draw: id, type, advertId and a DrawCardBean, each with a getter and setter.
 */
package cn.ixnenia.bean.find.responseBean;

import java.io.Serializable;

/**
 * 抽卡结果
 */
public class DrawCardRsp implements Serializable {
    private String id;
    private String type;
    /**
     * An int while id is a String; an unset advertId reads as 0.
     */
    private int advertId;
    /**
     * Null until set, so callers must check it before reading card details.
     */
    private DrawCardBean cardBean;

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

    public DrawCardBean getCardBean() {
        return cardBean;
    }

    public void setCardBean(DrawCardBean cardBean) {
        this.cardBean = cardBean;
    }
}
