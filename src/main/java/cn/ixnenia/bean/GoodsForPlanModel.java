/*
 * One goods entry in a discount plan, held in public fields.
 */
package cn.ixnenia.bean;

/**
 * 商品优惠套餐商品列表
 *
 */
public class GoodsForPlanModel {
	public String name;
	public String updateTime;
	public String iconUrl;
	public String salesStatus;
	public double price;
	public int goodsId;
	public int sales;
	public String shelvesTime;
}
