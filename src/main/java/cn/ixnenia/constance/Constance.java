/*
 * Holds app-wide constants and a few helpers. The constants cover order status strings, analytics
 * event names and store states. getPixels builds an image-size suffix from a drawable's intrinsic
 * size. getHeader packs the login token, a community id, the cached app token and the OS version
 * into a JSON string for web pages. getAppCodeVersion reads a cached value through the application
 * context. The two mutable statics, isStart and COUPONS_VALUE, are global state that any class can
 * read and change.
 */
package cn.ixnenia.constance;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全局常量：订单状态、统计事件、店铺状态等
 */
public class Constance {

    /** 系统版本 */
    public static final String OS_VERSION = Build.VERSION.RELEASE;

    /** 团购倒计时线程是否运行 */
    public static boolean isStart = false;

    /** 优惠券入口：ShopCart / userFragment */
    public static String COUPONS_VALUE = "";

    /******************** 订单状态 ********************/
    public static final String CREATED = "CREATED";
    /**
     * Each status value is the same text as its constant name. Editing the text changes which
     * status strings the constant equals.
     */
    public static final String TO_ACCOUNT = "TO_ACCOUNT";
    public static final String CONFIRMED = "CONFIRMED";
    public static final String PENDING_PREPARE = "PENDING_PREPARE";
    public static final String PREPARING = "PREPARING";
    public static final String PREPARED = "PREPARED";
    public static final String PENDING_PICK = "PENDING_PICK";
    public static final String PICKING = "PICKING";
    public static final String PICKED = "PICKED";
    public static final String DELIVERING = "DELIVERING";
    public static final String DELIVERY_COMPLETED = "DELIVERY_COMPLETED";
    public static final String DELIVERY_FAILED = "DELIVERY_FAILED";
    public static final String DELIVERY_CLOSED = "DELIVERY_CLOSED";
    public static final String ORDER_COMPLETED = "ORDER_COMPLETED";
    public static final String ORDER_CANCELED = "ORDER_CANCELED";
    public static final String ORDER_CLOSE = "ORDER_CLOSE";

    /** 团购订单状态 */
    public static final String GROUP_CREATED = CREATED;
    /**
     * The group-buy statuses are aliases, not new values. GROUP_CREATED equals CREATED, so an
     * equals check cannot tell a group-buy order from a normal one at these states.
     */
    public static final String GROUP_TOACCOUNT = TO_ACCOUNT;

    /******************** 统计事件 ********************/
    public static final String PV_DISCOVERY = "PV_DISCOVERY";
    /**
     * Event names are plain strings as well; each value repeats its constant name.
     */
    public static final String PV_DISCOVERY_CATALOG = "PV_DISCOVERY_CATALOG";
    public static final String PV_GOOD_DETAIL = "PV_GOOD_DETAIL";
    public static final String PV_DELIVERY = "PV_DELIVERY";
    public static final String CLICK_DISCOVERY_COL = "CLICK_DISCOVERY_COL";
    public static final String CLICK_DISCOVERY_BANNER = "CLICK_DISCOVERY_BANNER";
    public static final String CLICK_COMMUNITY_SERVICE = "CLICK_COMMUNITY_SERVICE";
    public static final String BOUNCE_CONFIRM_ORDER = "BOUNCE_CONFIRM_ORDER";
    public static final String BOUNCE_GOOD_DETAIL = "BOUNCE_GOOD_DETAIL";
    public static final String SQBJ_JPUSHZ_RECEIVE = "SQBJ_JPUSHZ_RECEIVE";
    public static final String SQBJ_SHARE_CLK = "SQBJ_SHARE_CLK";
    public static final String SQBJ_COMM_STORE = "SQBJ_COMM_STORE";
    public static final String SQBJ_COMM_GROUPBUY_CLK = "SQBJ_COMM_GROUPBUY_CLK";
    public static final String SQBJ_COMM_YP_CLK = "SQBJ_COMM_YP_CLK";
    public static final String SQBJ_COMM_SHOP_CLK = "SQBJ_COMM_SHOP_CLK";
    public static final String SQBJ_COMM_SERVICES_CLK = "SQBJ_COMM_SERVICES_CLK";
    public static final String SQBJ_COMM_AD_BANNER_CLK = "SQBJ_COMM_AD_BANNER_CLK";
    public static final String SQBJ_GLB_ORDER_BACK_CLK = "SQBJ_GLB_ORDER_BACK_CLK";
    public static final String SQBJ_GLB_ORDER_VIEW = "SQBJ_GLB_ORDER_VIEW";
    public static final String SQBJ_GLB_GOODSDETAIL_BACK_CLK = "SQBJ_GLB_GOODSDETAIL_BACK_CLK";
    public static final String SQBJ_GLB_GOODSDETAIL_VIEW = "SQBJ_GLB_GOODSDETAIL_VIEW";
    public static final String SQBJ_MY_COIN_RECHARGE_CLK = "SQBJ_MY_COIN_RECHARGE_CLK";

    /**
     * 店铺状态
     */
    public enum storeEnum {
        /**
         * Declaration order fixes each state's ordinal and the order returned by values().
         */
        APPLY_OPEN, WAIT_CONFIRM, OPENING, CLOSED, CANCEL_ING, CANCEL_FAIL, MANAGER_STORE
    }

    /**
     * 图片地址后缀，按默认图尺寸取缩略图，如 "@120w_120h"
     */
    public static String getPixels(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        // A missing drawable, or one with no intrinsic size (a color drawable reports -1), yields
        // an empty suffix.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return "";
        }
        // Example: a drawable 120 by 120 px gives "@120w_120h". Sizes are in device pixels, so the
        // suffix differs between screen densities.
        return "@" + drawable.getIntrinsicWidth() + "w_" + drawable.getIntrinsicHeight() + "h";
    }

    /**
     * 传给H5页面的请求头(json)
     */
    public static String getHeader(Context context, String areaId) {
        JSONObject header = new JSONObject();
        // A JSONException is printed and swallowed. Keys put before the failure stay, and a JSON
        // string is still returned. In org.json, putting a null value removes the key, so a
        // missing token or id leaves that field out.
        try {
            header.put("Access-Token", SharedPreferencesUtil.getInstance(context).getToken());
            header.put("API-App-Community-ID", areaId);
            header.put("appAccessToken", SPCache.manager(context).get("appAccessToken"));
            // OS_VERSION is read once, when the class loads.
            header.put("clientOSVersion", OS_VERSION);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return header.toString();
    }

    /**
     * 缓存的appCodeVersion
     */
    public static String getAppCodeVersion() {
        // This uses the application context, so it works without an Activity or a passed-in
        // Context.
        return SPCache.manager(LehomeApplication.getAppContext()).get("appCodeVersion");
    }
}
