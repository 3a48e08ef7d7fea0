/*
 * Response model that adds one AddressListPageInfo to what HttpCommonModel carries; pageInfo stays
 * null until setPageInfo is called.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.Address;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.io.Serializable;

public class AddressListResp extends HttpCommonModel implements Serializable{

    private AddressListPageInfo pageInfo;

    public AddressListPageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(AddressListPageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
}
