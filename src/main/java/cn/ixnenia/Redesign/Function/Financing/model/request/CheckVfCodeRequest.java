/*
 * Request to check an SMS code, holding the code and the business type, both set only through
 * setters.
 */
package cn.ixnenia.Redesign.Function.Financing.model.request;

import java.io.Serializable;

/**
 * 校验短信验证码
 */
public class CheckVfCodeRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private String smsCode;//短信验证码
	private String businessType;//业务类型

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}
}
