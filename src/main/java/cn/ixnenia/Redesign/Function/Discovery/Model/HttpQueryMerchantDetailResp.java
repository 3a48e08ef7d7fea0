/*
 * Holds one merchant's detail as parsed for the merchant-detail request, and is marked deprecated
 * in favour of HttpQueryMerchantDetailRsp2. Most fields, including prices and flags, are kept as
 * raw strings. Each accessor passes its value through unchanged, except two. getRecommendGoodsList
 * converts the recommended-goods entries into fresh GoodsModel objects, and isDoBusiness() turns
 * the business-state string into a boolean. It builds on HttpCommonModel and implements
 * Serializable.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 新的商家详情模型使用，HttpQueryMerchantDetailRsp2
 */
@Deprecated
public class HttpQueryMerchantDetailResp extends HttpCommonModel implements Serializable {

    private String id;
    private String name;
    private String showImage;
    /**
     * totalScore is the one numeric scalar field. All other scalar fields stay strings exactly as
     * stored.
     */
    private float totalScore;
    private String starLevel;
    private String address;
    private String openAt;
    private String closeAt;
    private String servicePhone;
    private String description;
    private String codePaymentEnable;//是否支持扫码
    private String deliveryState;//配送状态
    private String upToSendPrice;//起送价
    private String transportPrice;//配送费
    private String doorState;
    /**
     * Raw recommended-goods entries. getRecommendGoodsList reads them and leaves this list
     * untouched.
     */
    private ArrayList<RecommendGoodsModel> dataes;

    /**
     * Defaults to "NO", so isDoBusiness() returns false until "YES" is stored here.
     */
    private String isDoBusiness="NO";

    public HttpQueryMerchantDetailResp() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShowImage() {
        return showImage;
    }

    public void setShowImage(String showImage) {
        this.showImage = showImage;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOpenAt() {
        return openAt;
    }

    public void setOpenAt(String openAt) {
        this.openAt = openAt;
    }

    public String getCloseAt() {
        return closeAt;
    }

    public void setCloseAt(String closeAt) {
        this.closeAt = closeAt;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCodePaymentEnable() {
        return codePaymentEnable;
    }

    public void setCodePaymentEnable(String codePaymentEnable) {
        this.codePaymentEnable = codePaymentEnable;
    }

    public String getDeliveryState() {
        return deliveryState;
    }

    public void setDeliveryState(String deliveryState) {
        this.deliveryState = deliveryState;
    }

    public String getUpToSendPrice() {
        return upToSendPrice;
    }

    public void setUpToSendPrice(String upToSendPrice) {
        this.upToSendPrice = upToSendPrice;
    }

    public String getTransportPrice() {
        return transportPrice;
    }

    public void setTransportPrice(String transportPrice) {
        this.transportPrice = transportPrice;
    }

    public String getDoorState() {
        return doorState;
    }

    public void setDoorState(String doorState) {
        this.doorState = doorState;
    }

    public ArrayList<RecommendGoodsModel> getDataes() {
        return dataes;
    }

    public void setDataes(ArrayList<RecommendGoodsModel> dataes) {
        this.dataes = dataes;
    }

    public String getIsDoBusiness() {
        return isDoBusiness;
    }

    public void setIsDoBusiness(String isDoBusiness) {
        this.isDoBusiness = isDoBusiness;
    }

    /**
     * Builds a new list on every call and never returns null. The list is empty when dataes is
     * null or empty; otherwise it holds one GoodsModel per entry, in the same order. Adding or
     * removing items in the returned list does not change dataes.
     */
    public ArrayList<GoodsModel> getRecommendGoodsList() {
        ArrayList<GoodsModel> list = new ArrayList<GoodsModel>();
        if (dataes != null && dataes.size() > 0) {
            for (RecommendGoodsModel recommendGoods : dataes) {
                // Each converted item starts with a count of zero. The remaining fields are copied
                // one by one from the recommended entry.
                GoodsModel goodsModel = new GoodsModel();
                goodsModel.setCount(0);
                goodsModel.setShId(recommendGoods.getShId());
                goodsModel.setId(recommendGoods.getId());
                goodsModel.setGdName(recommendGoods.getGdName());
                goodsModel.setPrice(recommendGoods.getPrice());
                // Only the first image's URL becomes the icon. With no images, the icon is left as
                // GoodsModel's default.
                if (recommendGoods.getFirstImageUrlList() != null && recommendGoods.getFirstImageUrlList().size() > 0) {
                    goodsModel.setIconUrl(recommendGoods.getFirstImageUrlList().get(0).getImgUrl());
                }
                goodsModel.setOriginalPrice(recommendGoods.getOriginalPrice());
                // setUpdateTime receives text, so the entry's update time is converted with
                // String.valueOf.
                goodsModel.setUpdateTime(String.valueOf(recommendGoods.getUpdateTime()));
                // The entry's total is copied in as the surplus count.
                goodsModel.setSurplusCount(recommendGoods.getTotal());
                list.add(goodsModel);
            }

        }
        return list;
    }

    /**
     * True only for the exact, case-sensitive string "YES". Values such as "yes", "NO" or null all
     * give false, and calling equals on the literal keeps a null field from throwing.
     */
    public boolean isDoBusiness() {
        return "YES".equals(isDoBusiness);
    }

}
