/*
 * Paged response for a detail query, holding one GotRedPacket entry per grab along with a finished
 * flag, the current page number and the page count. Fields are stored exactly as given.
 * getResultList returns the same list instance the setter received, so changes made to that list
 * show up in the bean.
 */
package cn.ixnenia.Redesign.Function.Friendly.http;

import com.soltelor.ljy.chat.bean.HttpCommonRspBean;

import java.util.ArrayList;

public class HttpGetRpgDetailInfoRspBean extends HttpCommonRspBean {
	private ArrayList<GotRedPacket> resultList;
	/**
	 * The finished flag is held as text rather than a boolean, so any check must compare its
	 * string value.
	 */
	private String isFinished;
	private int pageNum;
	private int pages;

	public String getIsFinished() {
		return isFinished;
	}

	public void setIsFinished(String isFinished) {
		this.isFinished = isFinished;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int getPages() {
		return pages;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public ArrayList<GotRedPacket> getResultList() {
		return resultList;
	}

	public void setResultList(ArrayList<GotRedPacket> resultList) {
		this.resultList = resultList;
	}

	/**
	 * The class is static nested, so it can be built without an outer instance. The amount,
	 * creation time and best flag are all kept as unparsed Strings.
	 */
	public static class GotRedPacket {
		private String rpgGetAmt;
		private String usrName;
		private String usrTitleUrl;
		private String tmCreate;
		private String isBest;

		public String getUsrTitleUrl() {
			return usrTitleUrl;
		}

		public void setUsrTitleUrl(String usrTitleUrl) {
			this.usrTitleUrl = usrTitleUrl;
		}

		public String getIsBest() {
			return isBest;
		}

		public void setIsBest(String isBest) {
			this.isBest = isBest;
		}

		public String getTmCreate() {
			return tmCreate;
		}

		public void setTmCreate(String tmCreate) {
			this.tmCreate = tmCreate;
		}

		public String getRpgGetAmt() {
			return rpgGetAmt;
		}

		public void setRpgGetAmt(String rpgGetAmt) {
			this.rpgGetAmt = rpgGetAmt;
		}

		public String getUsrName() {
			return usrName;
		}

		public void setUsrName(String usrName) {
			this.usrName = usrName;
		}

	}
}
