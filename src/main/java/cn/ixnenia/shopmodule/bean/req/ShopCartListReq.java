/*
 * Wraps one list of ShopCartReq entries in goodsSkuSimpleList; the list reference is stored and
 * returned as given, so it may be null or empty.
 */
package cn.ixnenia.shopmodule.bean.req;

import java.io.Serializable;
import java.util.List;

/**购物车提交结算req*/
public class ShopCartListReq implements Serializable {

    private List<ShopCartReq> goodsSkuSimpleList;

    public List<ShopCartReq> getGoodsSkuSimpleList() {
        return goodsSkuSimpleList;
    }

    public void setGoodsSkuSimpleList(List<ShopCartReq> goodsSkuSimpleList) {
        this.goodsSkuSimpleList = goodsSkuSimpleList;
    }
}
