/*
 * Plain holder of string values: two account identifiers, a prepaid flag, a price expression, an
 * input hint, success and failure prompts, a user name, amounts and a date range. It has no logic:
 * each getter returns its field unchanged and each setter overwrites it. Every field stays null
 * until it is set.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean;

public class BillSearchBean {
	// 用户号、户号、供电局账
	private String contNo;

	// 预付费标识
	private String prepaidFlag;

	// 价格表达式
	private String expression;

	// 输入数值说明
	private String inputDesc;

	// 提示说明成功
	private String successDesc;

	// 提示说明失败
	private String faildDesc;

	/**
	 * consNo is a separate field from contNo above. The two names differ by one letter, and
	 * setting one leaves the other unchanged.
	 */
	private String consNo;

	private String userName;

	/**
	 * Amounts and dates are kept as raw strings, so this class does no parsing, rounding or date
	 * checking.
	 */
	private String amtSum;

	private String prepBal;

	private String beginDate;

	private String endDate;

	public String getContNo() {
		return contNo;
	}

	public void setContNo(String contNo) {
		this.contNo = contNo;
	}

	public String getPrepaidFlag() {
		return prepaidFlag;
	}

	public void setPrepaidFlag(String prepaidFlag) {
		this.prepaidFlag = prepaidFlag;
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	public String getInputDesc() {
		return inputDesc;
	}

	public void setInputDesc(String inputDesc) {
		this.inputDesc = inputDesc;
	}

	public String getSuccessDesc() {
		return successDesc;
	}

	public void setSuccessDesc(String successDesc) {
		this.successDesc = successDesc;
	}

	public String getFaildDesc() {
		return faildDesc;
	}

	public void setFaildDesc(String faildDesc) {
		this.faildDesc = faildDesc;
	}

	public String getConsNo() {
		return consNo;
	}

	public void setConsNo(String consNo) {
		this.consNo = consNo;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAmtSum() {
		return amtSum;
	}

	public void setAmtSum(String amtSum) {
		this.amtSum = amtSum;
	}

	public String getPrepBal() {
		return prepBal;
	}

	public void setPrepBal(String prepBal) {
		this.prepBal = prepBal;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

}
