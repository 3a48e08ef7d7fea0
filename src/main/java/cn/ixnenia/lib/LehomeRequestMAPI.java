/*
 * A JSON request for the request library that adds a set of auth, device and version headers, and
 * signs a non-empty body with an MD5 digest of the body plus a fixed suffix. The constructor
 * builds the success and error listeners that deliverResponse and deliverError forward to, and
 * shows an optional progress dialog at construction time. The error path reads the API-Error-Code
 * header. Some codes trigger a session-token or access-token refetch up to five times, using
 * static counters shared by every instance and cleared by any success. After that, or for other
 * codes, it may broadcast "goLogin". The caller's ResponseListener receives each outcome together
 * with the int tag passed in.
 */
package cn.ixnenia.lib;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.AuthFailureError;
import cn.ixnenia.lib.http.volley.resource.NetworkResponse;
import cn.ixnenia.lib.http.volley.resource.ParseError;
import cn.ixnenia.lib.http.volley.resource.Response;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.http.volley.resource.toolbox.HttpHeaderParser;
import cn.ixnenia.lib.http.volley.resource.toolbox.JsonRequest;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.android.networkengine.NetWorkUtilMAPI;
import com.android.networkengine.sqbj.util.Installation;
import com.android.networkengine.sqbj.util.NetWorkTextUtil;

