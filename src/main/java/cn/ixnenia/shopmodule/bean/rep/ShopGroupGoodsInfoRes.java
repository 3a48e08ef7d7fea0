/*
 * Holds one goods line as strings: product and SKU ids, names, image URL, price, count, type,
 * stock, two availability flags and an order store id. Each accessor only reads or writes its
 * field, so nothing is parsed or validated here.
 */
package cn.ixnenia.shopmodule.bean.rep;

import java.io.Serializable;

public class ShopGroupGoodsInfoRes implements Serializable {

    private String goodsId;
    /**
     * goodsSkuId and goodsId are stored separately; nothing here checks that the SKU belongs to
     * the product.
     */
    private String goodsSkuId;
    private String goodsName;
    private String skuName;
    private String goodsImageUrl;
    private String goodsPrice;
    /**
     * goodsCount and stock are both strings, so nothing here stops a count larger than the stock.
     */
    private String goodsCount;
    private String goodsType;
    private String stock;
    /**
     * isCanBuy and isServiceRange are string flags, not booleans; any test against them compares
     * text.
     */
    private String isCanBuy;
    private String isServiceRange;
    /**
     * Store id for the order, set independently of the goods fields.
     */
    private String orderStoreId;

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

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getGoodsImageUrl() {
        return goodsImageUrl;
    }

    public void setGoodsImageUrl(String goodsImageUrl) {
        this.goodsImageUrl = goodsImageUrl;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getIsCanBuy() {
        return isCanBuy;
    }

    public void setIsCanBuy(String isCanBuy) {
        this.isCanBuy = isCanBuy;
    }

    public String getIsServiceRange() {
        return isServiceRange;
    }

    public void setIsServiceRange(String isServiceRange) {
        this.isServiceRange = isServiceRange;
    }

    public String getOrderStoreId() {
        return orderStoreId;
    }

    public void setOrderStoreId(String orderStoreId) {
        this.orderStoreId = orderStoreId;
    }
}
