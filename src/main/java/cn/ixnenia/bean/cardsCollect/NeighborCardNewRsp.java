/*
 * Wraps a NeighborCardRsp under data, on top of HttpCommenRespBean; it is null until set.
 */
package cn.ixnenia.bean.cardsCollect;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class NeighborCardNewRsp extends HttpCommenRespBean implements Serializable {

    NeighborCardRsp data;

    public NeighborCardRsp getData() {
        return data;
    }

    public void setData(NeighborCardRsp data) {
        this.data = data;
    }
}
