/*
 * Reply type that adds seven strings to HttpCommonModel: todayAmt and todayFastAmt, four card
 * values that share their names with PurchaseauthResp, and allowType.
 */
package cn.ixnenia.Redesign.Function.Financing.model.response;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.io.Serializable;

public class RedemptionAuthResp extends HttpCommonModel implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Both amounts are text, so comparing a requested amt against them needs parsing by the
	 * caller.
	 */
	private String	todayAmt;  //今日剩余可用额度
	private String	todayFastAmt; //今日剩余可用快速赎回额度
	private String	cardDesc;
	private String	bankCode;
	private String  bankImage;
	private String	bankColor;
	/**
	 * This String has the same name as RedemptionReq.allowType, so the value can be passed across
	 * as is. Nothing here limits it to known values.
	 */
	private String	allowType;  //赎回方式
	public String getAllowType() {
		return allowType;
	}
	public void setAllowType(String allowType) {
		this.allowType = allowType;
	}
	public String getCardDesc() {
		return cardDesc;
	}
	public void setCardDesc(String cardDesc) {
		this.cardDesc = cardDesc;
	}
	public String getTodayFastAmt() {
		return todayFastAmt;
	}
	public void setTodayFastAmt(String todayFastAmt) {
		this.todayFastAmt = todayFastAmt;
	}
	public String getTodayAmt() {
		return todayAmt;
	}
	public void setTodayAmt(String todayAmt) {
		this.todayAmt = todayAmt;
	}
	public String getBankCode() {
		return bankCode;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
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
