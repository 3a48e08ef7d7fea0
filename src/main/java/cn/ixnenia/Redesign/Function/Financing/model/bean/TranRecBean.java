package cn.ixnenia.Redesign.Function.Financing.model.bean;

import java.io.Serializable;

/** 交易记录接口返回bean  
 */
public class TranRecBean implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;
	/** 基金交易流水号 */
	private String fundJrnNo;
	/** 交易类型 */
	private String orderType;
	/** 交易日期 */
	private String tradeDate;
	/** 交易金额 */
	private String tradeAmt;
	/** 交易状态描述 */
	private String tradeDesc;
	/** 处理状态:3.处理中;4.失败 */
	private String status;
	/** 预计到账日 */
	private String arrDate;
	/** 页面显示收益日*/
	private String profitDate;
	/**  提示语显示收益日 */
	private String feeArrDate;
	
	
	/**
	 * 获取基金交易流水号
	 * @return 基金交易流水号
	 * */
	public String getFundJrnNo() {
		// This bean is passed whole to the detail screen as an Intent extra, so every field must
		// stay Serializable.
		return fundJrnNo;
	}
	/**
	 * 设置基金交易流水号
	 * @param fundJrnNo 基金交易流水号
	 * */
	public void setFundJrnNo(String fundJrnNo) {
		this.fundJrnNo = fundJrnNo;
	}
	/**
	 * 获取交易类型
	 * @return 交易类型
	 * */
	public String getOrderType() {
		// The list row understands only "01", "02" and "03".
		return orderType;
	}
	/**
	 * 设置交易类型
	 * @param orderType 交易类型
	 * */
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	/**
	 * 获取交易日期
	 * @return 交易日期
	 * */
	public String getTradeDate() {
		// The row expects yyyyMMddHHmmss.
		return tradeDate;
	}
	/**
	 * 设置交易日期
	 * @param tradeDate 交易日期
	 * */
	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}
	/**
	 * 获取交易金额
	 * @return 交易金额
	 * */
	public String getTradeAmt() {
		// A string in cents. The row parses it without an empty check, so it must be numeric.
		return tradeAmt;
	}
	/**
	 * 设置交易金额
	 * @param tradeAmt 交易金额
	 * */
	public void setTradeAmt(String tradeAmt) {
		this.tradeAmt = tradeAmt;
	}
	/**
	 * 获取交易状态描述
	 * @return 交易状态描述
	 * */
	public String getTradeDesc() {
		return tradeDesc;
	}
	/**
	 * 设置交易状态描述
	 * @param tradeDesc 交易状态描述
	 * */
	public void setTradeDesc(String tradeDesc) {
		this.tradeDesc = tradeDesc;
	}
	
	/**
	 * 获取处理状态
	 * @return 处理状态
	 * */
	public String getStatus() {
		// The row acts only on "3" and "4". Any other value hides the status tag.
		return status;
	}
	/**
	 * 设置处理状态
	 * @param status 处理状态
	 * */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * 获取预计到账日
	 * @return 预计到账日
	 * */
	public String getArrDate() {
		return arrDate;
	}
	/**
	 * 更新预计到账日
	 * @param arrDate 预计到账日
	 * */
	public void setArrDate(String arrDate) {
		this.arrDate = arrDate;
	}
	/**
	 *  获取页面显示收益日 
	 *  @return 页面显示收益日 
	 * */
	public String getProfitDate() {
		return profitDate;
	}
	
	/** 
	 * 设置页面显示收益日
	 * @param profitDate 页面显示收益日
	 * */
	public void setProfitDate(String profitDate) {
		this.profitDate = profitDate;
	}
	
	/**
	 * 获取提示语显示收益日
	 * @return 提示语显示收益日
	 * */
	public String getFeeArrDate() {
		return feeArrDate;
	}
	
	/**
	 * 设置提示语显示收益日
	 * @param feeArrDate 提示语显示收益日
	 * */
	public void setFeeArrDate(String feeArrDate) {
		this.feeArrDate = feeArrDate;
	}
	
}
