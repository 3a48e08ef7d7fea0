// Stand-in for xUtils 2 (com.lidroid.xutils 2.6.x), not served by any registry here: only the members this app calls.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/** Headers and body of one request: either form fields (addBodyParameter) or a ready entity. */
public class RequestParams {

    private final List<NameValuePair> headers = new ArrayList<>();
    private final List<NameValuePair> bodyParams = new ArrayList<>();
    private HttpEntity bodyEntity;

    public void addHeader(String name, String value) {
        headers.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public List<NameValuePair> getHeaders() {
        return headers;
    }

    public List<NameValuePair> getBodyParams() {
        return bodyParams;
    }

    public HttpEntity getBodyEntity() {
        return bodyEntity;
    }
}
