/*
 * Reply type that adds one list of BankBean entries to the fields inherited from HttpCommonModel.
 */
package cn.ixnenia.Redesign.Function.Financing.model.response;

import cn.ixnenia.Redesign.Function.Financing.model.bean.BankBean;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.io.Serializable;
import java.util.ArrayList;

public class BankListResp extends HttpCommonModel implements Serializable {

	private ArrayList<BankBean> bankInfList;

	public ArrayList<BankBean> getBankInfList() {
		return bankInfList;
	}

	/**
	 * Stores the given list reference itself, so later changes to that list show through
	 * getBankInfList.
	 */
	public void setBankInfList(ArrayList<BankBean> bankInfList) {
		this.bankInfList = bankInfList;
	}

}
