/*
 * Holds the result of an order preview: product name, pickup address and type, group-buy and
 * market prices, total, quantity, thumbnail URL and a list of coupons. It extends HttpCommonModel,
 * so it also carries whatever that base class adds alongside these fields. It only stores values
 * through getters and setters.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.groupbuying;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupOrdPreviewResp extends HttpCommonModel implements Serializable {
    private String name;
    private String pickupAddress;//取货地址
    private String pickupType;//取货方式（1:自取;2:门店自取）
    private String grouponPrice;//团购价格
    private String marketPrice;//市场价格
    /**
     * The total is taken as delivered and is not recomputed from count and grouponPrice. All three
     * are strings, so any cross-check must parse them first.
     */
    private String goodsTotalPrice;//总计
    private String count;//购买数量
    private String grouponImageUrl;//团购缩略图
    /**
     * Stays null until set. The getter hands back the same ArrayList, so edits by a caller change
     * this object's list.
     */
    private ArrayList<CouponsListBean> couponsList;

    public String getPickupType() {
        return pickupType;
    }

    public void setPickupType(String pickupType) {
        this.pickupType = pickupType;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGrouponPrice() {
        return grouponPrice;
    }

    public void setGrouponPrice(String grouponPrice) {
        this.grouponPrice = grouponPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getGoodsTotalPrice() {
        return goodsTotalPrice;
    }

    public void setGoodsTotalPrice(String goodsTotalPrice) {
        this.goodsTotalPrice = goodsTotalPrice;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getGrouponImageUrl() {
        return grouponImageUrl;
    }

    public void setGrouponImageUrl(String grouponImageUrl) {
        this.grouponImageUrl = grouponImageUrl;
    }

    public ArrayList<CouponsListBean> getCouponsList() {
        return couponsList;
    }

    public void setCouponsList(ArrayList<CouponsListBean> couponsList) {
        this.couponsList = couponsList;
    }


}
