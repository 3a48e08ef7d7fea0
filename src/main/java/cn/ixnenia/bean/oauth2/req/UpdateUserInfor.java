/*
 * Collects profile edits through setters only. Every field starts null, so a field left unset
 * stays null, which is distinct from a field set to an empty string.
 */
package cn.ixnenia.bean.oauth2.req;

import java.io.Serializable;

/**
 * 修改用户资料请求, 只带要修改的字段
 */
public class UpdateUserInfor implements Serializable {
    private String nickName;
    private String sexType;
    private String ageGroup;
    private String headUrl;
    private String realName;
    /**
     * A text field like the rest; no format check is done on the value here.
     */
    private String idCardNumber;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSexType(String sexType) {
        this.sexType = sexType;
    }

    public void setAgeGroup(String ageGroup) {
        this.ageGroup = ageGroup;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }
}
