/*
 * Holds one shipment's tracking result: express number, company name, company icon URL, and the
 * list of CourierDetailInfo steps, the same type CourierDetailAdapter binds.
 */
package cn.ixnenia.Redesign.Function.Delivery.Model;

import java.util.ArrayList;

public class CourierTrackBean {

	/**
	 * 物流单号
	 */
	private String deliveryExpressNumber;
	/**
	 * 物流公司名称
	 */
	private String deliveryCompanyName;
	/**
	 * 物流公司图标
	 */
	private String imageUrl;
	/**
	 * 物流数据
	 */
	private ArrayList<CourierDetailInfo> dataes;
	
	public String getDeliveryExpressNumber() {
		return deliveryExpressNumber;
	}
	public void setDeliveryExpressNumber(String deliveryExpressNumber) {
		this.deliveryExpressNumber = deliveryExpressNumber;
	}
	public String getDeliveryCompanyName() {
		return deliveryCompanyName;
	}
	public void setDeliveryCompanyName(String deliveryCompanyName) {
		this.deliveryCompanyName = deliveryCompanyName;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	/**
	 * Returns the stored list itself, so changes made through it show up in this bean.
	 */
	public ArrayList<CourierDetailInfo> getDataes() {
		return dataes;
	}
	public void setDataes(ArrayList<CourierDetailInfo> dataes) {
		this.dataes = dataes;
	}
}
