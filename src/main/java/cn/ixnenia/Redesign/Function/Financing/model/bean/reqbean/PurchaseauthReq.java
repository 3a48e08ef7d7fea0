/*
 * Serializable holder for a single string, fundCorpId, with plain accessors and no validation or
 * default value.
 */
package cn.ixnenia.Redesign.Function.Financing.model.bean.reqbean;

import java.io.Serializable;

public class PurchaseauthReq implements Serializable {

	private static final long serialVersionUID = 1L;
	private String fundCorpId;

	public String getFundCorpId() {
		return fundCorpId;
	}
	public void setFundCorpId(String fundCorpId) {
		this.fundCorpId = fundCorpId;
	}
	
	
	
}
