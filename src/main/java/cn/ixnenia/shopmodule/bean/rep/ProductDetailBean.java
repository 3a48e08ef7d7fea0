/*
 * Holds one product's detail as plain fields: text, image URLs, prices, freight, status, a nested
 * ProductDetailGroupByBean and a list of ProductDetailSkuBean entries. Every accessor reads or
 * writes its field directly with no checks, so each field stays null until set. Prices, flags and
 * counts are strings, and nothing here parses them. The class is Serializable and so are both
 * nested types, but the lists also need serializable runtime implementations for Java
 * serialization to succeed.
 */
package cn.ixnenia.shopmodule.bean.rep;

import java.io.Serializable;
import java.util.List;

public class ProductDetailBean implements Serializable {

    private String id;
    private String goodsName;
    private String goodsType;
    private String coverImageUrl;
    /**
     * Stored and returned by reference, so a caller's later changes to the list show up here; it
     * may be null or empty.
     */
    private List<String> goodsImageUrls;
    /**
     * Both prices are kept as strings; no numeric format, and no relation between salePrice and
     * proxyPrice, is enforced.
     */
    private String salePrice;
    private String proxyPrice;
    /**
     * freightType, freight and freightDesc are independent strings; nothing here keeps them
     * consistent with each other.
     */
    private String freightType;
    private String freight;
    private String freightDesc;
    private String goodsDesc;
    private String storeGoodsStatus;
    private String supportCollage;
    /**
     * Group-buy data as one nested object; it is null unless set.
     */
    private ProductDetailGroupByBean goodsGroupbuy;
    /**
     * One ProductDetailSkuBean per entry; the setter keeps the caller's list itself rather than a
     * copy.
     */
    private List<ProductDetailSkuBean> goodsSkuIndexList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public List<String> getGoodsImageUrls() {
        return goodsImageUrls;
    }

    public void setGoodsImageUrls(List<String> goodsImageUrls) {
        this.goodsImageUrls = goodsImageUrls;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getProxyPrice() {
        return proxyPrice;
    }

    public void setProxyPrice(String proxyPrice) {
        this.proxyPrice = proxyPrice;
    }

    public String getFreightType() {
        return freightType;
    }

    public void setFreightType(String freightType) {
        this.freightType = freightType;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getFreightDesc() {
        return freightDesc;
    }

    public void setFreightDesc(String freightDesc) {
        this.freightDesc = freightDesc;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getStoreGoodsStatus() {
        return storeGoodsStatus;
    }

    public void setStoreGoodsStatus(String storeGoodsStatus) {
        this.storeGoodsStatus = storeGoodsStatus;
    }

    public String getSupportCollage() {
        return supportCollage;
    }

    public void setSupportCollage(String supportCollage) {
        this.supportCollage = supportCollage;
    }

    public ProductDetailGroupByBean getGoodsGroupbuy() {
        return goodsGroupbuy;
    }

    public void setGoodsGroupbuy(ProductDetailGroupByBean goodsGroupbuy) {
        this.goodsGroupbuy = goodsGroupbuy;
    }

    public List<ProductDetailSkuBean> getGoodsSkuIndexList() {
        return goodsSkuIndexList;
    }

    public void setGoodsSkuIndexList(List<ProductDetailSkuBean> goodsSkuIndexList) {
        this.goodsSkuIndexList = goodsSkuIndexList;
    }
}
