/*
 * Gives two ways to call HTTP services. The byte fetch builds a query string, reads the whole body
 * on a 200 reply, and can decode it into a Bitmap. The JSON call serializes an object with Gson,
 * sends it as a POST with signing and identity headers, and parses a 200 body into a JSONObject.
 * The async variant runs the JSON call on a new thread and reports through HttpResponseCallback. A
 * "GID" value is stored in SharedPreferences, sent with each JSON request, and replaced by the
 * reply's GID header on every 200 response.
 */
package cn.ixnenia.Redesign.Function.Financing.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.ixnenia.Redesign.Function.Financing.util.Global;
import cn.ixnenia.Redesign.Util.MD5Util;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class HttpRequest {

	private static final int RESPONCEJSON = 1;

	public HttpRequest() {

	}

	/**
	 * Returns null when the fetch fails, the status is not 200, or BitmapFactory cannot decode the
	 * bytes.
	 */
	public static Bitmap getBitmap(String urlPath, Map<String, Object> param,
			boolean useCache) {
		Bitmap bitmap = null;
		byte[] buffer = getByteArray(urlPath, param, useCache);
		if (buffer != null) {
			bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
		}
		return bitmap;
	}

	/**
	 * Builds "urlPath?k1=v1&k2=v2" from the map, with values passed through String.valueOf. It
	 * returns the full body only on status 200, and null on any other status or any exception,
	 * which is printed.
	 */
	public static byte[] getByteArray(String urlPath, Map<String, Object> param,
			boolean useCache) {
		StringBuilder sb = new StringBuilder(urlPath);
		if (param != null) {
			sb.append('?');
			for (Map.Entry<String, Object> entry : param.entrySet()) {
				sb.append(entry.getKey()).append('=')
						.append(String.valueOf(entry.getValue())).append('&');
			}
			// Drops the trailing '&'. For an empty map the only char appended is '?', so it is
			// removed and the URL stays as urlPath.
			sb.deleteCharAt(sb.length() - 1);

		}

		byte[] buffer = null;
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			URL url = new URL(sb.toString());
			conn = (HttpURLConnection) url.openConnection();
			// Only a 30-second read timeout is set here.
			conn.setReadTimeout(30000);
			conn.setUseCaches(useCache);
			conn.connect();
			if (conn.getResponseCode() == 200) {
				in = conn.getInputStream();
				ByteArrayOutputStream outStr = new ByteArrayOutputStream();
				// Copies the stream in 1024-byte chunks until read returns -1.
				byte[] buff = new byte[1024];
				int leng = 0;
				while ((leng = in.read(buff)) != -1) {
					outStr.write(buff, 0, leng);
				}
				buffer = outStr.toByteArray();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success and on failure: the stream is closed first, then the connection is
			// released.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return buffer;
	}

	public enum  HttpReqMethod {
		POST, GET
	}
	
	/**
	 * Each call starts its own Thread, so the callback methods run on that background thread, not
	 * the caller's. A non-200 reply reaches onHttpResponse as null, while network or JSON errors
	 * reach onException.
	 */
	public static void asynRequestJson(final String url, final Object obj,
			final Context context, final HttpReqMethod method,
			final HttpResponseCallback listner) {
		Thread thread = new Thread() {
			public void run() {
				try {
					JSONObject json = syncRequestJson(url, obj, context, method);
					if (listner != null) {
						listner.onHttpResponse(json);
					}
				} catch (Exception e) {
					if (listner != null) {
						listner.onException(e);
					}
				}
			}
		};
		thread.start();
	}
	
	/**
	 * Blocking: it returns null for a non-200 status and throws on network failure or a body that
	 * is not a JSON object.
	 */
	public static JSONObject syncRequestJson(String url, Object obj,Context context, HttpReqMethod method) throws Exception {
		Global.debug("requestURL:[" + url + "]" + "\n" + "Method:[" + method
				+ "]");
				String rtnJSON = null;
				BufferedReader in = null;
				try {
					DefaultHttpClient client = (DefaultHttpClient)HttpClientFactory.getHttpClient();
					client.setCookieStore(null);	//先清空cookies
					HttpPost request = new HttpPost(url);
					
					//GID
					String GID = SharedPreferencesUtil.getInstance(context).getValue("GID");
					request.setHeader("GID", GID);
					/***
					 * ***************************** 添加头标头 *************** 标头中添加md5;
					 */
					request.setHeader("clientId",VolleyUtilMAPI.getClientId());
					request.setHeader("userOpenId", VolleyUtilMAPI.getUserOpenId(context));
					Global.debug("GIDRequest=" + GID);
					// Gson turns a null obj into the text "null", which is still sent and signed.
					String json = toJson(obj).toString();
					Global.debug("request:" + json);
					if (!"".equals(json) && json != null) {
						// The md5 header is the hash of the exact body text plus a fixed suffix,
						// so any change in how obj serializes changes this header.
						String concatStr = json + "YOUR_MD5_SALT";
						String md5Json = MD5Util.ecodeByMD5(concatStr);

						Global.debug("md5Json=" + md5Json);
						request.setHeader("md5", md5Json);

					}

					String appVersion = SharedPreferencesUtil.getInstance(context).getValue("versionName");
					request.setHeader("appVersion", appVersion);
					request.setHeader("termTyp", "android");
					// The body is sent as UTF-8 with content type application/json.
					StringEntity s = new StringEntity(json, "UTF-8");
					s.setContentType("application/json");
					request.setEntity(s);
					HttpResponse response = client.execute(request);
					String GIDResponse = null;
					if (response.getAllHeaders() != null) {
						// Matches the header name "GID" case-sensitively and stops at the first
						// match; GIDResponse stays null when no such header exists.
						for (Header header : response.getAllHeaders()) {
							if ("GID".equals(header.getName())) {
								if (header.getValue() != null) {
									GIDResponse = header.getValue();
								}
								break;
							}
						}
					}
					Global.debug("GIDResponse=" + GIDResponse);
					int statusCode = response.getStatusLine().getStatusCode();
					// 200 ok
					if (statusCode == HttpStatus.SC_OK) {
						// Overwrites the stored GID on every 200 reply, even with null, using the
						// application context rather than the caller's.
						SharedPreferencesUtil.getInstance(LehomeApplication.shareInstance().getApplicationContext()).savaValue("GID", GIDResponse);
						in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
						StringBuilder sb = new StringBuilder();
						// Lines are joined without their line breaks, so the JSON must not depend
						// on them.
						String line = in.readLine();
						while (line != null) {
							sb.append(line);
							line = in.readLine();
						}
						rtnJSON = sb.toString();
						Global.debug("response:" + rtnJSON);

					} else {
						Global.debug("请求服务器时发生错误:" + response.getStatusLine().toString());

					}

				} finally {
					if (in != null) {
						try {
							in.close(); 
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

				}
				return rtnJSON == null ? null : new JSONObject(rtnJSON);
	}
				
 	/**
	 * 对象转Json
	 * 
	 * @param object
	 * @return
	 */
	public static String toJson(Object object) {
		// A new Gson is built on each call, using default field-name mapping.
		Gson gson = new Gson();
		String json = gson.toJson(object);
		return json;
	}
}
