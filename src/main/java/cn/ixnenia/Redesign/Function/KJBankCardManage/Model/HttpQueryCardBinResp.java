/*
 * Reply of the fdc card-bin check: an institution number and name, a routing institution number,
 * card type and number, a bind flag and a picture URL, on top of HttpCommonModel's fields. All are
 * Strings with plain accessors and no checks.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.Model;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

public class HttpQueryCardBinResp extends HttpCommonModel {
    /**
     * It is accessed only through getArgNo and setArgNo, and no member of this class is named
     * agrNo.
     */
    private String argNo;
    private String corgNo;
    private String corgName;
    private String routeCorgNo;
    private String cardType;
    private String cardNo;
    /**
     * Like AddBankBean.isBind, this is a String, so testing it means comparing text, unlike the
     * boolean hasBound in HttpAddAndPayCardBinResp.
     */
    private String isBind;
    private String picUrl;

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCorgName() {
        return corgName;
    }

    public void setCorgName(String corgName) {
        this.corgName = corgName;
    }

    public String getIsBind() {
        return isBind;
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }

    public String getArgNo() {
        return argNo;
    }

    public void setArgNo(String argNo) {
        this.argNo = argNo;
    }

    public String getRouteCorgNo() {
        return routeCorgNo;
    }

    public void setRouteCorgNo(String routeCorgNo) {
        this.routeCorgNo = routeCorgNo;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCorgNo() {
        return corgNo;
    }

    public void setCorgNo(String corgNo) {
        this.corgNo = corgNo;
    }
}
