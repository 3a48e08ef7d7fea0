/*
 * Paged response for the caller's own list, holding a count and an amount total, paging counters
 * and a list of RedPacketSimple entries. The count is an int but the amount is a String, so the
 * total arrives as text and nothing is summed here. getResultList returns the stored list itself,
 * not a copy.
 */
package cn.ixnenia.Redesign.Function.Friendly.http;

import cn.ixnenia.Redesign.Function.Friendly.model.RedPacketSimple;

import com.soltelor.ljy.chat.bean.HttpCommonRspBean;

import java.util.ArrayList;

public class HttpMyRpgInfoRspBean extends HttpCommonRspBean{
	
	private int collRpgCount;//收藏数量
	private String collRpgAmt;//收藏金额
	private int pages;//总页数
	private int pageNum;//当前页数
	
	private ArrayList<RedPacketSimple> resultList;

	
	public int getCollRpgCount() {
		return collRpgCount;
	}

	public void setCollRpgCount(int collRpgCount) {
		this.collRpgCount = collRpgCount;
	}

	public String getCollRpgAmt() {
		return collRpgAmt;
	}

	public void setCollRpgAmt(String collRpgAmt) {
		this.collRpgAmt = collRpgAmt;
	}

	public int getPages() {
		return pages;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}


	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public ArrayList<RedPacketSimple> getResultList() {
		return resultList;
	}

	public void setResultList(ArrayList<RedPacketSimple> resultList) {
		this.resultList = resultList;
	}

	
}
