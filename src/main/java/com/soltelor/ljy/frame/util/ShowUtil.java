/*
 * Shows short toasts, starts the camera so it saves into a given file, and starts a square crop
 * whose result is written to a given Uri.
 */
package com.soltelor.ljy.frame.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;

/**
 * 提示及拍照、裁剪
 */
public class ShowUtil {

    public static void showShortToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 拍照,照片存入file
     */
    public static void selectTakingPictures(Activity activity, File file, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority is the package name plus ".fileprovider", so the manifest provider must
        // use that name on API 24 and up.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.getFileUri(activity, file, activity.getPackageName() + ".fileprovider"));
        // Lets the camera app write to the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 裁剪图片,结果写入outUri
     */
    public static void clipPic(Activity activity, int outputX, int outputY, int requestCode, Uri uri, Uri outUri) {
        // If no app handles this action, startActivityForResult throws ActivityNotFoundException.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // A 1:1 aspect gives a square crop, sized by outputX and outputY.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        // The cropped image goes to outUri instead of coming back as a bitmap in the result
        // intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.putExtra("outputFormat", "JPEG");
        activity.startActivityForResult(intent, requestCode);
    }
}
