/*
 * Reply type that adds one list of MySafeCardBean entries, cardInfo, to HttpCommonModel.
 */
package cn.ixnenia.Redesign.Function.Financing.model.response;

import cn.ixnenia.Redesign.Function.Financing.model.bean.MySafeCardBean;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.io.Serializable;
import java.util.ArrayList;

public class QuerycardResp extends HttpCommonModel implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private ArrayList<MySafeCardBean> cardInfo;

	public ArrayList<MySafeCardBean> getCardInfo() {
		return cardInfo;
	}

	/**
	 * Keeps the given list reference, and passing null clears the stored list.
	 */
	public void setCardInfo(ArrayList<MySafeCardBean> cardInfo) {
		this.cardInfo = cardInfo;
	}

	
	
	
}
