/*
 * Serializable goods record, through BaseBean, with public fields and matching getters and setters
 * for id, name, prices, sales, images, stock and activity labels. Prices, sale volume and update
 * time are kept as strings, so any arithmetic needs parsing by the caller. The count field has no
 * accessor, and it is separate from the remaining stock in surplusCount.
 */
package cn.ixnenia.bean;

import java.util.List;

public class BrandShopGoodBean extends BaseBean{

	public String goodsId;

	public String preferential;
	
	public String getPreferential() {
		return preferential;
	}

	public void setPreferential(String preferential) {
		this.preferential = preferential;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getSaleVolume() {
		return saleVolume;
	}

	public void setSaleVolume(String saleVolume) {
		this.saleVolume = saleVolume;
	}

	public String getRecommendImage() {
		return recommendImage;
	}

	public void setRecommendImage(String recommendImage) {
		this.recommendImage = recommendImage;
	}

	public int getSurplusCount() {
		return surplusCount;
	}

	public void setSurplusCount(int surplusCount) {
		this.surplusCount = surplusCount;
	}

	/**
	 * Returns the stored list itself, so changes made through it reach this bean.
	 */
	public List<String> getActivityItems() {
		return activityItems;
	}

	public void setActivityItems(List<String> activityItems) {
		this.activityItems = activityItems;
	}

	/**
	 * Shop id kept beside goodsId; nothing in this class links the two values.
	 */
	public String currShopsId;

	public String getCurrShopsId() {
		return currShopsId;
	}

	public void setCurrShopsId(String currShopsId) {
		this.currShopsId = currShopsId;
	}

	public String iconUrl;
	public String name;
	public  String  price;
	public  String originalPrice;
	public  String updateTime;
	public  String saleVolume;
	public  String recommendImage;
	public  int surplusCount;
	public  List<String> activityItems;


	/**
	 * Only field without an accessor; it starts at 0 and is read and written directly.
	 */
	public int count=0;

}
