/*
 * Assorted helpers: money symbol and number trimming, blank-string checks, package and camera
 * checks, keyboard display, album pick, camera capture and system crop intents, and text size
 * measuring. The three intent helpers start activities for a result, so the caller handles the
 * outcome in onActivityResult with the same requestCode.
 */
package cn.ixnenia.basebusinesslib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;
import java.util.List;

/**
 * 其他工具类
 */
public class OtherUtils {

    /**
     * 金额符号
     */
    public static String convertMoney() {
        return "¥";
    }

    /**
     * 去掉多余的0和小数点
     */
    public static String subZeroAndDot(String s) {
        // Runs only if a dot appears after position 0, so "100" keeps its zeros and ".50" is left
        // as it is.
        if (s != null && s.indexOf(".") > 0) {
            // Trailing zeros go first and then a bare trailing dot: "12.500" becomes "12.5", and
            // "12.00" goes through "12." to "12".
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    public static boolean judgeStrIsEmpty(String str) {
        // True for null, "", "   " and the exact text "null"; "NULL" or " null " return false,
        // because the comparison is exact and case-sensitive.
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWeChatAppInstalled(Context context) {
        // Scans every installed package for the exact package name in the literal; true on the
        // first match.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (PackageInfo info : packages) {
                if ("com.tencent.mm".equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否有摄像头
     */
    public static boolean checkCameraDevice(Context context) {
        // Checks for the rear-camera system feature.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * 弹出软键盘
     */
    public static void showKeyboard(EditText editText) {
        // Focusability is set first because requestFocus has no effect on a view that cannot be
        // focused.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 从相册选择
     */
    public static void selectAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Pick from the media store's external images, limited to image types.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 拍照，照片存到file
     */
    public static void selectTakingPictures(Activity activity, File file, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".fileprovider"; it must match the authority
            // of a FileProvider declared for this app.
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            // The grant lets the camera app write the photo into the Uri it is given.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        // With EXTRA_OUTPUT set, the photo goes to the file rather than coming back in the result
        // intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 系统裁剪
     *
     * @param outputUri 裁剪结果保存位置
     */
    public static void clipPic(Activity activity, int width, int height, int requestCode, Uri uri, Uri outputUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // The aspect ratio is fixed at 1:1, while outputX and outputY take width and height as
        // given.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        // With return-data false, the result is written to outputUri instead of being returned as
        // a bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", "JPEG");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 文字宽度
     */
    public static int getWidth(String text, Paint paint) {
        Rect rect = new Rect();
        // getTextBounds measures the tight box of the drawn glyphs, so leading and trailing spaces
        // add nothing to the width.
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

    /**
     * 文字高度
     */
    public static int getHeight(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }
}
