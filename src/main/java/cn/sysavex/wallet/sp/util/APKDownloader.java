/*
 * Lazily created singleton. Each download call starts a new thread that streams an HTTP GET into
 * dirPath/fileName and reports through the ProgressCallback. The callback runs on that background
 * thread, and onDownloadEnd is called exactly once at the end, whether or not the download
 * succeeded.
 */
package cn.sysavex.wallet.sp.util;

import android.content.Context;

import cn.sysavex.wallet.sp.callback.ProgressCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在子线程下载apk到指定目录，通过ProgressCallback报告进度和结果
 */
public class APKDownloader {
	private static APKDownloader instance;

	private APKDownloader() {
	}

	public static synchronized APKDownloader getInstance(Context context) {
		if (instance == null) {
			instance = new APKDownloader();
		}
		return instance;
	}

	public void download(final String url, final String dirPath, final String fileName,
			final ProgressCallback progressCallback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = new File(dirPath, fileName);
				int result = ResponseCode.SUCCESS;
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(30000);
					connection.setReadTimeout(30000);
					// Any status other than 200 is reported as NETWORK_ABNORMAL without writing
					// the file.
					if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
						result = ResponseCode.NETWORK_ABNORMAL;
					} else {
						// getContentLength returns -1 when the length is unknown; in that case no
						// progress is reported.
						int total = connection.getContentLength();
						new File(dirPath).mkdirs();
						InputStream in = connection.getInputStream();
						OutputStream out = new FileOutputStream(file);
						try {
							byte[] buffer = new byte[8192];
							long done = 0;
							int len;
							while ((len = in.read(buffer)) != -1) {
								out.write(buffer, 0, len);
								done += len;
								if (total > 0 && progressCallback != null) {
									// Percent of bytes received: 4096 of 8192 gives 50. done is a
									// long, so done*100 cannot overflow for large files.
									progressCallback.onProgress((int) (done * 100 / total));
								}
							}
						} finally {
							out.close();
							in.close();
						}
					}
				} catch (Exception e) {
					IosaLogUtil.d(SpInformation.TAG, "download failed: " + e.getMessage());
					// Any exception, including a write failure, maps to NETWORK_ABNORMAL, and a
					// partly written file can remain on disk.
					result = ResponseCode.NETWORK_ABNORMAL;
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
				if (progressCallback != null) {
					// The absolute path is reported even on failure, so callers must check the
					// result first.
					progressCallback.onDownloadEnd(result, file.getAbsolutePath());
				}
			}
		}).start();
	}
}
