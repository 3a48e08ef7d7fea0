/*
 * Goods record with the same fields as BrandShopGoodBean, but not Serializable and with private
 * fields behind getters and setters; only price is also public. toString returns the name, so any
 * view that prints the object as text shows the goods name.
 */
package cn.ixnenia.bean;

import java.util.List;

public class QuicklySendBean{
	private String goodsId;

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
	 * Hands back the stored list itself, so changes made to it change this bean.
	 */
	public List<String> getActivityItems() {
		return activityItems;
	}

	public void setActivityItems(List<String> activityItems) {
		this.activityItems = activityItems;
	}

	/**
	 * Shop id stored beside goodsId; nothing in this class links the two.
	 */
	private String currShopsId;

	public String getCurrShopsId() {
		return currShopsId;
	}

	public void setCurrShopsId(String currShopsId) {
		this.currShopsId = currShopsId;
	}

	private String iconUrl;
	private String name;
	/**
	 * The only public field, so price can be changed directly as well as through setPrice.
	 */
	public  String  price;
	private String originalPrice;
	private  String updateTime;
	private  String saleVolume;
	private  String recommendImage;
	private  int surplusCount;
	private List<String> activityItems;

	@Override
	public String toString() {
		// Returns null when no name is set, and string concatenation then prints "null".
		return this.name;
	}
}
