/*
 * Login request parameters: phone number, verification code and community id. When this object is
 * the request model, HttpRequest's JSON round trip turns the field names into the parameter keys
 * and leaves out unset fields.
 */
package cn.ixnenia.Redesign.Http.Login;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

/**
 * <p>Title:HttpSqbjLoginRequestModel </p>
 * <p>Description:登陆请求参数 </p>
 */
public class HttpSqbjLoginRequestModel extends HttpModel {
    private String phone;
    private String verifyCode; //验证码
    private String communityId;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }
}
