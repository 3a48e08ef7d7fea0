/*
 * Response of the living-cost bill search, adding twelve string fields to HttpCommonModel, each
 * with a plain getter and setter. Every value, including the amount, the balance and both dates,
 * is held as the raw string it was given. Any arithmetic or date handling must parse the value
 * first and must cope with null when a field was never set.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.response;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.io.Serializable;

/**
 * 生活缴费查询
 */
public class HttpBillSearchResp extends HttpCommonModel implements Serializable{
    private String contNo;//合同号码
    private String prepaidFlag;
    private String expression;
    private String inputDesc;
    private String successDesc;
    /**
     * Read and written through getFaildDesc and setFaildDesc, whose names are spelled differently
     * from this field.
     */
    private String faidDesc;
    private String consNo;
    private String userName;//用户名称
    /**
     * Stored as text, not as a number, so compare or sum it only after parsing.
     */
    private String amtSum;
    /**
     * Like amtSum, this is text and stays null until it is set.
     */
    private String prepBal;//用户余额
    /**
     * Kept in whatever format the string arrived in; nothing here validates or parses it.
     */
    private String  beginDate;//缴费开始时间
    private String endDate;//缴费结束时间

    public String getContNo() {
        return contNo;
    }

    public void setContNo(String contNo) {
        this.contNo = contNo;
    }

    public String getPrepaidFlag() {
        return prepaidFlag;
    }

    public void setPrepaidFlag(String prepaidFlag) {
        this.prepaidFlag = prepaidFlag;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public String getInputDesc() {
        return inputDesc;
    }

    public void setInputDesc(String inputDesc) {
        this.inputDesc = inputDesc;
    }

    public String getSuccessDesc() {
        return successDesc;
    }

    public void setSuccessDesc(String successDesc) {
        this.successDesc = successDesc;
    }

    public String getFaildDesc() {
        return faidDesc;
    }

    public void setFaildDesc(String faidDesc) {
        this.faidDesc = faidDesc;
    }

    public String getConsNo() {
        return consNo;
    }

    public void setConsNo(String consNo) {
        this.consNo = consNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAmtSum() {
        return amtSum;
    }

    public void setAmtSum(String amtSum) {
        this.amtSum = amtSum;
    }

    public String getPrepBal() {
        return prepBal;
    }

    public void setPrepBal(String prepBal) {
        this.prepBal = prepBal;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
