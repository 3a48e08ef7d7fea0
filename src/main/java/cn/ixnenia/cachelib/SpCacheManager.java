/*
 * Groups the string key names used for cache entries into nested constant-only classes by area,
 * with no behavior of its own.
 */
package cn.ixnenia.cachelib;

/**
 * sp管理工具类
 */

public class SpCacheManager {


    /**
     * Keys for app configuration values; the nested classes are static, so constants are used as
     * SpCacheManager.AppCfgKey.APP_ID with no instance.
     */
    public static class AppCfgKey {

        public final static String BUILD_TYPE = "BUILD_TYPE";        //打包渠道

        /**
         * Different text from AREA_ID, so the two values are stored as separate entries.
         */
        public static final String SMART_AREA_ID = "SmartAreaId";    //地区id(不固定)
        public static final String AREA_ID = "AreaId";               //地区id(不固定)
        public final static String APP_ID = "APP_ID";                //应用程序id个性化定制
        public final static String APP_SECRET = "APP_SECRET";        //应用密钥个性化定制
        public final static String GID = "GID";
        public final static String SID = "SID";

        public final static String REGISTER_STATUS = "register_status";

        //系统版本信息
        public final static String APP_VERSION = "APP_VERSION";
        public final static String OS_VERSION = "OS_VERSION";

        //appVersion
        public static final String APP_CODE_VERSION = "appCodeVersion";

        public static final String ACCESS_TOKEN_URL = "ACCESS_TOKEN_URL";
        public static final String SESSION_TOKEN_URL = "SESSION_TOKEN_URL";

    }

    /**
     * Keys for login and session values, all living in the same single table as the other groups.
     */
    public static class LoginInfoKey {

        public final static String USER_ID = "userId";                //用户ID
        public final static String PHONE = "phone";                   //手机号
        public final static String TOKEN = "TOKEN";                  //获取token

        //userToken为登录授权码
        public final static String USER_TOKEN = "USER_TOKEN";         //用户登录Token

        public static final String WUGUAN_ACCESS_TOKEN = "WUGUAN_ACCESS_TOKEN";  // 物管access_token

        /**
         * Keys are compared case-sensitively by the table's primary key, so "appAccessToken" and
         * "ACCESS_TOKEN" never collide.
         */
        public static final String APP_ACCESS_TOKEN = "appAccessToken";             //appAccessToken

        public static final String USER_OPEN_ID = "USER_OPEN_ID";                  //用户openID

        public static final String SESSION_TOKEN = "SESSION_TOKEN";                //游客session_token


        public static final String ACCESS_TOKEN = "ACCESS_TOKEN";                  //access_token

        public static final String REFRESH_TOKEN = "REFRESH_TOKEN";                //刷新token

        public static final String NER_USER_GET_BEANNUM = "NER_USER_GET_BEANNUM";

    }

    /**
     * Keys under which URL-related values are cached.
     */
    public static class UrlKey {

        public final static String URL_MAPI = "URL_MAPI"; // 动态获取域名
        public final static String URL_NEW_MAPI = "urlNewMAPI"; // 动态获取域名

        public final static String GET_RED_PACKET_URL = "GET_RED_PACKET_URL"; // 抢红包url

        /**
         * Constants are inlined into callers at compile time, so changing a value needs callers
         * rebuilt, and rows saved under the old text stay behind unread.
         */
        public static final String SEND_LAST_OPEN_DOOR_TIME = "SEND_LAST_OPEN_DOOR_TIME";   // 发送上次开门时间

    }

    public static class LocationKey {

        /**
         * Key text is lower case, unlike most keys above; lookups need the exact text.
         */
        public final static String LOCATION_ADDRESS_KEY = "location_address_key";                  //address信息

    }

    /**
     * Shop module keys; every value here is distinct from every key in the other groups.
     */
    public static class ShopModuleKey {
        /**
         * 首页头部 shopsign
         */
        public final static String SHOP_HOME_TEMPLATE_ID = "shop_module_shopTemplateid";   //shopTemplateid
        public final static String SHOP_HOME_STORE_ID = "shop_module_shopStoreid";   //shopStoreid
        public final static String SHOP_HOME_GROUPBUY_ADDRESS_ID = "shop_module_groupBuyAddressId";    //AddressId
        public final static String SHOP_HOME_MY_STORE_ID = "shop_module_myShopStoreId";    //MyShop
        /**
         * Equals the leading text of the four keys above, so PREFIX_SHOP_MODULE + "shopStoreid"
         * builds the same key as SHOP_HOME_STORE_ID; SEARCH_GOODS_HISTORY does not carry the
         * prefix.
         */
        public final static String PREFIX_SHOP_MODULE = "shop_module_";

        public final static String SEARCH_GOODS_HISTORY = "search_goods_history";   //搜索商品历史
    }

}
