/*
 * Response to a nearby shop query, pairing paging info in a ShopPageInfoModel with the list of
 * MerchantModel items for that page.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.util.ArrayList;

public class QueryNearbyShopResp extends HttpCommonModel {

    private ShopPageInfoModel pageInfo;

    /**
     * Stored and returned by reference; it is null until set, which differs from an empty list.
     */
    private ArrayList<MerchantModel> items;

    public ShopPageInfoModel getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(ShopPageInfoModel pageInfo) {
        this.pageInfo = pageInfo;
    }

    public ArrayList<MerchantModel> getItems() {
        return items;
    }

    public void setItems(ArrayList<MerchantModel> items) {
        this.items = items;
    }
}
