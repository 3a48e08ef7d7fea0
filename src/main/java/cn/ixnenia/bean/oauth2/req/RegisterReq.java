/*
 * Carries registration input as four text fields. It has setters only and no getters, so other
 * code cannot read the values back through this class.
 */
package cn.ixnenia.bean.oauth2.req;

import java.io.Serializable;

/**
 * 注册请求
 */
public class RegisterReq implements Serializable {
    private String phone;
    private String secret;
    private String userKey;
    private String verifyCode;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
