/*
 * Carries the data for the transfer-in page as a Serializable bean: the debit card description,
 * the custodian bank code, company id and account number, the suggested amount, the payment
 * password, and the bank image and colour. Every field is a String with a plain getter and setter
 * and no checks.
 */
package cn.ixnenia.Redesign.Function.Financing.model.bean;

import java.io.Serializable;

/**转入页面接口返回的数据实体
 */

public class TurnInBean implements Serializable {

	/** serialVersionUID*/
	private static final long serialVersionUID = 1L;	
	/** 扣款银行 */
	private String cardDesc;
	/** 资金托管银行机构代码 */
	private String bankCode;
	/** 推荐转入金额*/
	private String amt;
	/** 资金托管公司标识*/
	private String fundCorpId;
	/** 资金托管账号*/
	private String fundNo;
	/** 支付密码*/
	private String payPwd;
	/** 银行图片*/
	private String bankImage;
	/** 银行卡颜色*/
	private String bankColor;
	
	/// 扣款银行
	public String getCardDesc() {
		return cardDesc;
	}
	public void setCardDesc(String cardDesc) {
		this.cardDesc = cardDesc;
	}
	
	/// 资金托管银行机构代码
	public String getBankCode() {
		return bankCode;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	
	/// 推荐转入金额
	public String getAmt() {
		return amt;
	}
	/**
	 * The suggested amount stays a String, so callers must parse it before doing any arithmetic.
	 */
	public void setAmt(String amt) {
		this.amt = amt;
	}
	
	/// 资金托管公司标识
	public String getFundCorpId() {
		return fundCorpId;
	}
	public void setFundCorpId(String fundCorpId) {
		this.fundCorpId = fundCorpId;
	}

	/// 资金托管账号
	public String getFundNo() {
		return fundNo;
	}
	public void setFundNo(String fundNo) {
		this.fundNo = fundNo;
	}
	
	/// 支付密码
	public String getPayPwd() {
		return payPwd;
	}
	public void setPayPwd(String payPwd) {
		this.payPwd = payPwd;
	}
	public String getBankImage() {
		return bankImage;
	}
	public void setBankImage(String bankImage) {
		this.bankImage = bankImage;
	}
	public String getBankColor() {
		return bankColor;
	}
	public void setBankColor(String bankColor) {
		this.bankColor = bankColor;
	}
	
	

}
