/*
 * Builds a request whose body is a caller-supplied string and whose reply is parsed into a
 * JSONObject, then hands either outcome to a ResponseListener together with an integer tag. The
 * public constructor builds private success and error listeners, gives the superclass null
 * listeners and may show a progress dialog at once. deliverResponse and deliverError call those
 * private listeners, which dismiss the dialog, drop the URL from VolleyUtil's map and log.
 * parseNetworkResponse saves any Access-Token reply header through VolleyUtil. getHeaders reads
 * that token back on every call, together with stored preferences, identifiers and an MD5 of the
 * body.
 */
package cn.ixnenia.lib.http.volley;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.lib.http.volley.resource.AuthFailureError;
import cn.ixnenia.lib.http.volley.resource.NetworkResponse;
import cn.ixnenia.lib.http.volley.resource.ParseError;
import cn.ixnenia.lib.http.volley.resource.Response;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.http.volley.resource.toolbox.HttpHeaderParser;
import cn.ixnenia.lib.http.volley.resource.toolbox.JsonRequest;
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

public class LehomeRequestWithJsonParams extends JsonRequest<JSONObject>{

    /**
     * Private success handler built in the public constructor; deliverResponse calls it instead of
     * any listener held by the superclass.
     */
    private Response.Listener<JSONObject> listener;
    private Context mContext;
    /**
     * Created only when showDialog is true and a context is given; every dismissal path checks it
     * for null first.
     */
    private ProgressDialogUtil dialog;
    /**
     * Private failure handler built in the public constructor and called from deliverError.
     */
    private Response.ErrorListener errorListener;

    /**
     * Form parameters filled through putParams and returned by getParams.
     */
    private Map<String, String> params = new HashMap<String, String>();

    /**
     * Reused by every getHeaders call: entries are overwritten and never removed.
     */
    private Map<String, String> header = new HashMap();

