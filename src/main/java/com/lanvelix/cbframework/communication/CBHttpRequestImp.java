package com.lanvelix.cbframework.communication;

import com.lanvelix.cbframework.CBFramework;
import com.lanvelix.cbframework.common.exception.CBCommunicationException;
import com.lanvelix.cbframework.common.exception.CBException;
import com.lanvelix.cbframework.common.exception.CBIOException;
import com.lanvelix.cbframework.common.util.CBStreamOperator;
import com.lanvelix.cbframework.log.CBLogger;
import com.lanvelix.cbframework.security.CBSessionManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The implementation of CBHttpRequest.
 */
public class CBHttpRequestImp implements CBHttpRequest {
	private HttpUriRequest request;
	/** The singleton httpClient for session processing. */
	private final static DefaultHttpClient httpClient = CBHttpClient.INSTANCE;
	/** If this action aborted. */
	private boolean aborted;

	/**
	 * Constructor of CBHttpRequestImp.
	 */
	public CBHttpRequestImp(HttpUriRequest request) {
		request.addHeader("Accept-Encoding", "gzip");
		this.request = request;
	}

	/**
	 * Create the parent directory if not exists.
	 */
	private void createParentDirs(String filePath) {
		if (filePath != null && filePath.length() > 0) {
			if (!new File(filePath).isDirectory()
					&& filePath.lastIndexOf("/") != -1)
				filePath = filePath.substring(0, filePath.lastIndexOf("/"));
			File dir = new File(filePath);
			if (!dir.exists())
				dir.mkdirs();
		}
	}

	/**
	 * Sets the socket and connection timeouts.
	 */
	public static void setTimeout(int timeOut) {
		httpClient.getParams().setIntParameter(
				"http.socket.timeout", timeOut);
		httpClient.getParams().setIntParameter(
				"http.connection.timeout", timeOut);
	}

	/**
	 * Aborts a running request.
	 */
	@Override
	public void abort() {
		request.abort();
		aborted = true;
	}

