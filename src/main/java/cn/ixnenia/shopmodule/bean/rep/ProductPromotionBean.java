/*
 * Gathers what one product promotion needs: cover and extra images, price and freight details, a
 * QR code and share links, goods ids and name, and a share text. Every scalar is a String, so
 * prices and flags are never parsed here. The image list is the only field with a non-null
 * default.
 */
package cn.ixnenia.shopmodule.bean.rep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductPromotionBean implements Serializable {

    private String coverImgUrl;//封面图
    private String freightDesc;//运费说明
    /**
     * Held as text, so a check for the free-shipping case must compare strings, not ints.
     */
    private String freightType;//是否免邮  1:包邮 2:不包邮
    private String freight;//运费
    /**
     * The amount text is stored unchanged; any formatting or arithmetic happens outside this
     * class.
     */
    private String goodsMoney;//商品价格(元)
    private String goodsQrCodeUrl;//商品推荐二维码地址
    private String shareUrl;//分享H5地址
    private String goodsId;//多个用逗号分隔商品的id
    private String goodsName;//商品名

    private String shareDesc;
    /**
     * Starts empty, so getImgUrls is safe to iterate, but setImgUrls accepts null and then removes
     * that guarantee.
     */
    private List<String> imgUrls = new ArrayList<>();

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public String getFreightDesc() {
        return freightDesc;
    }

    public void setFreightDesc(String freightDesc) {
        this.freightDesc = freightDesc;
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

    public String getGoodsMoney() {
        return goodsMoney;
    }

    public void setGoodsMoney(String goodsMoney) {
        this.goodsMoney = goodsMoney;
    }

    public String getGoodsQrCodeUrl() {
        return goodsQrCodeUrl;
    }

    public void setGoodsQrCodeUrl(String goodsQrCodeUrl) {
        this.goodsQrCodeUrl = goodsQrCodeUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }
}
