/*
 * Pairs a fee name with its amount, both as text, so the amount must be parsed before it is added
 * to other fees.
 */
package cn.ixnenia.bean.property.respBean;

import java.io.Serializable;

/**
 * 房屋的一项待缴费用
 */
public class AreaPaymentRoomFeeItem implements Serializable {
    private String feeName;
    private String feeAmount;

    public String getFeeName() {
        return feeName;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public String getFeeAmount() {
        return feeAmount;
    }

    public void setFeeAmount(String feeAmount) {
        this.feeAmount = feeAmount;
    }
}
