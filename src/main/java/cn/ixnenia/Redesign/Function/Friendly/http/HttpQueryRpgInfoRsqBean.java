/*
 * Paged request with a String rpgGetChl alongside the int paging fields. Unlike the ints,
 * rpgGetChl is null until set, so an absent value can be told apart from any real one.
 */
package cn.ixnenia.Redesign.Function.Friendly.http;

import java.io.Serializable;

public class HttpQueryRpgInfoRsqBean implements Serializable {
	
	private int pageNum;
	private int pageSizeEnum;
	private String rpgGetChl;

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int getPageSizeEnum() {
		return pageSizeEnum;
	}

	public void setPageSizeEnum(int pageSizeEnum) {
		this.pageSizeEnum = pageSizeEnum;
	}

	public String getRpgGetChl() {
		return rpgGetChl;
	}

	public void setRpgGetChl(String rpgGetChl) {
		this.rpgGetChl = rpgGetChl;
	}	
}
