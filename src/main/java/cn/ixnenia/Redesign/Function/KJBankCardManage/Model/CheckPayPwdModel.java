/*
 * Request body for HttpCheckPayPwdReq that adds a user number and a mobile number to HttpModel; it
 * also implements Serializable directly, and both of its fields are Strings.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

import java.io.Serializable;

public class CheckPayPwdModel extends HttpModel implements Serializable {
    //校验支付密码
    private String usrNo;
    private String mobileNum;

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public String getUsrNo() {
        return usrNo;
    }

    public void setUsrNo(String usrNo) {
        this.usrNo = usrNo;
    }
}
