/*
 * Builds one goods line for an order preview request. The three Strings are write-only through
 * setters, so the count goes in as text, for example "2".
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.PreviewOrder;

import java.io.Serializable;

/**
 * 下单预览请求中的商品（商品id、数量、店铺id）
 */
public class GoodsItemsBean implements Serializable {
    private String goodsId;
    private String count;
    private String shopsId;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setShopsId(String shopsId) {
        this.shopsId = shopsId;
    }
}
