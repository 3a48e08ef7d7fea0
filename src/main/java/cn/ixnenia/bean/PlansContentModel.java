/*
 * A discount plan's details along with its list of goods items, all of it serializable.
 */
package cn.ixnenia.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 优惠套餐详情
 *
 */
public class PlansContentModel implements Serializable{
	public String name;
	public double price;
	public String createTime;
	public String desc;
	public String updateTime;
	public String salesStatus;
	public int shopsId;
	public int id;
	public ArrayList<GoodsItemt> goodsItems;
	
	/**
	 * A non-static inner class, so each item holds a hidden reference to its plan, and serializing
	 * an item also serializes that plan.
	 */
	public class GoodsItemt implements Serializable{
		public String name;
		public double price;
		public String iconUrl;
		public int goodsId;
		public String count;
	}
}
