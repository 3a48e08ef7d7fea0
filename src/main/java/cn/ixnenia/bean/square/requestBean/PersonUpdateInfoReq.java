/*
 * Generic profile-update request. userUpdateType selects which attribute changes, and value
 * carries the new content, whose meaning depends on that type; nothing here ties the two together.
 */
package cn.ixnenia.bean.square.requestBean;

import java.io.Serializable;

/**
 * 文件描述: 修改个人信息（年龄和所在地实体类）请求bean
 */

public class PersonUpdateInfoReq implements Serializable {
    private String userUpdateType;

    private String value; //收货地址ID(userUpdateType为CITY_CODE时使用)，用户性别：MALE 男;FEMALE 女;OTHER 其他 (userUpdateType为SEX时使用)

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
