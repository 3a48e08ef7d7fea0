/*
 * Adds payAmt and product strings to HttpModel. payAmt stays text, so nothing here parses or
 * rounds it.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

public class PayChannelModel extends HttpModel {

	private String payAmt;
	
	private String product;

	public String getPayAmt() {
		return payAmt;
	}

	public void setPayAmt(String payAmt) {
		this.payAmt = payAmt;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}
	
	
}
