/*
 * Converts a Bitmap to JPEG bytes under a size limit, or to PNG bytes.
 */
package cn.ixnenia.basebusinesslib.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片转换
 */
public class ImageUtils {

    /**
     * 图片压缩为不大于maxSize字节的jpg数据
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Tries quality 100, 90 and so on down to 10. For a 50,000-byte limit with sizes 120 KB,
        // 80 KB and 45 KB, it stops at 80; at quality 10 it returns even if still too big.
        while (out.size() > maxSize && quality > 10) {
            // Without reset each attempt would be appended to the last one and the size check
            // would always grow.
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /**
     * 图片转为png数据
     *
     * @param needRecycle 转换后是否回收原图
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on its output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // The bitmap is recycled only after compression; with needRecycle true the caller must
            // not use it again.
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
