/*
 * Volley request that receives the reply as a String and hands callers a Gson-built bean of
 * resultCls. parseNetworkResponse runs on the network thread: it saves GID and SID response
 * headers to SPCache, decodes the body and, if an ExpireSetting was given, builds a cache entry.
 * deliverResponse then reads rspCd. Login-related codes post a "goLogin" message, any code other
 * than success is delivered as an OperationError, and success goes through jsonTobean to the
 * listener. getHeaders attaches stored identifiers, tokens, a signed timestamp and nonce, and an
 * MD5 of the body plus a salt.
 */
package com.soltelor.ljy.frame.net.tokenrequest;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import cn.ixnenia.basebusinesslib.util.Utils;
import cn.ixnenia.cachelib.SPCache;

import com.android.networkengine.NetWorkUtilMAPI;
import com.android.networkengine.sqbj.util.Installation;
import com.android.networkengine.sqbj.util.NetWorkTextUtil;
import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.soltelor.ljy.frame.manager.MessageManager;
import com.soltelor.ljy.frame.net.OperationError;
import com.soltelor.ljy.frame.net.SigntureApi;
import com.soltelor.ljy.frame.util.MyUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带有Gson支持的Volley请求。将服务器返回的Json数据直接转换为对象返回。
 *
 * @param <T> 服务器返回的Json格式数据转换为的对象。
 */
public class JsonBeanRequest<T> extends TokenRequest<String> {


    private static final String TAG = JsonBeanRequest.class.getSimpleName();
    /**
     * Called only with a successfully parsed bean; every failure path goes through deliverError
     * instead.
     */
    private final Response.Listener<T> listener;

    private final Class<T> resultCls;

    /**
     * Set by setBody and sent as-is; it is also the input for the md5 header. When null, no md5
     * header is added.
     */
    private byte[] body;
    private final Context mContext;
    private  boolean notHandleSession=false;   //标识是否未处理登录业务（true表示未处理）
    /**
     * When non-empty, replaces Volley's default cache key.
     */
    private String cacheKey;
    /**
     * Offsets in milliseconds that parseNetworkResponse adds to the current time to get absolute
     * cache expiry times.
     */
    public static class ExpireSetting {
        public long ttl;
        public long softTtl;
    }
    /**
     * Null means the reply gets no cache entry, so Volley does not store it.
     */
    private ExpireSetting expireSetting;
    /**
     * 是否需要登录，默认是都需要登录
     */
    private boolean isNeedLogin = true;
    /**
     * isNeedLogin starts as true for every request; call setNeedLogin(false) after construction to
     * opt out.
     */
    public JsonBeanRequest(Context context, int method, String url,
                           Response.ErrorListener errorListener, Response.Listener<T> listener,
                           Class<T> resultCls, boolean notHandleSession) {
        super(context,method, url, errorListener);
        this.resultCls = resultCls;
        this.listener = listener;
        this.mContext=context;
        this.notHandleSession=notHandleSession;
        isNeedLogin = true;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Runs for every reply, including ones later rejected, so GID and SID are stored even when
        // the business code is an error.
        getGID_GID(response.headers);
        String resultString;
        try {
            // Decodes as UTF-8 and falls back to the platform default charset only if decoding
            // throws.
            resultString = new String(response.data, "UTF-8");
        } catch (Exception e) {
            resultString = new String(response.data);
        }
        Cache.Entry cacheEntry = null;
        if (expireSetting != null) {
            cacheEntry = new Cache.Entry();
            cacheEntry.data = response.data;
            cacheEntry.etag = null;
            // Example: softTtl 60000 and ttl 300000 let Volley serve the cache without refresh for
            // one minute, serve it with a background refresh until five minutes, then go to the
            // network.
            cacheEntry.softTtl = System.currentTimeMillis() + expireSetting.softTtl;
            cacheEntry.ttl = System.currentTimeMillis() + expireSetting.ttl;
        }
        return Response.success(resultString, cacheEntry);
    }

    /**
     * Header names are compared case-insensitively, and each value is saved under a fixed
     * upper-case key.
     */
    private void getGID_GID(Map<String, String> responseHeaders) {
        if(null==responseHeaders){
            return;
        }
        // 保存响应头中的GID和SID
        for (String headerName : responseHeaders.keySet()) {
            if ("GID".equalsIgnoreCase(headerName)) {
                SPCache.manager(mContext).save("GID", responseHeaders.get(headerName));
            }
            if ("SID".equalsIgnoreCase(headerName)) {
                SPCache.manager(mContext).save("SID", responseHeaders.get(headerName));
            }
        }
    }


