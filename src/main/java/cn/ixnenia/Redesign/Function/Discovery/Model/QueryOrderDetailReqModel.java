/*
 * Extends HttpModel with an order number, which has a setter but no getter.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

//查询订单详情
public class QueryOrderDetailReqModel extends HttpModel {
    private String orderNumber;//订单号

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
