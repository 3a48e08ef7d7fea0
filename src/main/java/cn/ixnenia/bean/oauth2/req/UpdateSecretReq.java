/*
 * Holds phone, secret and verifyCode for a reset request; only setters exist, so any field not set
 * stays null.
 */
package cn.ixnenia.bean.oauth2.req;

import java.io.Serializable;

/**
 * 重置密码请求
 */
public class UpdateSecretReq implements Serializable {
    private String phone;
    private String secret;
    private String verifyCode;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
