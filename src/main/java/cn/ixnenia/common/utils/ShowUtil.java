/*
 * Groups toasts, forwarding of album, camera and crop requests to OtherUtils, cache-file helpers
 * and two Bitmap conversions. takePicture and selectTakingPictures forward to the same OtherUtils
 * call.
 */
package cn.ixnenia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.widget.Toast;

import cn.ixnenia.basebusinesslib.util.OtherUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * 提示、拍照、裁剪工具类
 */
public class ShowUtil {

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void selectAlbum(Activity activity, int requestCode) {
        OtherUtils.selectAlbum(activity, requestCode);
    }

    public static void selectTakingPictures(Activity activity, File file, int requestCode) {
        OtherUtils.selectTakingPictures(activity, file, requestCode);
    }

    public static void takePicture(Activity activity, File file, int requestCode) {
        // Same call as selectTakingPictures.
        OtherUtils.selectTakingPictures(activity, file, requestCode);
    }

    public static void clipPic(Activity activity, int width, int height, int requestCode, Uri uri, Uri outputUri) {
        OtherUtils.clipPic(activity, width, height, requestCode, uri, outputUri);
    }

    /**
     * 图片缓存目录
     */
    public static String getCacheFilePath(Context context) {
        // External cache is preferred; when it is unavailable the internal cache dir is used.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 在目录下建一个临时文件
     */
    public static File createFile(File dir, String prefix, String suffix) {
        // Missing parent directories are created first.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is prefix, current millis, suffix, e.g. "img_" and ".jpg" give
        // img_<millis>.jpg; createNewFile leaves an existing file alone, so two calls in one
        // millisecond return the same path.
        File file = new File(dir, prefix + System.currentTimeMillis() + suffix);
        try {
            file.createNewFile();
        } catch (IOException e) {
            // Creation errors are only printed and the File is returned either way, so it may not
            // exist on disk.
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 转灰度图
     */
    public static Bitmap bitmap2Gray(Bitmap bmSrc) {
        // RGB_565 has no alpha, so transparent parts of the source come out black.
        Bitmap bmpGray = Bitmap.createBitmap(bmSrc.getWidth(), bmSrc.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmpGray);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 maps each color to its luminance.
        cm.setSaturation(0);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bmSrc, 0, 0, paint);
        return bmpGray;
    }

    /**
     * 上传前压缩到200K以内
     */
    public static Bitmap uploadCompressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Quality falls by 10 per pass until the JPEG is at most 200 KB, stopping at 10 even if it
        // is still larger.
        while (baos.toByteArray().length / 1024 > 200 && options > 10) {
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        // Decoding the JPEG bytes back gives a bitmap with the compression loss but the same pixel
        // size, so only the encoded size is limited, not memory use.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return android.graphics.BitmapFactory.decodeStream(isBm);
    }
}
