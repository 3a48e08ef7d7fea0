/*
 * Describes one charge entry for creating an order: an object id, a numeric total, a type string
 * and the charge record ids it covers.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.model.bean;

import java.io.Serializable;

/**
 * 生成订单时的一个收费项
 */
public class CreatPropertyOrderBean implements Serializable {
    private long objectId;
    private double totalAmount;
    private String type;
    /**
     * Getter and setter pass the same array reference, so edits through either side change this
     * bean's ids; null until set.
     */
    private long[] chargeRecordIdList;

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long[] getChargeRecordIdList() {
        return chargeRecordIdList;
    }

    public void setChargeRecordIdList(long[] chargeRecordIdList) {
        this.chargeRecordIdList = chargeRecordIdList;
    }
}
