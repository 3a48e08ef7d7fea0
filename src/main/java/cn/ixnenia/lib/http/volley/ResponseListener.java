/*
 * Callbacks for a parsed JSON reply or a VolleyError, each carrying the tag given when the request
 * was made.
 */
package cn.ixnenia.lib.http.volley;

import cn.ixnenia.lib.http.volley.resource.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理请求响应的接口
 */
public interface ResponseListener {
    void onResponse(JSONObject response, int tag) throws JSONException;

    void onError(VolleyError error, int tag);
}
