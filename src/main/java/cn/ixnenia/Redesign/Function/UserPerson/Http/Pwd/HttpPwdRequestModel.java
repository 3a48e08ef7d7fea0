/*
 * Request body pairing a payPwd string with a bizNo string on top of HttpModel; the class stores
 * both as given and applies no checks or encoding.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Pwd;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

public class HttpPwdRequestModel extends HttpModel {

    private String payPwd;
    private String bizNo;

    public String getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }
}
