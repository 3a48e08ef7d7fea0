/*
 * Keeps process-wide static state for signed requests and sends them through one shared Volley
 * RequestQueue. The execute overloads fill in defaults and all end in the eleven-argument version,
 * which builds a LehomeRequestMAPI, stores it in requestMap under its URL and queues it.
 * Credentials and endpoint URLs live in static fields backed by the "LeHome" SharedPreferences
 * file or by SPCache. getSHA1 hashes the app id, installation id, secret, timestamp, random number
 * and access token. getSessionTokenAgain and getAccessToken post refresh requests and, on success,
 * re-queue the request stored for a URL, so that request must have been sent through execute
 * first.
 */
package cn.ixnenia.lib.http.volley;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.lib.LehomeRequestMAPI;
import cn.ixnenia.lib.http.volley.resource.DefaultRetryPolicy;
import cn.ixnenia.lib.http.volley.resource.RequestQueue;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.Response;
import cn.ixnenia.lib.http.volley.resource.RetryPolicy;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.http.volley.resource.toolbox.JsonRequest;
import cn.ixnenia.lib.http.volley.resource.toolbox.StringRequest;
import cn.ixnenia.lib.http.volley.resource.toolbox.Volley;

import com.android.networkengine.sqbj.util.Installation;
import com.google.common.base.Charsets;
import com.google.common.hash.HashCode;
import com.google.common.hash.Hashing;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so all callers share one queue, one requestMap and one set of credential
 * and flag fields.
 */
public class VolleyUtilMAPI {

    /**
     * MAPI请求封装需要添加的字段
     * appid - 应用id
     */
    private static String appId;
    /**
     * Set only by getAccessToken(Context), which reloads it from SPCache; getSHA1 adds it to the
     * signature input only when it is non-empty.
     */
    private static String accessToken;
    private static String appSecret;
    /**
     * Hex SHA-1 from the latest getSHA1 call, or whatever setSha1 last stored.
     */
    private static String sha1;
    /**
     * Epoch milliseconds as a decimal string, written by each getSHA1 call together with
     * randomNumber, so both match the sha1 computed from them.
     */
    private static String currentTime;
    private static String randomNumber;

    /**
     * Overwritten on each getSessionToken call; setSessionToken writes only to SPCache and leaves
     * this field as it is.
     */
    private static String sessionToken;

    /**
     * Like accessTokenURL below, a memory copy of a "LeHome" preference that is reloaded only
     * while it is null or empty.
     */
    private static String sessionTokenURL;

    private static String accessTokenURL;

    /**
     * Reread from preferences on every getUserOpenId call, so that getter reflects the stored
     * value even if this field was set elsewhere.
     */
    private static String userOpenId;

    private static String userToken;

    //是否重新获取AccessToken
    private static boolean accessTokenIsOut;

    //是否需要登录
    private static boolean isSing;
    /**
     * Overwritten by every call to the full execute overload, so it reflects the most recently
     * queued request, not any particular one in flight.
     */
    private static boolean isLogin;
    private static boolean isMAPI;

    /**
     * 重新Execute
     */
    public static Map<String,JsonRequest<JSONObject>> requestMap = new HashMap<>();

    private static RequestQueue requestQueue;

