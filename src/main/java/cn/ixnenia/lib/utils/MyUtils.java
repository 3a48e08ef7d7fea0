package cn.ixnenia.lib.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 常用工具，其余方法见 com.soltelor.ljy.frame.util.MyUtils
 */
public class MyUtils extends com.soltelor.ljy.frame.util.MyUtils {

    /**
     * 打开裁剪界面
     *
     * @param intent      裁剪界面的Intent
     * @param requestCode 请求码
     * @param activity
     * @param uri         图片地址
     * @param type        图片来源（0相册 1拍照 3重新裁剪）
     */
    public static void startPhoto(Intent intent, int requestCode, Activity activity, Uri uri, int type) {
        intent.setData(uri);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }
}
