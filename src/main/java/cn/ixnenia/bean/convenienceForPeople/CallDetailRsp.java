/*
 * Serializable holder for one contact entry as data; it extends no base response class, so it
 * carries no common status fields.
 */
package cn.ixnenia.bean.convenienceForPeople;

import java.io.Serializable;

/**
 * 拨打电话之前，请求详细列表时使用
 */
public class CallDetailRsp implements Serializable {
    private CallListChildBean data;

    public CallListChildBean getData() {
        return data;
    }

    public void setData(CallListChildBean data) {
        this.data = data;
    }
}
