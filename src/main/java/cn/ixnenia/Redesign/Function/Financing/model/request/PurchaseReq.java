/*
 * Bundles the fund company code, fund product code, purchase amount and payment password for a
 * fund purchase request, all kept as strings behind plain accessors.
 */
package cn.ixnenia.Redesign.Function.Financing.model.request;

import java.io.Serializable;

/**
 * 申购
 * 
 */
public class PurchaseReq  implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * 基金公司代码
	 */
	private String fundCorpId;
	/**
	 * 申购金额
	 */
	private String amt;
	/**
	 * 支付密码
	 */
	private String payPwd;
	/**
	 * 基金产品代码
	 */
	private String fundNo;
	
	public String getFundCorpId() {
		return fundCorpId;
	}
	public void setFundCorpId(String fundCorpId) {
		this.fundCorpId = fundCorpId;
	}
	public String getAmt() {
		return amt;
	}
	/**
	 * The amount is stored as given text, with no numeric check, rounding or range limit applied
	 * here.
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
	public String getFundNo() {
		return fundNo;
	}
	public void setFundNo(String fundNo) {
		this.fundNo = fundNo;
	}
	

}
