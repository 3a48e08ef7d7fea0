/*
 * Holds router path strings as compile-time constants, so each screen can be looked up by one
 * shared string instead of a literal repeated at every call site. The paths fall into two groups
 * by their leading segments: /app/... for screens in the app and /module/shop/... for screens in
 * the shop module. Some constants have Chinese notes naming the address and city screens they
 * point to. Each value has to match, character for character, the path the target screen is
 * registered under.
 */
package cn.ixnenia.basebusinesslib.base;

/**
 * Every member is a static final String literal, so the compiler inlines the value into callers;
 * after changing a path, any module that uses it must be recompiled, or it keeps the old string.
 */
public class ArouterPath {
    /**
     * Two fields holding the same string would send both routes to one screen, so each path should
     * stay unique.
     */
    public static final String APP_LOGIN_ACTIVITY = "/app/activity/login";
    public static final String MODULE_SHOP_ACTIVITY_MAIN = "/module/shop/activity/main";
    public static final String MODULE_SHOP_ACTIVITY_MYSHOPSETTING = "/module/shop/activity/shopsetting/MyShopSettingActivity";
    public static final String MODULE_SHOP_ACTIVITY_ORDERMANAGER = "/module/shop/activity/order/OrderManageActivity";
    public static final String MODULE_SHOP_ACTIVITY_APPLYSHOP = "/module/shop/activity/shopsetting/ApplyShopActivity";
    public static final String MODULE_SHOP_ACTIVITY_WITHDRAW = "/module/shop/activity/shopsetting/WithDrawActivity";
    public static final String MODULE_SHOP_ACTIVITY_MYORDER  = "/module/shop/activity/order/MyOrderActivity";
    public static final String MODULE_SHOP_ACTIVITY_PRODUCT_LIST  = "/module/shop/activity/shopsetting/ProductListActivity";
    public static final String MODULE_SHOP_ACTIVITY_MYINCOME  = "/module/shop/activity/shopsetting/MyIncomeActivity";
    public static final String MODULE_SHOP_ACTIVITY_INPUT_INVITECODE  = "/module/shop/activity/shopsetting/InputInviteCodeActivity";
    public static final String MODULE_SHOP_ADDR_MANAGER = "/module/shop/activity/addr/manager/ShopPaymentAddrManager";
    public static final String MODULE_SHOP_PRODUCE_DETAIL = "/module/shop/activity/ProductDetailActivity";
    public static final String MODULE_APP_TEST = "/app/activity/test/TestActivity";
    public static final String MODULE_SHOP_TEST = "/module/shop/activity/test/TestActivity";

    /**
     * 地址界面省市区
     */
    public static final String APP_ADDRESS_PROVINCE = "/app/Redesign/Function/OldClass/address/MyOrderActivity";

    /**
     * 地址选择城市
     */
    public static final String APP_ADDRESS_CITY = "/app/Redesign/Function/OldClass/address/AddressCityActivity";


    /**
     * 地址选择城市/区
     */
    public static final String APP_ADDRESS_COUNTY_TOWN = "/app/Redesign/Function/OldClass/address/AddressCountyTownActivity";

    /**
     * 多选城市
     */
    public static final String APP_ROUTER_SELECTMORECITYACTIVITY = "/app/Redesign/Function/OldClass/selectCell/SelectMoreCityActivity";

}
