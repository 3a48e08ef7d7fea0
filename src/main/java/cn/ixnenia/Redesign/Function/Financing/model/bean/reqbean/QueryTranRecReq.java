/*
 * Serializable holder for three strings: tradeType, curPage and pageSizeEnum.
 */
package cn.ixnenia.Redesign.Function.Financing.model.bean.reqbean;

import java.io.Serializable;

public class QueryTranRecReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tradeType;
	/**
	 * curPage and pageSizeEnum are Strings, not numbers. A value such as "2" is stored as text,
	 * and nothing here checks that it is numeric or positive.
	 */
	private String curPage;
	private String pageSizeEnum;
	
	
	
	public String getTradeType() {
		return tradeType;
	}
	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}
	public String getCurPage() {
		return curPage;
	}
	public void setCurPage(String curPage) {
		this.curPage = curPage;
	}
	public String getPageSizeEnum() {
		return pageSizeEnum;
	}
	public void setPageSizeEnum(String pageSizeEnum) {
		this.pageSizeEnum = pageSizeEnum;
	}
	
	
	
}
