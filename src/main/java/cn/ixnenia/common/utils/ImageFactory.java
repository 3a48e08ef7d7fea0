/*
 * Two independent image helpers: one shrinks a local image file by re-encoding it as JPEG at
 * falling quality and writes the result, the other downloads and decodes a remote image over
 * HttpURLConnection. Both do blocking I/O, so callers run them off the main thread.
 */
package cn.ixnenia.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片压缩与获取
 */
public class ImageFactory {

    /**
     * 按质量压缩图片直到不大于 maxSizeKB，写入 outPath
     *
     * @param imgPath   原图路径
     * @param outPath   输出路径，可与原图相同
     * @param maxSizeKB 最大大小(KB)
     * @param needsDelete 是否删除原图
     */
    public static void compressAndGenImage(String imgPath, String outPath, int maxSizeKB, boolean needsDelete) throws IOException {
        // The full image is decoded into memory; a missing or unreadable file becomes an
        // IOException instead of a null bitmap.
        Bitmap image = BitmapFactory.decodeFile(imgPath);
        if (image == null) {
            throw new IOException("can not decode " + imgPath);
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, os);
        // Quality drops by 10 per pass and stops at 10, so the output can still exceed maxSizeKB.
        // With limit 200 and a 900 KB first pass it tries 90, 80 and so on until a pass fits.
        // Integer division counts 205823 bytes as 200 KB, which passes.
        while (os.toByteArray().length / 1024 > maxSizeKB && options > 10) {
            os.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, os);
        }
        // The source was fully decoded before this point, so outPath may equal imgPath; the file
        // is overwritten only after decoding finished.
        FileOutputStream fos = new FileOutputStream(outPath);
        try {
            fos.write(os.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
        // Deletion is skipped when both paths are the same, otherwise it would remove the result
        // just written.
        if (needsDelete && !imgPath.equals(outPath)) {
            new File(imgPath).delete();
        }
    }

    /**
     * 下载网络图片，失败返回null(需在子线程调用)
     */
    public static Bitmap getBitmapFromUrl(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Timeouts are in milliseconds: 10 s to connect, 15 s per read.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setDoInput(true);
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
