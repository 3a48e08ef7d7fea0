/*
 * Callback pair receiving either a parsed JSONObject or a VolleyError, each with an integer.
 */
package cn.ixnenia.lib.http.volley.resource;

import org.json.JSONObject;

public interface ResponseListener {

	void onResponse(JSONObject jsonObject,int dataLength);

	void onError(VolleyError error,int dataLength);
}
