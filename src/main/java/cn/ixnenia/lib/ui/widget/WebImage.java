/*
 * Fetches one image URL as a Bitmap. It reads a copy from the app cache directory first; otherwise
 * it downloads the image synchronously and writes a PNG copy there. The calling thread blocks on
 * the network for up to a 5s connect and a 10s read.
 */
package cn.ixnenia.lib.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片，下载后缓存到cache目录
 */
public class WebImage {

    private static final int CONNECT_TIMEOUT = 5000;
    private static final int READ_TIMEOUT = 10000;

    private final String url;

    public WebImage(String url) {
        this.url = url;
    }

    /**
     * 取图片，先读缓存，没有时同步下载；失败返回null
     */
    public Bitmap getBitmap(Context context) {
        // A null or empty URL returns null without touching the cache or the network.
        if (url == null || url.length() == 0) {
            return null;
        }
        // The file name is the URL's hashCode in hex, so equal URLs always share one file.
        File cacheFile = new File(context.getCacheDir(), "web_image_" + Integer.toHexString(url.hashCode()));
        // A cache file that fails to decode falls through to a fresh download, and the new copy
        // overwrites it.
        if (cacheFile.exists()) {
            Bitmap cached = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
            if (cached != null) {
                return cached;
            }
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // Only a decoded bitmap is cached. PNG is lossless, so the quality value 100 has no
            // effect.
            if (bitmap != null) {
                FileOutputStream out = new FileOutputStream(cacheFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // disconnect runs on success and on failure.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
