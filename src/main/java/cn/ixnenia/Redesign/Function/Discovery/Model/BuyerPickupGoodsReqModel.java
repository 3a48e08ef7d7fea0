/*
 * Adds one order number field to HttpModel. Only its setter is exposed, so the value cannot be
 * read back here.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

//买家确认提货
public class BuyerPickupGoodsReqModel extends HttpModel {
    private String orderNumber;//订单号

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
