/*
 * Holds string constants in three nested groups: app configuration, login and token data, and
 * URLs. Nothing here reads or writes a value. Each constant's string, not its field name, is the
 * actual key, and some strings differ from their names, such as APP_CODE_VERSION being
 * "appCodeVersion" and USER_ID being "userId".
 */
package com.soltelor.ljy.frame.preference;

public class AppKey {
    public static class AppCfgKey {
        public final static String APP_ID = "APP_ID";
        public final static String APP_SECRET = "APP_SECRET";
        public final static String ACCESS_TOKEN_URL = "ACCESS_TOKEN_URL";
        public final static String SESSION_TOKEN_URL = "SESSION_TOKEN_URL";
        public static final String APP_CODE_VERSION = "appCodeVersion";
        public final static String AREA_ID = "AreaId";
        public final static String SMART_AREA_ID = "SmartAreaId";
        public static final String BUILD_TYPE = "BUILD_TYPE";
        public static final String APP_VERSION = "APP_VERSION";
        public static final String OS_VERSION = "OS_VERSION";
        public static final String REGISTER_STATUS = "register_status";
        public static final String SID = "SID";
        public static final String GID = "GID";
    }

    /**
     * ACCESS_TOKEN and APP_ACCESS_TOKEN are separate keys, "ACCESS_TOKEN" and "appAccessToken", so
     * the two never collide.
     */
    public static class LoginInfoKey {
        public final static String ACCESS_TOKEN = "ACCESS_TOKEN";
        public final static String SESSION_TOKEN = "SESSION_TOKEN";
        public final static String REFRESH_TOKEN = "REFRESH_TOKEN";
        public final static String TOKEN = "TOKEN";
        public final static String WUGUAN_ACCESS_TOKEN = "WUGUAN_ACCESS_TOKEN";
        public final static String NER_USER_GET_BEANNUM = "NER_USER_GET_BEANNUM";
        public static final String USER_OPEN_ID = "USER_OPEN_ID";
        public static final String APP_ACCESS_TOKEN = "appAccessToken";
        public final static String USER_TOKEN = "USER_TOKEN";
        public final static String USER_ID = "userId";
        public final static String PHONE = "phone";
    }

    /**
     * Key strings here mix upper snake case and camel case, for example "URL_MAPI" beside
     * "urlNewMAPI", so a lookup must use the exact string held by the constant.
     */
    public static class UrlKey {
        public final static String URL_MAPI = "URL_MAPI";
        public final static String GET_RED_PACKET_URL = "GET_RED_PACKET_URL";
        public final static String URL_NEW_MAPI = "urlNewMAPI";
        public final static String SEND_LAST_OPEN_DOOR_TIME = "SEND_LAST_OPEN_DOOR_TIME";
    }
}
