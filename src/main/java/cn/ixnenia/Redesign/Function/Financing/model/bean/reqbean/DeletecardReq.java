/*
 * Serializable holder for two request strings, agrId and payPwd, stored exactly as set and read
 * back through plain accessors.
 */
package cn.ixnenia.Redesign.Function.Financing.model.bean.reqbean;

import java.io.Serializable;

public class DeletecardReq implements Serializable {

	/**
	 * A fixed ID stops Java serialization from deriving one from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private String agrId;
	private String payPwd;

	public String getAgrId() {
		return agrId;
	}

	public void setAgrId(String agrId) {
		this.agrId = agrId;
	}

	public String getPayPwd() {
		return payPwd;
	}

	public void setPayPwd(String payPwd) {
		this.payPwd = payPwd;
	}

}
