/*
 * One community as eight strings. id, name, thirdId and fullAddress have setters, while the other
 * four fields are read-only.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;

/**
 * 一个小区（周边小区、设备绑定的小区、搜索结果）
 */
public class CircumItemBean implements Serializable {

    /**
     * A String id, unlike the int communityId in CellBean.
     */
    private String id;
    private String name;
    private String thirdId;
    private String fullAddress;
    private String communityExtId;
    /**
     * Four identifiers sit side by side here: id, thirdId, communityExtId and propertyCommunityId.
     * Nothing here derives one from another.
     */
    private String propertyCommunityId;
    /**
     * The location is a single string rather than separate coordinates, so any splitting into
     * parts happens in the caller.
     */
    private String location;
    private String editionType;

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

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getCommunityExtId() {
        return communityExtId;
    }

    public String getPropertyCommunityId() {
        return propertyCommunityId;
    }

    public String getLocation() {
        return location;
    }

    public String getEditionType() {
        return editionType;
    }
}
