/*
 * Static entry points that build requests, queue them and read error details from failed replies.
 * JSON requests share one lazily created RequestQueue and are recorded in a map keyed by URL until
 * their listener removes them. Each multi-part or string request gets a queue of its own. The
 * access token is cached in a static field and read from private SharedPreferences while that
 * field is empty. setToken writes it back, and the JSON request calls setToken when a reply
 * carries a new token.
 */
package cn.ixnenia.lib.http.volley;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.ixnenia.lib.http.volley.resource.DefaultRetryPolicy;
import cn.ixnenia.lib.http.volley.resource.RequestQueue;
import cn.ixnenia.lib.http.volley.resource.Response;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.http.volley.resource.toolbox.StringRequest;
import cn.ixnenia.lib.http.volley.resource.toolbox.Volley;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VolleyUtil {

    /**
     * Maps each URL to its latest JSON request; a second request for the same URL replaces the
     * first entry.
     */
    private static Map<String,LehomeRequestWithJsonParams> requestMap;
    /**
     * Cached access token; while it is null or empty, getToken reads it again from preferences.
     */
    private static String Token;
    /**
     * Created by the first getRequestQueue call, using that call's context.
     */
    private static RequestQueue sRequestQueue;

    public static final String API_ERROR_CODE = "API-Error-Code";
    public static final String API_ERROR_MSG = "API-Error-Message";
    public static final String API_ERROR_DETAIL = "API-Error-Detail";

    static {
        requestMap = new HashMap<>();
    }

    /**
     * The shorter overloads fill the missing arguments with null: this one calls the params
     * overload with null params, which calls the full overload with null json.
     */
    public static void execute(Context context, int method, String url,
                               ResponseListener responseListener, int tag, boolean showDialog) {
        execute(context, method, url, null, responseListener, tag, showDialog);
    }

    public static void execute(final Context context, int method, String url,
                               Map<String, String> params,
                               ResponseListener responseListener, int tag, boolean showDialog) {

        execute(context, method, url, params, responseListener, null, tag, showDialog);
    }

    // 传入json数据
    public static void execute(final Context context, int method, String url,
                               Map<String, String> params,
                               ResponseListener responseListener,
                               String json,int tag, boolean showDialog) {

        // Creating the request already shows its dialog when showDialog is true, before the queue
        // sees it; the retry policy set next gives a 20-second timeout, retry count -1 and
        // multiplier 1.0.
        LehomeRequestWithJsonParams mRequest = new LehomeRequestWithJsonParams(context, method, url, responseListener,json,tag, showDialog);

        // 设置超时时间
        mRequest.setRetryPolicy(new DefaultRetryPolicy(20000,-1,1.0f));

        // The URL serves as both map key and request tag, and the tag is what cancelExecute
        // matches against.
        requestMap.put(url,mRequest);
        mRequest.setTag(url);
        // Params are added after construction through putParams; null means none.
        if (params != null) {
            for (String key : params.keySet()) {
                mRequest.putParams(key, params.get(key));
            }
        }
        RequestQueue requestQueue = getRequestQueue(context);
        requestQueue.add(mRequest);

    }

    public static void execute(final Context context, int method, String url,
                               Map<String, List<File>> fileUploads,
                               Map<String, String> StringUploads,
                               MultiPartStringRequest.FileUpLoadResult fileUpLoadResult, boolean showDialog) {

        MultiPartStringRequest mRequest = new MultiPartStringRequest(
                context, method, url, fileUpLoadResult,showDialog);

        mRequest.setFileUploads(fileUploads);
        mRequest.setStringUploads(StringUploads);
        // A new queue with MultiPartStack is made for each upload, so cancelExecute, which uses
        // the shared queue, does not reach it.
        RequestQueue requestQueue = Volley.newRequestQueue(context, new MultiPartStack());


        requestQueue.add(mRequest);

    }

    public static void execute(final Context context, int method, String url,
                               Map<String, String> params,
                               ResponseListener responseListener,
                               boolean showDialog) {
        // The tag defaults to 0.
        execute(context, method, url, params, responseListener,0,showDialog);
    }
    /**
     * 发送String 请求
     *
     * @param context
     * @param method
     * @param url
     * @param params
     * @param responseListener
     * @param tag
     * @param showDialog
     */
    public static void stringExecute(Context context, int method, String url, Map<String, String> params, ResponseListener responseListener, int tag, boolean showDialog){
        StringRequest stringRequest = new StringRequest(context,
                method,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        // A new queue per call, separate from the shared one.
        RequestQueue requestQueue = Volley.newRequestQueue(context );
        requestQueue.add(stringRequest);
    }

    /**
     * 获取token的方法
     * @param context
     */
    public static String getToken(Context context) {
        // Preferences are read only while the cache is empty; a missing entry yields the empty
        // string, so the read repeats on later calls.
        if (TextUtils.isEmpty(Token)){
            SharedPreferences token = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
            Token = token.getString("Token", "");
        }
        return Token;
    }
    /**
     * Updates the cache first, then persists the token so a later process starts with the same
     * value.
     */
    public static void setToken(Context context,String token1){
        Token = token1;
        SharedPreferences token = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = token.edit();
        editor.putString("Token",token1);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public static void cancelExecute(Context context ,String tag){
        RequestQueue request = getRequestQueue(context);
        request.cancelAll(tag);
    }

    /**
     * synchronized so that concurrent first calls create a single queue.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(context);
        }
        return sRequestQueue;
    }

    public static void removeExecute(String url){
        if (requestMap.containsKey(url)){
            requestMap.remove(url);
        }
    }


    /**
     * 获取MAPI的错误信息
     */
    public static String getMAPIErrorMsg(VolleyError error) {
        // Returns an empty string when there is no response, no headers or no such header.
        // Decoding uses the platform default charset and turns + into a space, so Bad+request
        // becomes Bad request.
        if (error.networkResponse != null
                && error.networkResponse.headers != null
                && error.networkResponse.headers.get(API_ERROR_MSG) != null) {
            return URLDecoder.decode(error.networkResponse.headers.get(API_ERROR_MSG));
        }
        return "";
    }

    /**
     * 获取MAPI的错误详情
     */
    public static String getMAPIErrorDetailMsg(VolleyError error) {
        // Same checks and decoding as getMAPIErrorMsg, applied to the detail header.
        if (error.networkResponse != null
                && error.networkResponse.headers != null
                && error.networkResponse.headers.get(API_ERROR_DETAIL) != null) {
            return URLDecoder.decode(error.networkResponse.headers.get(API_ERROR_DETAIL));
        }
        return "";
    }

    /**
     * 获取header中字段信息
     * @param error
     * @param str
     * @return
     */
    public static String getMsg(VolleyError error,String str){
        // A null response or a missing header throws inside the try; the exception is printed and
        // the empty string is returned.
        String msg = "";
        try {
            String errorMsg = error.networkResponse.headers.get(str);
            msg = URLDecoder.decode(errorMsg);
        }catch (Exception e){
            e.printStackTrace();
        }
        return msg;
    }
    /**
     * Reads the Exception-Message header, which the JSON request shows as a toast on a 400 reply,
     * with the same failure handling as getMsg.
     */
    public static  String getErrorMsg(VolleyError error){
        String msg = "";
        try {
            String errorMsg = error.networkResponse.headers.get("Exception-Message");
            msg = URLDecoder.decode(errorMsg);
        }catch (Exception e){
            e.printStackTrace();
        }
        return msg;
    }
}
