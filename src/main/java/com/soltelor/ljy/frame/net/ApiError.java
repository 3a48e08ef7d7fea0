/*
 * Names the response headers the server uses for error details, and pulls the URL-decoded message
 * header out of a failed Volley response.
 */
package com.soltelor.ljy.frame.net;

import com.android.volley.VolleyError;

import java.net.URLDecoder;

public class ApiError {
	public static final String API_ERROR_MSG = "API-Error-Message";
	public static final String API_ERROR_DETAIL = "API-Error-Detail";
	public static final String API_ERROR_CODE = "API-Error-Code";

	/**
	 * Returns an empty string when there is no network response, no header map or no message
	 * header.
	 */
	public static String getMAPIErrorMsg(VolleyError error) {
		if (error.networkResponse != null && error.networkResponse.headers != null
				&& error.networkResponse.headers.get(API_ERROR_MSG) != null) {
			return URLDecoder.decode(error.networkResponse.headers.get(API_ERROR_MSG));
		} else {
			return "";
		}
	}
}