    @Override
    protected void deliverResponse(String response) {
        try {

            // An empty reply skips the rspCd check and goes straight to Gson, which returns null
            // for empty input, so the listener receives null.
            if (TextUtils.isEmpty(response)) {
                jsonTobean(response);
            } else {
                Log.i(TAG, getUrl()+" deliverResponse: " + response);
                JSONObject obj = new JSONObject(response);
                // Throws JSONException if the text is not a JSON object or has no rspCd key; the
                // catch below handles both cases.
                String rspCd = obj.getString("rspCd");
                // Only posts the message; execution continues to the success check, so the reply
                // still reaches the error listener when its code is not the success code.
                if (MyUtils.NOT_LOGIN.equals(rspCd) ||
                        MyUtils.LOGIN_INVALID.equals(rspCd) || MyUtils.UN_LOGIN.equals(rspCd)) {
                    if (isNeedLogin) {    //判断请求都是需要登录的才去登录
                        MessageManager.manager().sendMessageCommon("goLogin");
                    }
                    Log.i(TAG, "deliverResponse rspCd:" + rspCd);
                    Log.i(TAG, "deliverResponse goLogin time:" + System.currentTimeMillis());
                }
                if (!OperationError.RspCode.SUCCESS.equals(rspCd)) {
                    Gson gson = new Gson();
                    // Gson reads rspCd, rspInf and responseTm from the whole reply, and the raw
                    // text is kept so callers can re-parse it.
                    OperationError.OperationInfo operationInfo = gson.fromJson(response, OperationError.OperationInfo.class);
                    throw new OperationError(operationInfo, response);//body里rspCd不等于00000为业务数据异常
                } else {
                    jsonTobean(response);//body里rspCd等于00000更新UI
                }
            }
        } catch (JSONException e) {
            // Text that is not JSON at all becomes a ParseError. Valid JSON without rspCd is
            // treated as success: for example, "[1,2]" fails as an object but parses as an array,
            // so it goes to jsonTobean.
            boolean isJSONValid = isJSONValid(response);
            if (!isJSONValid) {
                deliverError(new ParseError(e));
                return;
            }
            jsonTobean(response);
        } catch (OperationError e) {
            deliverError(e);
        }

    }

