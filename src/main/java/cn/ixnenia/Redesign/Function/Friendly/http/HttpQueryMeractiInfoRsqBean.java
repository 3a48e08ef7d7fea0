/*
 * Request that combines an int community id with pageNum and pageSizeEnum paging. All three are
 * primitive ints, so an unset field reads as 0 rather than null.
 */
package cn.ixnenia.Redesign.Function.Friendly.http;

import java.io.Serializable;

public class HttpQueryMeractiInfoRsqBean implements Serializable {

	private int attCommunityId;
	private int pageNum;
	private int pageSizeEnum;

	public int getAttCommunityId() {
		return attCommunityId;
	}

	public void setAttCommunityId(int attCommunityId) {
		this.attCommunityId = attCommunityId;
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
