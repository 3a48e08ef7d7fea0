/*
 * Extends HttpModel with string fields for an amount, a merchant code, an origin, two account
 * numbers, industry and project types, extra data and area. It only stores them: each getter
 * returns the field exactly as last set, and unset fields are null.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

public class CreatIndustryModel extends HttpModel {

	/**
	 * amount is a String, so its format and any decimal scale are up to the caller. Nothing here
	 * parses or checks it.
	 */
	private String amount;
	
	//商户代码
	private String merId;
	
	private String origin;
	//户号
	private String consNo;
	
	//供点局帐号
	private String contNo;
	
	private String industryType;
	
	private String projectType;
	
	/**
	 * extendData is opaque text here, and no structure is imposed on it.
	 */
	private String extendData;
	
	private String areaPro;
	
	private String areaCity;
	
	
	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getMerId() {
		return merId;
	}

	public void setMerId(String merId) {
		this.merId = merId;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getConsNo() {
		return consNo;
	}

	public void setConsNo(String consNo) {
		this.consNo = consNo;
	}

	public String getContNo() {
		return contNo;
	}

	public void setContNo(String contNo) {
		this.contNo = contNo;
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

	public String getExtendData() {
		return extendData;
	}

	public void setExtendData(String extendData) {
		this.extendData = extendData;
	}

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

}
