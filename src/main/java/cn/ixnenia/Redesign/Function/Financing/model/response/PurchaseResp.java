/*
 * Reply type that adds four strings, amt, profitDate, profitArrDate and finishDate, to
 * HttpCommonModel.
 */
package cn.ixnenia.Redesign.Function.Financing.model.response;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.io.Serializable;

public class PurchaseResp extends HttpCommonModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String amt;
	/**
	 * The three date values are plain Strings, so their format is whatever was stored. Nothing
	 * here parses or compares them.
	 */
	private String profitDate;
	private String profitArrDate;
	private String finishDate;

	/**
	 * Each getter returns null until its setter runs, since no constructor sets defaults.
	 */
	public String getAmt() {
		return amt;
	}

	public void setAmt(String amt) {
		this.amt = amt;
	}

	public String getProfitDate() {
		return profitDate;
	}

	public void setProfitDate(String profitDate) {
		this.profitDate = profitDate;
	}

	public String getProfitArrDate() {
		return profitArrDate;
	}

	public void setProfitArrDate(String profitArrDate) {
		this.profitArrDate = profitArrDate;
	}

	public String getFinishDate() {
		return finishDate;
	}

	public void setFinishDate(String finishDate) {
		this.finishDate = finishDate;
	}

}
