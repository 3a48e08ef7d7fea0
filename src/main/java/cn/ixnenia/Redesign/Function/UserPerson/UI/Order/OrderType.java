package cn.ixnenia.Redesign.Function.UserPerson.UI.Order;

/**
 * 功能描述：订单状态
 */
public class OrderType {
	//活动报名
	public static final String CREATED = "Created"; //已创建
	/**
	 * Sign-up status values. CREATED has the same text, "Created", as ShopOrderActivity.WAIT_PAY.
	 */
	public static final String CONFIRMED = "Confirmed";//已报名
	public static final String ONGOING = "Ongoing";//活动进行中
	public static final String CLOSE = "Close";//关闭
	public static final String COMPLETED = "Completed";//已完成
	public static final String CANCLE = "Canceled";//已取消

	//订购单状态信息
	public static final String SURE_WAIT = "ToAccount";//已确认（待入账）
	public static final String DELIVERING = "Delivering";//配送中

}
