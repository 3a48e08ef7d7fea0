/*
 * Carries the data for the transfer-out page as a Serializable bean: the debit card, the custodian
 * bank code, company id and account, the available balance, today's normal and fast limits,
 * whether fast transfer is allowed, and the bank image and colour. Every field is a String, the
 * amounts and the allow type included, with plain accessors and no checks.
 */
package cn.ixnenia.Redesign.Function.Financing.model.bean;

import java.io.Serializable;

/**转出页面接口返回的数据实体
 */

public class TurnOutBean implements Serializable {

	/** serialVersionUID*/
	private static final long serialVersionUID = 1L;	
	/** 扣款银行 */
	private String cardDesc;
	/** 资金托管银行机构代码 */
	private String bankCode;
	/** 可用余额*/
	private String amt;
	/** 当天可转出快速总额度*/
	private String todayFastAmt;
	/** 当天可转出普通总额度*/
	private String todayAmt;
	/** 是否可快速转出：允许类型*/
	private String allowType;
	/** 资金托管公司标识*/
	private String fundCorpId;
	/** 资金托管账号*/
	private String fundNo;
	/** 银行卡颜色*/
	private String bankColor;
	/** 银行图片*/
	private String bankImage;
	
	
	/// 可用余额
	public String getAmt() {
		return amt;
	}
	public void setAmt(String amt) {
		this.amt = amt;
	}
	/// 是否可快速转出：允许类型
	public String getAllowType() {
		// The allow type is a raw String code. This class defines no values for it, so callers
		// decide what counts as allowing a fast transfer.
		return allowType;
	}
	public void setAllowType(String allowType) {
		this.allowType = allowType;
	}
	/// 扣款银行
	public String getCardDesc() {
		return cardDesc;
	}
	public void setCardDesc(String cardDesc) {
		this.cardDesc = cardDesc;
	}
	/// 当天可转出快速总额度
	public String getTodayFastAmt() {
		return todayFastAmt;
	}
	public void setTodayFastAmt(String todayFastAmt) {
		this.todayFastAmt = todayFastAmt;
	}
	/// 当天可转出普通总额度
	public String getTodayAmt() {
		// Kept apart from todayFastAmt, and nothing here relates the two limits or checks one
		// against the other.
		return todayAmt;
	}
	public void setTodayAmt(String todayAmt) {
		this.todayAmt = todayAmt;
	}
	/// 资金托管银行机构代码
	public String getBankCode() {
		return bankCode;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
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
	public String getBankColor() {
		return bankColor;
	}
	public void setBankColor(String bankColor) {
		this.bankColor = bankColor;
	}
	public String getBankImage() {
		return bankImage;
	}
	public void setBankImage(String bankImage) {
		this.bankImage = bankImage;
	}
	
	

}