    private ResponseListener responseListener;
    private boolean isShowDialog = false;
    /**
     * Kept in this class so that getBody and the md5 header use the value as changed by
     * setRequestBody.
     */
    private String requestBody;
    private LehomeRequestWithJsonParams(int method, String url, String requestBody,
                                        Response.Listener<JSONObject> listener,
                                        Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }
    public   LehomeRequestWithJsonParams(final Context context, int method,
                                         final String url, final ResponseListener responseListener,
                                         String requestBody, final int tag, boolean showDialog) {
        // The superclass gets null listeners; the deliverResponse and deliverError overrides call
        // the listeners built below instead.
        super(method, url, requestBody, null, null);
        this.responseListener = responseListener;
        mContext=context;
        isShowDialog = showDialog;
        this.requestBody = requestBody;

        listener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject object) {
                // The if governs the whole try, and the try keeps a dismissal failure from
                // stopping delivery to the caller.
                if (dialog != null && dialog.isShowing())
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                // Drops this URL from VolleyUtil's pending-request map, which execute fills keyed
                // by URL.
                VolleyUtil.removeExecute(url);
                NoteUtil.Log("请求：" + url + "\n" + object.toString());
                // Only JSONException from the caller is caught here; any other exception leaves
                // this callback.
                try {
                    responseListener.onResponse(object, tag);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    // On failure the dialog is dismissed only when the context is an Activity that
                    // is not finishing.
                    if (context instanceof Activity) {
                        if (!((Activity) context).isFinishing()) {
                            if (dialog != null&&dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                }catch (Exception ex){

                }
                NoteUtil.Log("请求：" + url + "  失败！");
                VolleyUtil.removeExecute(url);
                if (error.networkResponse != null) {
                    // A 400 reply with the dialog option on shows the URL-decoded
                    // Exception-Message header as a toast; a missing header makes decode throw,
                    // the catch absorbs it, and no toast appears.
                    if (error.networkResponse.statusCode == 400) {
                        if (isShowDialog) {
                            try {
                                NoteUtil.showSpecToast(
                                        context,
                                        URLDecoder.decode(error.networkResponse.headers
                                                .get("Exception-Message"), "UTF-8"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // Logs the most specific detail available, in this order: HTTP status, cause,
                // message, then the error's own text.
                if (error.networkResponse != null) {
                    NoteUtil.Log("服务器返回的错误码为：" + error.networkResponse.statusCode);
                }else if (error.getCause() != null) {
                    NoteUtil.Log("服务器返回的错误原因：" + error.getCause().toString());
                }else if (error.getMessage() != null) {
                    NoteUtil.Log("服务器返回的错误原因：" + error.getMessage());
                }else {
                    NoteUtil.Log("服务器返回的错误原因：" + error.toString());
                }

                // Both callbacks pass back the tag given to the constructor, letting one listener
                // serve several requests.
                if (responseListener != null) {
                    responseListener.onError(error, tag);
                }
            }
        };
        // The dialog appears while the request is being built, before it is queued; it is skipped
        // for an Activity that is finishing, and any exception from creating or showing it is
        // swallowed.
        if (showDialog) {
            try {
                if (dialog == null && context != null) {
                    dialog = new ProgressDialogUtil(context, "加载中");
                    // Not cancelable, so it stays up until one of the dismissal paths runs.
                    dialog.setCancelable(false);
                }
                if (dialog != null) {
                    if (!(context instanceof Activity)
                            || !((Activity) context).isFinishing()) {
                        if (dialog.isShowing())
                            dialog.dismiss();
                        dialog.show();
                    } else {
                        return;
                    }
                }
            } catch (Exception e) {
            }
        }

    }
    /**
     * Saves any Access-Token reply header through VolleyUtil.setToken before the body is parsed,
     * so the token is kept even when the body is not valid JSON. The body is decoded with the
     * charset named in the headers. Any failure, including a JSON parse error, becomes a
     * ParseError that reaches deliverError.
     */
    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            //将Access-Token保存
            if(response.headers.containsKey("Access-Token")) {
                VolleyUtil.setToken(mContext, response.headers.get("Access-Token"));
            }
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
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

    /**
     * Encodes the stored body as UTF-8; a null body, or an encoding failure, gives null.
     */
    @Override
    public byte[] getBody() {
        try {
            return requestBody == null ? null : requestBody.getBytes("utf-8");
        } catch (Exception uee) {
            return null;
        }
    }

    /**
     * Only this class's field changes; getBody and the md5 header read it at the time they are
     * called.
     */
    public void setRequestBody(String param1) {
        this.requestBody = param1;
    }

    /**
     * Values are read fresh on each call from SPCache, VolleyUtil, VolleyUtilMAPI and the package
     * manager, so a token saved by parseNetworkResponse is sent with the next request.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        String areaId = SPCache.manager(mContext).get("AreaId");
        header.put("Access-Token",VolleyUtil.getToken(mContext));
        header.put("API-App-Community-ID",NetWorkTextUtil.setText(areaId,""));
        header.put("API-App-Community-Ext-ID",NetWorkTextUtil.setText(NetWorkUtilMAPI.getCommunityExtId(mContext),""));
        header.put("API-Request-Signature", VolleyUtilMAPI.getSha1());
        header.put("API-Request-Timestamp", VolleyUtilMAPI.getCurrentTime());
        header.put("API-Request-Nonce", VolleyUtilMAPI.getRandomNumber());
        header.put("API-User-OpenID", VolleyUtilMAPI.getUserOpenId(mContext));
        header.put("API-Session-Token",VolleyUtilMAPI.getSessionToken(mContext));
        header.put("API-APP-ID", VolleyUtilMAPI.getAppId());
        header.put("API-Client-ID", Installation.id(mContext));
        header.put("API-Access-Token",VolleyUtilMAPI.getAccessToken(mContext));
        header.put("appAccessToken",SPCache.manager(mContext).get("appAccessToken"));
        header.put("clientVersion",getAppVersionName(mContext));
        header.put("clientOSVersion",Build.VERSION.RELEASE);
        header.put("GID",Installation.id(mContext));
        header.put("appId",VolleyUtilMAPI.getAppId());
        header.put("appVersion", "1.0");
        // Edition-Type is set only when a stored edition exists, and a non-empty header-edition
        // then wins. For example, edition A with no header-edition sends A, and with
        // header-edition B it sends B. With no edition the key is not added, but a value from an
        // earlier call stays in the reused map.
        String edition = SPCache.manager(mContext).get("edition");
        if(!TextUtils.isEmpty(edition)){
            String hEdition = SPCache.manager(mContext).get("header-edition");
            if(TextUtils.isEmpty(hEdition)){
                header.put("Edition-Type", edition);;
                }else{
                    header.put("Edition-Type", hEdition);;
                    }
            }
        // MD5 of the body followed by a fixed suffix; a null body is concatenated as the text
        // null.
        String md5 = LehomeRequestWithJsonParams.ecodeByMD5(requestBody + "MD5_SALT_PLACEHOLDER");
        header.put("md5",md5);
        return header;
    }

    /**
     * Returns the app's versionName, or an empty string when it is null, empty or cannot be read;
     * a read error is logged.
     */
    private String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e(LehomeRequestWithJsonParams.class.getSimpleName(), e.toString());
        }

        return versionName;
    }
    /**
     * Hex-encodes the MD5 digest of the UTF-8 bytes, so 16 bytes become 32 lowercase hex
     * characters. Both failures are rethrown unchecked and would propagate out of getHeaders.
     */
    private static String ecodeByMD5(String pstrSource)
    {
        String pstrDestnation = "";
        MessageDigest objMD5 = null;
        byte[] b;
        try
        {
            objMD5 = MessageDigest.getInstance("MD5");
            b = objMD5.digest(pstrSource.getBytes("UTF-8"));
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        }
        catch (Exception uee)
        {
            throw new RuntimeException("Huh, UTF-8 should be supported?", uee);

        }
        StringBuilder builder = new StringBuilder(2 * b.length);
        int value ;
        for (byte anB : b) {
            // Masking maps a signed byte to 0–255, and values under 16 get a leading zero so each
            // byte takes two characters; for example -1 gives ff and 10 gives 0a.
            value = anB & 0xFF;
            if (value < 16) {
                builder.append("0");
            }
            builder.append(Integer.toHexString(value));
        }

        pstrDestnation = builder.toString();
        return pstrDestnation;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    /**
     * Adds a form parameter and returns this so calls can be chained; a repeated name replaces the
     * earlier value.
     */
    public LehomeRequestWithJsonParams putParams(String param, String value) {
        params.put(param, value);
        return this;
    }
    @Override
    protected void deliverResponse(JSONObject arg0) {
        listener.onResponse(arg0);
    }

    /**
     * Exceptions thrown by the error path are printed instead of propagating out of delivery.
     */
    @Override
    public void deliverError(VolleyError error) {
        try {
            errorListener.onErrorResponse(error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Also dismisses the dialog, since a cancelled request may never reach either private
     * listener.
     */
    @Override
    public void cancel() {
        super.cancel();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


}
