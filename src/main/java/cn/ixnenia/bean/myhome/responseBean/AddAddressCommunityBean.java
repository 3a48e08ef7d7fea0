/*
 * Carries one community choice as three text values, its external id, name and full address, each
 * null until its setter runs.
 */
package cn.ixnenia.bean.myhome.responseBean;

import java.io.Serializable;

public class AddAddressCommunityBean implements Serializable {

    /**
     * Each getter returns exactly what the matching setter last stored, with no trimming or
     * checks.
     */
    private String communityExtId;
    private String name;
    private String fullAddress;

    public String getCommunityExtId() {
        return communityExtId;
    }

    public void setCommunityExtId(String communityExtId) {
        this.communityExtId = communityExtId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }
}
