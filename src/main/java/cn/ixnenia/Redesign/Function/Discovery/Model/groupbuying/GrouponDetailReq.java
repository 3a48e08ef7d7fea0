/*
 * Holds the community id and groupon id for a groupon detail query, and both fields can only be
 * written, through their setters.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.groupbuying;

import java.io.Serializable;

/**
 * 查询团购详情
 */
public class GrouponDetailReq implements Serializable {
    private String communityId;//小区id
    private String grouponId;//团购id

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setGrouponId(String grouponId) {
        this.grouponId = grouponId;
    }
}
