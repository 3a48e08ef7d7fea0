/*
 * Adds an order number to HttpModel. The field can be set through its setter but has no getter.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

//买家确认收货
public class BuyerReceiveGoodsReqModel extends HttpModel {
    private String orderNumber;//订单号

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
