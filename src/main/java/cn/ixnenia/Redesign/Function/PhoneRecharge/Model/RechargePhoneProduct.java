/*
 * Serializable pair of a phone string and a recharge product string. Its plain getters and setters
 * do no checks, and unset fields are null.
 */
package cn.ixnenia.Redesign.Function.PhoneRecharge.Model;

import java.io.Serializable;

public class RechargePhoneProduct implements Serializable {
	
	
	private String phone;
	private String rechargePhoneProduct;
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getRechargePhoneProduct() {
		return rechargePhoneProduct;
	}
	public void setRechargePhoneProduct(String rechargePhoneProduct) {
		this.rechargePhoneProduct = rechargePhoneProduct;
	}

}
