/*
 * Request model for the bind-card SMS step, carrying the SMS type, reserved mobile number,
 * agreement number, issuer, card type and number, CVV2, expiry, holder name, ID type and number,
 * and routing institution. It has setters only; each stores its value unchanged, and fields never
 * set stay null.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

/**
 * Request model for HttpAddGetSMSReq (quickpay/sendSms.do): card and holder data for the bind-card SMS.
 */
public class AddGetSMSReqModel extends HttpModel {
    private String smsType;//短信类型
    private String cardMblNo;//预留手机号
    private String agrNo;//协议号
    private String capCorgNo;//发卡机构
    private String capCardType;//卡类型
    private String capCardNo;//银行卡号
    /**
     * Has no inline label, unlike most fields here; like them it is sent as set, with no checks.
     */
    private String cardCVV2;
    private String cardExpDate;//有效期
    private String cardUsrName;//持卡人姓名
    private String idType;//证件类型
    private String idNo;//证件号
    private String routeCorgNo;//路由机构

    /**
     * No setter validates, so an empty string and null are stored as distinct values.
     */
    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }

    public void setCardMblNo(String cardMblNo) {
        this.cardMblNo = cardMblNo;
    }

    public void setAgrNo(String agrNo) {
        this.agrNo = agrNo;
    }

    public void setCapCorgNo(String capCorgNo) {
        this.capCorgNo = capCorgNo;
    }

    public void setCapCardType(String capCardType) {
        this.capCardType = capCardType;
    }

    public void setCapCardNo(String capCardNo) {
        this.capCardNo = capCardNo;
    }

    public void setCardCVV2(String cardCVV2) {
        this.cardCVV2 = cardCVV2;
    }

    public void setCardExpDate(String cardExpDate) {
        this.cardExpDate = cardExpDate;
    }

    public void setCardUsrName(String cardUsrName) {
        this.cardUsrName = cardUsrName;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setRouteCorgNo(String routeCorgNo) {
        this.routeCorgNo = routeCorgNo;
    }
}
