/*
 * Sends a server request on behalf of a web page from a JSON parameter string, as POST through
 * sendPostRequest or as GET through sendGetRequest. Both methods fill an HttpJsCallAppReq with the
 * activity, URL and parameters, attach the same callback mapping, and submit it. A response model
 * whose rspCd is "00000" passes the response data to listener.onHttpResponse. Any other code, a
 * missing response model, a failure or an error calls onHttpReqFail and also shows that message as
 * a toast. An empty url or params only logs and returns, so the listener is never called.
 */
package cn.ixnenia.Redesign.Function.PhoneRecharge;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import cn.ixnenia.Redesign.Function.PhoneRecharge.Interface.JsCallAppHttpCallback;
import cn.ixnenia.Redesign.Function.PhoneRecharge.Model.HttpJsCallAppReq;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean.CreatIndustryModel;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Base.HttpUtil;
import cn.ixnenia.lib.utils.NoteUtil;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * app区别其他网页交互
 * 此网页是h5业务而非客户端正常业务，h5调用该接口请求服务器，如果异常由app端直接toast,成功由h5处理
 */

public class HttpJsCallAppUtil {

    /**
     * Turns the top-level JSON object into a map. Numbers go through getAsNumber, which keeps
     * their text, so 100 stays 100 rather than the 100.0 Gson gives when it maps a number to
     * Object. Other values go through Gson's default Object mapping, so nested numbers still
     * become Double. A string that is not a JSON object makes this throw, and nothing here catches
     * it.
     */
    private static HashMap<String, Object> parseParams(Gson gson, String params) {
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : new JsonParser().parse(params).getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) {
                map.put(entry.getKey(), value.getAsNumber());
            } else {
                map.put(entry.getKey(), gson.fromJson(value, Object.class));
            }
        }
        return map;
    }

    /**
     * post请求
     */
    public static void sendPostRequest(final Activity context, String url, String params, final JsCallAppHttpCallback listener) {
        if (TextUtils.isEmpty(url)) {
            NoteUtil.Log("请求地址为空");
            return;
        }

        if (TextUtils.isEmpty(params)) {
            NoteUtil.Log("请求参数为空");
            return;
        }
        HttpJsCallAppReq mReq = new HttpJsCallAppReq();

        mReq.setActivity(context);
        mReq.setUrl(url);

        Gson gson = new Gson();
        // This one URL gets params parsed into a CreatIndustryModel set as the request model;
        // every other URL gets the key/value map.
        if ("https://pos.pay.example/industrypay/createIndustryPayOrder.do".equals(url)) {//创建行业支付
            CreatIndustryModel industryModel = gson.fromJson(params,new TypeToken<CreatIndustryModel>() {
            }.getType());
            mReq.setHttpRequestModel(industryModel);
        } else {
            HashMap map = parseParams(gson, params);
            mReq.setParams(map);
        }

        mReq.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpJsCallAppReq>() {//回调
            @Override
            public void responseSuccess(HttpJsCallAppReq httpJsCallAppReq) {
                // A null response model counts as a parse failure and reports "解析异常".
                if (httpJsCallAppReq.getHttpResponseModel() != null) {
                    if ("00000".equals(httpJsCallAppReq.getHttpResponseModel().getRspCd())) {
                        listener.onHttpResponse(httpJsCallAppReq.getResponseData());
                    } else {
                        listener.onHttpReqFail(httpJsCallAppReq.getHttpResponseModel().getRspInf());
                        Toast.makeText(context, httpJsCallAppReq.getHttpResponseModel().getRspInf(),Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    listener.onHttpReqFail("解析异常");
                    Toast.makeText(context, "解析异常",Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void responseFaile(Object... objects) {
                listener.onHttpReqFail("数据加载失败,请重试");
                Toast.makeText(context, "数据加载失败,请重试",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void responseError(Object... objects) {
                listener.onHttpReqFail("数据加载失败,请重试");
                Toast.makeText(context, "数据加载失败,请重试",Toast.LENGTH_SHORT).show();
            }
        });

        // Submitted without a request type, unlike sendGetRequest, which passes RequestTypeGet.
        mReq.submitRequest();

    }

    /**
     * get请求
     */
    public static void sendGetRequest(final Activity context, String url, String params, final JsCallAppHttpCallback listener) {
        if (TextUtils.isEmpty(url)) {
            NoteUtil.Log("请求地址为空");
            return;
        }

        if (TextUtils.isEmpty(params)) {
            NoteUtil.Log("请求参数为空");
            return;
        }
        HttpJsCallAppReq mReq = new HttpJsCallAppReq();
        mReq.setActivity(context);
        mReq.setUrl(url);

        Gson gson = new Gson();
        // Unlike the POST path, every URL uses the parsed map here, with no typed model.
        HashMap map = parseParams(gson, params);
        mReq.setParams(map);

        mReq.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpJsCallAppReq>() {//回调
            @Override
            public void responseSuccess(HttpJsCallAppReq httpJsCallAppReq) {
                if (httpJsCallAppReq.getHttpResponseModel() != null) {
                    if ("00000".equals(httpJsCallAppReq.getHttpResponseModel().getRspCd())) {
                        listener.onHttpResponse(httpJsCallAppReq.getResponseData());
                    } else {
                        listener.onHttpReqFail(httpJsCallAppReq.getHttpResponseModel().getRspInf());
                        Toast.makeText(context, httpJsCallAppReq.getHttpResponseModel().getRspInf(),Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    listener.onHttpReqFail("解析异常");
                    Toast.makeText(context, "解析异常",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void responseFaile(Object... objects) {
                listener.onHttpReqFail("数据加载失败,请重试");
                Toast.makeText(context, "数据加载失败,请重试",Toast.LENGTH_SHORT).show();
            }
            @Override
            public void responseError(Object... objects) {
                listener.onHttpReqFail("数据加载失败,请重试");
                Toast.makeText(context, "数据加载失败,请重试",Toast.LENGTH_SHORT).show();
            }
        });

        // Sends the request as GET with the map parameters; results come back through the listener
        // set above.
        mReq.submitRequest(HttpUtil.RequestType.RequestTypeGet);

    }

}
