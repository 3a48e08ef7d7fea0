/*
 * Serializable holder for five request strings, fundCorpId, fundNo, allowType, amt and payPwd, set
 * and read through plain accessors.
 */
package cn.ixnenia.Redesign.Function.Financing.model.bean.reqbean;

import java.io.Serializable;

public class RedemptionReq implements Serializable {

	private static final long serialVersionUID = 1L;
	

	private String fundCorpId;
	private String fundNo;
	/**
	 * Any string is accepted. It has the same name and type as RedemptionAuthResp.allowType, so a
	 * caller can copy the value across directly.
	 */
	private String allowType;
	/**
	 * Stored as text with no numeric check, so an empty or malformed amt passes through unchanged.
	 */
	private String amt;
	private String payPwd;

	
	
	public String getFundCorpId() {
		return fundCorpId;
	}

	public void setFundCorpId(String fundCorpId) {
		this.fundCorpId = fundCorpId;
	}

	public String getFundNo() {
		return fundNo;
	}

	public void setFundNo(String fundNo) {
		this.fundNo = fundNo;
	}

	public String getAllowType() {
		return allowType;
	}

	public void setAllowType(String allowType) {
		this.allowType = allowType;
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

	
	
	
	

}
