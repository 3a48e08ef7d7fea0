/*
 * Request body with two strings: userHouseId picks the record the member operation applies to, and
 * type picks the operation. This class checks neither.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Family;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

public class HttpOperatorMemberRequestModel extends HttpModel {

    private String userHouseId;
    private String type;

    public String getUserHouseId() {
        return userHouseId;
    }

    public void setUserHouseId(String userHouseId) {
        this.userHouseId = userHouseId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
