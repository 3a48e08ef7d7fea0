/*
 * Manages locally stored H5 web resources, plus a few stream and bitmap helpers. A resource URL
 * maps to a file under the app's files directory: the part of the URL from the resource root
 * segment onward becomes the relative path. A bundled asset archive or a downloaded archive is
 * unpacked there, and the manifest's remove list then deletes the files it names. A version check
 * fetches a JSON version from a server in the background, compares it with the manifest's version,
 * and passes a differing value to a listener. Downloads, copies and checks run as AsyncTasks whose
 * callbacks fire on the main thread after the work ends.
 */
package cn.ixnenia.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileUtils {
    /**
     * H5资源包的下载地址
     */
    public static final String H5Res = "http://203.0.113.10/update.zip";
    /**
     * Host pinged by downLoadH5ResIfNeed when Wi-Fi isn't connected, to decide whether a download
     * is attempted at all.
     */
    private static final String IP_ADDRESS = "203.0.113.10";
    /**
     * Preference key under which updateH5Version stores the version string.
     */
    private static final String TIMESTAMP_KEY = "h5_res_timestamp";
    /**
     * Segment that marks a local resource URL; everything from it onward is the relative path,
     * e.g. a URL ending in /app/res/js/a.js yields /res/js/a.js.
     */
    private static final String ROOT_DIR = "/res/";
    private static final String UPDATE_ROOT = "/update/";

    /**
     * 判断本地文件是否存在
     */
    public static boolean isFileExist(String path, String fileName) {
        // fileName is resolved relative to path, so a fileName that contains separators reaches
        // into subfolders.
        File file = new File(path + File.separator + fileName);
        return file.exists();
    }

    /**
     * 查看URL对应的文件是否存在本地
     */
    public static boolean urlFileisExist(Context context, String url) {
        // Null or empty URLs count as absent.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.contains(ROOT_DIR)) {
            String findStr = url.substring(url.indexOf(ROOT_DIR),
                    url.length());
            // The slice keeps its leading slash, so the joined path has a doubled separator, which
            // File collapses.
            File file = new File(context.getFilesDir().toString()
                    + File.separator + findStr);
            return file.exists();
        }
        // URLs without the resource segment are reported as existing, so only resource URLs are
        // ever checked on disk.
        return true;
    }

    /**
     * 把url转化为文件的相对路径
     */
    public static String getUrlToFilePath(String url) {
        // Returns null when the URL lacks the resource segment; url must be non-null, because this
        // method has no empty check.
        String filePath = null;
        if (url.contains(ROOT_DIR)) {
            filePath = url.substring(url.indexOf(ROOT_DIR),
                    url.length());
        }
        return filePath;
    }

    /**
     * 获得URL对应的文件
     */
    public static File getUrlFile(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Same mapping as urlFileisExist, but the File is returned whether or not it exists; the
        // result is null for empty or non-resource URLs.
        if (url.contains(ROOT_DIR)) {
            String findStr = url.substring(url.indexOf(ROOT_DIR),
                    url.length());
            return new File(context.getFilesDir().toString()
                    + File.separator + findStr);
        }
        return null;
    }

    /**
     * Starts an asynchronous GET of fileUrl into saveFile; with a null saveFile nothing starts and
     * no callback fires.
     */
    public static void downLoadFile(final String fileUrl, final File saveFile, final OnFileLoad onFileLoad) {
        if (saveFile == null) {
            return;
        }
        new DownLoadFileTask(fileUrl, saveFile, onFileLoad).execute();
    }

    /**
     * Background download whose result is true only after a 200 response has been fully written to
     * saveFile.
     */
    static class DownLoadFileTask extends AsyncTask<Void, Void, Boolean> {
        String fileUrl;
        File saveFile;
        OnFileLoad onFileLoad;

        public DownLoadFileTask(String fileUrl, File saveFile, OnFileLoad onFileLoad) {
            this.fileUrl = fileUrl;
            this.saveFile = saveFile;
            this.onFileLoad = onFileLoad;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(fileUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // Five-second connect and read timeouts; a stall past either throws and ends in
                // the failure branch.
                conn.setConnectTimeout(5 * 1000);
                conn.setReadTimeout(5 * 1000);
                // Any status other than 200 returns false before saveFile is touched, so an
                // existing file keeps its contents.
                if (conn.getResponseCode() == 200) {
                    is = conn.getInputStream();
                    // Old contents are removed first so the file holds only this download.
                    if (saveFile.exists()) {
                        saveFile.delete();
                    }
                    saveFile.createNewFile();
                    fos = new FileOutputStream(saveFile);
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    Log.e("DownLoadSize", "下载完成！！！");
                } else {
                    return false;
                }
            } catch (Exception e) {
                // On any exception the partly written file is deleted, so no truncated file is
                // left under that name.
                if (saveFile != null && saveFile.exists()) {
                    saveFile.delete();
                }
                e.printStackTrace();
                return false;
            } finally {
                // Streams are closed here on every path, including the early false return.
                try {
                    if (is != null)
                        is.close();
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // Exactly one callback runs: onLoadFinish for true, onLoadError for false; this task
            // never calls progress.
            if (aBoolean && onFileLoad != null) {
                onFileLoad.onLoadFinish();
            }
            if(!aBoolean && onFileLoad != null){
                onFileLoad.onLoadError();
            }
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * 下载文件回调方法
     */
    public interface OnFileLoad {
        /**
         * 下载文件的进度回调
         */
        void progress(int present);

        /**
         * Called on the main thread once the file is completely written.
         */
        void onLoadFinish();

        /**
         * Called on the main thread after a non-200 response or any exception during the download.
         */
        void onLoadError();
    }

    /**
     * Extracts every entry of zipFile beneath folderPath. folderPath must end with a separator,
     * because directory entry names are appended to it directly. Each entry is checked against
     * folderPath first, and a ZipException aborts the extraction, leaving files already written in
     * place. Existing files are replaced.
     */
    public static void upZipFile(Context context, File zipFile, String folderPath)
            throws ZipException, IOException {
        ZipFile zf = new ZipFile(zipFile);
        try {
        for (Enumeration<?> entries = zf.entries(); entries.hasMoreElements(); ) {
            ZipEntry entry = ((ZipEntry) entries.nextElement());
            boolean isDir = entry.isDirectory();
            if (isDir) {
                String str = folderPath + entry.getName();
                // Directory names are re-encoded before use: the ISO-8859-1 bytes of the name are
                // decoded as GB2312. File entries use their names unchanged.
                str = new String(str.getBytes("8859_1"), "GB2312");
                File desFile = new File(str);
                // The containment check runs before mkdir, so a rejected directory entry creates
                // nothing.
                checkInsideFolder(folderPath, desFile);
                if (!desFile.exists()) {
                    // mkdir creates only the last path level.
                    desFile.mkdir();
                }
            } else {
                // The plain entry name is checked first; getRealFileName then builds the same
                // location and creates any missing parent folders on the way.
                checkInsideFolder(folderPath, new File(folderPath, entry.getName()));
                File desFile = getRealFileName(folderPath, entry.getName());
                if (desFile.exists()) {
                    desFile.delete();
                }
                desFile.createNewFile();
                // out is opened before the try, so the inner finally always has a stream to close;
                // in stays null if getInputStream throws.
                OutputStream out = new BufferedOutputStream(new FileOutputStream(
                        desFile));
                InputStream in = null;
                try {
                    in = new BufferedInputStream(zf.getInputStream(entry));
                    int count;
                    byte buf[] = new byte[1024];
                    while ((count = in.read(buf, 0, 1024)) != -1) {
                        out.write(buf, 0, count);
                    }
                } finally {
                    try {
                        if (in != null) {
                            in.close();
                        }
                    } finally {
                        out.close();
                    }
                }
            }
        }
        } finally {
            // The archive is closed even when a containment check or a write throws.
            zf.close();
        }
    }

    /**
     * Throws ZipException unless target's canonical path equals folderPath's or lies beneath it.
     * Canonical paths resolve '..' segments and symbolic links, so 'a/../../x' is judged by where
     * it actually lands. Comparing against base plus a separator keeps a sibling such as
     * '/data/files2' from matching base '/data/files'.
     */
    private static void checkInsideFolder(String folderPath, File target) throws IOException {
        String base = new File(folderPath).getCanonicalPath();
        String path = target.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!path.equals(base) && !path.startsWith(prefix)) {
            throw new ZipException("Zip entry outside target folder: " + target.getPath());
        }
    }

    /**
     * 释放完zip包后 按照指定文件删除冗余文件
     */
    public static void deleteFileOrderManifest(Context context) {
        // The manifest is expected at files/res/manifest.json; without that file the method
        // returns without deleting anything.
        String manifestPath = context.getFilesDir().toString()
                + File.separator + ROOT_DIR + File.separator + "manifest.json";
        File manifestFile = new File(manifestPath);
        if (!manifestFile.exists())
            return;
        try {
            String jsonStr = getManifestJson(context);
            JSONObject orderObject = new JSONObject(jsonStr);
            // Expects an object of the form {"file":{"remove":[...]}}; a missing key or a parse
            // error is caught and logged before any file is deleted.
            orderObject = orderObject.getJSONObject("file");
            JSONArray jsonArray = orderObject.getJSONArray("remove");
            NoteUtil.Log(jsonArray.length() + "");
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each array entry is a path relative to the files directory; File.delete doesn't
                // recurse, so only plain files and empty directories are removed.
                String deletePath = context.getFilesDir().toString()
                        + File.separator + jsonArray.getString(i);
                File file = new File(deletePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解压缩 zip的文件路径，并创建所需的上级目录
     */
    public static File getRealFileName(String baseDir, String absFileName) {
        // Splits absFileName on '/', creates every parent folder, and returns the File for the
        // last segment without creating it. baseDir needs a trailing separator: with "/f/" and
        // "a/b/c.txt", baseDir grows to "/f/a/" and then "/f/a/b/", folders a and b are made, and
        // the result is /f/a/b/c.txt.
        String[] dirs = absFileName.split("/");
        File ret = new File(baseDir);
        String substr = null;
        if (dirs.length > 1) {
            for (int i = 0; i < dirs.length - 1; i++) {
                substr = dirs[i];
                ret = new File(baseDir, substr);
                baseDir = baseDir + substr + "/";
                if (!ret.exists())
                    ret.mkdirs();
            }
            // ret already points at the parent folder, so only the file name is appended.
            ret = new File(ret, dirs[dirs.length - 1]);
            return ret;
        } else
            ret = new File(ret, absFileName);
        return ret;
    }

    /**
     * Copies one asset into the files directory under the same relative name, and unpacks it there
     * if the name ends in .zip. resZipFile doubles as the success flag: it stays null for an empty
     * asset name, is reset to null on any I/O or runtime failure, and the callback fires only if
     * it is set and exists.
     */
    public static class CopyAssetsFileTask extends AsyncTask<Void, Void, Void> {

        private Context context;
        private String assetsFile;
        private OnCopySuccess onCopySuccess;
        private File resZipFile;

        public CopyAssetsFileTask(Context context, String assetsFile, OnCopySuccess onCopySuccess) {
            this.context = context;
            this.assetsFile = assetsFile;
            this.onCopySuccess = onCopySuccess;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                if (TextUtils.isEmpty(assetsFile)) {
                    NoteUtil.Log("要拷贝的文件，或者拷贝的目录为空");
                    return null;
                }
                InputStream is = context.getAssets().open(assetsFile);
                OutputStream os = null;
                try {
                    // The asset name is used as a relative path, so any folders in it must already
                    // exist or createNewFile throws.
                    resZipFile = new File(context.getFilesDir().toString()
                            + File.separator + assetsFile);
                    if (resZipFile.exists()) {
                        resZipFile.delete();
                    }
                    resZipFile.createNewFile();
                    os = new FileOutputStream(resZipFile);
                    // transfert wraps read and write failures in RuntimeException, which the outer
                    // catch also handles.
                    FileUtils.transfert(is, os);
                } finally {
                    try {
                        is.close();
                    } finally {
                        if (os != null) {
                            os.close();
                        }
                    }
                }
                // The suffix check ignores case; the copied archive stays on disk after
                // extraction.
                if (assetsFile.toLowerCase().endsWith(".zip")) {
                    //ZIP结尾的文件需要解压
                    FileUtils.upZipFile(context, resZipFile, context.getFilesDir().toString() + File.separator);
                }
            } catch (IOException | RuntimeException e) {
                NoteUtil.Log("拷贝文件异常，拷贝失败！");
                e.printStackTrace();
                resZipFile = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A failed extraction also nulls resZipFile, so no callback fires even though the copy
            // itself was written.
            if (onCopySuccess != null && resZipFile != null && resZipFile.exists()) {
                onCopySuccess.copySuccess();
            }
            super.onPostExecute(aVoid);
        }
    }

    public interface OnCopySuccess {
        void copySuccess();
    }

    /**
     * Serves an existing resource file only below API 21, labelled text/html in UTF-8 whatever its
     * extension; every other case returns null.
     */
    public static WebResourceResponse getWebResourceResponse(Context context,
                                                             String url) throws FileNotFoundException {
        File file = FileUtils.getUrlFile(context, url);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                && file != null && file.exists()) {

            return new WebResourceResponse("text/html", "utf-8",
                    new FileInputStream(file));
        }
        return null;
    }

    /**
     * 在网络可用时下载H5资源包并解压到应用目录
     */
    public static void downLoadH5ResIfNeed(final Context context, String savePath) {
        // Goes ahead when Wi-Fi is connected, and otherwise only when the server ping succeeds;
        // with neither, the existing archive is left untouched.
        if (!NetUtils.isWifiConnected(context) && !NetUtils.pingServerDuringTime(IP_ADDRESS)) {
            return;
        }
        // The previous archive is deleted and an empty file created here; the download task
        // deletes and recreates the file again before writing.
        final File resZipFile = new File(context.getFilesDir() + File.separator + savePath);
        if (resZipFile.exists()) {
            resZipFile.delete();
        }
        try {
            resZipFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // onLoadFinish is invoked from onPostExecute, so the extraction and manifest cleanup below
        // run on the main thread.
        FileUtils.downLoadFile(H5Res, resZipFile, new OnFileLoad() {
            @Override
            public void progress(int present) {

            }

            @Override
            public void onLoadFinish() {
                try {
                    FileUtils.upZipFile(context, resZipFile, context.getFilesDir().toString() + File.separator);
                    NoteUtil.showSpecToast(context, "下载并解压成功！");
                    // Manifest cleanup runs only after upZipFile returns normally; an exception
                    // skips it and deletes the archive instead.
                    deleteFileOrderManifest(context);
                } catch (Exception e) {
                    NoteUtil.showSpecToast(context, "解压失败！");
                    if (resZipFile != null && resZipFile.exists()) {
                        resZipFile.delete();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadError() {
                NoteUtil.showSpecToast(context, "下载失败！");
                if (resZipFile != null && resZipFile.exists()) {
                    resZipFile.delete();
                }
            }
        });
    }

    /**
     * 更新H5 的版本号
     */
    public static void updateH5Version(Context context, String version) {
        // Stored in the LeHome preferences file; commit writes synchronously, and its boolean
        // result is ignored.
        SharedPreferences settings = context.getSharedPreferences(ShareferenceConstant.FileNames.LE_HOME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(TIMESTAMP_KEY, version);
        editor.commit();
    }

    /**
     * 获取H5 版本号
     */
    public static String getH5Version(Context context) {
        // Falls back to "0" when the manifest is missing, unreadable, or has no version key. For a
        // missing manifest, getManifestJson's "0" placeholder is not a JSON object, so parsing
        // throws and the fallback applies.
        String version = "0";
        try {
            String jsonStr = FileUtils.getManifestJson(context);
            JSONObject orderObject = new JSONObject(jsonStr);
            version = orderObject.getString("version");
        } catch (Exception e) {
            e.printStackTrace();
            version = "0";
        }
        return version;
    }

    public static String getManifestJson(Context context) throws Exception {
        // ROOT_DIR carries its own slashes, so the path has doubled separators, which File
        // collapses.
        String filePath = context.getFilesDir() + File.separator + ROOT_DIR + File.separator + "manifest.json";
        File file = new File(filePath);
        if (!file.exists()) {
            // The literal "0" stands for a missing manifest; callers that parse the result as JSON
            // then fail.
            return "0";
        }
        InputStream is = new FileInputStream(file);
        try {
            byte buffer[] = new byte[1024];
            StringBuilder builder = new StringBuilder();
            int len;
            while ((len = is.read(buffer)) != -1) {
                builder.append(new String(buffer, 0, len));
            }
            return builder.toString();
        } finally {
            is.close();
        }
    }

    /**
     * Reads the whole file into memory and decodes it once with the platform default charset;
     * collecting bytes first keeps multi-byte characters intact across the 1 KB reads.
     */
    public static String getHTMLString(File htmlFile) throws Exception {
        InputStream is = new FileInputStream(htmlFile);
        try {
            byte buffer[] = new byte[1024];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return new String(bos.toByteArray());
        } finally {
            is.close();
        }
    }

    /**
     * Fetches the server version in the background; the listener is called only when that version
     * differs from the local manifest version.
     */
    public static void getH5UpdateInfo(Context context, String url, H5UpdateListener h5UpdateListener) {
        new GetH5VersionTask(context, url, h5UpdateListener).execute();
    }

    /**
     * doInBackground returns the server's "version" string, or "" for a non-200 response, an empty
     * body or any failure; "" suppresses both the toasts and the listener.
     */
    public static class GetH5VersionTask extends AsyncTask<Void, Void, String> {
        private String urlString;
        private H5UpdateListener h5UpdateListener;
        private Context context;

        public GetH5VersionTask(Context context, String url, H5UpdateListener h5UpdateListener) {
            this.urlString = url;
            this.h5UpdateListener = h5UpdateListener;
            this.context = context;
        }

        @Override
        protected String doInBackground(Void... voids) {
            HttpURLConnection conn = null;
            InputStream is = null;
            try {
                URL url = new URL(urlString);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(5 * 1000);
                conn.setReadTimeout(5 * 1000);
                if (conn.getResponseCode() == 200) {
                    is = conn.getInputStream();
                    byte buffer[] = new byte[1024];
                    StringBuilder builder = new StringBuilder();
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        builder.append(new String(buffer, 0, len));
                    }
                    if (!TextUtils.isEmpty(builder)) {
                        JSONObject jsonObject = new JSONObject(builder.toString());
                        return jsonObject.getString("version");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            if (h5UpdateListener != null && !TextUtils.isEmpty(s)) {
                try {
                    // Any difference counts as an update, including a server version older than
                    // the local one. For example, local "0" (no manifest) and server "3" lead to
                    // update("3"). Both branches show a toast containing the two versions.
                    if (!FileUtils.getH5Version(context).equals(s)) {
                        NoteUtil.showSpecToast(context, "需要升级，本地版本号为：" + FileUtils.getH5Version(context) + "服务器版本号为：" + s);
                        h5UpdateListener.update(s);
                    } else {
                        NoteUtil.showSpecToast(context, "不用升级，本地版本号为：" + FileUtils.getH5Version(context) + "服务器版本号为：" + s);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            super.onPostExecute(s);
        }
    }

    public interface H5UpdateListener {
        void update(String version);
    }

    /**
     * Copies until end of stream in 256 KB chunks, without flushing or closing either stream.
     * IOException is rethrown unchecked, so callers need not declare it.
     */
    public static void transfert(InputStream is, OutputStream os) {

        try {
            byte[] buf = new byte[1024 * 256];
            int len;
            // The > -1 test also lets zero-length reads through as empty writes.
            while ((len = is.read(buf, 0, buf.length)) > -1) {
                os.write(buf, 0, len);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Resolves a media content URI to a file path through the activity's managed query; the DATA
     * column of the first row becomes the File.
     */
    public static File bitMapToFile(Activity context, Uri uri) {
        String[] pro = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.managedQuery(uri, pro, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return new File(cursor.getString(column_index));
    }

    /**
     * Writes bm as JPEG at quality 100 to picName in the external storage root, replacing existing
     * contents; I/O errors are only logged.
     */
    public static void saveBitmap(Bitmap bm, String picName) {
        File f = new File(Environment.getExternalStorageDirectory(), picName);
        try {
            f.createNewFile();
            FileOutputStream fos = new FileOutputStream(f);
            try {
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从Uri解码得到Bitmap，失败时返回null
     */
    public static Bitmap decodeUriAsBitmap(Context context, Uri data) {
        // null is also returned when BitmapFactory cannot decode the stream.
        Bitmap bitmap = null;
        try {
            InputStream is = context.getContentResolver().openInputStream(data);
            try {
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }
}
