/*
 * Writes a drawable resource to a PNG file in the app's files directory and returns its path. The
 * file name depends only on the resource id, so later calls return the existing file.
 */
package cn.ixnenia.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存图片到本地
 */
public class SavePhoto {

    /**
     * 把图片资源保存为本地png文件(已存在则直接使用)
     *
     * @return 文件路径，失败返回空字符串
     */
    public static String savaDrawable(Context context, int resId) {
        // The external app files dir is null when external storage is unavailable; internal files
        // are used then.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File file = new File(dir, "drawable_" + resId + ".png");
        // An existing file is returned without decoding the resource again.
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        // decodeResource returns null for resources that are not bitmaps, such as vector or XML
        // drawables.
        if (bitmap == null) {
            return "";
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
