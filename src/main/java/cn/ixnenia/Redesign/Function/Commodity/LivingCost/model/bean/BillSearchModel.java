/*
 * Extends HttpModel with five string fields, areaPro, areaCity, industryType, projectType and
 * paymentNumber, each stored and returned unchanged.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

public class BillSearchModel extends HttpModel{

	private String areaPro;
	
	private String areaCity;
	 
	private String industryType;
	
	private String projectType;
	
	/**
	 * HistReDataBean has a field with the same name as each of these five, but nothing in this
	 * class copies values between the two classes.
	 */
	private String paymentNumber;

	public String getAreaPro() {
		return areaPro;
	}

	public void setAreaPro(String areaPro) {
		this.areaPro = areaPro;
	}

	public String getAreaCity() {
		return areaCity;
	}

	public void setAreaCity(String areaCity) {
		this.areaCity = areaCity;
	}

	public String getIndustryType() {
		return industryType;
	}

	public void setIndustryType(String industryType) {
		this.industryType = industryType;
	}

	public String getProjectType() {
		return projectType;
	}

	public void setProjectType(String projectType) {
		this.projectType = projectType;
	}

	public String getPaymentNumber() {
		return paymentNumber;
	}

	public void setPaymentNumber(String paymentNumber) {
		this.paymentNumber = paymentNumber;
	}
	
	
}
