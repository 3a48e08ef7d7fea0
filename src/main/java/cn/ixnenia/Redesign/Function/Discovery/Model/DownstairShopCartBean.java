/*
 * Groups cart entries by shop under one user's phone number, and each ShopCartBean in the list
 * holds one shop's goods. Both fields have getters and setters, and the list may be null until it
 * is set.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 楼下店铺购物车（按用户手机号保存在本地）
 */
public class DownstairShopCartBean implements Serializable {
    private String userPhone;//所属用户手机号
    private ArrayList<ShopCartBean> list;//各店铺的商品

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public ArrayList<ShopCartBean> getList() {
        return list;
    }

    public void setList(ArrayList<ShopCartBean> list) {
        this.list = list;
    }
}
