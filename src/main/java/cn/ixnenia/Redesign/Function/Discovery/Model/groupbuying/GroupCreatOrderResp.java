/*
 * Extends HttpCommonModel with the number of the created group-buy order, exposed through a getter
 * only.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.groupbuying;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

/**
 * 团购下单的返回，带订单号
 */
public class GroupCreatOrderResp extends HttpCommonModel {
    private String orderNumber;//订单号

    public String getOrderNumber() {
        return orderNumber;
    }
}
