/*
 * Result of pay-password validation: one security journal number on top of the common response
 * fields.
 */
package cn.ixnenia.Redesign.Http.Pay;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

/**
 * <p>Title:HttpPayPwdValidateResponseModel </p>
 */
public class HttpPayPwdValidateResponseModel extends HttpCommonModel{

    /**
     * 安全流水号
     */
    private String securityJrnNo;

    /**
     * Returns null until a value has been assigned.
     */
    public String getSecurityJrnNo() {
        return securityJrnNo;
    }

    public void setSecurityJrnNo(String securityJrnNo) {
        this.securityJrnNo = securityJrnNo;
    }
}
