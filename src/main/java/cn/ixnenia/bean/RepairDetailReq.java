/*
 * Carries a repair order id and builds the detail request URL by appending the id as a decimal
 * number; if it was never set, the id is 0.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

/**
 * 获取报修单详情
 */
public class RepairDetailReq implements Serializable {
    private int orderId;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getUrl() {
        return "https://service.example/api/sqbj/businessOrder/detail?orderId=" + orderId;
    }
}
