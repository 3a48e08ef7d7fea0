/*
 * Wraps one StealCardRsp under data, on top of HttpCommenRespBean; it is null until set.
 */
package cn.ixnenia.bean.cardsCollect;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class StealCardNewRsp extends HttpCommenRespBean implements Serializable {

    StealCardRsp data;

    public StealCardRsp getData() {
        return data;
    }

    public void setData(StealCardRsp data) {
        this.data = data;
    }
}
