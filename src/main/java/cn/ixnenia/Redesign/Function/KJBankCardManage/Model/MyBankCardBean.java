/*
 * Serializable entry of the card list held in HttpQueryMyCardResp.resultList: agreement number,
 * institution and routing numbers, card type, subCardNo, picture and background colour, plus
 * funcRange, isExp and tmSign. Each field has a plain getter and setter with no checks, so values
 * are stored as given and stay null until set.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.Model;

import java.io.Serializable;

public class MyBankCardBean implements Serializable {
    /**
     * DeleteCardModel sends this same key under the name agrNo.
     */
    private String agrNo;
    private String corgNo;
    private String corgName;
    private String cardType;
    private String subCardNo;
    private String picUrl;
    private String funcRange;
    /**
     * This is a String rather than a boolean, so code reading it must compare its text; it can be
     * null, and this class does not map null to false.
     */
    private String isExp;
    /**
     * The colour is kept as text, and no colour format is parsed or checked here.
     */
    private String bgColor;
    private String routeCorgNo;
    private String tmSign;

    public String getTmSign() {
        return tmSign;
    }

    public void setTmSign(String tmSign) {
        this.tmSign = tmSign;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getSubCardNo() {
        return subCardNo;
    }

    public void setSubCardNo(String subCardNo) {
        this.subCardNo = subCardNo;
    }

    public String getCorgName() {
        return corgName;
    }

    public void setCorgName(String corgName) {
        this.corgName = corgName;
    }

    public String getCorgNo() {
        return corgNo;
    }

    public void setCorgNo(String corgNo) {
        this.corgNo = corgNo;
    }

    public String getFuncRange() {
        return funcRange;
    }

    public void setFuncRange(String funcRange) {
        this.funcRange = funcRange;
    }

    public String getAgrNo() {
        return agrNo;
    }

    public void setAgrNo(String agrNo) {
        this.agrNo = agrNo;
    }

    public String getIsExp() {
        return isExp;
    }

    public void setIsExp(String isExp) {
        this.isExp = isExp;
    }

    public String getRouteCorgNo() {
        return routeCorgNo;
    }

    public void setRouteCorgNo(String routeCorgNo) {
        this.routeCorgNo = routeCorgNo;
    }
}
