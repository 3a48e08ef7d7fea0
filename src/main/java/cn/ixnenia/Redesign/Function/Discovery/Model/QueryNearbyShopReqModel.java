/*
 * Request parameters for a nearby shop query: a community id, a page number and an optional tag
 * id, all as strings, built on HttpModel and Serializable.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

import java.io.Serializable;

public class QueryNearbyShopReqModel extends HttpModel implements Serializable {
    private String communityId;

    /**
     * The page number is a string, so a caller passes e.g. "1" rather than an int.
     */
    private String pageNbr;//当前页数

    private String tagId;//标签id 剧情传递 不传为查询所有标签(普通电商标签id为0)

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getPageNbr() {
        return pageNbr;
    }

    public void setPageNbr(String pageNbr) {
        this.pageNbr = pageNbr;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }
}