    /**
     * True if the text parses as either a JSON object or a JSON array; anything else returns
     * false.
     */
    public boolean isJSONValid(String test) {
        try {
            JSONObject jsonObject = new JSONObject(test);
        } catch (JSONException ex) {
            try {
                JSONArray jsonArray = new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    private void jsonTobean(String response) {
        Gson gson;
        // For a String target, the custom deserializer returns the element's JSON text. For
        // example, {"rspCd":"00000"} reaches the listener as that compact JSON string instead of
        // making Gson fail on an object.
        if (resultCls == String.class) {
            gson = new GsonBuilder().registerTypeAdapter(resultCls, new StringDeserialize()).create();
        } else {
            gson = new Gson();
        }
        T tT;
        try {
            tT = gson.fromJson(response, resultCls);
        } catch (JsonParseException e) {
            // JsonParseException also covers Gson's syntax errors; the listener is skipped and a
            // ParseError goes to the error listener.
            deliverError(new ParseError(e));
            return;
        }
        listener.onResponse(tT);
    }

    /**
     * Re-serializes any JSON element, object or primitive, with JsonElement.toString, so spacing
     * may differ from the server's text.
     */
    public class StringDeserialize implements JsonDeserializer<String> {

        @Override
        public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return json.toString();
        }
    }

    /**
     * Builds a new map on every call, so the nonce, timestamp and signature are fresh each time.
     * The device id is sent under API-Client-ID, clientId, GID, SID and termId; the GID and SID
     * saved from responses are not used here.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> head = new HashMap<String, String>();
        // termid新增
        String device_id = Installation.id(mContext);
        device_id = NetWorkTextUtil.setText(device_id,"");
        head.put("API-Client-ID", device_id);
        head.put("clientId", device_id);
        head.put("GID", device_id);
        head.put("SID", device_id);

        // App Community ID
        String appCommunityId =  SPCache.manager(mContext).get("AreaId");
        head.put("API-App-Community-ID",appCommunityId);
        String appCommunityExtId =  NetWorkUtilMAPI.getCommunityExtId(mContext);
        head.put("API-App-Community-Ext-ID",appCommunityExtId);

        //添加useropenid
        String userOpenId = SPCache.manager(Utils.getContext()).get("userId");
        head.put("API-User-OpenID", userOpenId);
        head.put("userOpenId", userOpenId);

        //添加appid
        head.put("API-APP-ID", "sqbj_android");
        head.put("appId", "sqbj_android");

        //添加appVersion
        String version = getAppVersion(mContext);
        head.put("clientVersion", version);
        head.put("appVersion", version);

        //添加OSVersion
        String OSVersion =  SPCache.manager(mContext).get("OS_VERSION");
        head.put("clientOSVersion",OSVersion);

        //添加termId
        head.put("termId", device_id);
        head.put("termTyp", "android");

        // 数字签名
        String randomNumber = SigntureApi.getRandomNumber();
        String timeStamp = "" + System.currentTimeMillis();
        head.put("API-Request-Timestamp", timeStamp);
        head.put("API-Request-Signature", SigntureApi.getSHA(mContext, randomNumber, timeStamp));
        head.put("API-Request-Nonce", randomNumber);
        // The same access token is looked up four times and sent under four header names.
        head.put("API-Session-Token", NetWorkUtilMAPI.getAccessToken(mContext));
        head.put("API-Access-Token",NetWorkUtilMAPI.getAccessToken(mContext));
        head.put("appAccessToken",NetWorkUtilMAPI.getAccessToken(mContext));
        head.put("Access-Token",NetWorkUtilMAPI.getAccessToken(mContext));
        head.put("Content-Type","application/json; charset=utf-8");

        // Edition-Type is sent only when "edition" is stored, and a non-empty "header-edition"
        // takes precedence. For example, edition "A" with header-edition "" sends "A"; with
        // header-edition "B" it sends "B".
        String edition= SPCache.manager(mContext).get("edition");
        if(!TextUtils.isEmpty(edition)){
            String editionType=SPCache.manager(mContext).get("header-edition");
            if(TextUtils.isEmpty(editionType)){
                head.put("Edition-Type",edition);
            }else{
                head.put("Edition-Type",editionType);
            }
        }
        Log.e(TAG,"==旧物管header==");
        // Sends 0 when the package lookup fails.
        head.put("codeVersion", getAppVersionCode(mContext)+"");
        byte[] body = getBody();
        // The body bytes are decoded with the default charset, and then either the sit salt
        // (BUILD_TYPE "sit", any case) or the default salt is appended. The result is MD5-hashed
        // as UTF-8 text.
        if (null != body) {
            String str = new String(body);
            String key = "";
            if("sit".equalsIgnoreCase(SPCache.manager(mContext).get("BUILD_TYPE")))
                key = "YOUR_SIT_MD5_SALT";
            else{
                key = "YOUR_MD5_SALT";
            }
            body = concat(str.getBytes(), key);
            String hash = ecodeByMD5(new String(body));
            head.put("md5", hash);
        }
        return head;
    }

    /**
     * Returns a new array of length first.length plus the salt's byte length, with first's bytes
     * followed by the second string's default-charset bytes.
     */
    public byte[] concat(byte[] first, String second) {
        byte[] secondBytes = second.getBytes();
        byte[] result = new byte[first.length + secondBytes.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(secondBytes, 0, result, first.length, secondBytes.length);
        return result;
    }

    /**
     * Returns the MD5 of the UTF-8 bytes as 32 lowercase hex characters; any failure is rethrown
     * unchecked.
     */
    public static String ecodeByMD5(String info) {
        MessageDigest mDigest = null;
        byte[] digest;
        try {
            mDigest = MessageDigest.getInstance("MD5");
            digest = mDigest.digest(info.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (Exception e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        StringBuilder hexValue = new StringBuilder(2 * digest.length);
        for (byte byt : digest) {
            // Masking turns a negative byte into 0 to 255; for example, byte -1 becomes 255, which
            // prints as "ff".
            int val = byt & 0xff;
            // Pads single-digit values so every byte takes two characters; for example, 10 becomes
            // "0a" instead of "a".
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }

    /**
     * Serializes the object with Gson and replaces any earlier body; the bytes use the default
     * charset.
     */
    public void setBody(Serializable request) {
        String body = new Gson().toJson(request);
        this.body = (body.getBytes());
    }

    /**
     * Uses the JSONObject's own text and replaces any earlier body.
     */
    public void setBody(JSONObject request) {
        String body = request.toString();
        this.body = (body.getBytes());
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return body;
    }

    /**
     * Must be set before the reply is parsed, because parseNetworkResponse reads it once at that
     * point.
     */
    public void setExpireSetting(ExpireSetting expireSetting) {
        this.expireSetting = expireSetting;
    }

    public void setCacheKey(String key) {
        this.cacheKey = key;
    }

    @Override
    public String getCacheKey() {
        // An empty or null custom key falls back to Volley's default key.
        if (TextUtils.isEmpty(cacheKey))
            return super.getCacheKey();
        else return cacheKey;
    }

    public boolean isNeedLogin() {
        return isNeedLogin;
    }

    /**
     * Passing false suppresses only the "goLogin" message; login-related codes still reach the
     * error listener as OperationError.
     */
    public void setNeedLogin(boolean needLogin) {
        isNeedLogin = needLogin;
    }


    // 获取版本号
    public String getAppVersion(Context context){
        // Returns the package versionName, or "" if the lookup throws.
        try {
            PackageInfo packageInfo  = context.getPackageManager().getPackageInfo(context.getPackageName(),0);
            String appVersionName = packageInfo.versionName;//获取版本号
            return appVersionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    public int getAppVersionCode(Context context){
        // Returns the integer versionCode, or 0 if the lookup throws.
        try {
            PackageInfo packageInfo  = context.getPackageManager().getPackageInfo(context.getPackageName(),0);
            int appVersionCode = packageInfo.versionCode;//获取版本号
            return appVersionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
