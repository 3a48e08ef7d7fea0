/*
 * Holds the user-account data returned by the login interface as a Serializable bean with plain
 * getters and setters, and does no validation or computation.
 */
package cn.ixnenia.Redesign.Function.Financing.model.bean;

import java.io.Serializable;

/**登录获取用户信息接口，返回信息实体说明
 */

public class LoginUserBean implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/** 可用余额*/
	private double acBal;
	/**万元基金总额*/
	private double fundBal;
	/**绑定银行卡数*/
	private int cardNum;
	/**消息数*/
	private int messageNum;
	/**证书状态*/
	private boolean certSign;
	/**是否设置支付密码 */
	private String payPwdSign;


	/// 可用余额
	public double getAcBal() {
		return acBal;
	}

	/**
	 * The balance is a double here, while the other beans keep their amounts as Strings.
	 */
	public void setAcBal(double acBal) {
		this.acBal = acBal;
	}

	/// 万元基金总额
	public double getFundBal() {
		return fundBal;
	}

	public void setFundBal(double fundBal) {
		this.fundBal = fundBal;
	}
	
	/// 绑定银行卡数
	public int getCardNum() {
		return cardNum;
	}


	public void setCardNum(int cardNum) {
		this.cardNum = cardNum;
	}

	/// 消息数
	public int getMessageNum() {
		return messageNum;
	}

	public void setMessageNum(int messageNum) {
		this.messageNum = messageNum;
	}

	/// 证书状态
	public boolean isCertSign() {
		return certSign;
	}

	public void setCertSign(boolean certSign) {
		this.certSign = certSign;
	}

	/// 是否设置支付密码
	public String getPayPwdSign() {
		// Kept as a String, while the certificate status is a boolean, so callers compare it as
		// text.
		return payPwdSign;
	}

	public void setPayPwdSign(String payPwdSign) {
		this.payPwdSign = payPwdSign;
	}
	
	
}
