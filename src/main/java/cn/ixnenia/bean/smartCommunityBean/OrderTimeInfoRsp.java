/*
 * Response wrapper placing an OrderTimeInfo under data, so the OrderTime is reached as
 * getData().getData(), and either level may be null.
 */
package cn.ixnenia.bean.smartCommunityBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public  class OrderTimeInfoRsp extends HttpCommenRespBean implements Serializable {
    OrderTimeInfo data;

    public OrderTimeInfo getData() {
        return data;
    }

    public void setData(OrderTimeInfo data) {
        this.data = data;
    }
}
