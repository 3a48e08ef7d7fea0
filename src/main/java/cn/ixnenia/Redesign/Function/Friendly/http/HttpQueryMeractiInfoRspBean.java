/*
 * Response for a paged query of merchant red-packet activities, adding the total page count and
 * one page's RedPacketAct list to the inherited common response fields.
 */
package cn.ixnenia.Redesign.Function.Friendly.http;

import cn.ixnenia.Redesign.Function.Friendly.model.RedPacketAct;

import com.soltelor.ljy.chat.bean.HttpCommonRspBean;

import java.util.ArrayList;

/**
 * 商户红包活动查询（分页）
 */
public class HttpQueryMeractiInfoRspBean extends HttpCommonRspBean {

	private int pages;//总页数

	/**
	 * Holds only the current page of results; null unless set.
	 */
	private ArrayList<RedPacketAct> resultList;

	public int getPages() {
		return pages;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public ArrayList<RedPacketAct> getResultList() {
		return resultList;
	}

	public void setResultList(ArrayList<RedPacketAct> resultList) {
		this.resultList = resultList;
	}
}
