/*
 * Holds one residential area's data in public fields that also have getters and setters, so
 * callers may use either. Two constructors fill the name, integer id and fast-support string, and
 * the second also sets the city name. supportProperty is only set through its setter or field.
 */
package cn.ixnenia.bean;

/** 
 * 小区
 */
public class Areas{
	
	public String supportProperty;
	


	public String getSupportProperty() {
		return supportProperty;
	}

	public void setSupportProperty(String supportProperty) {
		this.supportProperty = supportProperty;
	}
	public String   cityName;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getSupportFast() {
		return supportFast;
	}

	public void setSupportFast(String supportFast) {
		this.supportFast = supportFast;
	}

	public   String supportFast;
	/**
	 * Leaves cityName and supportProperty null.
	 */
	public Areas(String areaName, int areaId, String supportFast){
		super();
		this.areaName = areaName;
		this.areaId = areaId;
		this.supportFast = supportFast;
	}
	
	public Areas(String areaName, int areaId, String supportFast, String cityName) {
		super();
		this.areaName = areaName;
		this.areaId = areaId;
		this.supportFast = supportFast;
		this.cityName = cityName;
	}

	/**
	 * Every field stays null, and areaId stays 0, until set.
	 */
	public Areas(){
	}
	
	public String areaName;
	public int areaId;
	
	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}
	

}
