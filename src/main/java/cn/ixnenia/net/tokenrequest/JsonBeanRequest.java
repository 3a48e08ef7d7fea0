/*
 * Sends a request with a JSON body and signed headers, then turns the reply into an object of
 * resultCls with Gson. parseNetworkResponse first turns the raw bytes into a String, optionally
 * paired with a cache entry built from ExpireSetting. deliverResponse then parses that String and
 * hands the result to the listener, sending any failure to deliverError. getHeaders uses the
 * tokens captured by TokenRequest, adds a fresh nonce, timestamp and signature, and adds an md5
 * over the body. One of the setBody methods must be called before the request is sent, or neither
 * a body nor an md5 header goes out.
 */
package cn.ixnenia.net.tokenrequest;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.ixnenia.Redesign.Function.Common.UserInfoManager;
import cn.ixnenia.gson.extension.StringDeserialize;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.AuthFailureError;
import cn.ixnenia.lib.http.volley.resource.Cache;
import cn.ixnenia.lib.http.volley.resource.NetworkResponse;
import cn.ixnenia.lib.http.volley.resource.ParseError;
import cn.ixnenia.lib.http.volley.resource.Response;
import cn.ixnenia.net.SigntureApi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 封装JSONBEAN的请求：构造该request，的时候，需要定义一个JsonBean的类型；
 * 返回时候，会解析成JsonBean的obj
 *
 */
public class JsonBeanRequest<T> extends TokenRequest<String> {

    /**
     * Both values are in milliseconds and are added to the current time when a response is parsed.
     */
    public static class ExpireSetting {
        public long softTtl;
        public long ttl;
    }

    /**
     * 可以通过Response.Listener<T>访问到的类型参数
     */
    private final Response.Listener<T> listener;
    /**
     * 存放最终的bean的类型
     */
    private final Class<T> resultCls;

    /**
     * Serialized request body; it stays null until a setBody call, and each later call replaces
     * the earlier body.
     */
    private byte[] body;

    /**
     * Optional; while it is null, parseNetworkResponse builds no cache entry.
     */
    private ExpireSetting expireSetting;
    private final Context mContext;

    private static final String TAG = JsonBeanRequest.class.getSimpleName();

    public JsonBeanRequest(Context context,
                           int method,
                           String url,
                           Response.ErrorListener errorListener,
                           Response.Listener<T> listener,
                           Class<T> resultCls) {

        super(context, method, url, errorListener);
        this.resultCls = resultCls;
        this.listener = listener;
        mContext = context;
    }

