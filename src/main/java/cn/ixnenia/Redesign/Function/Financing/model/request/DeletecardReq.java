/*
 * Holds a card agreement id and a payment password for a bank-card delete request, both plain
 * strings with getters and setters.
 */
package cn.ixnenia.Redesign.Function.Financing.model.request;

import java.io.Serializable;

/**
* 删除银行卡
*/
public class DeletecardReq  implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**
	 *UUID 
	 */
	private String agrId;
	/**
	 * 支付密码
	 */
	private String payPwd;
	public String getAgrId() {
		return agrId;
	}
	public void setAgrId(String agrId) {
		this.agrId = agrId;
	}
	public String getPayPwd() {
		return payPwd;
	}
	public void setPayPwd(String payPwd) {
		this.payPwd = payPwd;
	}
	
	

}
