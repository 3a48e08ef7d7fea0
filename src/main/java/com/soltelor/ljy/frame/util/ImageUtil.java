/*
 * Bitmap helpers: JPEG compression to bytes, scaling down to fit a box, and scaling to an exact
 * size.
 */
package com.soltelor.ljy.frame.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

/**
 * 图片处理
 */
public class ImageUtil {

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        return bmpToLowByteArray(bmp, 100, needRecycle);
    }

    /**
     * 按质量压缩为字节数组
     */
    public static byte[] bmpToLowByteArray(Bitmap bmp, int quality, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Always JPEG, so transparency is lost; quality runs from 0 to 100 and 100 is used by
        // bmpToByteArray.
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        if (needRecycle) {
            // Safe to recycle here because the bytes are already in the stream; the caller must
            // not use bmp afterwards.
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * 等比缩放到不超过指定宽高
     */
    public static Bitmap ratio(Bitmap image, float pixelW, float pixelH) {
        int w = image.getWidth();
        int h = image.getHeight();
        // 400x200 into 100x100 gives min(0.25, 0.5) = 0.25, so 100x50; a scale of 1 or more
        // returns the same bitmap, with no upscaling.
        float scale = Math.min(pixelW / w, pixelH / h);
        if (scale >= 1) {
            return image;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(image, 0, 0, w, h, matrix, true);
    }

    /**
     * 缩放为指定宽高的缩略图
     */
    public static Bitmap createBitmapThumbnail(Bitmap bitmap, int newWidth, int newHeight) {
        // Does not keep the aspect ratio.
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
