/*
 * Describes one order a user placed at a shop: order number, description, amount, creation time,
 * and a state code with its text. processState holds the raw code while processStateDesc holds
 * display text. The amount is a String and the time is a long.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import java.io.Serializable;

/**
 * 用户在店铺的一条订单
 */
public class UserInfoOrderModel implements Serializable {
    private String orderNumber;//订单号
    private String descript;//订单描述
    private String payMoney;//支付金额
    private long createTime;//下单时间
    private String processState;//订单状态
    private String processStateDesc;//订单状态描述

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getDescript() {
        return descript;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getProcessState() {
        return processState;
    }

    public String getProcessStateDesc() {
        return processStateDesc;
    }
}
