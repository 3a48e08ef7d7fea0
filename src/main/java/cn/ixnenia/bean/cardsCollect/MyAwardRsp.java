/*
 * Wraps one MyPrize under data, on top of HttpCommenRespBean; data is null until set.
 */
package cn.ixnenia.bean.cardsCollect;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class MyAwardRsp extends HttpCommenRespBean implements Serializable {

    private MyPrize data;

    public MyPrize getData() {
        return data;
    }

    public void setData(MyPrize data) {
        this.data = data;
    }
}
