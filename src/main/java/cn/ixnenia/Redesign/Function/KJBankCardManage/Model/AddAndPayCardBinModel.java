/*
 * Request body for the cashier card-bin check sent by HttpAddAndPayCardBinReq; it adds a card
 * number and a bizEntity String to whatever HttpModel already carries.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

public class AddAndPayCardBinModel extends HttpModel {
    private String cardNo;
    private String bizEntity;

    public String getBizEntity() {
        return bizEntity;
    }

    public void setBizEntity(String bizEntity) {
        this.bizEntity = bizEntity;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
