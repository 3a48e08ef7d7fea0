/*
 * Buffers analytics events as pipe-separated lines in text files under the app's external cache
 * directory, and starts a new file when the size limit would be passed. markAnalysisEvent starts
 * one worker thread per event. That thread locks the instance, reloads the isAddInfo and
 * currentFileName preferences, builds the line, and calls writeFile, which picks or creates the
 * file name and saves it. An extra containing foreGround switches later events to append mode. A
 * kill or background extra calls uploadAnalysisData and clears the static flag; while flag stays
 * false, no further lines are written.
 */
package cn.ixnenia.analysis;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import cn.ixnenia.common.utils.SharedPreferencesUtil;

import com.android.networkengine.sqbj.util.Installation;
import com.soltelor.ljy.frame.util.FileUtil;
import com.soltelor.ljy.frame.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class AnalysisFlow implements AnalysisImp {
    private Context context;
    /**
     * This flag is static, so every instance shares it. Once a kill or background event sets it
     * false, markAnalysisEvent skips building and writing lines until it is set true again.
     */
    public static boolean flag = true;

    private String key;
    private String userId;
    private String phoneNumber;
    private String communityId;
    /**
     * The current file's FileUtil.fileSize plus the new line's length is compared with this limit.
     * The default 204800 is always replaced by the constructor argument.
     */
    private int maxFileSize = 1024 * 200;
    private final static String TAG = "AnalysisFlow";
    private AnalysisClientInfoImp analysisClientInfoImp;
    private String currentFileName;
    /**
     * This mirrors the isAddInfo preference. True appends to currentFileName; false makes each
     * event start a new file.
     */
    private boolean isAddInfo;



    public AnalysisFlow(Context context, int maxFileSize) {
        this.context = context;
        this.maxFileSize = maxFileSize;
    }

    @Override
    public void markAnalysisEvent(final AnalysisEvent analysisEvent) {
        // Both preferences are read on the worker thread while it holds the instance lock, so a
        // later call cannot overwrite the fields in the middle of this event.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The lock covers the preference reads, the write and the file switch, so
                // concurrent event threads cannot interleave lines or race on currentFileName.
                // writeFile locks the same monitor again, which Java allows because the lock is
                // reentrant.
                synchronized (AnalysisFlow.this) {
                isAddInfo = SharedPreferencesUtil.getInstance(context).getBoolean("isAddInfo");
                currentFileName = SharedPreferencesUtil.getInstance(context).getValue("currentFileName");
                if (analysisEvent == null) {
                    return;
                }
                StringBuilder stringBuilder = new StringBuilder();
                if (flag) {
                    // Lifecycle events end the line with two pipes and no extra, for example
                    // k|u|p|c|e|r|t|i|info|gps|net||. Other events put their non-empty extra after
                    // that second pipe.
                    if (analysisEvent.getExtra().contains("foreGround") || analysisEvent.getExtra().contains("kill") || analysisEvent.getExtra().contains("background")) {
                        // pageClientInfo is called with no null check, so setAnalysisClientInfoImp
                        // must be called before the first event reaches this line.
                        stringBuilder.append(key).append("|")
                                .append(userId).append("|")
                                .append(phoneNumber).append("|")
                                .append(communityId).append("|")
                                .append(analysisEvent.getEventId()).append("|")
                                .append(analysisEvent.getResultId()).append("|")
                                .append(analysisEvent.getTime()).append("|")
                                .append(Installation.id(context)).append("|")
                                .append(analysisClientInfoImp.pageClientInfo()).append("|")
                                .append(analysisEvent.getIsOpenGPS()).append("|")
                                .append(analysisEvent.getNetType()).append("|")
                                .append("|");
                    } else {
                        stringBuilder.append(key).append("|")
                                .append(userId).append("|")
                                .append(phoneNumber).append("|")
                                .append(communityId).append("|")
                                .append(analysisEvent.getEventId()).append("|")
                                .append(analysisEvent.getResultId()).append("|")
                                .append(analysisEvent.getTime()).append("|")
                                .append(Installation.id(context)).append("|")
                                .append(analysisClientInfoImp.pageClientInfo()).append("|")
                                .append(analysisEvent.getIsOpenGPS()).append("|")
                                .append(analysisEvent.getNetType()).append("|")
                                .append(StringUtil.isNotEmpty(analysisEvent.getExtra()) ? ("|" + analysisEvent.getExtra()) : "|");
                    }
                    String writeString = stringBuilder.toString();
                    if (isAddInfo) {
                        long len = writeString.length();
                        if (context.getExternalCacheDir() != null) {
                            String path = context.getExternalCacheDir().getPath() + "/";
                            long fileSize = FileUtil.fileSize(path + currentFileName);
                            // Example: with maxFileSize 204800, a file of 204700 and a
                            // 150-character line give 204850, which is over the limit. The old
                            // name is handed to the upload before writeFile(false) replaces
                            // currentFileName.
                            if (fileSize + len > maxFileSize) {
                                //上传之前的文件
                                uploadAnalysisData(currentFileName);
                                //创建新文件
                                writeFile(false, writeString);
                            } else {
                                writeFile(true, writeString);
                            }
                        }
                    } else {
                        if (!flag) {
                            return;
                        }
                        // Outside append mode, every event starts a new file and replaces
                        // currentFileName, until a foreGround event turns appending on.
                        writeFile(false, writeString);
                    }

                    // This runs after the write, so the uploaded file already holds this kill or
                    // background line. Clearing the preference makes the next session start a new
                    // file.
                    if (analysisEvent.getExtra().contains("kill") || analysisEvent.getExtra().contains("background")) {
                        uploadAnalysisData(currentFileName);
                        SharedPreferencesUtil.getInstance(context).savaBoolean("isAddInfo", false);
                        flag = false;
                    }

                    // Only the field and the preference change here. The next event reads the
                    // preference again and appends to the current file.
                    if (analysisEvent.getExtra().contains("foreGround")) {
                        isAddInfo = true;
                        SharedPreferencesUtil.getInstance(context).savaBoolean("isAddInfo", true);
                    }
                }
                }
            }
        }).start();
    }

    /**
     * With isAppend true, the method reuses currentFileName and builds a new P_<install
     * id>_<millis>.txt name only if none is stored; with false, it always builds a new name. It
     * returns false only on an exception. When storage is not mounted or no cache dir exists, it
     * writes nothing and still returns true.
     */
    private synchronized boolean writeFile(boolean isAppend, String text) {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (context.getExternalCacheDir() != null) {
                    String path = context.getExternalCacheDir().getPath() + "/";
                    File file = new File(path);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    if (isAppend) {
                        if (StringUtil.isEmpty(currentFileName)) {
                            //新建文件名 P_设备ID_时间.txt
                            currentFileName = "P_" + Installation.id(context) + "_" + System.currentTimeMillis() + ".txt";
                            SharedPreferencesUtil.getInstance(context).savaValue("currentFileName", currentFileName);
                        }
                    } else {
                        currentFileName = "P_" + Installation.id(context) + "_" + System.currentTimeMillis() + ".txt";
                        SharedPreferencesUtil.getInstance(context).savaValue("currentFileName", currentFileName);
                    }
                    File f = new File(path + currentFileName);
                    PrintStream ps = new PrintStream(
                            new FileOutputStream(f, isAppend));
                    ps.println(text);// 往文件里写入字符串
                    ps.close();// 关闭写文件流
                }
            }
        } catch (Exception e) {
            // A failed new-file write clears the isAddInfo preference, so the next event tries a
            // new file again instead of appending.
            if (!isAppend)
                SharedPreferencesUtil.getInstance(context).savaBoolean("isAddInfo", false);
            Log.e(TAG, "wirteFile: ", e);
            return false;
        }
        return true;
    }

    /**
     * Runs on its own thread using the name passed at call time. The substring takes the text
     * between the last underscore and the last dot, so P_abc_1700.txt gives 1700. A null name, or
     * one without a dot, throws, and the exception is only logged.
     */
    private void uploadAnalysisData(final String fileName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //文件所在目录
                    String filePath;
                    //文件名中最后一个"_"与"."之间的部分
                    String id;

                    if (context.getExternalCacheDir() != null) {
                        filePath = context.getExternalCacheDir().getPath();
                        id = fileName.substring(fileName.lastIndexOf("_") + 1, fileName.lastIndexOf("."));
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "uploadAnalysisData: ", e);
                }
            }
        }).start();
    }


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public AnalysisClientInfoImp getAnalysisClientInfoImp() {
        return analysisClientInfoImp;
    }

    public void setAnalysisClientInfoImp(AnalysisClientInfoImp analysisClientInfoImp) {
        this.analysisClientInfoImp = analysisClientInfoImp;
    }

    public int getMaxFileSize() {
        return maxFileSize;
    }

    public void setMaxFileSize(int maxFileSize) {
        this.maxFileSize = maxFileSize;
    }
}
