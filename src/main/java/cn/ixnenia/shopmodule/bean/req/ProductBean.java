/*
 * Describes one goods item as a set of text fields: identifiers for the item, store, supplier and
 * two catalog levels, pricing, freight, invoice and tax settings, sale state and timing,
 * descriptive text, and image URLs. Codes such as freightType, saleStatus and saleModel are plain
 * Strings, and the setters accept any value without checking it against the codes listed beside
 * each field. Only goodsImageUrls starts non-null; every other field is null until set. The class
 * is Serializable and holds no behaviour beyond its accessors.
 */
package cn.ixnenia.shopmodule.bean.req;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductBean implements Serializable {

    public String getBrokerageRate() {
        return brokerageRate;
    }

    public void setBrokerageRate(String brokerageRate) {
        this.brokerageRate = brokerageRate;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    /**
     * The price is kept as text; any arithmetic or currency formatting happens wherever it is
     * parsed.
     */
    public String getDefaultSkuPrice() {
        return defaultSkuPrice;
    }

    public void setDefaultSkuPrice(String defaultSkuPrice) {
        this.defaultSkuPrice = defaultSkuPrice;
    }

    public String getFirstGoodsCatalogId() {
        return firstGoodsCatalogId;
    }

    /**
     * The id and name of each catalog level are separate fields, and setting one never updates the
     * other, so callers keep each pair consistent.
     */
    public void setFirstGoodsCatalogId(String firstGoodsCatalogId) {
        this.firstGoodsCatalogId = firstGoodsCatalogId;
    }

    public String getFirstGoodsCatalogName() {
        return firstGoodsCatalogName;
    }

    public void setFirstGoodsCatalogName(String firstGoodsCatalogName) {
        this.firstGoodsCatalogName = firstGoodsCatalogName;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getFreightTemplateId() {
        return freightTemplateId;
    }

    public void setFreightTemplateId(String freightTemplateId) {
        this.freightTemplateId = freightTemplateId;
    }

    public String getFreightType() {
        return freightType;
    }

    /**
     * Changing the type does not touch freight or freightTemplateId; switching from free_shipping
     * to freight_template, for example, leaves the old freight value in place, so callers must
     * clear or ignore it themselves.
     */
    public void setFreightType(String freightType) {
        this.freightType = freightType;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    /**
     * Returns the stored list itself, so adding to it changes this bean's images; it is non-null
     * unless setGoodsImageUrls was given null.
     */
    public List<String> getGoodsImageUrls() {
        return goodsImageUrls;
    }

    /**
     * Replaces the list outright, null included, which discards the empty list created with the
     * object.
     */
    public void setGoodsImageUrls(List<String> goodsImageUrls) {
        this.goodsImageUrls = goodsImageUrls;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getOrderTax() {
        return orderTax;
    }

    public void setOrderTax(String orderTax) {
        this.orderTax = orderTax;
    }

    public String getSaleModel() {
        return saleModel;
    }

    public void setSaleModel(String saleModel) {
        this.saleModel = saleModel;
    }

    public String getSaleStartTime() {
        return saleStartTime;
    }

    public void setSaleStartTime(String saleStartTime) {
        this.saleStartTime = saleStartTime;
    }

    public String getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(String saleStatus) {
        this.saleStatus = saleStatus;
    }

    public String getSecondGoodsCatalogId() {
        return secondGoodsCatalogId;
    }

    public void setSecondGoodsCatalogId(String secondGoodsCatalogId) {
        this.secondGoodsCatalogId = secondGoodsCatalogId;
    }

    public String getSecondGoodsCatalogName() {
        return secondGoodsCatalogName;
    }

    public void setSecondGoodsCatalogName(String secondGoodsCatalogName) {
        this.secondGoodsCatalogName = secondGoodsCatalogName;
    }

    public String getSendAddressId() {
        return sendAddressId;
    }

    public void setSendAddressId(String sendAddressId) {
        this.sendAddressId = sendAddressId;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupportCollage() {
        return supportCollage;
    }

    public void setSupportCollage(String supportCollage) {
        this.supportCollage = supportCollage;
    }

    public String getTaxRate() {
        return taxRate;
    }

    /**
     * Kept as text and never parsed here, so a malformed percentage only shows up where a caller
     * converts it to a number; the same holds for brokerageRate.
     */
    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    /**
     * Package-private, unlike the other fields, so code in the same package can reach it directly
     * as well as through the accessors.
     */
    List<String> goodsImageUrls=new ArrayList<>();
    private String id;//商品id

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    private String storeId;//店铺id

    /**
     * Held apart from saleStatus: the two are set independently, so one can read shop_down while
     * the other reads can_sell.
     */
    public String getStoreGoodsStatus() {
        return storeGoodsStatus;
    }

    public void setStoreGoodsStatus(String storeGoodsStatus) {
        this.storeGoodsStatus = storeGoodsStatus;
    }

    private String storeGoodsStatus;//店铺商品状态 shop_sell 上架 shop_down 下架 shop_del 删除

    private String goodsName;// 商品名称
    private String supplierId;//商品供应商id
    private String goodsType;//商品类型
    private String firstGoodsCatalogId;//商品一级分类
    private String firstGoodsCatalogName;//商品一级分类名
    private String secondGoodsCatalogId;//商品二级分类
    private String secondGoodsCatalogName;//商品二级分类名

    private String defaultSkuPrice;//商品sku默认售价


    private String freightTemplateId;//运费模板id
    private String freightType;//运费类型，运费模板freight_template  包邮free_shipping
    private String freight;//运费 只有freightType=free_shipping时有效
    private String invoiceType;//发票类型 no_bill 不提供发票  support_bill 支持发票  force_bill 强制发票


    private String coverImageUrl;//封面图url

    private String sendAddressId;//发货地址id

    private String shareDesc;//分享描述

    private String goodsDesc;//商品描述，富文本格式

    private String saleStatus;//出售状态 draft 草稿  can_sell 可售 not_sell_yet 尚未到售卖时间  forbidden_sell 禁止售卖

    private String saleModel;//销售简代码 immediately_buy 立即购买  buy_on_appointment 预约购买  buy_in_store 门店自提

    private String saleStartTime;//售卖开始时间

    private String orderTax;//下单时要求上传的资质和证件

    private String supportCollage;//是否支持拼购 support_collage 支持拼购  no_support_collage 不支持拼购

    private String taxRate;//商品税收，字符串格式的百分比

    private String brokerageRate;//经纪费率，字符串格式的百分比

    /**
     * When every value keeps the full zero-padded pattern, plain string comparison orders two
     * timestamps by time; a shorter or differently formatted value breaks that, and nothing here
     * checks the pattern.
     */
    private String createdTime;//创建时间 yyyy-MM-dd HH:mm:ss.SSS
    private String updatedTime;//商品修改时间 yyyy-MM-dd HH:mm:ss.SSS

}
