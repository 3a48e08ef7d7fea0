/*
 * Pairs a fund company code with a fund product code for a fund share query, both stored as
 * strings with simple accessors.
 */
package cn.ixnenia.Redesign.Function.Financing.model.request;

import java.io.Serializable;

/**
* 基金份额查询
*/
public class QueryFundAcInfReq implements Serializable  {
	
	private static final long serialVersionUID = 1L;
	/**
	 * 基金公司代码  
	 */
	private String fundCorpId;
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

	public String getFundNo() {
		return fundNo;
	}

	public void setFundNo(String fundNo) {
		this.fundNo = fundNo;
	}

	

}
