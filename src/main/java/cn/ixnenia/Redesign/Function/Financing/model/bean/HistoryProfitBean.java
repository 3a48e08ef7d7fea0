package cn.ixnenia.Redesign.Function.Financing.model.bean;

import java.io.Serializable;

/**
 * 已领取收益历史查询接口返回Bean
 */
public class HistoryProfitBean implements Serializable{


	/** serialVersionUID*/
	private static final long serialVersionUID = 1L;
	
	/** 收益入账日期 */
	private String fundDt;
	/** 入账金额 */
	private String d1Amt;

	
	/**
	 * 获取收益入账日期 
	 * @return 收益入账日期
	 * */
	public String getFundDt() {
		// Expected as yyyyMMdd, as that is the pattern the history row parses.
		return fundDt;
	}
	
	/**
	 * 设置收益入账日期
	 * @param fundDt 收益入账日期
	 * */
	public void setFundDt(String fundDt) {
		this.fundDt = fundDt;
	}
	
	/**
	 * 获取入账金额 
	 * @return 入账金额
	 * */
	public String getD1amt() {
		// The amount is a string in cents. The row divides it by 100 and skips it when empty.
		return d1Amt;
	}
	
	/**
	 * 设置入账金额 
	 * @param d1Amt 入账金额
	 * */
	public void setD1amt(String d1Amt) {
		this.d1Amt = d1Amt;
	}
   
}
