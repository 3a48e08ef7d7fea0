/*
 * Serializable holder for what a card-binding or card-payment screen collects: card and bank
 * details, holder identity, SMS data, amount and routing values. It only stores and returns
 * values, and no getter or setter checks, trims or converts anything. Every String is null until
 * set, and realNameFlg is false until set. Being Serializable, the whole object can be written
 * with standard Java serialization, which works because each field is a String or a boolean.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.Model;

import java.io.Serializable;

public class AddBankBean implements Serializable {
    private String agrNo;                    //协议号（银行卡表）
    private String bankName;                //银行名称
    private String bankCode;                 //bankCode
    private String cardNo;                  //银行卡号
    private String cardType;                 //卡类型
    private String cardCVV2;                //信用卡后三位
    private String idNO;                    //身份证号
    private String idType;                  //证件类型
    private String userName;                //我的名字
    private String phone;                  //绑卡手机
    private String payType;
    /**
     * The flag is stored as text rather than a boolean, so a value other than Y or N, or a null,
     * is kept as is, and callers must compare strings.
     */
    private String bindType;                //Y：绑定老卡，N：绑定新卡
    private String isBind;                  //Y：已经绑定，N：没有绑定
    /**
     * This is a primitive boolean, unlike the Y/N String flags beside it, so it can never be null
     * and it reads false until set.
     */
    private boolean realNameFlg;              //是否需要实名
    /**
     * It has the same name as corgNo in HttpQueryCardBinResp and MyBankCardBean.
     */
    private String corgNo;
    /**
     * The expiry date is kept as an opaque String, and no date format is checked here.
     */
    private String cardExpDate;

    private String cashierJrnNo;
    /**
     * The amount and journal number are Strings, so no numeric range or precision is enforced, and
     * the amount is never parsed in this class.
     */
    private String amount;
    private String smsType;                 //获取短信类型
    private String bankImg;                 //银行图标网址
    private String routeCorgNo;             //资金处理机构编号
    /**
     * It has the same name as the channelToken returned by HttpAddAndPayCardBinResp and
     * HttpAddAndPayGetSMSResp.
     */
    private String channelToken;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * It is declared between the accessors rather than with the other fields, but it is still an
     * ordinary instance field and is serialized like the rest. Its name matches
     * AddAndPayCardBinModel.bizEntity.
     */
    private String bizEntity;

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getAgrNo() {
        return agrNo;
    }

    public void setAgrNo(String agrNo) {
        this.agrNo = agrNo;
    }

    public String getIsBind() {
        return isBind;
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getCardCVV2() {
        return cardCVV2;
    }

    public void setCardCVV2(String cardCVV2) {
        this.cardCVV2 = cardCVV2;
    }

    public String getCardExpDate() {
        return cardExpDate;
    }

    public void setCardExpDate(String cardExpDate) {
        this.cardExpDate = cardExpDate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSmsType() {
        return smsType;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdNO() {
        return idNO;
    }

    public void setIdNO(String idNO) {
        this.idNO = idNO;
    }

    /**
     * AddCardModel has a field of the same name.
     */
    private String smsCode;

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    /**
     * Note the spelling smsJmNo: code that moves this value to or from classes using smsJrnNo has
     * to do so explicitly.
     */
    private String smsJmNo;

    public String getSmsJmNo() {
        return smsJmNo;
    }

    public void setSmsJmNo(String smsJmNo) {
        this.smsJmNo = smsJmNo;
    }

    public String getBindType() {
        return bindType;
    }

    public void setBindType(String bindType) {
        this.bindType = bindType;
    }

    /**
     * The boolean getter uses the is-prefix, so under JavaBeans naming the property is
     * realNameFlg.
     */
    public boolean isRealNameFlg() {
        return realNameFlg;
    }

    public void setRealNameFlg(boolean realNameFlg) {
        this.realNameFlg = realNameFlg;
    }

    public String getBankImg() {
        return bankImg;
    }

    public void setBankImg(String bankImg) {
        this.bankImg = bankImg;
    }

    public String getRouteCorgNo() {
        return routeCorgNo;
    }

    public void setRouteCorgNo(String routeCorgNo) {
        this.routeCorgNo = routeCorgNo;
    }

    public String getBizEntity() {
        return bizEntity;
    }

    public void setBizEntity(String bizEntity) {
        this.bizEntity = bizEntity;
    }

    public String getChannelToken() {
        return channelToken;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCorgNo() {
        return corgNo;
    }

    public void setCorgNo(String corgNo) {
        this.corgNo = corgNo;
    }

    public String getCashierJrnNo() {
        return cashierJrnNo;
    }

    public void setCashierJrnNo(String cashierJrnNo) {
        this.cashierJrnNo = cashierJrnNo;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
