/*
 * Paging-only request for the caller's own list. Both ints read as 0 when their setter is never
 * called.
 */
package cn.ixnenia.Redesign.Function.Friendly.http;

import java.io.Serializable;

/**
 * 获取我的红包列表
 */
public class HttpMyRpgInfoRsqBean implements Serializable {
	
	private int pageNum;
	private int pageSizeEnum;
	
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
