/*
 * Request for verifying a house with a code. It carries the edition type, community id, house id,
 * the code and the house owner's phone, all as strings with plain accessors and no validation.
 */
package cn.ixnenia.bean.square.requestBean;

import java.io.Serializable;

/**
 * <p>
 * 文件名称: VerifyCodeAuthHouseReq
 */

public class VerifyCodeAuthHouseReq implements Serializable {

    private String editionType;
    private String communityExtId;
    private String houseId;
    /**
     * Held as a String, so leading zeros in a numeric code are kept.
     */
    private String code;
    private String houseOwnerPhone;


    public String getHouseOwnerPhone() {
        return houseOwnerPhone;
    }

    public void setHouseOwnerPhone(String houseOwnerPhone) {
        this.houseOwnerPhone = houseOwnerPhone;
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

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
