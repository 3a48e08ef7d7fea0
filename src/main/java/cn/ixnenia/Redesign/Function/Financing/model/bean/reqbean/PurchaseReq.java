/*
 * Serializable holder for four request strings: fundCorpId, amt, payPwd and fundNo.
 */
package cn.ixnenia.Redesign.Function.Financing.model.bean.reqbean;

import java.io.Serializable;

public class PurchaseReq implements Serializable {

	private static final long serialVersionUID = 1L;
	private String fundCorpId;
	/**
	 * Kept as a String, so no numeric range or format is enforced, and this class does no parsing
	 * or validation of it.
	 */
	private String amt;
	private String payPwd;
	private String fundNo;
	
	
	
	/**
	 * Each getter returns null until its setter has been called, because no constructor sets
	 * defaults.
	 */
	public String getFundCorpId() {
		return fundCorpId;
	}
	public void setFundCorpId(String fundCorpId) {
		this.fundCorpId = fundCorpId;
	}

	public String getAmt() {
		return amt;
	}
	public void setAmt(String amt) {
		this.amt = amt;
	}
	public String getPayPwd() {
		return payPwd;
	}
	public void setPayPwd(String payPwd) {
		this.payPwd = payPwd;
	}
	public String getFundNo() {
		return fundNo;
	}
	public void setFundNo(String fundNo) {
		this.fundNo = fundNo;
	}

	
	
	
}
