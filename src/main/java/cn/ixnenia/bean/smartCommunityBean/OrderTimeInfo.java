/*
 * Holds one OrderTime under data, the inner layer that OrderTimeInfoRsp nests inside its own data.
 */
package cn.ixnenia.bean.smartCommunityBean;

import cn.ixnenia.bean.OrderTime;

import java.io.Serializable;

public class OrderTimeInfo implements Serializable {
    private OrderTime data;

    public OrderTime getData() {
        return data;
    }

    public void setData(OrderTime data) {
        this.data = data;
    }
}
