/*
 * Request carrying only an int advertId, which is 0 unless set.
 */
package cn.ixnenia.bean.cardsCollect;

import java.io.Serializable;

public class OpenAwardReq implements Serializable {

    private int advertId;

    public int getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }

}
