/*
 * Parameters for the SMS and voice verification code requests, which both use this class: a phone
 * number, a code type and a house id, all held as strings with plain getters and setters.
 */
package cn.ixnenia.Redesign.Http.Login;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

/**
 * <p>Title:HttpGetSmsCodeRequestModel </p>
 */
public class HttpGetSmsCodeRequestModel extends HttpModel {
    private String phone;
    /**
     * Held as a String while VerifyCodeType.getValue returns an int, so the caller has to turn the
     * enum value into text before setting it.
     */
    private String verifyCodeType; //验证码类型, 见 VerifyCodeType
    private String houseId;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVerifyCodeType() {
        return verifyCodeType;
    }

    public void setVerifyCodeType(String verifyCodeType) {
        this.verifyCodeType = verifyCodeType;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }
}
