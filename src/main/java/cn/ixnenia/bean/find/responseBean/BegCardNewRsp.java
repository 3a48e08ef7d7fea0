/*
 * Response wrapper that places a card-request result object as data alongside the common fields of
 * its base response class.
 */
package cn.ixnenia.bean.find.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class BegCardNewRsp extends HttpCommenRespBean implements Serializable {
    BegCardRsp data;

    public BegCardRsp getData() {
        return data;
    }

    public void setData(BegCardRsp data) {
        this.data = data;
    }
}
