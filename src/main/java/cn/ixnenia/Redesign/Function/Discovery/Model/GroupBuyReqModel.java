/*
 * Extends HttpModel with paging and a community id for a group-buy listing. All three are Strings
 * with setters only, so numbers go in as text, for example page "1".
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

import java.io.Serializable;

public class GroupBuyReqModel extends HttpModel implements Serializable {
    private String pageSize;//每页条数
    private String pageNo;//当前页数
    private String communityId;//小区id

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }
}
