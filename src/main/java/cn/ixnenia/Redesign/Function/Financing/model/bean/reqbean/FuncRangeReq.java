/*
 * Serializable holder for a single string, funcRange, which stays null until the setter is called;
 * no value is checked.
 */
package cn.ixnenia.Redesign.Function.Financing.model.bean.reqbean;

import java.io.Serializable;

public class FuncRangeReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String funcRange;

	public String getFuncRange() {
		return funcRange;
	}

	public void setFuncRange(String funcRange) {
		this.funcRange = funcRange;
	}

}
