/*
 * Serializable pair of strings, the element type of the profitList held by HttpQueryFundInfoResp
 * and QueryFundAcInfResp.
 */
package cn.ixnenia.Redesign.Function.Financing.model.response;

import java.io.Serializable;

public class AnnualYieldBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String fundAcDt;  //日期 年月日
	/**
	 * Kept as a String, so the value is neither parsed nor rounded here.
	 */
	private String sevenDayFeeRat;

	public String getFundAcDt() {
		return fundAcDt;
	}

	public void setFundAcDt(String fundAcDt) {
		this.fundAcDt = fundAcDt;
	}

	public String getSevenDayFeeRat() {
		return sevenDayFeeRat;
	}

	public void setSevenDayFeeRat(String sevenDayFeeRat) {
		this.sevenDayFeeRat = sevenDayFeeRat;
	}

}
