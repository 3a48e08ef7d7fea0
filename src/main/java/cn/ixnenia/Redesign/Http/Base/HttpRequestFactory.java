/*
 * Builds HttpBriviLixRequest objects either from a typed HttpModel body or from a parameter map.
 * Each overload makes an anonymous subclass whose getResponseClass returns the runtime class of
 * the supplied commonModel, so the response type is given by a sample instance instead of a Class
 * argument. The overload then sets the url, the body or params, and the listener.
 */
package cn.ixnenia.Redesign.Http.Base;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

import java.util.Map;

public class HttpRequestFactory{

    /**
     * commonModel must not be null: it is only read when getResponseClass is called, so a null
     * there throws a NullPointerException at that point rather than here.
     */
    public static <R extends HttpModel,B extends HttpCommonModel>HttpBriviLixRequest<HttpBriviLixRequest, R, B> createHttpBriviLixRequest(String url, R model, final B commonModel, HttpRequest.HttpResponseListener<HttpBriviLixRequest<HttpBriviLixRequest, R, B>> responseListener) {
        HttpBriviLixRequest<HttpBriviLixRequest, R, B> request = new HttpBriviLixRequest<HttpBriviLixRequest, R, B>() {
            @Override
            public Class<B> getResponseClass() {
                // The unchecked cast holds because getClass on a B returns its runtime class,
                // which may be a subclass of B's static type.
                return (Class<B>) commonModel.getClass();
            }
        };
        request.setUrl(url);
        request.setHttpRequestModel(model);
        request.setHttpResponseListener(responseListener);
        return request;
    }


    /**
     * The map overload fixes the model type to HttpModel and sends params instead of setting a
     * request model.
     */
    public static <B extends HttpCommonModel>HttpBriviLixRequest<HttpBriviLixRequest, HttpModel, B> createHttpBriviLixRequest(String url, Map<String,Object> params, final B commonModel, HttpRequest.HttpResponseListener<HttpBriviLixRequest<HttpBriviLixRequest, HttpModel, B>> responseListener) {
        HttpBriviLixRequest<HttpBriviLixRequest, HttpModel, B> request = new HttpBriviLixRequest<HttpBriviLixRequest, HttpModel, B>() {
            @Override
            public Class<B> getResponseClass() {
                return (Class<B>) commonModel.getClass();
            }
        };
        request.setUrl(url);
        // The map is passed straight to the request, so key and value handling is up to
        // HttpBriviLixRequest.
        request.setParams(params);
        request.setHttpResponseListener(responseListener);
        return request;
    }
}
