/*
 * Extends HttpCommonModel with the number of the created order, exposed through a getter only.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.PreviewOrder;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

/**
 * 创建订单的返回，带订单号
 */
public class GoodsOrderCreatResp extends HttpCommonModel {
    private String orderNumber;//订单号

    public String getOrderNumber() {
        return orderNumber;
    }
}
