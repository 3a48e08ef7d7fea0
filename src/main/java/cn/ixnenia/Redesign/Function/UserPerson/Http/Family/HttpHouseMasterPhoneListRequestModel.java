/*
 * Request body carrying a house id and a community id, both as text on top of HttpModel; either
 * stays null unless set, and the class checks neither.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Family;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

public class HttpHouseMasterPhoneListRequestModel extends HttpModel {

    private String houseId;
    private String communityId;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }
}