    /**
     * Lazily creates the shared queue from the first context passed in, and later contexts are
     * ignored. synchronized keeps concurrent first calls from building two queues.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    public static boolean isLogin() {
        return isLogin;
    }

    public static void setIsLogin(boolean isLogin2) {
        isLogin = isLogin2;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String appId) {
        VolleyUtilMAPI.appId = appId;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static void setAppSecret(String appSecret) {
        VolleyUtilMAPI.appSecret = appSecret;
    }

    public static boolean isSing() {
        return isSing;
    }

    public static void setIsSing(boolean isSing2) {
        isSing = isSing2;
    }

    public static String getUserToken(Context context) {
        if (TextUtils.isEmpty(userToken)) {
            // Stores "" when the key is missing, and an empty cached value triggers another
            // preference read on the next call.
            userToken = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE).getString("UserToken", "");;
        }
        return userToken;
    }

    public static void setUserToken(final Context context,String userToken2) {
        userToken = userToken2;
        // apply writes to disk asynchronously; the static field is set first, so getUserToken sees
        // the new value at once.
        SharedPreferences.Editor editor = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE).edit();
        editor.putString("UserToken", userToken2);
        editor.apply();
    }

    public static String getSessionTokenURL(Context context) {
        if (TextUtils.isEmpty(sessionTokenURL)) {
            sessionTokenURL = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE).getString("SessionTokenURL", "");;
        }
        return sessionTokenURL;
    }

    public static void setSessionTokenURL(final Context context,String sessionTokenURL2) {
        sessionTokenURL = sessionTokenURL2;
        SharedPreferences.Editor editor = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE).edit();
        editor.putString("SessionTokenURL", sessionTokenURL2);
        editor.apply();
    }

    public static String getAccessTokenURL(Context context) {
        if (TextUtils.isEmpty(accessTokenURL)) {
            accessTokenURL = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE).getString("AccessTokenURL", "");;
        }
        return accessTokenURL;
    }

    public static void setAccessTokenURL(final Context context,String accessTokenURL2) {
        accessTokenURL = accessTokenURL2;
        SharedPreferences.Editor editor = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE).edit();
        editor.putString("AccessTokenURL", accessTokenURL2);
        editor.apply();
    }

    public static String getSessionToken(Context context) {
        // Unlike the preference-backed getters, nothing is cached between calls: SPCache is read
        // every time.
        sessionToken = SPCache.manager(context).get("SESSION_TOKEN");
        return sessionToken;
    }

    public static void setSessionToken(final Context context,String sessionToken) {
        SPCache.manager(context).save("SESSION_TOKEN", sessionToken);
    }

    public static String getUserOpenId(Context context) {
        userOpenId = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE).getString("UserOpenId", "");
        return userOpenId;
    }

    public static void setUserOpenId(final Context context,String userOpenId) {
        VolleyUtilMAPI.userOpenId = userOpenId;
        SharedPreferences.Editor editor = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE).edit();
        editor.putString("UserOpenId", userOpenId);
        editor.apply();
    }

    public static String getSha1() {
        return sha1;
    }

    public static void setSha1(String sha1) {
        VolleyUtilMAPI.sha1 = sha1;
    }

    public static boolean isAccessTokenIsOut() {
        return accessTokenIsOut;
    }

    public static void setAccessTokenIsOut(boolean accessTokenIsOut) {
        VolleyUtilMAPI.accessTokenIsOut = accessTokenIsOut;
    }

    public static void execute(final Context context,int method, String url, final Map<String, String> params,
            final ResponseListener responseListener, int requestMode, boolean isShowToast,boolean isSing,boolean isLogin) {
        // Passes a null JSON body to the ten-argument jsonString overload, which then defaults
        // tokenIsOut to true.
        execute(context, method, url, params, responseListener, null, requestMode, isShowToast,isSing,isLogin);
    }

    public static void execute(final Context context,int method, String url, final Map<String, String> params,
            final ResponseListener responseListener, int requestMode, boolean isShowToast,boolean isSing,boolean isLogin,boolean tokenIsOut) {
        execute(context, method, url, params, responseListener, null, requestMode, isShowToast,isSing,isLogin,tokenIsOut);
    }

    public static void execute(final Context context,int method, String url, final Map<String, String> params,
            final ResponseListener responseListener, String jsonString, int requestMode, boolean isShowToast,boolean isSing,boolean isLogin) {
        // Defaults tokenIsOut to true, which becomes the request's needLogin flag.
        execute(context, method, url, params, responseListener, jsonString, requestMode, isShowToast,isSing,isLogin,true);
    }

    public static void execute(final Context context,int method, String url, final Map<String, String> params,
                               final ResponseListener responseListener, String jsonString, int requestMode, boolean isShowToast,boolean isSing,boolean isLogin,boolean tokenIsOut) {
        // These write the shared static flags, so a later execute call changes what they report
        // while this request is still pending.
        setIsSing(isSing);
        setIsLogin(isLogin);
        LehomeRequestMAPI jsr = new LehomeRequestMAPI(context, method, url,
                responseListener, jsonString,requestMode,isShowToast);
        jsr.setNeedLogin(tokenIsOut);
        // Built fresh for each request so retry state is not shared between requests.
        RetryPolicy mRetryPolicy = new DefaultRetryPolicy(
            20000,
                -1,
                1f
        );
        jsr.setRetryPolicy(mRetryPolicy);
        // Keyed by URL, so queuing a second request for the same URL replaces the stored one; the
        // refresh callbacks later re-queue whatever is stored here.
        requestMap.put(url,jsr);
        // The URL tag lets cancelExecute(url) cancel every pending request sent to that URL.
        jsr.setTag(url);
        // Null params is allowed and leaves the request without form parameters; otherwise each
        // entry is copied into the request before it is queued.
        if (params != null) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                jsr.putParams(key, params.get(key));
            }
        }
        getRequestQueue(context).add(jsr);
    }

    public static void execute(final Context context,int method, String url, Map<String, List<File>> fileUploads, Map<String, String> stringUploads,
        MultiPartStringRequest.FileUpLoadResult fileUpLoadResult,boolean isShowToast) {
        MultiPartStringRequest multiPartStringRequest = new MultiPartStringRequest(context,method, url, fileUpLoadResult,isShowToast);

        multiPartStringRequest.setFileUploads(fileUploads);
        multiPartStringRequest.setStringUploads(stringUploads);
        // Multipart uploads bypass requestMap and the shared queue: each call builds a new queue
        // backed by MultiPartStack.
        Volley.newRequestQueue(context, new MultiPartStack()).add(multiPartStringRequest);
    }

    public static void execute(final Context context,int method, String url, final ResponseListener responseListener, int requestMode, boolean isShowToast,boolean isSing,boolean isLogin) {
        execute(context,method, url, null, responseListener, requestMode, isShowToast,isSing,isLogin);
    }
    public static void execute(final Context context,int method, String url, final Map<String, String> params,
        final ResponseListener responseListener, boolean isShowToast,boolean isSing,boolean isLogin) {
        // Uses requestMode 0 when the caller gives none.
        execute(context, method, url, params, responseListener, 0, isShowToast,isSing,isLogin);
    }

    public static void stringExecute(final Context context,int method, String url, final Map<String, String> params,
                               final ResponseListener responseListener, int requestMode, boolean isShowToast){

        StringRequest stringRequest = new StringRequest(context,method,url,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

        });
        getRequestQueue(context).add(stringRequest);
    }


    /**
     * Memory copy of the "Token" preference, loaded lazily by getToken.
     */
    private static String Token;

