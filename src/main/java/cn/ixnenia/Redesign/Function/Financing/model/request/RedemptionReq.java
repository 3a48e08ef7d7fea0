/*
 * Collects the fund company code, fund product code, partial-share flag, share amount and payment
 * password for a fund redemption request. Every value is a string set and read through plain
 * accessors.
 */
package cn.ixnenia.Redesign.Function.Financing.model.request;

import java.io.Serializable;

/**
 * 基金赎回
 * 
 */
public class RedemptionReq  implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * 基金公司代码
	 */
	private String fundCorpId;
	/**
	 * 基金产品代码
	 */
	private String fundNo;
	/**
	 * 允许部分份额  0 否 1 是
	 */
	private String allowType;
	/**
	 * 赎回份额	小于 0 为反向计算
	 */
	private String amt;
	/**
	 * 支付密码
	 */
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
	/**
	 * The flag is stored as text with no range check, so only the values named in the field note
	 * should be set.
	 */
	public void setAllowType(String allowType) {
		this.allowType = allowType;
	}
	public String getAmt() {
		return amt;
	}
	/**
	 * The share amount passes through unchanged; its sign is not checked or converted here.
	 */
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
