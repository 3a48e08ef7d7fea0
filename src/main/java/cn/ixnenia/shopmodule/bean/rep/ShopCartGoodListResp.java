/*
 * Extends BaseCommenRespBean with one ShopCartGoodInfoData under data, so the cart list and total
 * arrive together.
 */
package cn.ixnenia.shopmodule.bean.rep;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

import java.io.Serializable;

public class ShopCartGoodListResp extends BaseCommenRespBean implements Serializable {

    private ShopCartGoodInfoData data;

    public ShopCartGoodInfoData getData() {
        return data;
    }

    public void setData(ShopCartGoodInfoData data) {
        this.data = data;
    }
}
