/*
 * Pairs an update-type string with a value string to form a user-update request body. Neither
 * field is checked, so the meaning and validity of each combination are left to the receiver.
 */
package cn.ixnenia.bean.myhome.requestBean;

import java.io.Serializable;

public class UpdateUserInforReq implements Serializable {
    private String userUpdateType;
    private String value;

    public String getUserUpdateType() {
        return userUpdateType;
    }

    public void setUserUpdateType(String userUpdateType) {
        this.userUpdateType = userUpdateType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }


}
