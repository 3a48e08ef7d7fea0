/*
 * Request model for a refund application: it carries an order number and a description text, and
 * HttpApplyRefundReq names it as its request model type argument.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

public class ApplyRefundReqModel extends HttpModel {

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    private String orderNumber;

    public String getRefundApplyDesc() {
        return refundApplyDesc;
    }

    public void setRefundApplyDesc(String refundApplyDesc) {
        this.refundApplyDesc = refundApplyDesc;
    }

    private String refundApplyDesc;


}