import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LehomeRequestMAPI extends JsonRequest<JSONObject> {

    /**
     * Used as the body only when no body string was given, and also returned from getParams.
     */
    private Map<String, String> params = new HashMap<>();
    private Map<String, String> header = new HashMap<>();
    private Response.Listener<JSONObject> listener;
    private Response.ErrorListener errorListener;
    private ResponseListener responseListener;
    private ProgressDialogUtil dialog;
    private boolean isShowDialog = false;
    private String requestBody;
    private boolean isNeedLogin = true;

    public static boolean isReturn = true;
    /**
     * These counters are static, so consecutive auth failures from different requests add to the
     * same count. reconnectNum counts session-token refetches and reconnectNum1 counts
     * access-token refetches.
     */
    private static int reconnectNum = 0;
    private static int reconnectNum1 = 0;
    private Context mContext;

    private LehomeRequestMAPI(int method, String url, String requestBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);

    }

    public LehomeRequestMAPI(final Context context, int method, final String url, final ResponseListener responseListener,
                             String requestBody, final int tag, boolean isShowDialog) {
        // Null listeners go to super because deliverResponse and deliverError are overridden to
        // call the fields built below.
        super(method, url, requestBody, null, null);
        this.responseListener = responseListener;
        mContext = context;
        this.isShowDialog = isShowDialog;
        this.requestBody = requestBody;

        listener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                VolleyUtil.removeExecute(url);
                VolleyUtilMAPI.removeExecute(url);
                // A success anywhere resets both counters, so the next auth failure again gets
                // five refetch attempts.
                reconnectNum = 0;
                reconnectNum1 = 0;
                NoteUtil.Log("请求：" + url + "\n" + response.toString());
                if (responseListener != null) {
                    {
                        // A JSONException thrown by the caller's handler is only printed; it is
                        // not turned into an onError call.
                        try {
                            responseListener.onResponse(response, tag);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // The dialog is dismissed only when the context is an Activity that is not
                // finishing.
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing()) {
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                    }
                }
                NoteUtil.Log("请求：" + url + "\n" + errorListener.toString());
                error.printStackTrace();

                try {
                    if (error.networkResponse != null) {

                        NoteUtil.Log("服务器返回的错误码为：" + error.networkResponse.statusCode + "---" + error.networkResponse.headers);

                        if (error.networkResponse.headers.get("API-Error-Detail") != null) {
                            Log.e("API-Error-Detail", URLDecoder.decode(error.networkResponse.headers.get("API-Error-Detail"), "UTF-8"));
                        }

                        // For these two codes, each failure below five refetches the session token
                        // with the failing url. On the sixth consecutive failure with no success
                        // in between, the counter is at 5, so it resets to 0 and sends "goLogin"
                        // if isNeedLogin is set. Either way the caller's onError runs, and the
                        // return skips the generic message toast.
                        if ("401000002".equals(error.networkResponse.headers.get("API-Error-Code")) || "401000003".equals(error.networkResponse.headers.get("API-Error-Code"))) {
                            if (reconnectNum < 5) {
                                reconnectNum++;
                                try {
                                    // Waits 100 ms on the thread delivering the error before
                                    // asking for a new token.
                                    Thread.sleep(100);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                VolleyUtilMAPI.getSessionTokenAgain(context, VolleyUtilMAPI.getSessionTokenURL(context), url);
                            } else {
                                reconnectNum = 0;
                                if (isNeedLogin)
                                    MessageManager.manager().sendMessage("goLogin");
                            }
                            if (responseListener != null) {
                                responseListener.onError(error, tag);
                            }
                            return;
                        } else if ("401000001".equals(error.networkResponse.headers.get("API-Error-Code"))) {
                            if (isNeedLogin)
                                MessageManager.manager().sendMessage("goLogin");
                            if (responseListener != null) {
                                responseListener.onError(error, tag);
                            }
                            return;
                        } else if ("401000004".equals(error.networkResponse.headers.get("API-Error-Code"))) {
                            if (responseListener != null) {
                                responseListener.onError(error, tag);
                            }
                            return;
                        } else if ("403000002".equals(error.networkResponse.headers.get("API-Error-Code"))
                                || "403000001".equals(error.networkResponse.headers.get("API-Error-Code"))
                                || "403000003".equals(error.networkResponse.headers.get("API-Error-Code"))
                                || error.networkResponse.statusCode == 401) {
                            if (reconnectNum1 < 5) {
                                reconnectNum1++;
                                try {
                                    Thread.sleep(100);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                VolleyUtilMAPI.getAccessToken(context, VolleyUtilMAPI.getAccessTokenURL(mContext), url);
                            } else {
                                reconnectNum1 = 0;
                                if (isNeedLogin)
                                    MessageManager.manager().sendMessage("goLogin");
                            }
                            if (responseListener != null) {
                                responseListener.onError(error, tag);
                            }
                            return;
                        } else {
                            // Tag -1111 suppresses this toast; every other tag shows the
                            // URL-decoded server message.
                            if (error.networkResponse.headers.get("API-Error-Message") != null) {
                                if (tag != -1111)
                                    NoteUtil.showSpecToast(context, URLDecoder.decode(error.networkResponse.headers.get("API-Error-Message"), "UTF-8"));
                            }
                        }

                    } else {
                        // With no HTTP response, the reason is only logged. The "server error"
                        // toast appears only when the error has neither a cause nor a message.
                        if (error.getCause() != null) {
                            NoteUtil.Log("服务器返回的错误原因：" + error.getCause().toString());

                        } else if (error.getMessage() != null) {
                            NoteUtil.Log("服务器返回的错误原因：" + error.getMessage());

                        } else {
                            NoteUtil.Log("服务器返回的错误原因：" + error.toString());
                            NoteUtil.showSpecToast(context, "服务器异常");
                        }

                    }
                    // Reached only from the branches that did not return early, so onError runs
                    // once per error.
                    if (responseListener != null) {
                        responseListener.onError(error, tag);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (responseListener != null) {
                        try {
                            responseListener.onError(error, tag);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

            }
        };

        // The dialog appears when the request object is built, not when it is sent. It is skipped
        // if the Activity is destroyed or finishing, and an already showing dialog is dismissed
        // first.
        if (isShowDialog) {
            if (dialog == null && context != null) {
                dialog = new ProgressDialogUtil(context, "加载中");
                dialog.setCanceledOnTouchOutside(false);
            }

            if (dialog != null) {
                if (context instanceof Activity) {
                    if (((Activity) context).isDestroyed()
                            || ((Activity) context).isFinishing()) {
                        return;
                    }
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog.show();
            }
        }

    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the bytes with the charset named in the response headers.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // An empty body is replaced so that the JSONObject parse succeeds and the caller gets
            // an object with data set to 0. Any parse failure becomes a ParseError and goes
            // through deliverError.
            if ("".equals(jsonString)) {
                jsonString = "{data:0}";
            }
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public String getPostBodyContentType() {
        return super.getPostBodyContentType();
    }

    @Override
    public byte[] getPostBody() {
        return super.getPostBody();
    }

    @Override
    public String getBodyContentType() {
        return super.getBodyContentType();
    }

    @Override
    public byte[] getBody() {
        // With no body string, the params map is serialized: putParams("a","1") gives {"a":"1"}.
        // The result is kept in requestBody, so getHeaders signs it on later calls. Any exception
        // is swallowed and the body is sent as null.
        byte[] bytes = null;
        try {
            if (requestBody == null) {
                requestBody = new JSONObject(params).toString();
            }
            if (requestBody != null) {
                bytes = requestBody.getBytes("UTF-8");
            }
        } catch (Exception e) {
        }

        return bytes;
    }

    /**
     * Replaces the params fallback and changes the md5 header computed in getHeaders.
     */
    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        mContext.getSharedPreferences("LeHome",
                Context.MODE_PRIVATE);
        // Every value is read again on each call, so a token refetched between retries is picked
        // up by the next attempt.
        header.put("API-Session-Token",
                NetWorkTextUtil.setText(NetWorkUtilMAPI.getSessionToken(mContext), ""));
        header.put("API-App-Community-ID",
                NetWorkTextUtil.setText(SPCache.manager(mContext).get("AreaId"), ""));
        header.put("API-App-Community-Ext-ID",
                NetWorkTextUtil.setText(NetWorkUtilMAPI.getCommunityExtId(mContext), ""));
        header.put("API-APP-ID",
                NetWorkTextUtil.setText(NetWorkUtilMAPI.getAppId(), ""));
        header.put("appId",
                NetWorkTextUtil.setText(NetWorkUtilMAPI.getAppId()));
        header.put("API-Access-Token",
                TextUtils.isEmpty(NetWorkUtilMAPI.getAccessToken(mContext)) ? "" : NetWorkUtilMAPI
                        .getAccessToken(mContext));
        // The timestamp and the nonce are generated fresh on each getHeaders call.
        header.put("API-Request-Timestamp",
                String.valueOf(System.currentTimeMillis()));
        header.put("Content-Type", "application/json; charset=utf-8");
        header.put("API-Request-Signature",
                NetWorkTextUtil.setText(NetWorkUtilMAPI.getSHA1(mContext), ""));
        header.put("API-Request-Nonce", NetWorkUtilMAPI.getRandomNumber());
        header.put("API-User-OpenID",
                NetWorkTextUtil.setText(NetWorkUtilMAPI.getUserOpenId(mContext), ""));
        header.put("userOpenId",
                NetWorkTextUtil.setText(NetWorkUtilMAPI.getUserOpenId(mContext), ""));
        header.put("API-Client-ID", NetWorkTextUtil.setText(Installation.id(mContext), ""));
        header.put("API-Client-Type", "SQBJ-ANDROID");
        header.put("clientId", NetWorkTextUtil.setText(Installation.id(mContext), ""));
        header.put("GID", NetWorkTextUtil.setText(Installation.id(mContext), ""));
        header.put("SID", NetWorkTextUtil.setText(Installation.id(mContext), ""));
        header.put("termId", NetWorkTextUtil.setText(Installation.id(mContext), ""));
        header.put("Access-Token", NetWorkTextUtil.setText(NetWorkUtilMAPI.getToken(mContext), ""));
        header.put("appVersion",
                NetWorkTextUtil.setText(NetWorkUtilMAPI.getAppVersion(mContext), ""));
        header.put("API-App-Version",
                NetWorkTextUtil.setText(NetWorkUtilMAPI.getAppVersion(mContext), ""));
        header.put("API-App-Version-Code",
                NetWorkTextUtil.setText(NetWorkUtilMAPI.getAppVersionCode(mContext), ""));
        header.put("clientVersion",
                NetWorkTextUtil.setText(NetWorkUtilMAPI.getAppVersion(mContext), ""));
        header.put("termTyp", "android");
        header.put("app_id", "android");
        header.put("Authorization",
                NetWorkTextUtil.setText(NetWorkUtilMAPI.getWuGuanAccessToken(mContext), ""));
        header.put("appAccessToken",
                NetWorkTextUtil.setText(NetWorkUtilMAPI.getAPPAccessToken(mContext), ""));
        String edition = SPCache.manager(mContext).get("edition");                  //版本参数

        // Edition-Type is sent only when "edition" is set, and a non-empty "header-edition" value
        // takes precedence over it.
        if (!TextUtils.isEmpty(edition)) {
            if (TextUtils.isEmpty(SPCache.manager(mContext).get("header-edition"))) {
                header.put("Edition-Type", edition);
            } else {
                header.put("Edition-Type", SPCache.manager(mContext).get("header-edition"));
            }
        }

        // The md5 header is added only when requestBody is non-empty at the time the headers are
        // built.
        if (!TextUtils.isEmpty(requestBody)) {
            /**md5参数*/
            String appendingStr = "YOUR_MD5_SALT";                                  //追加字符
            String NoganmdStr = ecodeByMD5(requestBody + appendingStr);
            header.put("md5", NoganmdStr);
        }

        return header;
    }


    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    /**
     * Returns this so calls can be chained; the params are ignored when a body string was
     * supplied.
     */
    public LehomeRequestMAPI putParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        errorListener.onErrorResponse(error);
    }

    @Override
    public void cancel() {
        // Also closes the progress dialog so a cancelled request does not leave it on screen.
        super.cancel();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Returns the digest as 32 lowercase hex characters. Each byte is masked to 0 to 255 and
     * padded to two digits, so byte 10 gives "0a" and byte -1 gives "ff".
     */
    private static String ecodeByMD5(String str) {
        String newStr = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] results = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(results.length * 2);
            for (byte result : results) {
                int v = result & 0xFF;
                if (v < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(v));
            }
            newStr = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (Exception e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        return newStr;
    }

    /**
     * Controls only whether the error paths broadcast "goLogin"; it defaults to true.
     */
    public boolean isNeedLogin() {
        return isNeedLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        isNeedLogin = needLogin;
    }
}
