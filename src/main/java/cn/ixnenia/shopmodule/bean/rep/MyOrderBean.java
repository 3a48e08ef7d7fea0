/*
 * A serializable order summary that nests its line items. The header fields hold ids, the total
 * order number, order type, status, group-buy status, the order money and summed totals.
 * orderDetailAPPResponseList holds one MyOrderBeanDetail per item. All numbers and statuses are
 * strings, so comparisons and sums need parsing, and the detail list is null until set.
 */
package cn.ixnenia.shopmodule.bean.rep;

import java.io.Serializable;
import java.util.List;

public class MyOrderBean implements Serializable {

    private String id;
    private String storeId;
    private String totalOrderNo;
    private String orderType;
    private String status;
    /**
     * Kept apart from status; this class validates neither value.
     */
    private String groupbuyStatus;
    private String orderMoney;
    /**
     * Both sums are stored as given and are never recomputed from the detail list, so they can
     * disagree with it.
     */
    private String sumTotalMoney;
    private String sumTotalGoodsCount;
    /**
     * The setter stores the passed list itself and the getter returns it, so later changes to that
     * list show through.
     */
    private List<MyOrderBeanDetail> orderDetailAPPResponseList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getTotalOrderNo() {
        return totalOrderNo;
    }

    public void setTotalOrderNo(String totalOrderNo) {
        this.totalOrderNo = totalOrderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGroupbuyStatus() {
        return groupbuyStatus;
    }

    public void setGroupbuyStatus(String groupbuyStatus) {
        this.groupbuyStatus = groupbuyStatus;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getSumTotalMoney() {
        return sumTotalMoney;
    }

    public void setSumTotalMoney(String sumTotalMoney) {
        this.sumTotalMoney = sumTotalMoney;
    }

    public String getSumTotalGoodsCount() {
        return sumTotalGoodsCount;
    }

    public void setSumTotalGoodsCount(String sumTotalGoodsCount) {
        this.sumTotalGoodsCount = sumTotalGoodsCount;
    }

    public List<MyOrderBeanDetail> getOrderDetailAPPResponseList() {
        return orderDetailAPPResponseList;
    }

    public void setOrderDetailAPPResponseList(List<MyOrderBeanDetail> orderDetailAPPResponseList) {
        this.orderDetailAPPResponseList = orderDetailAPPResponseList;
    }
}
