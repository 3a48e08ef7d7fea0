/*
 * Holds the ids of the orders to prepay together, plus one pay type shared by all of them.
 */
package cn.ixnenia.shopmodule.bean.req;

import java.io.Serializable;
import java.util.List;

public class OrderPrepayRsq implements Serializable {

    /**
     * Stored by reference and may be null or empty; duplicates are not removed.
     */
    private List<String> orderIdList;
    private String payType;

    public List<String> getOrderIdList() {
        return orderIdList;
    }

    public void setOrderIdList(List<String> orderIdList) {
        this.orderIdList = orderIdList;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