    /**
     * Decodes the bytes as UTF-8 and returns the text unparsed, so mapping to T happens later in
     * deliverResponse.
     */
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, "UTF-8");
        } catch (Exception e) {
            // Falls back to the platform default charset.
            parsed = new String(response.data);
        }
        // No etag is stored, so the entry is governed only by the two expiry times set below.
        Cache.Entry mFakeCache = null;
        if (expireSetting != null) {
            mFakeCache = new Cache.Entry();
            mFakeCache.data = response.data;
            mFakeCache.etag = null;
            // Both expiries are measured from parse time: softTtl 30000 and ttl 60000 give
            // expiries 30 and 60 seconds after this line runs.
            mFakeCache.softTtl = System.currentTimeMillis() + expireSetting.softTtl;
            mFakeCache.ttl = System.currentTimeMillis() + expireSetting.ttl;
        }
        return Response.success(parsed, mFakeCache);
    }

    /**
     * Maps the String to T with Gson and calls the listener. Any exception, whether from parsing
     * or thrown inside the listener itself, is caught and delivered as a ParseError.
     */
    @Override
    protected void deliverResponse(String response) {
        try {

            T result;
            Gson gson;
            // For String results a StringDeserialize adapter is registered, so the text is read
            // through it instead of Gson's default String handling.
            if (resultCls == String.class) {
                gson = new GsonBuilder().registerTypeAdapter(resultCls, new StringDeserialize())
                        .create();
            } else {
                gson = new Gson();
            }

            //response 是一堆数据，叫gson加载

            result = gson.fromJson(response, resultCls);
            listener.onResponse(result);
        } catch (Exception e) {//解析异常回调错误
            deliverError(new ParseError(e));
        }
    }

    /**
     * Builds a new map on each call, so every call draws a new nonce and timestamp and recomputes
     * the signature over them.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> header = new HashMap<String, String>();

       // clientVersion falls back to an empty string when no versionName is stored.
       SharedPreferences preferences= mContext.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        header.put("clientVersion", preferences.getString("versionName", ""));
        header.put("Content-Type", "application/json; charset=utf-8");
        String randomNumber = SigntureApi.getRandomNumber();
        header.put("API-Request-Nonce", randomNumber);
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        header.put("API-Request-Timestamp", currentTimeMillis);
        // The signature is derived from the same nonce and timestamp that are sent in the two
        // headers above, so all three must come from the same call.
        String str = SigntureApi.getSHA(mContext, randomNumber, currentTimeMillis);
        header.put("API-Request-Signature", str);
        header.put("API-User-OpenID", VolleyUtilMAPI.getUserOpenId(mContext));
        // Both tokens are the values captured when the request was built or last refreshed, not a
        // fresh read from TokenManager.
        header.put("API-Session-Token", getCurrentSessionToken());
        header.put("API-APP-ID", "sqbj_android");
        header.put("API-Client-ID", UserInfoManager.getClientId(mContext));
        header.put("API-Access-Token", getCurrentAccessToken());
        Log.e("-------","sqbj_android"+";"+UserInfoManager.getClientId(mContext)+";"+
                VolleyUtilMAPI.getUserOpenId(mContext));
        //计算md5

        byte[] body = getBody();
        // Only requests with a body get an md5 header; with a null body the header is left out.
        if(body!=null){
            String requestBody= new String(body);
            String HttpKey = "";
            // buildType is fixed to "release" here, so the release key is the one that gets
            // appended.
            String	buildType = "release";
            if("debug".equals(buildType)){
                HttpKey = "DEBUG_HTTP_KEY_PLACEHOLDER";
            }else if("release".equals(buildType)){
                HttpKey = "RELEASE_HTTP_KEY_PLACEHOLDER";
            }
            // The hash covers the body text followed by the key and yields a 32-character
            // lowercase hex string.
            String md5Content= requestBody+HttpKey;
            String md5Json=ecodeByMD5(md5Content);
            header.put("md5",md5Json);
        }

        return header;
    }

    /**
     * 设置bean为参数
     *
     * @param bodyEntity
     */
    public void setBody(Serializable bodyEntity) {
        // Serializes the entity to JSON with Gson and stores the bytes in the platform default
        // charset, the same charset getHeaders uses to decode the body for the md5.
        Gson gson = new Gson();
        String bodyJson = gson.toJson(bodyEntity);
        this.body = bodyJson.getBytes();
    }

    /**
     * Stores the JSONObject's text as bytes, replacing any body set earlier.
     */
    public void setBody(JSONObject jsonObject) {
        this.body = jsonObject.toString().getBytes();
    }

    /**
     * Returns the stored bytes as they are, or null if setBody was never called.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        return body;
    }

    /**
     * Hex-encodes the MD5 digest of the UTF-8 bytes of originstr, turning the 16 digest bytes into
     * 32 characters. A missing algorithm or charset is rethrown as an unchecked exception.
     */
    private static String ecodeByMD5(String originstr) {
        String result = null;
        char hexDigits[] = { // 用来将字节转换成 16 进制表示的字符
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        try {
            byte[] strTemp = originstr.getBytes("UTF-8");
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) { // 每个字节转换成两个十六进制字符
                byte byte0 = md[i];
                // The shift binds tighter than &, so each byte yields its high nibble and then its
                // low one. For example, byte 0xA5 (-91) gives 'a' then '5', and the mask drops the
                // sign-extended bits.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            result = new String(str); // 换后的结果转换为字符串

        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (Exception e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        return result;
    }

    /**
     * Takes effect only if it is set before the response is parsed.
     */
    public void setExpireSetting(ExpireSetting expireSetting) {
        this.expireSetting = expireSetting;
    }
}
