/*
 * Produces Uris other apps can open: a FileProvider content Uri on API 24 and up, a file Uri below
 * that. It also finds an image's content Uri in MediaStore, inserting a row when none exists.
 */
package com.soltelor.ljy.frame.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 文件Uri获取,7.0以上使用FileProvider
 */
public class FileProviderUtil {

    public static Uri getFileUri(Context context, File file, String authority) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a provider declared in the manifest, and the file must be
            // inside its configured paths, or getUriForFile throws IllegalArgumentException.
            return FileProvider.getUriForFile(context, authority, file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 图片文件在媒体库中的content Uri,不在媒体库时加入
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Matches rows whose DATA column equals the file's absolute path.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                // The first row's id is appended, so id 42 gives the media Uri ending in /42.
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
            }
        } finally {
            if (cursor != null) {
                // Runs on the return path as well, so the cursor is always closed.
                cursor.close();
            }
        }
        // Only existing files are inserted, and insert may itself return null; otherwise null is
        // returned.
        if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }
}
