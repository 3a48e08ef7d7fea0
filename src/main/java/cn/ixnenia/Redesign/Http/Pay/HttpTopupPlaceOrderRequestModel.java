/*
 * Top-up order request: business entity, amount, expiry with its unit, and a remark, each a string
 * with a getter and a setter.
 */
package cn.ixnenia.Redesign.Http.Pay;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

/**
 * <p>Title:HttpTopupPlaceOrderRequestModel </p>
 */
public class HttpTopupPlaceOrderRequestModel extends HttpModel {
    private String bizEntity;
    /**
     * Kept as a string in fen, so 12.50 yuan is passed as "1250"; no conversion happens here.
     */
    private String amount;//充值金额（分）
    private String expire;
    private String expireUnit;
    private String remark;

    public String getBizEntity() {
        return bizEntity;
    }

    public void setBizEntity(String bizEntity) {
        this.bizEntity = bizEntity;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getExpireUnit() {
        return expireUnit;
    }

    public void setExpireUnit(String expireUnit) {
        this.expireUnit = expireUnit;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
