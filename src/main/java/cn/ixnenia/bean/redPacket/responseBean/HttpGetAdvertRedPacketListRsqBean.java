/*
 * Collects query filters and paging for the advert red packet list and renders them as a GET URL
 * through getUrl. The string filters start as empty strings and the paging ints start at 0, so
 * getUrl writes every parameter even when nothing was set.
 */
package cn.ixnenia.bean.redPacket.responseBean;

import java.io.Serializable;

public class HttpGetAdvertRedPacketListRsqBean implements Serializable{
    /**
     * Empty-string defaults keep getUrl from writing the text null into the query when a filter is
     * never set.
     */
    private String advertId="";
    private String drew="";
    private String drewUser="";
    private String opened="";
    private String communityId="";
    private int pageIndex;
    private int pageSize;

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

    public String getDrewUser() {
        return drewUser;
    }

    public void setDrewUser(String drewUser) {
        this.drewUser = drewUser;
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
     * 查询广告红包列表（GET），查询参数拼在 url 上
     */
    public String getUrl() {
        // Values are appended as they stand, in a fixed order; with advertId "12", pageIndex 1,
        // pageSize 20 and the rest unset, the query reads
        // advertId=12&drew=&drewUser=&opened=&communityId=&pageIndex=1&pageSize=20.
        return "http://rest.service.example/advertising/api/advert/redPacket/list?advertId=" + advertId + "&drew=" + drew + "&drewUser=" + drewUser
                + "&opened=" + opened + "&communityId=" + communityId + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize;
    }
}
