/*
 * Wraps one MyCardsDetailRsp under data, so its fields are read as getData().getX().
 */
package cn.ixnenia.bean.cardsCollect;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class MyCardsDetailNewRsp extends HttpCommenRespBean implements Serializable {

    MyCardsDetailRsp data;

    public MyCardsDetailRsp getData() {
        return data;
    }

    public void setData(MyCardsDetailRsp data) {
        this.data = data;
    }
}
