/*
 * Summarises an advert red packet list: the total amount as a string, the claimed and total counts
 * as ints, and a PageData object. Unlike most beans here it does not implement Serializable. The
 * int counts default to 0, so a missing count reads as 0 rather than null.
 */
package cn.ixnenia.bean.redPacket.responseBean;

import cn.ixnenia.bean.common.PageData;

public class HttpGetAdvertRedPacketListRspBean{
    // 金额
    private String totalAmount;
    // 已领取个数
    private int drewCount;
    // 红包总个数
    private int totalCount;
    private PageData pageData;

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getDrewCount() {
        return drewCount;
    }

    public void setDrewCount(int drewCount) {
        this.drewCount = drewCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public PageData getPageData() {
        return pageData;
    }

    public void setPageData(PageData pageData) {
        this.pageData = pageData;
    }
}
