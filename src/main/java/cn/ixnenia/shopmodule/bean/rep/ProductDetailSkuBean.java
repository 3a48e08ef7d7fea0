/*
 * Holds one SKU of a product: its own id, the goodsId it belongs to, a name, two prices and stock
 * figures, all as strings with plain accessors.
 */
package cn.ixnenia.shopmodule.bean.rep;

import java.io.Serializable;

public class ProductDetailSkuBean implements Serializable {

    private String id;
    /**
     * Links the SKU to a product id by value only; nothing here checks it against a
     * ProductDetailBean.
     */
    private String goodsId;
    private String skuName;
    private String goodsPrice;
    private String goodsPurchasePrice;
    /**
     * stock and isShowStock are strings; no numeric or flag parsing is done here.
     */
    private String stock;
    private String isShowStock;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsPurchasePrice() {
        return goodsPurchasePrice;
    }

    public void setGoodsPurchasePrice(String goodsPurchasePrice) {
        this.goodsPurchasePrice = goodsPurchasePrice;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getIsShowStock() {
        return isShowStock;
    }

    public void setIsShowStock(String isShowStock) {
        this.isShowStock = isShowStock;
    }
}
