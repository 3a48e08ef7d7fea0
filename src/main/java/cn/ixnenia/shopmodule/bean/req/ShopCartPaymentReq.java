/*
 * Gathers what one cart payment call sends: a quick-buy flag, an order type, store and address
 * ids, and the list of ShopCartReq entries. All values are stored and returned as given, with no
 * check that the list is non-empty or that the ids are present.
 */
package cn.ixnenia.shopmodule.bean.req;

import java.io.Serializable;
import java.util.List;

public class ShopCartPaymentReq implements Serializable {

    // 是否快速购买：fast_buy 是    second_buy 否
    private String isQuickBuy;
    /**
     * Unlike isQuickBuy, orderType has no listed codes, and any string is kept.
     */
    private String orderType;
    private String storeId;
    private String addressId;
    private List<ShopCartReq> goodsSkuSimpleList;

    public List<ShopCartReq> getGoodsSkuSimpleList() {
        return goodsSkuSimpleList;
    }

    public void setGoodsSkuSimpleList(List<ShopCartReq> goodsSkuSimpleList) {
        this.goodsSkuSimpleList = goodsSkuSimpleList;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getIsQuickBuy() {
        return isQuickBuy;
    }

    public void setIsQuickBuy(String isQuickBuy) {
        this.isQuickBuy = isQuickBuy;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
