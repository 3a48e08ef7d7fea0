/*
 * Flat, serializable holder for one payment record. Every field, including the amount and the
 * creation time, is a String, so nothing is parsed or checked when a value is set.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model;

import java.io.Serializable;

public class PosOrder implements Serializable {
    private String id;//	支付流水号id
    private String orderNumber;// 支付订单号
    /**
     * payMoney is text, so sums or comparisons must parse it first. Adding the strings "1.5" and
     * "2" gives "1.52", not 3.5.
     */
    private String payMoney;//交易金额
    private String payState;//支付状态
    /**
     * payState and payStateDisplayName are set independently, and nothing here keeps the label in
     * step with the state.
     */
    private String payStateDisplayName;	//支付交易状态显示名称
    private String payChannelDisplayName;	//支付交易方式显示名称
    private String payChannelName;//支付渠道名称
    /**
     * No format is enforced on createTime. Sorting these strings is chronological only if every
     * value uses the same zero-padded layout.
     */
    private String createTime;//创建时间
    private String buyerPhone;//付款帐号
    private String txNumber;	//原始交易号
    
	/**
	 * The accessors copy nothing and validate nothing, so a null that is set stays null.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOrderNumber() {
		return orderNumber;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	public String getPayMoney() {
		return payMoney;
	}
	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}
	public String getPayState() {
		return payState;
	}
	public void setPayState(String payState) {
		this.payState = payState;
	}
	public String getPayStateDisplayName() {
		return payStateDisplayName;
	}
	public void setPayStateDisplayName(String payStateDisplayName) {
		this.payStateDisplayName = payStateDisplayName;
	}
	public String getPayChannelDisplayName() {
		return payChannelDisplayName;
	}
	public void setPayChannelDisplayName(String payChannelDisplayName) {
		this.payChannelDisplayName = payChannelDisplayName;
	}
	public String getPayChannelName() {
		return payChannelName;
	}
	public void setPayChannelName(String payChannelName) {
		this.payChannelName = payChannelName;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getBuyerPhone() {
		return buyerPhone;
	}
	public void setBuyerPhone(String buyerPhone) {
		this.buyerPhone = buyerPhone;
	}
	public String getTxNumber() {
		return txNumber;
	}
	public void setTxNumber(String txNumber) {
		this.txNumber = txNumber;
	}    
}
