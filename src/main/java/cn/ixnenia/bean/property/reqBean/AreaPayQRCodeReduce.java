/*
 * Carries a standard id, a reduction amount and a discount reason for a discount share request.
 * The reduction is a String, so this class enforces no numeric range or sign on it.
 */
package cn.ixnenia.bean.property.reqBean;

import java.io.Serializable;

/**
 * 优惠活动分享请求
 */
public class AreaPayQRCodeReduce implements Serializable {
    private String standardId;
    private String reduce;
    private String discountReason;

    public String getStandardId() {
        return standardId;
    }

    public void setStandardId(String standardId) {
        this.standardId = standardId;
    }

    public String getReduce() {
        return reduce;
    }

    public void setReduce(String reduce) {
        this.reduce = reduce;
    }

    public String getDiscountReason() {
        return discountReason;
    }

    public void setDiscountReason(String discountReason) {
        this.discountReason = discountReason;
    }

    /**
     * Lists all three fields as name='value', and a null field shows as 'null' in quotes.
     */
    @Override
    public String toString() {
        return "AreaPayQRCodeReduce{" +
                "standardId='" + standardId + '\'' +
                ", reduce='" + reduce + '\'' +
                ", discountReason='" + discountReason + '\'' +
                '}';
    }
}
