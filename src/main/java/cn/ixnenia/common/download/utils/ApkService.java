/*
 * Service that downloads an APK in the background and opens the installer, plus the static
 * downloadFile and installApk helpers that ApkDownloader also calls. download() marks
 * ApkDownloader.isFinishLoad busy and starts the service; onStartCommand reads the url and file
 * name from the intent, runs the download on a new thread, clears the flag, then stops itself for
 * that start id. A failure shows only as a null File, and in that case no installer opens.
 */
package cn.ixnenia.common.download.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载新版本安装包，下载完成后打开安装界面
 */
public class ApkService extends Service {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_FILE_NAME = "filename";

    /**
     * 开始下载
     */
    public static void download(Context context, String url, String fileName) {
        Intent intent = new Intent(context, ApkService.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_FILE_NAME, fileName);
        ApkDownloader.isFinishLoad = false;//下载结束前ApkDownloader不再另行下载
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent is skipped, and the service stops itself for this start id.
        if (intent == null) {
            stopSelf(startId);
            // START_NOT_STICKY: if the process is killed, the system does not recreate the service
            // to resume the download.
            return START_NOT_STICKY;
        }
        final String url = intent.getStringExtra(EXTRA_URL);
        final String fileName = intent.getStringExtra(EXTRA_FILE_NAME);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File apk = downloadFile(url, new File(getExternalFilesDir(null), fileName == null ? "update.apk" : fileName));
                if (apk != null) {
                    installApk(ApkService.this, apk);
                }
                // Cleared after both success and failure, so ApkDownloader can start again.
                ApkDownloader.isFinishLoad = true;
                // stopSelf(startId) stops the service only if no newer start command has arrived,
                // so a second queued download keeps it running.
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    /**
     * 下载到指定文件，失败返回null
     */
    static File downloadFile(String url, File target) {
        HttpURLConnection connection = null;
        try {
            // Missing parent directories are created first, so opening the output stream does not
            // fail on a new directory.
            if (target.getParentFile() != null && !target.getParentFile().exists()) {
                target.getParentFile().mkdirs();
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Timeouts are in milliseconds, 15 s to connect and 30 s between reads; a stalled
            // server ends in an exception and a null return instead of blocking the thread for
            // good.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200 returns null before the target file is opened.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                // Copies in 8 KB chunks; read returns -1 only at end of stream.
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.flush();
            } finally {
                out.close();
                in.close();
            }
            return target;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the early null return for a non-200 status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 打开安装界面
     */
    static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        // This MIME type is what routes the intent to the system package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
