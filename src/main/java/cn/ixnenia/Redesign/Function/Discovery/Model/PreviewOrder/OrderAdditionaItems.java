/*
 * Pairs a description with a money amount. Both are read-only Strings, so the amount must be
 * parsed before any arithmetic.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.PreviewOrder;

import java.io.Serializable;

/**
 * 订单附加项（活动优惠等）
 */
public class OrderAdditionaItems implements Serializable {
    private String desc;//描述
    private String money;//金额

    public String getDesc() {
        return desc;
    }

    public String getMoney() {
        return money;
    }
}
