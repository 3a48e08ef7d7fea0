/*
 * Holds a brand shop's details. Most fields are public and read directly, while address is private
 * and is read through getAddress.
 */
package cn.ixnenia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌商店详情；isDoBusiness 为 "Yes" 时营业，hasCoupons 为 "No" 时没有优惠券
 */
public class ShopDetailBean implements Serializable {

    public String id;
    public String shopsName;
    private String address;
    public String telephone;
    public String phone;
    public String isDoBusiness;
    public String startBusyTime;
    public String endBusyTime;
    /**
     * isDoBusiness and hasCoupons are strings, not booleans, so they are checked by text.
     */
    public String hasCoupons;
    /**
     * Both lists are public and may be null.
     */
    public List<String> icons;
    public List<String> activityItems;

    public String getShopsName() {
        return shopsName;
    }

    public String getAddress() {
        return address;
    }
}
