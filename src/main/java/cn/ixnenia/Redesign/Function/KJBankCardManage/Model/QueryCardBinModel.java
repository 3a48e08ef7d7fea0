package cn.ixnenia.Redesign.Function.KJBankCardManage.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

/**
 * Request model for HttpQueryCardBinReq: the card number whose BIN is looked up.
 */
public class QueryCardBinModel extends HttpModel {
    private String cardNo;//银行卡号

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
