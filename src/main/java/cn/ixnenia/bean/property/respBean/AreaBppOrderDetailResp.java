/*
 * Holds one order's details: its ids, order number, address id, status, payment time, paid and
 * payable totals and operator id. It also holds two refund-related flags, a list of payment
 * entries and a list of item entries. Every accessor sets or returns its field as given, and each
 * list stays null until it is set.
 */
package cn.ixnenia.bean.property.respBean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情
 */
public class AreaBppOrderDetailResp implements Serializable {

    private String id;
    private String orderNumber;
    private String addressId ;
    private String orderStatus;
    /**
     * Both booleans default to false. An unset refundPermission or showMobileRefundBtn therefore
     * reads as false.
     */
    private boolean refundPermission;
    private String paidAt;
    /**
     * Both totals are strings, and nothing here checks that they are numeric. They must be parsed
     * before they are compared. For example, with payable "100.00" and paid "80.00", a string
     * compareTo ranks "80.00" above "100.00" because '8' sorts after '1'.
     */
    private String paidAmountTotal;
    private String payableAmountTotal;
    private String operatorId;
    private boolean showMobileRefundBtn;
    //支付列表
    private List<AreaBppOrderPayInfoItem> payInfoList;
    //商品列表
    private List<AreaBppOrderDetailItem> orderDetailList ;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPaidAt() {
        return paidAt;
    }

    public void setPaidAt(String paidAt) {
        this.paidAt = paidAt;
    }

    public String getPaidAmountTotal() {
        return paidAmountTotal;
    }

    public void setPaidAmountTotal(String paidAmountTotal) {
        this.paidAmountTotal = paidAmountTotal;
    }

    public String getPayableAmountTotal() {
        return payableAmountTotal;
    }

    public void setPayableAmountTotal(String payableAmountTotal) {
        this.payableAmountTotal = payableAmountTotal;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    /**
     * These accessors use the is-prefix pattern. JavaBeans introspection therefore reads them as
     * the boolean properties showMobileRefundBtn and refundPermission.
     */
    public boolean isShowMobileRefundBtn() {
        return showMobileRefundBtn;
    }

    public void setShowMobileRefundBtn(boolean showMobileRefundBtn) {
        this.showMobileRefundBtn = showMobileRefundBtn;
    }

    public boolean isRefundPermission() {
        return refundPermission;
    }

    public void setRefundPermission(boolean refundPermission) {
        this.refundPermission = refundPermission;
    }

    /**
     * Returns the stored list object itself, or null if none was set. Callers should check for
     * null before iterating.
     */
    public List<AreaBppOrderPayInfoItem> getPayInfoList() {
        return payInfoList;
    }

    public void setPayInfoList(List<AreaBppOrderPayInfoItem> payInfoList) {
        this.payInfoList = payInfoList;
    }

    public List<AreaBppOrderDetailItem> getOrderDetailList() {
        return orderDetailList;
    }

    public void setOrderDetailList(List<AreaBppOrderDetailItem> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }
}
