/*
 * Holds one house the user can pick to pay for: a numeric id, an external community id kept as
 * text, and an address for display. Being Serializable, an instance can go through Java
 * serialization as a whole.
 */
package cn.ixnenia.bean.bpp;

import java.io.Serializable;

/**
 * 缴费选择的房屋
 */
public class ChargeHouseListBean implements Serializable {
    /**
     * An int here, while CreatBillReq types its houseId as a String, so moving this value into
     * that request needs a conversion.
     */
    private int houseId;
    private String houseCommunityExtId;
    private String houseAddress;

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public String getHouseCommunityExtId() {
        return houseCommunityExtId;
    }

    public void setHouseCommunityExtId(String houseCommunityExtId) {
        this.houseCommunityExtId = houseCommunityExtId;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }
}
