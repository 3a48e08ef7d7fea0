/*
 * Serializable bundle of an HttpBillSearchResp together with payType, areaPro, areaCity and
 * paymentName, each stored and returned unchanged.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean;

import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.response.HttpBillSearchResp;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, changing the fields changes the computed stream version.
 */
public class SaveLivingCostPayBean implements Serializable {

	
	/**
	 * Default serialization also writes this nested object. If it is non-null, its class must be
	 * Serializable, or writing the bean throws NotSerializableException.
	 */
	private HttpBillSearchResp httpBillSearchResp;
	
	private String payType;
	
	private String areaPro;
	
	private String areaCity;
	
	private String paymentName;
	

	public HttpBillSearchResp getHttpBillSearchResp() {
		return httpBillSearchResp;
	}

	public void setHttpBillSearchResp(HttpBillSearchResp httpBillSearchResp) {
		this.httpBillSearchResp = httpBillSearchResp;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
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

	public String getPaymentName() {
		return paymentName;
	}

	public void setPaymentName(String paymentName) {
		this.paymentName = paymentName;
	}

}
