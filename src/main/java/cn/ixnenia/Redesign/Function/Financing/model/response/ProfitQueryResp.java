/*
 * Reply type that adds a single list of ProfitQueryRespBean entries to the fields inherited from
 * HttpCommonModel.
 */
package cn.ixnenia.Redesign.Function.Financing.model.response;

import cn.ixnenia.Redesign.Function.Financing.model.bean.ProfitQueryRespBean;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.io.Serializable;
import java.util.ArrayList;

public class ProfitQueryResp extends HttpCommonModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set, so callers that iterate it should check for null first.
	 */
	private ArrayList<ProfitQueryRespBean> profitList;

	public ArrayList<ProfitQueryRespBean> getProfitList() {
		return profitList;
	}

	public void setProfitList(ArrayList<ProfitQueryRespBean> profitList) {
		this.profitList = profitList;
	}

	
}
