/*
 * Wraps xUtils HttpUtils to send GET, POST, PUT and DELETE requests and hands each result to a
 * caller's Handler as a Message. Every method follows one path: close the previous progress dialog
 * if it is showing, make a new one and show it only when isShow is true, build a fresh HttpUtils,
 * and send. The callback then logs, posts the Message and closes that call's own dialog. One
 * static dialog field is shared by all methods, so only the most recent request's dialog is
 * tracked. On failure with 401 or 403 the stored token is also cleared through reLogin.
 */
package cn.ixnenia.url;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class LeHomeRequest {

    /**
     * Dialog of the most recent request, replaced on every call. Each request also keeps its own
     * reference in requestDialog, so an older callback closes its own dialog, which a newer call
     * may already have dismissed.
     */
    private static ProgressDialogUtil dialog;

    /**
     * Sends jsonString as one form body field. The handler receives a Message whose obj is the
     * ResponseInfo with what left at 0 on success, or whose obj is null and what is the
     * HttpException code on failure; callers tell the two apart by obj.
     */
    public static void httpPostRequest(final Context context, final String url, String jsonString, final Handler handler, boolean isShow) {
        // Closes a still-showing dialog from an earlier request before the field is overwritten,
        // so it is not left on screen without a reference here.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ProgressDialogUtil(context, "加载中");
        // Local copy captured by the callbacks; reading the field there would close whichever
        // dialog a later call had created instead of this request's one.
        final ProgressDialogUtil requestDialog = dialog;
        // When isShow is false the dialog is still created and stored, just never displayed, and
        // the callbacks still dismiss it.
        if (isShow) {
            dialog.show();
        }
        // A new client for each call, built with a timeout argument of 60000 ms, so nothing is
        // shared between requests.
        HttpUtils http = new HttpUtils(60000);
        RequestParams params = new RequestParams();
        // Together with the 1 ms cache expiry below, these headers keep the response from being
        // served from cache.
        params.addHeader("progma", "no-cache");
        params.addHeader("Cache-Control", "no-cache");
        // The JSON goes out as the value of a form body parameter named "Data", not as a raw
        // request body.
        params.addBodyParameter("Data", jsonString);
        // 缓存过期时间设为1毫秒，避免使用缓存数据
        http.configCurrentHttpCacheExpiry(1);
        // send returns at once and the callbacks run later, so this method returns before any
        // Message is posted.
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // The string is used only for the log line; the handler receives the whole
                // ResponseInfo.
                String result = (String) responseInfo.result;
                NoteUtil.Log("请求：" + url + "\n" + result);
                Message msg = new Message();
                msg.obj = responseInfo;
                handler.sendMessage(msg);
                // Closes this request's own dialog even if a later call has already put a new one
                // in the field.
                requestDialog.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String error) {
                NoteUtil.Log("httpException" + e.getMessage() + "\n" + error);
                Message msg = new Message();
                msg.obj = null;
                // For example a 404 response puts 404 in what, while obj stays null to mark the
                // failure.
                msg.what = e.getExceptionCode();
                // reLogin runs before sendMessage, so when the handler sees a 401 or 403 the
                // stored token has already been emptied.
                reLogin(context, msg.what);
                handler.sendMessage(msg);
                e.printStackTrace();
                requestDialog.dismiss();
            }
        });
    }

    /**
     * GET without RequestParams: no no-cache headers are added, only the cache expiry, and this
     * variant closes its dialog with cancel instead of dismiss. Message contents match the other
     * methods.
     */
    public static void httpGetRequest(final Context context, final String url, final Handler handler, boolean isShow) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ProgressDialogUtil(context, "加载数据中");
        final ProgressDialogUtil requestDialog = dialog;
        if (isShow) {
            dialog.show();
        }
        HttpUtils http = new HttpUtils(60000);
        // 缓存过期时间设为1毫秒，避免使用缓存数据
        http.configCurrentHttpCacheExpiry(1);
        // This send overload takes no params, so the URL must already hold any query string.
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = (String) responseInfo.result;
                NoteUtil.Log("请求：" + url + "\n" + result);
                Message msg = new Message();
                msg.obj = responseInfo;
                handler.sendMessage(msg);
                requestDialog.cancel();
            }

            @Override
            public void onFailure(HttpException e, String error) {
                NoteUtil.Log("httpException" + e.getMessage() + "\n" + error);
                Message msg = new Message();
                msg.obj = null;
                msg.what = e.getExceptionCode();
                reLogin(context, msg.what);
                handler.sendMessage(msg);
                e.printStackTrace();
                requestDialog.cancel();
            }
        });
    }

    /**
     * GET with caller-built params; the two no-cache headers are added to the caller's params
     * object itself, so the object comes back changed.
     */
    public static void httpGetRequest(final Context context, final String url, final RequestParams params, final Handler handler, boolean isShow) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ProgressDialogUtil(context, "加载中");
        final ProgressDialogUtil requestDialog = dialog;
        if (isShow) {
            dialog.show();
        }
        HttpUtils http = new HttpUtils(60000);
        params.addHeader("progma", "no-cache");
        params.addHeader("Cache-Control", "no-cache");
        // 缓存过期时间设为1毫秒，避免使用缓存数据
        http.configCurrentHttpCacheExpiry(1);
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = (String) responseInfo.result;
                NoteUtil.Log("请求：" + url + "\n" + result);
                Message msg = new Message();
                msg.obj = responseInfo;
                handler.sendMessage(msg);
                requestDialog.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String error) {
                NoteUtil.Log("httpException" + e.getMessage() + "\n" + error);
                Message msg = new Message();
                msg.obj = null;
                msg.what = e.getExceptionCode();
                reLogin(context, msg.what);
                handler.sendMessage(msg);
                e.printStackTrace();
                requestDialog.dismiss();
            }
        });
    }

    /**
     * POST whose whole body comes from params, unlike the jsonString overload that wraps the data
     * in a "Data" field.
     */
    public static void httpPostRequest(final Context context, final String url, RequestParams params, final Handler handler, boolean isShow) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ProgressDialogUtil(context, "加载中");
        final ProgressDialogUtil requestDialog = dialog;
        if (isShow) {
            dialog.show();
        }
        HttpUtils http = new HttpUtils(60000);
        params.addHeader("progma", "no-cache");
        params.addHeader("Cache-Control", "no-cache");
        // 缓存过期时间设为1毫秒，避免使用缓存数据
        http.configCurrentHttpCacheExpiry(1);
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = (String) responseInfo.result;
                NoteUtil.Log("请求：" + url + "\n" + result);
                Message msg = new Message();
                msg.obj = responseInfo;
                handler.sendMessage(msg);
                requestDialog.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String error) {
                NoteUtil.Log("httpException" + e.getMessage() + "\n" + error);
                Message msg = new Message();
                msg.obj = null;
                msg.what = e.getExceptionCode();
                reLogin(context, msg.what);
                handler.sendMessage(msg);
                e.printStackTrace();
                requestDialog.dismiss();
            }
        });
    }

    /**
     * 采用PUT方式请求
     */
    public static void httpPutRequest(final Context context, final String url, RequestParams params, final Handler handler, boolean isShow) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ProgressDialogUtil(context, "加载中");
        final ProgressDialogUtil requestDialog = dialog;
        if (isShow) {
            dialog.show();
        }
        HttpUtils http = new HttpUtils(60000);
        // PUT with the same header handling as the RequestParams POST; params is changed in place
        // by these calls.
        params.addHeader("progma", "no-cache");
        params.addHeader("Cache-Control", "no-cache");
        // 缓存过期时间设为1毫秒，避免使用缓存数据
        http.configCurrentHttpCacheExpiry(1);
        http.send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = (String) responseInfo.result;
                NoteUtil.Log("请求：" + url + "\n" + result);
                Message msg = new Message();
                msg.obj = responseInfo;
                handler.sendMessage(msg);
                requestDialog.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String error) {
                NoteUtil.Log("httpException" + e.getMessage() + "\n" + error);
                Message msg = new Message();
                msg.obj = null;
                msg.what = e.getExceptionCode();
                reLogin(context, msg.what);
                handler.sendMessage(msg);
                e.printStackTrace();
                requestDialog.dismiss();
            }
        });
    }

    /**
     * 采用PUT方式请求，不带参数
     */
    public static void httpPutRequest(final Context context, final String url, final Handler handler, boolean isShow) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ProgressDialogUtil(context, "加载中");
        final ProgressDialogUtil requestDialog = dialog;
        if (isShow) {
            dialog.show();
        }
        // No params object exists here, so unlike the other PUT overload no no-cache headers are
        // sent; only the cache expiry applies.
        HttpUtils http = new HttpUtils(60000);
        // 缓存过期时间设为1毫秒，避免使用缓存数据
        http.configCurrentHttpCacheExpiry(1);
        http.send(HttpRequest.HttpMethod.PUT, url, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = (String) responseInfo.result;
                NoteUtil.Log("请求：" + url + "\n" + result);
                Message msg = new Message();
                msg.obj = responseInfo;
                handler.sendMessage(msg);
                requestDialog.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String error) {
                NoteUtil.Log("httpException" + e.getMessage() + "\n" + error);
                Message msg = new Message();
                msg.obj = null;
                msg.what = e.getExceptionCode();
                reLogin(context, msg.what);
                handler.sendMessage(msg);
                e.printStackTrace();
                requestDialog.dismiss();
            }
        });
    }


    /**
     * Same flow, headers and callbacks as the RequestParams POST; whatever the upload carries must
     * already be in params.
     */
    public static void upLoadImageRequest(final Context context, final String url, RequestParams params, final Handler handler, boolean isShow) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ProgressDialogUtil(context, "加载中");
        final ProgressDialogUtil requestDialog = dialog;
        if (isShow) {
            dialog.show();
        }
        HttpUtils http = new HttpUtils(60000);
        params.addHeader("progma", "no-cache");
        params.addHeader("Cache-Control", "no-cache");
        // 缓存过期时间设为1毫秒，避免使用缓存数据
        http.configCurrentHttpCacheExpiry(1);
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = (String) responseInfo.result;
                NoteUtil.Log("请求：" + url + "\n" + result);
                Message msg = new Message();
                msg.obj = responseInfo;
                handler.sendMessage(msg);
                requestDialog.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String error) {
                NoteUtil.Log("httpException" + e.getMessage() + "\n" + error);
                Message msg = new Message();
                msg.obj = null;
                msg.what = e.getExceptionCode();
                reLogin(context, msg.what);
                handler.sendMessage(msg);
                e.printStackTrace();
                requestDialog.dismiss();
            }
        });
    }

    /**
     * 采用DELETE方式
     */
    public static void httpDeleteRequest(final Context context, final String url, RequestParams params, final Handler handler, boolean isShow) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ProgressDialogUtil(context, "加载中");
        final ProgressDialogUtil requestDialog = dialog;
        if (isShow) {
            dialog.show();
        }
        HttpUtils http = new HttpUtils(60000);
        params.addHeader("progma", "no-cache");
        params.addHeader("Cache-Control", "no-cache");
        // 缓存过期时间设为1毫秒，避免使用缓存数据
        http.configCurrentHttpCacheExpiry(1);
        // params are sent with the DELETE request; success and failure reach the handler in the
        // same Message shapes as every other method.
        http.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = (String) responseInfo.result;
                NoteUtil.Log("请求：" + url + "\n" + result);
                Message msg = new Message();
                msg.obj = responseInfo;
                handler.sendMessage(msg);
                requestDialog.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String error) {
                NoteUtil.Log("httpException" + e.getMessage() + "\n" + error);
                Message msg = new Message();
                msg.obj = null;
                msg.what = e.getExceptionCode();
                reLogin(context, msg.what);
                handler.sendMessage(msg);
                e.printStackTrace();
                requestDialog.dismiss();
            }
        });
    }

    // 401/403 时清除本地保存的 Token
    private static void reLogin(final Context context, int exceptionCode) {
        // Only 401 and 403 match; any other code, for example 404 or 500, leaves the token
        // untouched. Called from every onFailure before the handler is messaged.
        switch (exceptionCode) {
            case 401:
            case 403:
                // Stores an empty token rather than removing the entry; the context serves only to
                // reach the preferences instance.
                SharedPreferencesUtil.getInstance(context).setToken("");
                break;
        }
    }
}
