/*
 * Downloads an APK on a background thread while a notification tracks it, then opens the system
 * installer. The static isFinishLoad flag is shared with ApkService, so a download started through
 * either class blocks downLoadApp until it ends. The notification is posted once as ongoing, then
 * re-posted under the same id with the result, which replaces it.
 */
package cn.ixnenia.common.download.utils;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.io.File;

/**
 * 下载新版本安装包，通知栏显示下载状态，完成后打开安装界面
 */
public class ApkDownloader {

    private static final String CHANNEL_ID = "apk_download";
    private static final int NOTIFY_ID = 0x1001;

    /** 上一次下载是否已结束 */
    public static boolean isFinishLoad = true;

    private Activity activity;
    private String url;
    private int iconRes;
    private String apkName;

    public ApkDownloader(Activity activity, String url, int iconRes, String apkName) {
        this.activity = activity;
        this.url = url;
        this.iconRes = iconRes;
        this.apkName = apkName;
    }

    public void downLoadApp() {
        // Returns without posting anything while a download from this class or from ApkService is
        // still running.
        if (!isFinishLoad) {
            return;
        }
        // The worker thread only uses the application context, so it does not keep a reference to
        // the activity.
        final Context context = activity.getApplicationContext();
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8.0 and later drop notifications posted to a channel that does not exist, so the
        // channel is created first; repeating the call with the same id is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(iconRes)
                .setContentTitle(apkName)
                .setContentText("正在下载")
                .setOngoing(true);
        manager.notify(NOTIFY_ID, builder.build());
        // Set on the calling thread before the worker starts, so a second call arriving right away
        // is already rejected.
        isFinishLoad = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null return means the download failed; the file goes to the app's external
                // files directory, named apkName, or update.apk when apkName is null.
                File apk = ApkService.downloadFile(url, new File(context.getExternalFilesDir(null),
                        apkName == null ? "update.apk" : apkName));
                // After the download ends, the notification becomes dismissable, clears on tap,
                // and its text reports success or failure.
                builder.setOngoing(false).setAutoCancel(true)
                        .setContentText(apk != null ? "下载完成" : "下载失败");
                manager.notify(NOTIFY_ID, builder.build());
                // Released before the installer opens, whether the download succeeded or not.
                isFinishLoad = true;
                if (apk != null) {
                    ApkService.installApk(context, apk);
                }
            }
        }).start();
    }
}
