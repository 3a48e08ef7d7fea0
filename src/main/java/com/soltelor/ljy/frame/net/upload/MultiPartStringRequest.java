/*
 * Volley request that carries form fields and file lists for MultiPartStack and returns the
 * server's reply as text. The constructor fixes a set of client and token headers. getHeaders adds
 * one more token from the cache on each call. The stack reads these headers and the two upload
 * maps when it builds the body. Results go only to the FileUpLoadResult callback, because no
 * Volley listener is passed in.
 */
package com.soltelor.ljy.frame.net.upload;

import android.content.Context;
import android.text.TextUtils;

import cn.ixnenia.cachelib.SPCache;

import com.android.networkengine.NetWorkUtilMAPI;
import com.android.networkengine.sqbj.util.AntifakeUtil;
import com.android.networkengine.sqbj.util.Installation;
import com.android.networkengine.sqbj.util.NetWorkTextUtil;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多文件上传Request
 * 
 */
public class MultiPartStringRequest extends Request<String> implements MultiPartRequest {


	private FileUpLoadResult fileUpLoadResult;
	private HashMap <String, String> headers;
	private Map<String, List<File>> fileUploads = new HashMap<>();
	private Map<String, String> stringUploads = new HashMap<>();
	private Context context;

	@Override
	public void addFileUpload(String param, File file) {

	}

	@Override
	public void addStringUpload(String param, String string) {
		stringUploads.put(param, string);
	}

	/**
	 * Returning null makes the stack add no Content-Type header of its own, so the multipart
	 * entity's type and boundary are not overridden.
	 */
	@Override
	public String getBodyContentType() {
		return null;

	}

	@Override
	public RetryPolicy getRetryPolicy() {
		// A new policy is returned per call, with a 60000 ms timeout that the stack uses as its
		// socket timeout. Its retry limit is -1, so no retry count can stay at or below it and the
		// first failure is final.
		return new DefaultRetryPolicy(60000, -1, 2.0F);
	}


	public MultiPartStringRequest(final Context context, int method, String url, FileUpLoadResult fileUpLoadResult) {
		// The error listener is null, so errors reach the caller only through fileUpLoadResult in
		// deliverError.
		super(method, url, null);
		headers = new HashMap<>();
		this.context=context;
		this.fileUpLoadResult = fileUpLoadResult;
		headers.put("API-Client-Type", "SQBJ-ANDROID");
		String strToken = Installation.id(context);
		headers.put("API-Client-ID", NetWorkTextUtil.setText(strToken, ""));
		headers.put("API-App-Community-ID", NetWorkTextUtil.setText(SPCache.manager(context).get("AreaId"), ""));
		headers.put("API-App-Community-Ext-ID", NetWorkTextUtil.setText(NetWorkUtilMAPI.getCommunityExtId(context), ""));
		headers.put("API-App-Version", NetWorkTextUtil.setText(NetWorkUtilMAPI.getAppVersion(context), ""));
		headers.put("API-App-Version-Code", NetWorkTextUtil.setText(NetWorkUtilMAPI.getAppVersionCode(context), ""));
		headers.put("API-App-Is-Simulator", isSimulator(context));
		headers.put("android-id", AntifakeUtil.getAndroidProperty(context, "android_id"));
		headers.put("app_id", "android");
		headers.put("API-Access-Token", TextUtils.isEmpty(NetWorkUtilMAPI.getAccessToken(context)) ? "" : NetWorkUtilMAPI.getAccessToken(context));
		// Authorization is added only for a non-empty token, sent as Bearer plus the token.
		// API-Access-Token is always present and is empty when there is no token.
		if (!TextUtils.isEmpty(NetWorkUtilMAPI.getAccessToken(context))) {
			headers.put("Authorization", TextUtils.isEmpty(NetWorkUtilMAPI.getAccessToken(context)) ? "" : "Bearer " + NetWorkUtilMAPI.getAccessToken(context));
		}
		RetryPolicy retrypolicy = new DefaultRetryPolicy(60000, -1, 2.0F);
		setRetryPolicy(retrypolicy);

	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Read from the cache on every call and written into the same map, so once set,
		// Access-Token stays for later calls even if the cached value becomes empty.
		String strToken=SPCache.manager(context).get("TOKEN");
		if (!TextUtils.isEmpty(strToken)){
			headers.put("Access-Token", strToken);
		}

		return headers;
	}


	@Override
	public Map<String, List<File>> getFileUploads() {
		return fileUploads;
	}

	@Override
	public Map<String, String> getStringUploads() {
		return stringUploads;
	}

	public void setFileUploads(Map<String, List<File>> fileUploads) {
		this.fileUploads = fileUploads;
	}

	public void setStringUploads(Map<String, String> stringUploads) {
		this.stringUploads = stringUploads;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			// Decodes with the charset named in the response headers; if that throws, the platform
			// default charset is used instead.
			parsed = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
		} catch (Exception e) {
			parsed = new String(response.data);
		}
		return Response.success(parsed,
				HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		// With a null callback the response is dropped.
		if(this.fileUpLoadResult!=null){
			this.fileUpLoadResult.onSuccess(response);
		}
	}

	@Override
	public void deliverError(VolleyError error) {
		if(this.fileUpLoadResult!=null){
			this.fileUpLoadResult.onError(error);
		}
		super.deliverError(error);
	}


	public interface FileUpLoadResult {
		public void onSuccess(String response);

		public void onError(VolleyError error);
	}

	public static String isSimulator(Context context) {
		// Returns NO when the two AntifakeUtil values match and YES when they differ.
		return AntifakeUtil.getAndroidProperty(context, "android_id").equals(AntifakeUtil.getAndroidId(context)) ? "NO" : "YES";
	}
}
