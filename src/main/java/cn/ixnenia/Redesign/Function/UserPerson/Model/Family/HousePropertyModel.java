/*
 * Serializable record of one house with its household id, community name, address, area address
 * and a completeInfo flag. All identifiers and addresses are text. Only completeInfo is a boolean,
 * and it defaults to false until set, so a freshly built instance reports incomplete information.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.Family;

import java.io.Serializable;

public class HousePropertyModel implements Serializable {

    private String houseId;
    private String householdsId;
    private String communityName;
    private String address;
    private String areaAddress;
    private boolean completeInfo;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseholdsId() {
        return householdsId;
    }

    public void setHouseholdsId(String householdsId) {
        this.householdsId = householdsId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAreaAddress() {
        return areaAddress;
    }

    public void setAreaAddress(String areaAddress) {
        this.areaAddress = areaAddress;
    }

    /**
     * Follows the JavaBean boolean getter form, so bean-based tools see a property named
     * completeInfo.
     */
    public boolean isCompleteInfo() {
        return completeInfo;
    }

    public void setCompleteInfo(boolean completeInfo) {
        this.completeInfo = completeInfo;
    }
}
