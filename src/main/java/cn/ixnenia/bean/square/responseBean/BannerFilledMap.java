/*
 * A flat, read-only bag of seventeen jump parameters: sixteen strings and one boolean, paying. All
 * are private with getters only, so any field left unset reads as null or false.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;

/**
 * Banner / 频道跳转时带的参数，按跳转类型取用其中几项
 */
public class BannerFilledMap implements Serializable {

    private String title;
    private String url;
    private String activityId;
    /**
     * expired and isNew are strings, unlike paying, so tests on them compare text. A null value
     * must be handled before calling equals on it.
     */
    private String expired;
    private String redId;
    private String redType;
    private String isNew;
    private String postId;
    private String advertId;
    private String merchantId;
    private String goodsId;
    private String businessId;
    private String noticeId;
    private String houseId;
    private String orderId;
    private String communityExtId;
    /**
     * The only primitive field. It defaults to false, so an absent value and an explicit false
     * cannot be told apart.
     */
    private boolean paying;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getExpired() {
        return expired;
    }

    public String getRedId() {
        return redId;
    }

    public String getRedType() {
        return redType;
    }

    public String getIsNew() {
        return isNew;
    }

    public String getPostId() {
        return postId;
    }

    public String getAdvertId() {
        return advertId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCommunityExtId() {
        return communityExtId;
    }

    public boolean isPaying() {
        return paying;
    }
}
