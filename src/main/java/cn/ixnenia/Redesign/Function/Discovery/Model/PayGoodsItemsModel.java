/*
 * Describes one ordered goods item by id, name, unit price, quantity and image. Price and quantity
 * are both Strings, so a line total such as 2 × 3.50 = 7.00 requires parsing both first.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import java.io.Serializable;

/**
 * 订单中的商品
 */
public class PayGoodsItemsModel implements Serializable {
    private String goodsId;//商品id
    private String goodsName;//商品名称
    private String originalUnitPrice;//单价
    private String buyCount;//购买数量
    private String imgUrl;//商品图片

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getOriginalUnitPrice() {
        return originalUnitPrice;
    }

    public String getBuyCount() {
        return buyCount;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
