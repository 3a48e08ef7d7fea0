/*
 * Request model holding card data, holder identity, cashier journal number, channel token and
 * reserved mobile number for the add-and-pay SMS request. It has setters only, so whatever reads
 * the values works from the fields themselves, and any field never set stays null.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

/**
 * Request model for HttpAddAndPayGetSMSReq: card and holder data for the add-and-pay SMS.
 */
public class AddAndPayGetSMSModel extends HttpModel {
    private String cardNo;//银行卡号
    private String idNo;//证件号
    private String idType;//证件类型
    private String channelToken;
    private String cardCVV2;
    private String cardExpDate;//有效期
    private String cashierJrnNo;//收银台流水号
    private String usrName;//持卡人姓名
    private String mobileNo;//预留手机号

    /**
     * Each setter stores the value as given, with no trimming or checks, so formatting is left to
     * the caller.
     */
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }

    public void setCardCVV2(String cardCVV2) {
        this.cardCVV2 = cardCVV2;
    }

    public void setCardExpDate(String cardExpDate) {
        this.cardExpDate = cardExpDate;
    }

    public void setCashierJrnNo(String cashierJrnNo) {
        this.cashierJrnNo = cashierJrnNo;
    }

    public void setUsrName(String usrName) {
        this.usrName = usrName;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}
