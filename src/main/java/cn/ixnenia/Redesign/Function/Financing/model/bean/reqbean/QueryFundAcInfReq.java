/*
 * Serializable holder pairing fundCorpId and fundNo, the same two strings that PurchaseReq and
 * RedemptionReq carry. Both stay null until set.
 */
package cn.ixnenia.Redesign.Function.Financing.model.bean.reqbean;

import java.io.Serializable;

public class QueryFundAcInfReq implements Serializable {
	private static final long serialVersionUID = 1L;

	private String fundCorpId;
	private String fundNo;
	
	
	
	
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
	
	
	
	
}
