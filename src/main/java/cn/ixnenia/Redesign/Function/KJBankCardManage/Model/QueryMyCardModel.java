/*
 * Request model for an HTTP call that adds a single string field, funcRange, to whatever HttpModel
 * already carries.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

public class QueryMyCardModel extends HttpModel {

	private String funcRange;
	public String getFuncRange() {
		return funcRange;
	}

	public void setFuncRange(String funcRange) {
		this.funcRange = funcRange;
	}
}
