/*
 * Request body for creating a payment order. It names the community, fee and house, a free-text
 * description, and the ids of the bills to settle. Every id is a String, houseId included.
 */
package cn.ixnenia.bean.bpp.req;

import java.io.Serializable;
import java.util.List;

/**
 * 创建缴费订单的请求
 */
public class CreatBillReq implements Serializable {
    private String communityExtId;
    private String feeId;
    private String houseId;
    private String description;
    /**
     * The setter stores the given list reference, so later changes made through that list also
     * show up in this request.
     */
    private List<String> billIdList;

    public String getCommunityExtId() {
        return communityExtId;
    }

    public void setCommunityExtId(String communityExtId) {
        this.communityExtId = communityExtId;
    }

    public String getFeeId() {
        return feeId;
    }

    public void setFeeId(String feeId) {
        this.feeId = feeId;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getBillIdList() {
        return billIdList;
    }

    public void setBillIdList(List<String> billIdList) {
        this.billIdList = billIdList;
    }
}
