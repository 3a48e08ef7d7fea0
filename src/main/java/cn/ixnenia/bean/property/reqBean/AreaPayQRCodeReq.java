/*
 * Request body for a QR payment: an order id, a pay type, a discount as text, and a list of
 * AreaPayQRCodeReduce entries.
 */
package cn.ixnenia.bean.property.reqBean;

import java.io.Serializable;
import java.util.List;

/**
 * 生成收款二维码的请求
 */
public class AreaPayQRCodeReq implements Serializable {
    private String orderId;
    private String payType;
    private String discount;
    /**
     * The setter keeps the caller's list, not a copy. The field stays null if never set, which
     * differs from an empty list.
     */
    private List<AreaPayQRCodeReduce> reduceList;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public List<AreaPayQRCodeReduce> getReduceList() {
        return reduceList;
    }

    public void setReduceList(List<AreaPayQRCodeReduce> reduceList) {
        this.reduceList = reduceList;
    }
}
