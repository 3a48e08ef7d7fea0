/*
 * Reply type with the same six fields as HttpQueryFundInfoResp, five strings and a list of
 * AnnualYieldBean, on top of HttpCommonModel, plus an explicit serialVersionUID.
 */
package cn.ixnenia.Redesign.Function.Financing.model.response;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryFundAcInfResp extends HttpCommonModel implements Serializable {
	
    private static final long serialVersionUID = 1L;

	private String usrName;
	private String lastFee;
	private String custTotalAmt;
	private String custEarnTotalAmt;
	private String feeRat;
	/**
	 * Each element is an AnnualYieldBean, so each entry is a pair of fundAcDt and sevenDayFeeRat
	 * strings.
	 */
	private ArrayList<AnnualYieldBean> profitList;
	
	


	public String getUsrName() {
		return usrName;
	}

	public void setUsrName(String usrName) {
		this.usrName = usrName;
	}

	public String getLastFee() {
		return lastFee;
	}

	public void setLastFee(String lastFee) {
		this.lastFee = lastFee;
	}

	public String getCustTotalAmt() {
		return custTotalAmt;
	}

	public void setCustTotalAmt(String custTotalAmt) {
		this.custTotalAmt = custTotalAmt;
	}

	public String getCustEarnTotalAmt() {
		return custEarnTotalAmt;
	}

	public void setCustEarnTotalAmt(String custEarnTotalAmt) {
		this.custEarnTotalAmt = custEarnTotalAmt;
	}

	public String getFeeRat() {
		return feeRat;
	}

	public void setFeeRat(String feeRat) {
		this.feeRat = feeRat;
	}

	public ArrayList<AnnualYieldBean> getProfitList() {
		return profitList;
	}

	/**
	 * Stores the caller's list reference, not a copy, so changes to that list show through
	 * getProfitList.
	 */
	public void setProfitList(ArrayList<AnnualYieldBean> profitList) {
		this.profitList = profitList;
	}

	
	
	
	
}
