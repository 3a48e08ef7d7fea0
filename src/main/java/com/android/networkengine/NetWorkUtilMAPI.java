/*
 * Keeps the app's authentication and client settings as static accessors over one private
 * SharedPreferences file, and builds a SHA-1 request signature. Most getters read the file on
 * every call. The token, user token and both token-URL getters cache in a static field and touch
 * the file only while that field is empty, and their setters write both. getSHA1 draws a new
 * timestamp and random number, keeps them for getCurrentTime and getRandomNumber, and hashes them
 * with the app id, secret, installation id and the access token last loaded by getAccessToken.
 * Flags such as isMAPI, isSing and accessTokenIsOut live only in memory.
 */
package com.android.networkengine;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.networkengine.sqbj.util.Installation;
import com.google.common.base.Charsets;
import com.google.common.hash.Hashing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class NetWorkUtilMAPI {

    public static final String PROPERTYCOMMUNITYID = "propertyCommunityId";
    /**
     * Same text as the key getCommunityExtId reads, so a setString call with this constant writes
     * that entry.
     */
    public static final String COMMUNITYEXTID = "CommunityExtId";
    public static final String KEY_HEADER_X_USER_TOKE = "X-User-Token";
    /**
     * accessTokenURL, sessionTokenURL, userToken and Token are memory copies for their lazy
     * getters; null or empty counts as not loaded, so the getter falls back to the preferences
     * file.
     */
    private static String accessTokenURL;
    private static String sessionTokenURL;
    private static boolean isMAPI;
    private static String userToken;
    private static String Token;
    /**
     * Overwritten on each getAccessToken call and read by getSHA1; setAccessToken writes only the
     * file and leaves this field as it was.
     */
    private static String accessToken;
    private static String sessionToken;
    /**
     * randomNumber, currentTime and sha1 hold the values from the latest getSHA1 call, so a
     * request can send the same timestamp and random number that were signed.
     */
    private static String randomNumber;
    private static String currentTime;
    private static String sha1;
    public static boolean isSing() {
        return isSing;
    }

    public static void setIsSing(boolean isSing) {
        NetWorkUtilMAPI.isSing = isSing;
    }

    /**
     * Memory-only flag: it is false until setIsSing runs and returns to false when the process
     * restarts.
     */
    private static boolean isSing;

    public static String getCurrentTime() {
        return currentTime;
    }

    /**
     * Replaces the timestamp getSHA1 stored; the next getSHA1 call overwrites it again.
     */
    public static void setCurrentTime(String currentTime) {
        NetWorkUtilMAPI.currentTime = currentTime;
    }

    public static boolean isMAPI() {
        return isMAPI;
    }

    public static void setIsMAPI(boolean isMAPI) {
        NetWorkUtilMAPI.isMAPI = isMAPI;
    }

    private static boolean isLogin;

    public static String getRandomNumber() {
        return randomNumber;
    }

    public static void setRandomNumber(String randomNumber) {
        NetWorkUtilMAPI.randomNumber = randomNumber;
    }


    /**
     * Reads the file on every call, returning an empty string when nothing is stored, and copies
     * the result into the static field. That copy is the only way getSHA1 picks up a newly saved
     * access token.
     */
    public static String getAccessToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        accessToken = sp.getString("ACCESS_TOKEN", "");
        return accessToken;
    }

    /**
     * Writes only the preferences entry, so call getAccessToken afterwards if the next signature
     * must include this token. apply() updates the in-memory preferences at once and saves to disk
     * in the background.
     */
    public static void setAccessToken(Context context, String accessToken) {
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("ACCESS_TOKEN", accessToken);
        editor.apply();
    }

    /**
     * Held only in memory and reset to false at each process start.
     */
    private static boolean accessTokenIsOut;

    public static boolean isAccessTokenIsOut() {
        return accessTokenIsOut;
    }

    public static void setAccessTokenIsOut(boolean accessTokenIsOut) {
        NetWorkUtilMAPI.accessTokenIsOut = accessTokenIsOut;
    }

    /**
     * Reads the file only while the cache is empty. Once the cache holds a value, a later write to
     * "Token" through setString is not seen here.
     */
    public static String getToken(Context context) {
        if (TextUtils.isEmpty(Token)) {
            SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
            Token = sp.getString("Token", "");
        }
        return Token;
    }

    /**
     * Updates the cache before writing, so later getToken calls skip the file.
     */
    public static void setToken(Context context, String token) {
        Token = token;
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("Token", token);
        editor.apply();
    }

    /**
     * Builds a signature: SHA-1 over the sorted concatenation of app id, installation id,
     * app secret, timestamp, a random number and (if present) the access token.
     */
    public static String getSHA1(Context context) {
        // A fresh millisecond timestamp on each call, kept in the static field so the caller can
        // send exactly the value that was signed.
        currentTime = "" + System.currentTimeMillis();
        // Math.random() lies in [0, 1), so the result is always four digits from 1000 to 9999; for
        // example 0.5 gives 0.5*9000+1000 = 5500.
        randomNumber = "" + (int) (Math.random() * 9000 + 1000);
        List<String> list = new ArrayList<>();
        list.add(appId);
        list.add(Installation.id(context));
        list.add(appSecret);
        list.add(currentTime);
        list.add(randomNumber);
        // Uses the field as last set by getAccessToken instead of reading the file. When that
        // field is null or empty the token is left out, so the list then has five items instead of
        // six.
        if (!TextUtils.isEmpty(accessToken)) {
            list.add(accessToken);
        }

        // Sorting makes the digest independent of insertion order. Strings compare by character
        // code, so "10" sorts before "9" and digits before lowercase letters.
        Collections.sort(list);
        // Joins the sorted items with no separator and hashes the UTF-8 bytes, giving 40 lowercase
        // hex characters; for example, items "b" and "a" are hashed as "ab".
        sha1 = Hashing.sha1().hashString(StringUtils.join(list, ""), Charsets.UTF_8).toString();
        return sha1;
    }

    /**
     * getSHA1 recomputes and overwrites this field on every call, so a value set here lasts only
     * until the next signature.
     */
    public static void setSha1(String sha1) {
        NetWorkUtilMAPI.sha1 = sha1;
    }

    private static String userOpenId;

    /**
     * Re-reads the file on each call; the static field is only a copy of the last read.
     */
    public static String getUserOpenId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        userOpenId = sp.getString("UserOpenId", "");
        return userOpenId;
    }

    public static void setUserOpenId(Context context, String userOpenId) {
        NetWorkUtilMAPI.userOpenId = userOpenId;
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("UserOpenId", userOpenId);
        editor.apply();
    }

    /**
     * Re-reads the file each time, which is why setSessionToken only needs to write the file.
     */
    public static String getSessionToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        sessionToken = sp.getString("SESSION_TOKEN", "");
        return sessionToken;
    }

    public static void setSessionToken(Context context, String sessionToken) {
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("SESSION_TOKEN", sessionToken);
        editor.apply();
    }

    /**
     * Same lazy cache as getToken, under the key UserToken.
     */
    public static String getUserToken(Context context) {
        if (TextUtils.isEmpty(userToken)) {
            SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
            userToken = sp.getString("UserToken", "");
        }
        return userToken;
    }

    public static void setUserToken(Context context, String userToken) {
        NetWorkUtilMAPI.userToken = userToken;
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("UserToken", userToken);
        editor.apply();
    }

    // 与JsonBeanRequest的API-APP-ID一致；无人设置时签名也不缺项
    private static String appId = "sqbj_android";

    public static String getAppId() {
        return appId;
    }

    /**
     * Every later getSHA1 call includes the new id.
     */
    public static void setAppId(String appId) {
        NetWorkUtilMAPI.appId = appId;
    }

    private static String appSecret = "";

    public static String getAppSecret() {
        return appSecret;
    }

    /**
     * The secret goes into every later signature. It is held only in memory and returns to its
     * initial value after a process restart.
     */
    public static void setAppSecret(String appSecret) {
        NetWorkUtilMAPI.appSecret = appSecret;
    }

    /**
     * Lazy cache like getToken, which reads the file only while the field is null or empty.
     */
    public static String getSessionTokenURL(Context context) {
        if (TextUtils.isEmpty(sessionTokenURL)) {
            SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
            sessionTokenURL = sp.getString("SessionTokenURL", "");
        }
        return sessionTokenURL;
    }

    public static void setSessionTokenURL(Context context, String sessionTokenURL) {
        NetWorkUtilMAPI.sessionTokenURL = sessionTokenURL;
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("SessionTokenURL", sessionTokenURL);
        editor.apply();
    }

    public static String getAccessTokenURL(Context context) {
        if (TextUtils.isEmpty(accessTokenURL)) {
            SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
            accessTokenURL = sp.getString("AccessTokenURL", "");
        }
        return accessTokenURL;
    }

    public static void setAccessTokenURL(Context context, String accessTokenURL) {
        NetWorkUtilMAPI.accessTokenURL = accessTokenURL;
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("AccessTokenURL", accessTokenURL);
        editor.apply();
    }

    /**
     * The refresh token and the two access tokens below are file-only, with no memory copy, so
     * each getter returns the current entry.
     */
    public static void setRefreshToken(Context context, String refreshToken) {
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("REFRESH_TOKEN", refreshToken);
        editor.apply();
    }

    public static String getRefreshToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        return sp.getString("REFRESH_TOKEN", "");
    }

    public static void setWuGuanAccessToken(Context context, String wuGuanAccessToken) {
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("WUGUAN_ACCESS_TOKEN", wuGuanAccessToken);
        editor.apply();
    }

    public static String getWuGuanAccessToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        return sp.getString("WUGUAN_ACCESS_TOKEN", "");
    }

    public static void setAPPAccessToken(Context context, String appAccessToken) {
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("appAccessToken", appAccessToken);
        editor.apply();
    }

    public static String getAPPAccessToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        return sp.getString("appAccessToken", "");
    }

    /**
     * The version, version code and both edition values are file-only strings. "edition" and
     * "header-edition" are separate keys, so setting one leaves the other unchanged.
     */
    public static void setAppVersion(Context context, String appVersion) {
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("APP_VERSION", appVersion);
        editor.apply();
    }

    public static String getAppVersion(Context context) {
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        return sp.getString("APP_VERSION", "");
    }

    public static void setAppVersionCode(Context context, String appVersionCode) {
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("APP_VERSION_CODE", appVersionCode);
        editor.apply();
    }

    public static String getAppVersionCode(Context context) {
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        return sp.getString("APP_VERSION_CODE", "");
    }

    public static void setEdition(Context context, String edition) {
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("edition", edition);
        editor.apply();
    }

    public static String getEdition(Context context) {
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        return sp.getString("edition", "");
    }

    public static void setHeaderEdition(Context context, String edition) {
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("header-edition", edition);
        editor.apply();
    }

    public static String getHeaderEdition(Context context) {
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        return sp.getString("header-edition", "");
    }


    public static void setClientID(Context context, String clientId) {
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("client-id", clientId);
        editor.apply();
    }

    public static String getClientID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        return sp.getString("client-id", "");
    }

    /**
     * Both upload flags read false until they are first written.
     */
    public static void setClientIDUploadSuccess(Context context, boolean success) {
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("client-id-success", success);
        editor.apply();
    }

    public static boolean getClientIDUploadSuccess(Context context) {
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        return sp.getBoolean("client-id-success", false);
    }

    public static void setJpushUploadSuccess(Context context, boolean success) {
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("jpush-id-success", success);
        editor.apply();
    }

    public static boolean getJpushUploadSuccess(Context context) {
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        return sp.getBoolean("jpush-id-success", false);
    }

    /**
     * Stores the caller's string under client_infor exactly as given; no digest is computed here.
     */
    public static void setClientInforMd5(Context context, String client_infor) {
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("client_infor", client_infor);
        editor.apply();
    }

    public static String getClientInforMd5(Context context) {
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        return sp.getString("client_infor", "");
    }


    /**
     * Returns the int under AreaId, or 0 when it is absent. SharedPreferences throws
     * ClassCastException if that key holds a non-int value, such as one written through setString.
     */
    public static int getCommunityId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        return sp.getInt("AreaId", 0);
    }

    public static String getCommunityExtId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        return sp.getString("CommunityExtId", "");
    }



    /**
     * Generic access to the same file. Writing a key that a cached getter uses (Token, UserToken,
     * SessionTokenURL, AccessTokenURL) leaves that getter's memory copy stale.
     */
    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Persisted flag that isLogin(Context) reads, returning false if it was never set.
     */
    public static void setIsLogin(Context context, boolean isLogin) {
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("IS_LOGIN", isLogin);
        editor.apply();
    }

    public static boolean isLogin(Context context) {
        SharedPreferences sp = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        return sp.getBoolean("IS_LOGIN", false);
    }
}
