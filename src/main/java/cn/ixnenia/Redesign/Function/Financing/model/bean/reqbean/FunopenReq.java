/*
 * Serializable holder for two strings, busType and vaildCode, stored exactly as passed to the
 * setters.
 */
package cn.ixnenia.Redesign.Function.Financing.model.bean.reqbean;

import java.io.Serializable;

public class FunopenReq implements Serializable {

	private static final long serialVersionUID = 1L;

	
	private String busType;
	/**
	 * The accessors keep this spelling, so callers must use getVaildCode and setVaildCode.
	 */
	private String vaildCode;
	
	
	
	
	public String getBusType() {
		return busType;
	}
	public void setBusType(String busType) {
		this.busType = busType;
	}
	public String getVaildCode() {
		return vaildCode;
	}
	public void setVaildCode(String vaildCode) {
		this.vaildCode = vaildCode;
	}
	
	
	
	
	
}
