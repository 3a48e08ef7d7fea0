/*
 * Carries a single business-range string for a request, with one plain getter and setter pair.
 */
package cn.ixnenia.Redesign.Function.Financing.model.request;

import java.io.Serializable;

/**
* 业务范围
*/
public class FuncRangeReq   implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * 业务范围
	 */
	private String funcRange;

	public String getFuncRange() {
		return funcRange;
	}
	public void setFuncRange(String funcRange) {
		this.funcRange = funcRange;
	}

}
