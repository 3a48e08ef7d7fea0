/*
 * Carries a community id and builds the request URL for that community's bookable visit times.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

/**
 * 获取小区可预约的上门时间段
 */
public class OrderTimeReq implements Serializable {
    private int communityId;

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    /**
     * communityId is appended as a decimal number, and if it was never set it is 0.
     */
    public String getUrl() {
        return "https://wg.repair-service.example/api/portal/orderTime?communityId=" + communityId;
    }
}
