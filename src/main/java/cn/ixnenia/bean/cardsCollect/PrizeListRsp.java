/*
 * Wraps a list of MyPrize under data, on top of HttpCommenRespBean; it is null until set.
 */
package cn.ixnenia.bean.cardsCollect;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;
import java.util.List;

public class PrizeListRsp extends HttpCommenRespBean implements Serializable {

    private List<MyPrize> data;

    public List<MyPrize> getData() {
        return data;
    }

    public void setData(List<MyPrize> data) {
        this.data = data;
    }
}
