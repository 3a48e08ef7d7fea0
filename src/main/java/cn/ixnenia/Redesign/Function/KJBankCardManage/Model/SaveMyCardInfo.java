package cn.ixnenia.Redesign.Function.KJBankCardManage.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, so SharedPreferencesUtil can store it; the bank cards cached for one phone number.
 */
public class SaveMyCardInfo implements Serializable {
	private String phone;
	private ArrayList<MyBankCardBean> list;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public ArrayList<MyBankCardBean> getList() {
		return list;
	}

	public void setList(ArrayList<MyBankCardBean> list) {
		this.list = list;
	}

}
