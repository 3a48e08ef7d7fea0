/*
 * Extends HttpModel with an order number that has a setter and no getter.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

//取消订单
public class CancleOrderReqModel extends HttpModel {
    private String orderNumber;//订单号

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
