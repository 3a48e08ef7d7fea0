/*
 * submitRequest hands the object to HttpUtil, which calls back into it from a worker thread in
 * this order: getRequestParams, fiterRequest, getUrl, then fiterResponse, setResponseData and
 * responseDeal for a 200 reply. It finishes with exactly one of notifySuccess, notifyFaile or
 * notifyError. parseException is the state that links parsing to notification: a failed parse
 * turns an HTTP success into an error callback. Subclasses enable typed parsing by overriding
 * getResponseClass, or take over by overriding parserData or responseDeal. Every listener call is
 * posted to the main thread.
 */
package cn.ixnenia.Redesign.Http.Base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * 网络请求基类
 * 地址由@URL+@ACTION组成(或setUrl/重写getUrl),请求体为httpRequestModel或params,
 * 返回数据由parserData解析到httpResponseModel,结果在主线程回调httpResponseListener
 *
 * @param <T> 请求自身类型
 * @param <R> 请求数据
 * @param <B> 返回数据
 */
public class HttpRequest<T extends HttpRequest, R extends HttpModel, B extends HttpModel> {

    /**
     * One handler bound to the main looper and shared by every request, so listener callbacks run
     * on the UI thread while the network work runs on a worker thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Activity activity;
    private String url;
    private R httpRequestModel;
    private Map<String, Object> params;
    private B httpResponseModel;
    private String responseData;
    /**
     * Set by getHttpResponseModel when JSON parsing fails. notifySuccess checks it to turn a 200
     * reply with an unparseable body into responseError.
     */
    private Exception parseException;
    private HttpResponseListener httpResponseListener;
    /**
     * POST unless a submitRequest overload or setRequestType chooses GET.
     */
    private HttpUtil.RequestType requestType = HttpUtil.RequestType.RequestTypePost;

    /**
     * 发送请求(POST)
     */
    public void submitRequest() {
        submitRequest(HttpUtil.RequestType.RequestTypePost);
    }

    /**
     * 按指定方式发送请求
     */
    public void submitRequest(HttpUtil.RequestType requestType) {
        this.requestType = requestType;
        // Clears a parse failure left from an earlier submission of the same object; otherwise a
        // reused request would report the old error.
        parseException = null;
        // Returns at once, because HttpUtil starts a new thread for the call.
        HttpUtil.execute(this);
    }

    /**
     * 请求参数:有请求model时取model的字段,否则取params
     */
    Map<String, Object> getRequestParams() {
        if (httpRequestModel != null) {
            // Round-trips the model through JSON into a map. LONG_OR_DOUBLE makes whole numbers
            // come back as Long instead of Double, so a field holding 5 is sent as 5 rather than
            // 5.0. Null fields are left out by Gson's default serialization.
            Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
            return gson.fromJson(gson.toJson(httpRequestModel), new TypeToken<Map<String, Object>>() {
            }.getType());
        }
        // Returned without copying, so HttpUtil's removal of headTag changes the caller's own map.
        // The result is null when neither a model nor params was set.
        return params;
    }

    /**
     * 请求拦截,可添加公共数据,头部数据放在"headTag"中
     */
    public Map<String, Object> fiterRequest(Map<String, Object> tem) {
        // The default passes the map through unchanged. An override may add entries and put a
        // nested map under headTag, which HttpUtil takes out and sends as headers. The argument
        // can be null.
        return tem;
    }

    /**
     * 返回拦截,可读取返回头部
     */
    public void fiterResponse(HttpResponse httpResponse) {
    }

    /**
     * 处理返回数据
     */
    public void responseDeal(String result) {
        // Runs on the worker thread after the body is read; overriding it replaces the default
        // parsing entirely.
        parserData(result);
    }

    /**
     * 解析返回数据,默认解析为getResponseClass()
     */
    public void parserData(String result) {
        // When getResponseClass returns null, as the default does, nothing is parsed and the
        // response model keeps its earlier value; only getResponseData has the reply.
        Class<B> responseClass = getResponseClass();
        if (responseClass != null) {
            getHttpResponseModel(responseClass, result);
        }
    }

    /**
     * Subclasses return their response type here to turn on default parsing.
     */
    public Class<B> getResponseClass() {
        return null;
    }

    /**
     * 将json解析为返回数据并保存
     */
    public B getHttpResponseModel(Class<? extends B> clazz, String json) {
        try {
            // Any Gson failure, such as a malformed body, is caught so it reaches the listener as
            // an error. An empty body gives null without an exception, and that still counts as
            // success.
            httpResponseModel = new Gson().fromJson(json, clazz);
            parseException = null;
        } catch (Exception e) {
            e.printStackTrace();
            httpResponseModel = null;
            parseException = e;
        }
        // Returns the saved model, or null after a failed parse.
        return httpResponseModel;
    }

    /**
     * 服务器返回的原始数据
     */
    public String getResponseData() {
        return responseData;
    }

    void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public B getHttpResponseModel() {
        return httpResponseModel;
    }

    public void setHttpResponseModel(B httpResponseModel) {
        this.httpResponseModel = httpResponseModel;
    }

    void notifySuccess() {
        // A parse error recorded during responseDeal takes priority over success, so the listener
        // gets responseError with that exception.
        if (parseException != null) {
            notifyError(parseException);
            return;
        }
        // The listener is read when the runnable runs on the main thread, so a listener cleared
        // before then receives nothing.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (httpResponseListener != null) {
                    httpResponseListener.responseSuccess(HttpRequest.this);
                }
            }
        });
    }

    /**
     * Receives the status code and reason phrase for non-200 replies.
     */
    void notifyFaile(final Object... values) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (httpResponseListener != null) {
                    httpResponseListener.responseFaile(values);
                }
            }
        });
    }

    /**
     * Receives either the recorded parse exception or the exception thrown while sending.
     */
    void notifyError(final Object... values) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (httpResponseListener != null) {
                    httpResponseListener.responseError(values);
                }
            }
        });
    }

    public String getUrl() {
        // An explicit URL takes priority. Otherwise the URL annotation value is followed by the
        // ACTION value, and a missing annotation counts as empty. For example, URL "base/" with
        // ACTION "list.do" gives "base/list.do", and with neither annotation the result is "".
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        URL urlAnno = getClass().getAnnotation(URL.class);
        ACTION actionAnno = getClass().getAnnotation(ACTION.class);
        return (urlAnno == null ? "" : urlAnno.value()) + (actionAnno == null ? "" : actionAnno.value());
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public R getHttpRequestModel() {
        return httpRequestModel;
    }

    public void setHttpRequestModel(R httpRequestModel) {
        this.httpRequestModel = httpRequestModel;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    @SuppressWarnings("unchecked")
    public void setParams(Map<String, ?> params) {
        // Unchecked cast; the map is kept by reference, not copied.
        this.params = (Map<String, Object>) params;
    }

    public HttpResponseListener getHttpResponseListener() {
        return httpResponseListener;
    }

    public void setHttpResponseListener(HttpResponseListener httpResponseListener) {
        this.httpResponseListener = httpResponseListener;
    }

    public HttpUtil.RequestType getRequestType() {
        return requestType;
    }

    public void setRequestType(HttpUtil.RequestType requestType) {
        this.requestType = requestType;
    }

    /**
     * 请求结果回调(主线程)
     */
    public interface HttpResponseListener<T> {
        /**
         * 请求成功,返回数据在model.getHttpResponseModel()中
         */
        void responseSuccess(T model);

        /**
         * 请求异常
         */
        void responseError(Object... values);

        /**
         * 请求失败(服务器返回非200)
         */
        void responseFaile(Object... values);
    }
}
