/*
 * Pairs a summed amount, kept as text, with a list of AreaPaymentRoomFeeItem entries. Nothing here
 * recomputes amountSum from feeList, so the two agree only if the caller sets them together.
 */
package cn.ixnenia.bean.property.respBean;

import java.io.Serializable;
import java.util.List;

public class AreaPaymentRoomFeeSumResp implements Serializable {
    private String amountSum;
    private List<AreaPaymentRoomFeeItem> feeList;

    public String getAmountSum() {
        return amountSum;
    }

    public void setAmountSum(String amountSum) {
        this.amountSum = amountSum;
    }

    public List<AreaPaymentRoomFeeItem> getFeeList() {
        return feeList;
    }

    public void setFeeList(List<AreaPaymentRoomFeeItem> feeList) {
        this.feeList = feeList;
    }
}
