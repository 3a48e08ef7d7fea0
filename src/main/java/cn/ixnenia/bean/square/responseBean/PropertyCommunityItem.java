/*
 * Describes one property community: an adcode, a community ext id, an edition type, a full
 * address, a name and a property community id. All six are strings set through setters with no
 * checks, so any may be null.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;

public class PropertyCommunityItem implements Serializable {
    /**
     * Adcode is stored as text, so any leading zeros in the value are kept, and this class never
     * converts it to a number.
     */
    private String adcode;
    private String communityExtId;
    /**
     * Edition type is free text here, with no set of allowed values enforced.
     */
    private String editionType;
    private String fullAddress;
    private String name;
    private String propertyCommunityId;

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getCommunityExtId() {
        return communityExtId;
    }

    public void setCommunityExtId(String communityExtId) {
        this.communityExtId = communityExtId;
    }

    public String getEditionType() {
        return editionType;
    }

    public void setEditionType(String editionType) {
        this.editionType = editionType;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPropertyCommunityId() {
        return propertyCommunityId;
    }

    public void setPropertyCommunityId(String propertyCommunityId) {
        this.propertyCommunityId = propertyCommunityId;
    }

    /**
     * Prints all six fields, each wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "PropertyCommunityItem{" +
                "adcode='" + adcode + '\'' +
                ", communityExtId='" + communityExtId + '\'' +
                ", editionType='" + editionType + '\'' +
                ", fullAddress='" + fullAddress + '\'' +
                ", name='" + name + '\'' +
                ", propertyCommunityId='" + propertyCommunityId + '\'' +
                '}';
    }
}
