/*
 * Holds one search hit as seven strings. Every field has a getter, and every field except position
 * and edition has a setter.
 */
package cn.ixnenia.bean.selectCell;

import java.io.Serializable;

/**
 * 小区搜索结果的一项
 */
public class SearchCityCell implements Serializable {

    private String name;
    /**
     * Kept as a String here, unlike the int communityId of CellBean. Converting between the two
     * types therefore needs parsing, which can fail on non-numeric text.
     */
    private String communityId;
    private String communityExtId;
    private String fullAddress;
    private String position;
    private String edition;
    private String thirdId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityExtId() {
        return communityExtId;
    }

    public void setCommunityExtId(String communityExtId) {
        this.communityExtId = communityExtId;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    /**
     * position and edition are read-only because they have no setter, so a cell built by hand in
     * code leaves them null.
     */
    public String getPosition() {
        return position;
    }

    public String getEdition() {
        return edition;
    }

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }
}
