/*
 * Response that carries a list of DiscussLifeAd entries on top of HttpCommonRspBean. The getter
 * returns the stored list reference, which is null until setResultList is called.
 */
package cn.ixnenia.Redesign.Function.Friendly.http;

import cn.ixnenia.Redesign.Function.Friendly.model.DiscussLifeAd;

import com.soltelor.ljy.chat.bean.HttpCommonRspBean;

import java.util.ArrayList;

/**
 * 广告查询
 * 
 */
public class HttpQueryAdInfoRspBean extends HttpCommonRspBean {

	private ArrayList<DiscussLifeAd> resultList;

	
	public ArrayList<DiscussLifeAd> getResultList() {
		return resultList;
	}

	public void setResultList(ArrayList<DiscussLifeAd> resultList) {
		this.resultList = resultList;
	}

}
