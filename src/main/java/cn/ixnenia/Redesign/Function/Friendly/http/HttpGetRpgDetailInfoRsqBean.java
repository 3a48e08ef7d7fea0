/*
 * Request parameters for the detail list: the rpgId to look up, plus paging through pageNum and
 * pageSizeEnum. Both paging fields are ints that read as 0 until set.
 */
package cn.ixnenia.Redesign.Function.Friendly.http;

import java.io.Serializable;

/**
 * 获取详细红包，被抢红包列表
 */
public class HttpGetRpgDetailInfoRsqBean implements Serializable {
	private String rpgId;
	private int pageNum;
	private int pageSizeEnum;

	public String getRpgId() {
		return rpgId;
	}

	public void setRpgId(String rpgId) {
		this.rpgId = rpgId;
	}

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
	
}
