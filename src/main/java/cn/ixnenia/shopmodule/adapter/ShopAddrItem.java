/*
 * Wraps one ShopAddrData record as a row item for ShopAddrManagerAdapter, with a plain getter and
 * setter.
 */
package cn.ixnenia.shopmodule.adapter;

import cn.ixnenia.shopmodule.bean.rep.ShopAddrData;

public class ShopAddrItem{

    public ShopAddrData getShopAddrData() {
        return shopAddrData;
    }

    public void setShopAddrData(ShopAddrData shopAddrData) {
        this.shopAddrData = shopAddrData;
    }
    private ShopAddrData shopAddrData;
}
