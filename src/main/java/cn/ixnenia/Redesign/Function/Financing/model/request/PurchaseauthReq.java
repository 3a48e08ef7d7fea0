/*
 * Holds the fund company code for a purchase-check request, exposed through one getter and setter.
 */
package cn.ixnenia.Redesign.Function.Financing.model.request;

import java.io.Serializable;

/**
* 基金申购校验
*/
public class PurchaseauthReq implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 基金公司代码
	 */
	private String fundCorpId;
	
	public String getFundCorpId() {
		return fundCorpId;
	}
	public void setFundCorpId(String fundCorpId) {
		this.fundCorpId = fundCorpId;
	}

}
