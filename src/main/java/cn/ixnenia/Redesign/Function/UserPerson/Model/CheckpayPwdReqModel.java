/*
 * Request model for HttpCheckpayPwdReq that adds a single payPwd string to the HttpModel base.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

import java.io.Serializable;

public class CheckpayPwdReqModel extends HttpModel implements Serializable{
    private String payPwd;

    public String getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }
}