    public static String getToken(final Context context) {
        if (TextUtils.isEmpty(Token)) {
            Token = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE).getString("Token", "");;
        }
        return Token;
    }

    public static void setToken(final Context context,String token) {
        Token = token;
        SharedPreferences sharedPreferences = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("Token", token);
        // commit writes synchronously, unlike the apply calls in the other setters, so the value
        // is on disk when setToken returns.
        editor.commit();
    }

    public static void cancelExecute(Context context,String url) {
        // Cancels by tag, which execute sets to the URL; requestMap keeps its entry for the URL
        // until removeExecute is called.
        getRequestQueue(context).cancelAll(url);
    }

    /**
     * MAPI请求block对象移除
     * @param url
     */
    public static void removeExecute(String url){
        // Dropping the entry means a later refresh callback for this URL finds no stored request
        // to re-queue.
        if(requestMap.containsKey(url)){
            requestMap.remove(url);
        }
    }

    public static boolean isMAPI() {
        return isMAPI;
    }

    public static void setIsMAPI(boolean isMAPI) {
        VolleyUtilMAPI.isMAPI = isMAPI;
    }



    public static String getCurrentTime() {
        return currentTime;
    }

    public static void setCurrentTime(String currentTime) {
        VolleyUtilMAPI.currentTime = currentTime;
    }

    public static String getRandomNumber() {
        return randomNumber;
    }

    public static void setRandomNumber(String randomNumber) {
        VolleyUtilMAPI.randomNumber = randomNumber;
    }

        /**
         * 生成sha1
         *
         * @param context
         */

    public static String getSHA1(Context context){
        // currentTime and randomNumber are replaced on every call, so reading them afterwards
        // yields the values this hash was built from.
        currentTime = System.currentTimeMillis() + "";
        // Math.random() lies in [0,1), so the result is 1000 to 9999; for example 0.5 gives
        // 0.5*9000+1000 = 5500.
        randomNumber = (int)(Math.random()*9000+1000) + "";
        List<String> s = new ArrayList<>();
        s.add(appId);
        s.add(Installation.id(context));
        s.add(appSecret);
        s.add(currentTime);
        s.add(randomNumber);
        if (!TextUtils.isEmpty(accessToken)) {
            s.add(accessToken);
        }

        // Sorting makes the hash independent of insertion order, so values "b" and "a" join to
        // "ab". A null appId or appSecret makes the sort throw NullPointerException, so both must
        // be set first.
        Collections.sort(s);
        String joinStr = StringUtils.join(s,"");
        // The UTF-8 bytes of the joined string are hashed, and toString yields 40 lowercase hex
        // characters.
        HashCode hash = Hashing.sha1().hashString(joinStr, Charsets.UTF_8);
        sha1 = hash.toString();
        return sha1;
    }

    /**
     * 获取accessToken
     *
     * @param context
     */
    public static String getAccessToken(final Context context) {
        // Also refreshes the static field that getSHA1 reads, so call this before getSHA1 to
        // include the stored token in the signature.
        accessToken = SPCache.manager(context).get("ACCESS_TOKEN");
        return accessToken;
    }

    public static void setAccessToken(final Context context,String accessToken) {
        // Leaves the static field alone; it changes only on the next getAccessToken(Context) call.
        SPCache.manager(context).save("ACCESS_TOKEN", accessToken);
    }

    /**
     * session过期重新获取
     */
    public static void getSessionTokenAgain(final Context context,String sessionTokenUrl,
                                            final String url){

        // Builds the JSON body from the stored open id and user token; a JSONException is only
        // printed, leaving the body with the keys added so far.
        JSONObject param = new JSONObject();
        try {
            param.put("userOpenId", getUserOpenId(context));
            param.put("userToken", getUserToken(context));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // Posts userOpenId and userToken as the JSON body with requestMode 4, and isSing
        // and isLogin false. This call also resets the global flags.
        VolleyUtilMAPI.execute(context, Request.Method.POST, sessionTokenUrl, null,
                new ResponseListener() {

                    @Override
                    public void onResponse(JSONObject response,int code) {
                        try {
                            // getString throws when "sessionToken" is absent. The stored request
                            // for url is therefore re-queued only when the key is present and
                            // its value is non-empty.
                            if (!TextUtils.isEmpty(response.getString("sessionToken"))) {
                                // requestMap is read when the response arrives, so a request
                                // stored later for the same url is the one that gets re-queued.
                                getRequestQueue(context).add(requestMap.get(url));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error,int code) {
                    }
                }, param.toString(), 4, false, false, false);
    }

    /**
     * accessToken过期重新获取
     * @param context
     * @param accessTokenUrl
     */
    public static void getAccessToken(final Context context, String accessTokenUrl,final String url){
        // Stays null if the package lookup fails; JSONObject.put with a null value removes the
        // key, so clientVersion is then left out of the body.
        String versionCode = null;
        try {
            versionCode = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode
                    + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Only the side effects are used: the static sha1, currentTime and randomNumber are
        // refreshed before the refresh request is built.
        getSHA1(context);
        JSONObject param = new JSONObject();
        try {
            param.put("appId", VolleyUtilMAPI.appId);
            param.put("clientId", Installation.id(context));
            param.put("clientVersion", versionCode);
            param.put("clientOSName", "Android");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // Uses isSing true here, unlike the session refresh, with requestMode 1.
        VolleyUtilMAPI.execute(context, Request.Method.POST, accessTokenUrl, null,
                new ResponseListener() {

                    @Override
                    public void onResponse(JSONObject response,int code) {
                        try {
                            // Called only for its exception: a missing accessToken key throws
                            // JSONException and skips the re-queue, while an empty value, unlike
                            // in the session refresh, still re-queues.
                            response.getString("accessToken");
                            getRequestQueue(context).add(requestMap.get(url));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error,int code) {
                    }
                }, param.toString(), 1, false, true, false);
    }
}
