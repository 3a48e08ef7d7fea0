/*
 * A serializable holder for one goods entry tied to a store: an id, the store id, the goods name,
 * a cover image URL and a default SKU price. Every value, including the price, is a string, so
 * callers must parse the price before using it as a number.
 */
package cn.ixnenia.shopmodule.bean.rep;

import java.io.Serializable;

public class ApplyStoreBean implements Serializable {

    private String id;
    private String storeId;
    private String goodsName;
    private String coverImageUrl;
    private String defaultSkuPrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getDefaultSkuPrice() {
        return defaultSkuPrice;
    }

    public void setDefaultSkuPrice(String defaultSkuPrice) {
        this.defaultSkuPrice = defaultSkuPrice;
    }
}
