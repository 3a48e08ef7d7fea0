/*
 * Holds one cart line: store, goods and SKU ids plus an amount, with plain accessors.
 */
package cn.ixnenia.shopmodule.bean.req;

import java.io.Serializable;

public class ShopCartReq implements Serializable {

    private String storeId;
    private String goodsId;
    private String goodsSkuId;
    /**
     * A primitive int, so it is 0 until set; no bound is enforced, so zero or negative amounts
     * pass through.
     */
    private int goodsAmount;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsSkuId() {
        return goodsSkuId;
    }

    public void setGoodsSkuId(String goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
    }

    public int getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(int goodsAmount) {
        this.goodsAmount = goodsAmount;
    }
}
