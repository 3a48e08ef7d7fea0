/*
 * Request body for the fund account query, carrying the custody company id and account number
 * through setters only.
 */
package cn.ixnenia.Redesign.Function.Financing.model.bean;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

/**
 * 查询基金账户信息（queryFundAcInf.do）请求体
 */
public class HttpQueryFundInfoModel extends HttpModel {

	/** 资金托管公司标识 */
	private String fundCorpId;
	/** 资金托管账号 */
	private String fundNo;

	public void setFundCorpId(String fundCorpId) {
		this.fundCorpId = fundCorpId;
	}

	public void setFundNo(String fundNo) {
		this.fundNo = fundNo;
	}
}
