/*
 * A minimal cart record: the shop and goods ids are fixed at construction, and only the count can
 * change afterwards.
 */
package cn.ixnenia.bean.cart;

import java.io.Serializable;

/**
 * 购物车中一条商品记录（店铺id、商品id、数量），提交到服务器并保存到文件
 */
public class CartGoodModel implements Serializable {
    private String shopsId;
    private String goodsId;
    private int count;

    public CartGoodModel(String shopsId, String goodsId, int count) {
        this.shopsId = shopsId;
        this.goodsId = goodsId;
        this.count = count;
    }

    public String getShopsId() {
        return shopsId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public int getCount() {
        return count;
    }

    /**
     * The only setter, so the ids stay as given and a different item needs a new instance. Nothing
     * here keeps count positive.
     */
    public void setCount(int count) {
        this.count = count;
    }
}
