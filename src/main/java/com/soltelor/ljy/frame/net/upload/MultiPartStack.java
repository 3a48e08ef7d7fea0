/*
 * Sends Volley requests over HTTP. Requests that implement MultiPartRequest go through Apache
 * HttpClient so their files and strings are sent as a multipart form body. All other requests use
 * the inherited HurlStack path. createMultiPartRequest picks the HTTP method, and for POST and PUT
 * setMultiPartBody fills the entity from the request's two maps. performMultiPartRequest then adds
 * headers, applies the timeout, runs the call on a client made for that call alone, and buffers
 * the reply before shutting the client down.
 */
package com.soltelor.ljy.frame.net.upload;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.io.IOException;
import java.net.ProxySelector;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

/**
 * 多文件上传HttpStack实现
 * 
 */
public class MultiPartStack extends HurlStack {

	private static final String HEADER_CONTENT_TYPE = "Content-Type";
	private static final String TAG = MultiPartStack.class.getSimpleName();


	@Override
	public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {

		// The test is on the request's type, not its method, so a MultiPartRequest sent with GET
		// still takes the HttpClient path.
		if (!(request instanceof MultiPartRequest)) {
			return super.performRequest(request, additionalHeaders);
		} else {
			return performMultiPartRequest(request, additionalHeaders);
		}
	}

	/**
	 * setHeader replaces any header already set under that name, so a later call wins over an
	 * earlier one for a shared key.
	 */
	private static void addHeaders(HttpUriRequest httpRequest, Map<String, String> headers) {

		for (String key : headers.keySet()) {
			httpRequest.setHeader(key, headers.get(key));
		}
	}

	public HttpResponse performMultiPartRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
		HttpEntityEnclosingRequestBase httpRequest = (HttpEntityEnclosingRequestBase) createMultiPartRequest(request, additionalHeaders);
		addHeaders(httpRequest, additionalHeaders);
		// Request headers are applied after the additional ones, so where both define a name the
		// request's own value is sent.
		addHeaders(httpRequest, request.getHeaders());
		HttpParams httpParams = httpRequest.getParams();
		httpRequest.getEntity();
		int timeoutMs = request.getTimeoutMs();
		
		// A value of -1 leaves the client default; otherwise only the socket read timeout is set,
		// not the connect timeout. For MultiPartStringRequest this is 60000 ms, taken from its
		// retry policy.
		if (timeoutMs != -1) {
			HttpConnectionParams.setSoTimeout(httpParams, timeoutMs);
		}
		// A new client is made per call, so no connections are pooled between uploads. The finally
		// block shuts its connection manager down whether execute returns or throws.
		DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);	
		// 与Android内置的HttpClient一样按系统代理设置选路
		httpclient.setRoutePlanner(new ProxySelectorRoutePlanner(httpclient.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
		try {
			HttpResponse response = httpclient.execute(httpRequest);
			// The body is read into memory so the client's connections can be closed before returning.
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				response.setEntity(new BufferedHttpEntity(entity));
			}
			return response;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Creates the appropriate subclass of HttpUriRequest for passed in request.
	 */
	static HttpUriRequest createMultiPartRequest(Request<?> request, Map<String, String> additionalHeaders) throws AuthFailureError {

		// A method without a case below, including HEAD, OPTIONS and TRACE, throws.
		switch (request.getMethod()) {

			// A non-null body from getBody is posted as raw bytes; otherwise the call becomes a
			// plain GET. No multipart body is built in either case.
			case Request.Method.DEPRECATED_GET_OR_POST:
				byte[] postBody = request.getBody();
				if (postBody != null) {
					HttpPost postRequest = new HttpPost(request.getUrl());
					if (request.getBodyContentType() != null) {
						postRequest.addHeader("Content-Type", request.getBodyContentType());
					}
					HttpEntity entity = new ByteArrayEntity(postBody);
					postRequest.setEntity(entity);
					return postRequest;
				} else {
					return new HttpGet(request.getUrl());
				}
			case Request.Method.GET:
				return new HttpGet(request.getUrl());
			case Request.Method.POST:
				HttpPost httpPost = new HttpPost(request.getUrl());
				if (request.getBodyContentType() != null) {
					httpPost.addHeader("Content-Type", request.getBodyContentType());
				}
				setMultiPartBody(httpPost, request);
				return httpPost;
			case Request.Method.PUT:
				HttpPut httpPut = new HttpPut(request.getUrl());
				if (request.getBodyContentType() != null) {
					httpPut.addHeader("Content-Type", request.getBodyContentType());
				}
				setMultiPartBody(httpPut, request);
				return httpPut;
			case Request.Method.DELETE:
				return new HttpDelete(request.getUrl());
			// PATCH gets only the content type header; setMultiPartBody is not called, so no body
			// is attached.
			case Request.Method.PATCH:
				HttpClientStack.HttpPatch httpPatch = new HttpClientStack.HttpPatch(request.getUrl());
				if (request.getBodyContentType() != null) {
					httpPatch.addHeader("Content-Type", request.getBodyContentType());
				}
				return httpPatch;
			default:
				throw new IllegalStateException("Unknown request method.");
		}
	}

	//只支持POST和PUT上传,添加了文件体上传

	/**
	 * 追加了文件上传实现
	 */
	private static void setMultiPartBody(HttpEntityEnclosingRequestBase httpRequest, Request<?> request) throws AuthFailureError {

		// A request that is not a MultiPartRequest gets no entity, so it is sent without a body.
		if (!(request instanceof MultiPartRequest)) {
			return;
		}

		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

		MultiPartRequest multiPartReq = (MultiPartRequest) request;

		//添加文件体
		Map<String, List<File>> fileMap = multiPartReq.getFileUploads();
		// A null map is allowed and means no file parts; UploadUtil passes null when it has no
		// files.
		if (fileMap != null) {
			for (Map.Entry<String, List<File>> entry : fileMap.entrySet()) {
				List<File> files = fileMap.get(entry.getKey());
				// Each file in a list becomes its own part under the same field name. A key with
				// three files yields three parts named by that key, and an empty list adds none.
				for (int i = 0; i < files.size(); i++) {
					builder.addPart(entry.getKey(), new FileBody(files.get(i)));
				}
			}
		}

		//添加字符串体
		ContentType contentType = ContentType.create
				( HTTP.PLAIN_TEXT_TYPE, HTTP.UTF_8);
		// Each string becomes a text/plain UTF-8 part. A part that fails to build is logged and
		// skipped, and the upload still goes ahead without it.
		Map<String, String> stringMap = multiPartReq.getStringUploads();
		if (stringMap != null) {
			for (Map.Entry<String, String> entry : stringMap.entrySet()) {
				try {
					String key = entry.getKey();
					String value = entry.getValue();
					Log.i(TAG, "key:" + key + " value:" + value);
					builder.addPart(key, new StringBody
							(value, contentType));
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
				}
			}
		}

		// The entity is set even when both maps were null or empty, giving a multipart body with
		// no parts.
		httpRequest.setEntity(builder.build());
	}
}
