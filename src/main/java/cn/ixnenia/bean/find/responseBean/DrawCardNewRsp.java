/*
 * Response wrapper that places a card-draw result object as data alongside the common fields of
 * its base response class.
 */
package cn.ixnenia.bean.find.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class DrawCardNewRsp extends HttpCommenRespBean implements Serializable {
    DrawCardRsp data;

    public DrawCardRsp getData() {
        return data;
    }

    public void setData(DrawCardRsp data) {
        this.data = data;
    }
}
