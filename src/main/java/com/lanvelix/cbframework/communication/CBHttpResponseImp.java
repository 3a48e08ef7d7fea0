package com.lanvelix.cbframework.communication;

import com.lanvelix.cbframework.common.exception.CBCommunicationException;
import com.lanvelix.cbframework.common.exception.CBIOException;
import com.lanvelix.cbframework.common.util.CBStreamOperator;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The implementation of CBHttpResponse.
 */
public class CBHttpResponseImp implements CBHttpResponse {
	/** Response body bytes, null if not loaded. */
	private byte[] content;
    /** Response from web services. */
	private HttpResponse response;
	/** The httpClient that request for this response. */
	private DefaultHttpClient client;
	/**
	 * Whether the raw server response was loaded; it is loaded only once.
	 */
	private boolean contentLoaded;
	
	/**
	 * Wraps a response and the client that received it.
	 */
	public CBHttpResponseImp(HttpResponse response,
			DefaultHttpClient client) {
		this.response = response;
		this.client = client;
	}
	
	/**
	 * Gets headers from response.
	 */
	@Override
	public Header[] getAllHeaders() {
		return response.getAllHeaders();
	}

	/**
	 * Gets the first header value from response.
	 * @param key the header name
	 * @return the header value
	 */
	@Override
	public String getHeader(String key) {
		Header header = response.getFirstHeader(key);
		return header != null ? header.getValue() : null;
	}

	/**
	 * Gets raw data from response.
	 * 
	 * @return byte array of raw data
	 */
	@Override
	public byte[] getResponseData()
			throws CBCommunicationException {
		InputStream in = null;
		if (!contentLoaded) {
			try {
				in = response.getEntity().getContent();
				/** If content encoding is GZIP. */
				Header contentEncoding = response.getFirstHeader(
						"Content-Encoding");
				if (contentEncoding != null
						&& "gzip".equals(contentEncoding.getValue()))
					in = new GZIPInputStream(in);
				content = CBStreamOperator.getInputStreamBytes(in);
			} catch (IllegalStateException e) {
				throw new CBCommunicationException(e, "MPCC011");
			} catch (IOException e) {
				throw new CBCommunicationException(e, "MPCC012");
			} catch (CBIOException e) {
				throw new CBCommunicationException(e, "MPCC013");
			} finally {
				CBStreamOperator.close(in);
				contentLoaded = true;
			}
		}
		if (contentLoaded && content == null)
			throw new CBCommunicationException("MPCC014");
		return content;
	}
	
	/**
	 * Gets session id from cookie.
	 */
	@Override
	public String getSessionId() {
		List<Cookie> cookies = client.getCookieStore().getCookies();
		for (Cookie cookie : cookies)
		    if (cookie.getName().indexOf("SESSIONID") != -1 &&
		        cookie.getValue() != null)
		    	return cookie.getValue();
		return null;
	}
	
	/**
	 * Gets status code from response.
	 */
	@Override
	public int getStatusCode() {
		return response.getStatusLine().getStatusCode();
	}
}
