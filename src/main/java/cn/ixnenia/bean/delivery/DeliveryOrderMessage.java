/*
 * Read-only delivery order details: six String fields with getters and no setters.
 */
package cn.ixnenia.bean.delivery;

import java.io.Serializable;

/**
 * 配送订单信息：订单号、收货人、电话、地址、下单时间、备注
 */
public class DeliveryOrderMessage implements Serializable {

    private String orderNumber; //订单号

    private String userName; //收货人

    private String phone; //电话

    private String address; //送货地址

    /**
     * An unparsed String; any date arithmetic or reformatting is up to the caller.
     */
    private String createdTime; //下单时间

    /**
     * Null when never assigned, so display code should handle a missing note.
     */
    private String comments; //备注

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getComments() {
        return comments;
    }
}