	/**
	 * Executes this request and returns the server response.
	 * 
	 * @return server response
	 */
	@Override
	public CBHttpResponse dataRequest() throws CBCommunicationException,
			CBException {
			if (CBFramework.getCurrentNetworkState() == 0)
				throw new CBCommunicationException("无网络连接！");
			CBHttpRequestImp copiedRequest = this;
			try {
				CBLogger.d(request.getRequestLine().toString());
				HttpResponse response = httpClient.execute(request);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					CBHttpResponseImp cbResponse = new CBHttpResponseImp(
							response, httpClient);
					CBSessionManager.updateSession(copiedRequest, cbResponse);
					return cbResponse;
				}
				else {
					Header[] headers = response.getAllHeaders();
					for (Header header : headers)
						CBLogger.d(header.getName() + "=" + header.getValue());
					CBLogger.i(headers.toString());
					HttpEntity entity = response.getEntity();
					CBLogger.d("content=" + new String(
							CBStreamOperator.getInputStreamBytes(
									entity.getContent())));
				}
				throw new CBCommunicationException("MPCC008");
			} catch (ClientProtocolException e) {
				throw new CBCommunicationException(e, "MPCC004");
			} catch (IOException e) {
				throw new CBCommunicationException(e, "MPCC005");
			}
	}
	
	/**
	 * Saves content bytes into a file.
	 */
	@Override
	public void fileRequest(String filePath,
			CBStreamRequestListener downloadListener)
			throws CBCommunicationException, CBIOException {
		fileRequest(filePath, downloadListener, 0);
	}
	
	/**
	 * Saves content bytes into a file, and notifies a listener
	 * the amounts of progress.
	 * <p>
	 * Adjusts the buffer size to get an accepted amount of progress
	 * for ui representing. The accepted amount of progress is
	 * 5% unit of total length downloaded in default.
	 * 
	 * @param filePath
	 *  the file path to save bytes. 
	 * @param downloadListener
	 *  listener that get the progress, may be null.
	 * @param bufferSize
	 *  the buffer size of byte array, if 0 the size would be 5%
	 *  of total amounts, kept between 1KB and 100KB, or 10KB
	 *  if the total amount is unknown.
	 * @throws CBCommunicationException 
	 * @throws CBIOException 
	 */
	public void fileRequest(String filePath,
			CBStreamRequestListener downloadListener, int bufferSize)
			throws CBCommunicationException, CBIOException {
		if (CBFramework.getCurrentNetworkState() == 0)
			throw new CBCommunicationException("MPCC015");
		createParentDirs(filePath);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(filePath);
			streamRequest(fos, downloadListener, bufferSize);
		} catch (FileNotFoundException e) {
			throw new CBIOException(e, "MPCC016");
		} finally {
			CBStreamOperator.close(fos);
		}
	}
	
	/**
	 * Gets the URI.
	 */
	@Override
	public URI getURI() {
		return request.getURI();
	}
	
	/**
	 * If this action aborted.
	 */
	@Override
	public boolean isAborted() {
		return aborted;
	}

	/**
	 * Writes content bytes into a stream.
	 * 
	 * @param fos
	 *  the output stream for bytes saving. 
	 * @param contentListener
	 *  listener that get the progress, may be null.
	 * @throws CBCommunicationException
	 * @throws CBIOException 
	 */
	@Override
	public void streamRequest(OutputStream fos,
			CBStreamRequestListener contentListener)
			throws CBCommunicationException, CBIOException {
		streamRequest(fos, contentListener, 0);
	}
	
	/**
	 * Writes content bytes into a stream, and notifies a
	 * listener the amounts of progress.
	 * <p>
	 * Adjusts the buffer size to get an accepted amount of progress
	 * for ui representing. The accepted amount of progress is
	 * 5% unit of total length downloaded in default.
	 * 
	 * @param fos
	 *  the output stream for bytes saving. 
	 * @param contentListener
	 *  listener that get the progress, may be null.
	 * @param bufferSize
	 *  the buffer size of byte array, if 0 the size would be 5%
	 *  of total amounts, kept between 1KB and 100KB, or 10KB
	 *  if the total amount is unknown.
	 * @throws CBCommunicationException
	 * @throws CBIOException 
	 */
	public void streamRequest(OutputStream fos,
			CBStreamRequestListener contentListener, int bufferSize)
			throws CBCommunicationException, CBIOException {
		if (CBFramework.getCurrentNetworkState() == 0)
			throw new CBCommunicationException("MPCC011");
		HttpResponse response = null;
		InputStream in = null, rawIn = null;
		try {
			response = httpClient.execute(request);
			CBLogger.d(request.getRequestLine().toString());
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				Header[] headers = response.getAllHeaders();
				for (Header header : headers)
					CBLogger.d(header.getName() + "=" + header.getValue());
				CBLogger.i(headers.toString());
				HttpEntity entity = response.getEntity();
				CBLogger.d("content=" + new String(
						CBStreamOperator.getInputStreamBytes(
								entity.getContent(), true)));
				throw new CBCommunicationException("MPCC012");
			}
			// Choose the buffer size from the content length when none is given.
			long lenDownloaded = 0, lengthCheck = 0;
			int everSize = 0, defaultSize = 100 * 1024;
			lengthCheck = response.getEntity().getContentLength();
			if (bufferSize == 0) {
				if (lengthCheck != -1) {
					defaultSize = (int) (lengthCheck / 20);
					defaultSize = defaultSize < 1024 ? 1024 : defaultSize;
					defaultSize = defaultSize > 100 * 1024
							? 100 * 1024 : defaultSize;
				} else
					defaultSize = 10 * 1024;
			}
			else
				defaultSize = bufferSize;
			final long[] rawCount = new long[1];
			rawIn = new FilterInputStream(response.getEntity().getContent()) {
				@Override
				public int read() throws IOException {
					int b = super.read();
					if (b != -1)
						rawCount[0]++;
					return b;
				}

				@Override
				public int read(byte[] b, int off, int len) throws IOException {
					int n = super.read(b, off, len);
					if (n > 0)
						rawCount[0] += n;
					return n;
				}
			};
			in = rawIn;
			// If content encoding is GZIP.
			Header contentEncoding = response.getFirstHeader(
					"Content-Encoding");
			if (contentEncoding != null
					&& "gzip".equals(contentEncoding.getValue()))
				in = new GZIPInputStream(rawIn);
			int i = 0;
			byte buffer[] = new byte[defaultSize];
			while ((i = in.read(buffer)) != -1) {
				fos.write(buffer, 0, i);
				lenDownloaded += i;
				everSize += i;
				// Notify the listener each time another buffer size of bytes is read.
				if (lengthCheck != -1 && contentListener != null
						&& everSize >= defaultSize) {
					everSize -= defaultSize;
					contentListener.onData(lengthCheck, rawCount[0]);
				}
			}
		} catch (ClientProtocolException e) {
			throw new CBCommunicationException(e, "MPCC013");
		} catch (IOException e) {
			throw new CBIOException(e, "MPCC014");
		} finally {
			CBStreamOperator.close(in);
			CBStreamOperator.close(rawIn);
		}
	}
}
