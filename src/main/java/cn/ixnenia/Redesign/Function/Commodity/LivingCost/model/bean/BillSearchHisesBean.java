/*
 * Serializable holder of reqData, userName, consNo and a special-city flag. LivingCostListAdapter
 * shows consNo and userName in each row.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean;

import java.io.Serializable;

public class BillSearchHisesBean implements Serializable {
	
	
	private String reqData;
	
	private String userName;
	
	private String consNo;
	
	/** 是否是特殊城市：true=特殊城市  false=一般城市 */
	private boolean isSpecialCity;

	
	
	
	
	public String getReqData() {
		return reqData;
	}

	public void setReqData(String reqData) {
		this.reqData = reqData;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getConsNo() {
		return consNo;
	}

	public void setConsNo(String consNo) {
		this.consNo = consNo;
	}

	/**
	 * The flag defaults to false until setSpecialCity is called, so an unset bean reads as a
	 * general city.
	 */
	public boolean isSpecialCity() {
		return isSpecialCity;
	}

	public void setSpecialCity(boolean isSpecialCity) {
		this.isSpecialCity = isSpecialCity;
	}

	
	
}
