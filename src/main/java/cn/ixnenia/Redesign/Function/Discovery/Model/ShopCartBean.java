/*
 * Holds one shop's part of the cart: the shop id and its GoodsModel list, both with getters and
 * setters. DownstairShopCartBean keeps a list of these entries, and the list here may be null
 * until set.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 楼下店铺购物车中一个店铺的商品
 */
public class ShopCartBean implements Serializable {
    private String shopId;//店铺id
    private ArrayList<GoodsModel> list;//店铺商品

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public ArrayList<GoodsModel> getList() {
        return list;
    }

    public void setList(ArrayList<GoodsModel> list) {
        this.list = list;
    }
}
