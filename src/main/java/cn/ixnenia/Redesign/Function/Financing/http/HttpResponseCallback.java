/*
 * Callback pair used by asynRequestJson to report a parsed response or an error.
 */
package cn.ixnenia.Redesign.Function.Financing.http;

import org.json.JSONObject;

public interface HttpResponseCallback {
    public void onHttpResponse(JSONObject json);

    public void onException(Throwable e);
}
