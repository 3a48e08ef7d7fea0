/*
 * Holds a request to open a group buy: the setting id, an address id and a start and end time. All
 * four are strings with plain accessors.
 */
package cn.ixnenia.shopmodule.bean.req;

import java.io.Serializable;

public class OpenGroupBuyRsq implements Serializable {

    private String goodsGroupBuySettingId;
    private String addressId;
    /**
     * Times are strings here while ProductDetailGroupByBean holds longs; this class does no
     * conversion and no ordering check.
     */
    private String startTime;
    private String endTime;

    public String getGoodsGroupBuySettingId() {
        return goodsGroupBuySettingId;
    }

    public void setGoodsGroupBuySettingId(String goodsGroupBuySettingId) {
        this.goodsGroupBuySettingId = goodsGroupBuySettingId;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
