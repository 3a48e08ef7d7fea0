/*
 * Extends HttpModel with areaCity, industryType, projectType, standardCode and userIp, all strings
 * stored as given.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

public class GetElemtModel extends HttpModel{

	/**
	 * Unlike BillSearchModel and CreatIndustryModel, this model has areaCity but no areaPro field.
	 */
	private String areaCity;
	
	private String industryType;
	
	private String projectType;
	
	private String standardCode;
	
	/**
	 * userIp is kept as text, and nothing checks that it holds a valid address.
	 */
	private String userIp;

	public String getUserIp() {
		return userIp;
	}

	public void setUserIp(String userIp) {
		this.userIp = userIp;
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

	public String getStandardCode() {
		return standardCode;
	}

	public void setStandardCode(String standardCode) {
		this.standardCode = standardCode;
	}
	
	
}
