/*
 * Adds a community id to HttpModel. Unlike most request classes in this package, the id is an int
 * rather than a String.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

public class DiscoveryBannerReqModel extends HttpModel {
    private int communityId;//小区id

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }
}
