/*
 * Collects what a refund request for a single order detail carries: its id and number, a reason, a
 * free-text description and a phone number. All are Strings stored as given by plain accessors,
 * with no validation of the phone or of either identifier, and the class is Serializable.
 */
package cn.ixnenia.shopmodule.bean.req;

import java.io.Serializable;

/**发起子订单退款 rsq*/
public class OrderFundRsq implements Serializable {

    /**
     * Both orderDetailId and orderDetailNo are kept; neither is derived from or checked against
     * the other here.
     */
    private String orderDetailId;
    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public String getOrderDetailNo() {
        return orderDetailNo;
    }

    public void setOrderDetailNo(String orderDetailNo) {
        this.orderDetailNo = orderDetailNo;
    }

    public String getBackReason() {
        return backReason;
    }

    public void setBackReason(String backReason) {
        this.backReason = backReason;
    }

    public String getBackDesc() {
        return backDesc;
    }

    public void setBackDesc(String backDesc) {
        this.backDesc = backDesc;
    }

    public String getBackPhone() {
        return backPhone;
    }

    public void setBackPhone(String backPhone) {
        this.backPhone = backPhone;
    }

    private String orderDetailNo;
    private String backReason;
    private String backDesc;
    private String backPhone;
}
