/*
 * Request to set or change the pay password, carrying the encrypted password and an integer
 * operation type.
 */
package cn.ixnenia.Redesign.Function.Financing.model.request;

import java.io.Serializable;

/**
 * 设置/修改支付密码
 */
public class SetPaypwdRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private String payPwd;//加密后的支付密码
	private int operatorType;//操作类型

	public void setPayPwd(String payPwd) {
		this.payPwd = payPwd;
	}

	public void setOperatorType(int operatorType) {
		this.operatorType = operatorType;
	}
}
