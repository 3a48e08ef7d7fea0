/*
 * Parameters for the create-cashier call: merchant order number, business entity, payee and two
 * amounts, all plain strings with getters and setters and no checks of their own.
 */
package cn.ixnenia.Redesign.Http.Pay;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

/**
 * <p>Title:HttpCashierNoRequestModel </p>
 */
public class HttpCashierNoRequestModel extends HttpModel {
    private String bizNo;//=商户流水号=merchant order no
    /**
     * Free text here; nothing in this class ties it to the BizEntityEnum codes.
     */
    private String bizEntity;
    /**
     * Spelled payeeUsrNo, unlike the payeeUserNo field of CashierNoCfg, so copying between the two
     * classes has to map the names by hand.
     */
    private String payeeUsrNo;//收款人
    /**
     * Amounts are kept as strings, so no numeric parsing or range check happens in this model.
     */
    private String changeAmt;
    private String extraAmt;

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public String getBizEntity() {
        return bizEntity;
    }

    public void setBizEntity(String bizEntity) {
        this.bizEntity = bizEntity;
    }

    public String getPayeeUsrNo() {
        return payeeUsrNo;
    }

    public void setPayeeUsrNo(String payeeUsrNo) {
        this.payeeUsrNo = payeeUsrNo;
    }

    public String getChangeAmt() {
        return changeAmt;
    }

    public void setChangeAmt(String changeAmt) {
        this.changeAmt = changeAmt;
    }

    public String getExtraAmt() {
        return extraAmt;
    }

    public void setExtraAmt(String extraAmt) {
        this.extraAmt = extraAmt;
    }
}
