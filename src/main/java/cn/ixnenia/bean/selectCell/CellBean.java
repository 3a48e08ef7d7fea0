/*
 * A plain holder with a getter and a setter for each field. Three fields are public and two are
 * private, so edition and communityExtId can only be reached through their accessors.
 */
package cn.ixnenia.bean.selectCell;

import java.io.Serializable;

/**
 * 一个小区：名称、地址和 id (附近小区、历史小区、认证时的小区列表)
 */
public class CellBean implements Serializable {

    public String name;
    public String position;
    /**
     * A numeric id that is 0 when never set. SearchCityCell keeps its communityId as a String, so
     * moving a value between the two types needs a conversion.
     */
    public int communityId;
    private String edition;
    private String communityExtId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getCommunityExtId() {
        return communityExtId;
    }

    public void setCommunityExtId(String communityExtId) {
        this.communityExtId = communityExtId;
    }
}
