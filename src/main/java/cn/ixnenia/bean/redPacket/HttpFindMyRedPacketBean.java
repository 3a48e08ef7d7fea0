/*
 * Request for a page of the user's red packets, sent as a GET with the page values appended to the
 * URL by getUrl.
 */
package cn.ixnenia.bean.redPacket;

import cn.ixnenia.Redesign.retrofit.URLManager;

import java.io.Serializable;

/**
 * 查询我的红包（GET），分页参数拼在 url 上
 */
public class HttpFindMyRedPacketBean implements Serializable {
    private int pageIndex;
    private int pageSize;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * With pageIndex 2 and pageSize 10 this returns GET_MY_REDPACKAGE followed by
     * ?pageIndex=2&pageSize=10. Fields that were never set give 0.
     */
    public String getUrl() {
        return URLManager.GET_MY_REDPACKAGE + "?pageIndex=" + pageIndex + "&pageSize=" + pageSize;
    }
}
