/*
 * Reply model for the group-buy request: the common reply fields from HttpCommonModel plus one
 * GroupBuyList stored under the name pageInfo.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Function.Discovery.Model.groupbuying.GroupBuyList;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

public class HttpGroupBuyResp extends HttpCommonModel{
    private GroupBuyList pageInfo;

    public GroupBuyList getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(GroupBuyList pageInfo) {
        this.pageInfo = pageInfo;
    }

}
