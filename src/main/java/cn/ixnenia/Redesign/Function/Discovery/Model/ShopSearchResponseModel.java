/*
 * Response to an in-shop search, holding the matched GoodsModel items in a public list.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.util.List;

public class ShopSearchResponseModel extends HttpCommonModel {
    public List<GoodsModel> items;
    /**
     * The no-argument constructor leaves items null until the field is assigned.
     */
    public ShopSearchResponseModel(){

    }
    public ShopSearchResponseModel(List<GoodsModel> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "ShopSearchResponseModel{" +
                "items=" + items +
                '}';
    }
}
