/*
 * Wraps one OpenAwardRsp under data, on top of HttpCommenRespBean; it is null until set.
 */
package cn.ixnenia.bean.cardsCollect;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class OpenAwardNewRsp extends HttpCommenRespBean implements Serializable {

    OpenAwardRsp data;

    public OpenAwardRsp getData() {
        return data;
    }

    public void setData(OpenAwardRsp data) {
        this.data = data;
    }

}
