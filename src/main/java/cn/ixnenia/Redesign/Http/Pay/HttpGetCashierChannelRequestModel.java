/*
 * Parameters for the payment channel query: product, pay amount and merchant id, each a plain
 * string with getter and setter.
 */
package cn.ixnenia.Redesign.Http.Pay;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

/**
 * <p>Title:HttpGetCashierChannelRequestModel </p>
 */
public class HttpGetCashierChannelRequestModel extends HttpModel {
    private String product;
    /**
     * A string, so the amount's format is whatever the caller sets; no parsing happens here.
     */
    private String payAmt;
    private String merId;

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(String payAmt) {
        this.payAmt = payAmt;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }
}
