/*
 * Holds the details of one bill: who and where it belongs to, what is charged and over which
 * cycle, the money figures and the meter readings. The money figures are boxed Double values that
 * read null until set. The bill count is a primitive int that reads 0 until set. Meter readings
 * and the reading time stay as strings.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

/**
 * 查看账单详细信息 表单  BillInfoBean
 * 
 */
public class BillInfoBean implements Serializable{
	/**
	 * The fixed UID keeps serialized bills compatible while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
    
	private String address;	// 地址
	private String userName;// 用户名
	private String areaName; //账单所属小区名称
	private String areaPhone; //物业电话
	private String expensesType;  //费用类型名称
	private String chargeUpCycle; //计费周期
	private String chargeProjectName; //计费项目名称
	private String feesSubject; //费用科目
	private String unit; //单位 每平米或固定等
	/**
	 * A boxed Double, so unboxing it while it is null, as in getUnitPrice() * 2, throws
	 * NullPointerException.
	 */
	private Double unitPrice; //单价
	private Double reasonPrice; // 定价依据
	/**
	 * Nothing here links the three totals: 100.0 due and 60.0 charged does not set owePrice to
	 * 40.0, so each total must be set on its own.
	 */
	private Double shouldChargePrice; //应收总额
	private Double chargedPrice; // 已收总额
	private Double owePrice; //欠费总额
	/**
	 * The readings are strings, so the usage between readings, say "120" minus "100", needs both
	 * parsed first.
	 */
	private String previousMeterBottom; //上次表底
	private String currentMeterBottom; //本次表底
	/**
	 * A primitive int, so an unset count reads 0 rather than null, unlike the Double fields.
	 */
	private int buillNumber;	//账单数量
	private String meterReadTiem; //抄表时间
	
	
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public String getAreaPhone() {
		return areaPhone;
	}
	public void setAreaPhone(String areaPhone) {
		this.areaPhone = areaPhone;
	}
	public String getExpensesType() {
		return expensesType;
	}
	public void setExpensesType(String expensesType) {
		this.expensesType = expensesType;
	}
	public String getChargeUpCycle() {
		return chargeUpCycle;
	}
	public void setChargeUpCycle(String chargeUpCycle) {
		this.chargeUpCycle = chargeUpCycle;
	}
	public String getChargeProjectName() {
		return chargeProjectName;
	}
	public void setChargeProjectName(String chargeProjectName) {
		this.chargeProjectName = chargeProjectName;
	}
	public String getFeesSubject() {
		return feesSubject;
	}
	public void setFeesSubject(String feesSubject) {
		this.feesSubject = feesSubject;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	/**
	 * The boxed value is returned as is, so a null check should come before any arithmetic.
	 */
	public Double getUnitPrice() {
		return unitPrice;
	}
	public void setUnitPrice(Double unitPrice) {
		this.unitPrice = unitPrice;
	}
	public Double getReasonPrice() {
		return reasonPrice;
	}
	public void setReasonPrice(Double reasonPrice) {
		this.reasonPrice = reasonPrice;
	}
	public Double getShouldChargePrice() {
		return shouldChargePrice;
	}
	public void setShouldChargePrice(Double shouldChargePrice) {
		this.shouldChargePrice = shouldChargePrice;
	}
	public Double getChargedPrice() {
		return chargedPrice;
	}
	public void setChargedPrice(Double chargedPrice) {
		this.chargedPrice = chargedPrice;
	}
	/**
	 * owePrice is set only through its setter and is never worked out from the other totals.
	 */
	public Double getOwePrice() {
		return owePrice;
	}
	public void setOwePrice(Double owePrice) {
		this.owePrice = owePrice;
	}
	public String getPreviousMeterBottom() {
		return previousMeterBottom;
	}
	public void setPreviousMeterBottom(String previousMeterBottom) {
		this.previousMeterBottom = previousMeterBottom;
	}
	public String getCurrentMeterBottom() {
		return currentMeterBottom;
	}
	public void setCurrentMeterBottom(String currentMeterBottom) {
		this.currentMeterBottom = currentMeterBottom;
	}
	public int getBuillNumber() {
		return buillNumber;
	}
	public void setBuillNumber(int buillNumber) {
		this.buillNumber = buillNumber;
	}
	public String getMeterReadTiem() {
		return meterReadTiem;
	}
	public void setMeterReadTiem(String meterReadTiem) {
		this.meterReadTiem = meterReadTiem;
	}

}
