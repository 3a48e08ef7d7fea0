/*
 * Serializable bean holding a phone string and a boolean flag, exposed as isSetPwd/setSetPwd and
 * getPhone/setPhone, with no logic beyond these accessors.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.Model;

import java.io.Serializable;

public class SaveUserPayPwdInfo implements Serializable {
	private boolean isSetPwd;
	private String phone;

	public boolean isSetPwd() {
		return isSetPwd;
	}

	public void setSetPwd(boolean isSetPwd) {
		this.isSetPwd = isSetPwd;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
