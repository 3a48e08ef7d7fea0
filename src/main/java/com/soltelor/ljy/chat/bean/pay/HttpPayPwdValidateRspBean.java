/*
 * Response data for a payment password validation, adding securityJrnNo, the same-named value that
 * HttpSubmitPayRsqBean carries.
 */
package com.soltelor.ljy.chat.bean.pay;

import com.soltelor.ljy.chat.bean.HttpCommonRspBean;

public class HttpPayPwdValidateRspBean extends HttpCommonRspBean {

    private String securityJrnNo; //安全流水号

    public String getSecurityJrnNo() {
        return securityJrnNo;
    }

    public void setSecurityJrnNo(String securityJrnNo) {
        this.securityJrnNo = securityJrnNo;
    }
}
