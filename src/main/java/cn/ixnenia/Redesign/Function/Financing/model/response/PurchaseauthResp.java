/*
 * Reply type that adds four strings, bankCode, bankColor, bankImage and cardDesc, to
 * HttpCommonModel. RedemptionAuthResp carries the same four names.
 */
package cn.ixnenia.Redesign.Function.Financing.model.response;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.io.Serializable;

public class PurchaseauthResp extends HttpCommonModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String bankCode;
	/**
	 * bankColor and bankImage are kept as raw text, and nothing here checks their format.
	 */
	private String bankColor;
	private String bankImage;
	private String cardDesc;

	/**
	 * The accessors list cardDesc first, unlike the field order, and the order has no effect on
	 * behavior.
	 */
	public String getCardDesc() {
		return cardDesc;
	}
	public void setCardDesc(String cardDesc) {
		this.cardDesc = cardDesc;
	}
	public String getBankCode() {
		return bankCode;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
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
