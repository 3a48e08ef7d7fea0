/*
 * Request for an SMS code, holding the mobile number and business type, each set through its own
 * setter.
 */
package cn.ixnenia.Redesign.Function.Financing.model.request;

import java.io.Serializable;

/**
 * 获取短信验证码
 */
public class SMSCodeRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private String mobileNum;//手机号
	private String businessType;//业务类型

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}
}
