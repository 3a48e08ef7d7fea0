package cn.ixnenia.lib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片读取与压缩
 */
public class ImageTools {

    private static final float MAX_WIDTH = 480f;
    private static final float MAX_HEIGHT = 800f;
    private static final int MAX_SIZE_KB = 400;

    /**
     * 按尺寸缩小并按质量压缩本地图片
     */
    public static Bitmap getimage(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int w = options.outWidth;
        int h = options.outHeight;
        int be = 1;
        if (w >= h && w > MAX_WIDTH) {
            be = (int) (w / MAX_WIDTH);
        } else if (w < h && h > MAX_HEIGHT) {
            be = (int) (h / MAX_HEIGHT);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = Math.max(1, be);
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        return bitmap == null ? null : compressImage(bitmap);
    }

    /**
     * 按质量压缩到不大于400KB
     */
    private static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        while (baos.toByteArray().length / 1024 > MAX_SIZE_KB && options > 10) {
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
    }

    /**
     * 读取本地或网络图片(网络图片需在子线程调用)，失败返回null
     */
    public static Bitmap GetLocalOrNetBitmap(String url) {
        if (url == null) {
            return null;
        }
        if (!url.startsWith("http")) {
            return BitmapFactory.decodeFile(url);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
