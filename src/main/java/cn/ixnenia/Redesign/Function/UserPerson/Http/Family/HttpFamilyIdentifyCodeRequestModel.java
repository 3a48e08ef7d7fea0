/*
 * Request body for fetching a verification code. It holds the phone number, the house it concerns,
 * and two string flags, verifyCodeType and smsFlag. All four are plain strings that this class
 * does not check, and each stays null until its setter is called.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Family;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

/**
 * 认证户主 获取验证码
 */
public class HttpFamilyIdentifyCodeRequestModel extends HttpModel {

    private String phone;

    private String verifyCodeType;

    /**
     * 房屋id
     */
    private String houseId;

    private String smsFlag;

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

    public String getSmsFlag() {
        return smsFlag;
    }

    public void setSmsFlag(String smsFlag) {
        this.smsFlag = smsFlag;
    }
}
