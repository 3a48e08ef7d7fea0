/*
 * Describes the user's own entry in a family member list: nickname, phone, a self flag, the house
 * id and the user's role on that house, all as strings.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;

/**
 * 家庭成员列表中的自己；houseType 为 MAIN / HOME / RENTER
 */
public class UserFamilyMemberSelf implements Serializable {

    private String nickName;
    private String phone;
    private String isSelf;
    private String houseType;
    private String houseId;

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getIsSelf() {
        return isSelf;
    }

    public String getHouseType() {
        return houseType;
    }

    public String getHouseId() {
        return houseId;
    }
}
