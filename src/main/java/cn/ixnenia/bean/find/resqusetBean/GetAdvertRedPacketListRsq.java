/*
 * Serializable holder of the filters for a red-packet list query: an advert id, drew and opened
 * values, a community id and paging values. Every field is a String that nothing checks or
 * converts, so callers must supply each value in whatever form the receiver expects.
 */
package cn.ixnenia.bean.find.resqusetBean;

import java.io.Serializable;

public class GetAdvertRedPacketListRsq implements Serializable {
    private String advertId;
    private String drew;
    private String opened;
    private String communityId;
    /**
     * Paging values are kept as strings, not numbers; no range check or default applies, so an
     * unset page index or size stays null.
     */
    private String pageIndex;
    private String pageSize;

    public String getAdvertId() {
        return advertId;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public String getDrew() {
        return drew;
    }

    public void setDrew(String drew) {
        this.drew = drew;
    }

    public String getOpened() {
        return opened;
    }

    public void setOpened(String opened) {
        this.opened = opened;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
