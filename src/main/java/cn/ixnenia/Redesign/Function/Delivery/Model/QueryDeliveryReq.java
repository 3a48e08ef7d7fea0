/*
 * Serializable request carrying the one order ID a delivery query is made for.
 */
package cn.ixnenia.Redesign.Function.Delivery.Model;

import java.io.Serializable;

public class QueryDeliveryReq implements Serializable {
	private String userOrderId;//订单Id

	public String getUserOrderId() {
		return userOrderId;
	}

	public void setUserOrderId(String userOrderId) {
		this.userOrderId = userOrderId;
	}
}
