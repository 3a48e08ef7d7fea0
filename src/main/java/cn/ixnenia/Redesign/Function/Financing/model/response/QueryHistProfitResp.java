/*
 * Reply type that adds a list of HistoryProfitBean entries and one total string to
 * HttpCommonModel.
 */
package cn.ixnenia.Redesign.Function.Financing.model.response;

import cn.ixnenia.Redesign.Function.Financing.model.bean.HistoryProfitBean;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryHistProfitResp extends HttpCommonModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setUserProfitList runs. The getter hands out the stored list itself, so changes
	 * made through it affect this object.
	 */
	private ArrayList<HistoryProfitBean> userProfitList;
	private String   custEarnTotalAmt;  //累计持有收益


	public ArrayList<HistoryProfitBean> getUserProfitList() {
		return userProfitList;
	}

	public void setUserProfitList(ArrayList<HistoryProfitBean> userProfitList) {
		this.userProfitList = userProfitList;
	}

	public String getCustEarnTotalAmt() {
		return custEarnTotalAmt;
	}

	public void setCustEarnTotalAmt(String custEarnTotalAmt) {
		this.custEarnTotalAmt = custEarnTotalAmt;
	}

}
