/*
 * Parameter holder for the inner-trade request sent by HttpTransferAccountRequest, with seven
 * string fields and plain getters and setters. Nothing is checked or converted, so amounts, origin
 * and trade type are stored exactly as the caller passes them.
 */
package cn.ixnenia.Redesign.Http.Pay;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

/**
 * 转账信息
 */
public class HttpTransferAccountRequestModel extends HttpModel{

    private String bizEntity;
    private String remark;
    private String payeeMobile;

    public String getBizEntity() {
        return bizEntity;
    }

    public void setBizEntity(String bizEntity) {
        this.bizEntity = bizEntity;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPayeeMobile() {
        return payeeMobile;
    }

    public void setPayeeMobile(String payeeMobile) {
        this.payeeMobile = payeeMobile;
    }

    public String getPayeeUsrNo() {
        return payeeUsrNo;
    }

    public void setPayeeUsrNo(String payeeUsrNo) {
        this.payeeUsrNo = payeeUsrNo;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public String getTradeOrigin() {
        return tradeOrigin;
    }

    public void setTradeOrigin(String tradeOrigin) {
        this.tradeOrigin = tradeOrigin;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    /**
     * These four fields are declared after the accessors; their position has no effect, and they
     * are plain strings like the three above.
     */
    private String payeeUsrNo;
    private String totalAmt;
    private String tradeOrigin;
    private String tradeType;

}
