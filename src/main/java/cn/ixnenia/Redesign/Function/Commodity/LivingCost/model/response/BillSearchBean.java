/*
 * Holds one result of a simplified bill payment lookup as plain strings, set and read through
 * paired getters and setters that do no checking or conversion.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.response;

/**
 * 精简缴费查询虚拟缴费用户基本信息bean
 */
public class BillSearchBean {
	private String contNo;// 合同号
	/**
	 * faildDesc and successDesc are separate fields, so setting one leaves the other as it was and
	 * a bean can carry both.
	 */
	private String faildDesc;
	private String successDesc;
	private String inputDesc;// 用户输入编码描述
	private String expression;// 用户编码长度描述（含通配符）
	private String prepaidFlag;// 预付费标志
	private String consNo;// 条码用户编码
	private String userName;// 用户名称
	/**
	 * Amounts are kept as strings, so any numeric parsing or formatting happens wherever the bean
	 * is read, not here.
	 */
	private String amtSum;// 上次总余额
	private String prepBal;// 预付费剩余金额
	/**
	 * Dates are strings too, and nothing here enforces a format or an order between beginDate and
	 * endDate.
	 */
	private String beginDate;// 开始日期
	private String endDate;// 结束日期

	/**
	 * Every getter returns the field as stored, which is null until its setter is called.
	 */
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
