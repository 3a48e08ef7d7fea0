/*
 * Holds one goods line of an order preview: name, unit price, count and icon, all read-only
 * Strings. Multiplying price by count requires parsing both values first.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.PreviewOrder;

import java.io.Serializable;

/**
 * 下单预览中的商品
 */
public class GoodsItems implements Serializable {
    private String name;
    private String unitPrice;//单价
    private String count;//数量
    private String iconUrl;

    public String getName() {
        return name;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getCount() {
        return count;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
