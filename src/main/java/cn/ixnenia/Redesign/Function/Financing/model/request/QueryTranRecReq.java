/*
 * Holds the trade type filter, page number and page-size code for a paged trade-record query, all
 * as strings.
 */
package cn.ixnenia.Redesign.Function.Financing.model.request;

import java.io.Serializable;

/**
* 交易记录查询
*/
public class QueryTranRecReq   implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * 交易类型
	 * 全部("A"), 申购("P"), 赎回("R"), 委托("T"), 分红("I");
	 */
	private String tradeType;
	/**
	 * 当前页
	 */
	private String curPage;
	/**
	 * 每页大小枚举
	 * 1:10条
	 */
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

	/**
	 * The page number is kept as text; nothing here checks that it is numeric or positive.
	 */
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
