/*
 * Reply type that adds three strings, amt, fundDate and arrDate, to HttpCommonModel.
 */
package cn.ixnenia.Redesign.Function.Financing.model.response;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.io.Serializable;

public class RedemptionResp extends HttpCommonModel implements Serializable {

	private static final long serialVersionUID = 1L;
    private String  amt;
    /**
     * The dates stay as text with no format enforced, and each getter returns null until its
     * setter runs.
     */
    private String  fundDate;
    private String  arrDate;
	public String getAmt() {
		return amt;
	}
	public void setAmt(String amt) {
		this.amt = amt;
	}
	public String getFundDate() {
		return fundDate;
	}
	public void setFundDate(String fundDate) {
		this.fundDate = fundDate;
	}
	public String getArrDate() {
		return arrDate;
	}
	public void setArrDate(String arrDate) {
		this.arrDate = arrDate;
	}
	
	
}
