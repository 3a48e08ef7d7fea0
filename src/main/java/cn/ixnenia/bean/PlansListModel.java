package cn.ixnenia.bean;

/**
 * 优惠套餐列表
 *
 */
public class PlansListModel {
	public int id;
	public String name;           //优惠套餐名称
	public double price;               //套餐价格
	public String createTime;        //创建时间
	public String updateTime;        //更新时间
	public String desc;           //描述
	public int shopsId;               //所属商家Id
	public String salesStatus;          //上架状态
	public String startTime;         //开始时间
	public String endTime;           //结束时间
	public String validityState;        //有效状态
}
