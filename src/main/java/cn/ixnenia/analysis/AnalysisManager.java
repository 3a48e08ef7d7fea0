/*
 * Collects analytics events into one shared AnalysisFlow and sends cached data files to an FTP
 * server. startAnalysisFlow must run first: it builds the flow with a byte limit, attaches client
 * info and scans the external cache directory, starting one background upload per entry. Until a
 * flow exists, markAnalysisEvent does nothing. After that, each call stamps an event with network
 * type, GPS state and time, refreshes the user fields on the flow and hands the event over.
 */
package cn.ixnenia.analysis;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;

import com.soltelor.ljy.frame.util.NetUtil;
import com.soltelor.ljy.frame.util.TimeUtil;

import java.io.File;

public class AnalysisManager {

    private static final String TAG = "AnalysisManager";

    /**
     * Multiplied by 1024 when the flow is built: 200 * 1024 = 204800 bytes.
     */
    private static final int FULL_SIZE = 200;//单位kb

    private static AnalysisManager analysisManager;

    /**
     * Lazily creates the single shared instance on the first call; later calls return the same
     * object.
     */
    public static AnalysisManager instance() {
        if (analysisManager == null) {
            analysisManager = new AnalysisManager();
        }
        return analysisManager;
    }
    /**
     * Null until startAnalysisFlow or setCurrentAnalysisFlow runs; while it is null, marked events
     * are dropped.
     */
    private AnalysisFlow currentAnalysisFlow;

    /**
     * 数据收集开始
     */
    public void startAnalysisFlow(Context context) {
        currentAnalysisFlow = new AnalysisFlow(context, FULL_SIZE * 1024);
        currentAnalysisFlow.setAnalysisClientInfoImp(new BaseAnalysisClientInfo());
        checkAnalysisUpload(context);
    }

    public void checkAnalysisUpload(Context context) {
        try {
            // getExternalCacheDir returns null when shared storage is unavailable, and then no
            // upload is attempted. Exceptions are logged and swallowed, so a failed scan does not
            // abort startAnalysisFlow.
            if (context.getExternalCacheDir() != null) {
                String path = context.getExternalCacheDir().getPath();
                File file = new File(path);
                if (file.exists() && file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (File f : files) {
                        if (f.exists()) {
                            // Each entry gets its own thread, but the uploads run one at a time
                            // because AnalysisUploadUtil.uploadAnalysisData is synchronized.
                            uploadAnalysisData(context, f.getAbsolutePath(), f.getName());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "checkAnalysisUpload: ", ex);
        }
    }

    private void uploadAnalysisData(final Context context, final String fileName, final String uploadFileName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(uploadFileName)) {
                        // The date comes from the text between the last '_' and the last '.'. For
                        // "flow_12345.log", dateStr is "12345", which is parsed as a long and
                        // formatted as yyyy/MM/dd to name the remote directory. Names lacking
                        // either character are skipped, and a non-numeric part throws and is
                        // logged.
                        int start = uploadFileName.lastIndexOf("_");
                        int end = uploadFileName.lastIndexOf(".");
                        if (start != -1 && end != -1) {
                            String dateStr = uploadFileName.substring(start + 1, end);
                            AnalysisUploadUtil.uploadAnalysisData(fileName, uploadFileName, TimeUtil.getInstance().formatLong(Long.parseLong(dateStr), "yyyy/MM/dd"));
                        }
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "uploadAnalysisData: ", ex);
                }
            }
        }).start();
    }

    /**
     * 打点
     *
     * @param relationId
     * @param optionId
     */
    public void markAnalysisEvent(Context context, String relationId, String optionId) {
        markAnalysisEvent(context, relationId, optionId, "");
    }

    public void markAnalysisEvent(Context context, String relationId, String optionId, String extraData) {
        if (currentAnalysisFlow != null) {
            AnalysisEvent analysisEvent = new AnalysisEvent();
            analysisEvent.setEventId(relationId);
            analysisEvent.setResultId(optionId);
            analysisEvent.setExtra(extraData);
            analysisEvent.setNetType(NetUtil.getNetTypeDesc(context));
            analysisEvent.setIsOpenGPS(NetUtil.isOpenGps(context) ? "1" : "0");
            analysisEvent.setTime(TimeUtil.getInstance().getNowTime(TimeUtil.DATE_PATTERN_6));
            // Without a stored token, the phone number is recorded as "0".
            if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(context).getToken())) {
                currentAnalysisFlow.setPhoneNumber("0");
            } else {
                currentAnalysisFlow.setPhoneNumber(SharedPreferencesUtil.getInstance(context)
                        .getPhone());
            }
            if (TextUtils.equals("foreGround", extraData)) {//切到前台重置UUID
                // Other events keep the current key; hyphens are stripped from the newly generated
                // one.
                String key = StringUtil.getUIID().replaceAll("-", "");
                currentAnalysisFlow.setKey(key);
            }
            // Appending "" stores the user and area values as strings.
            currentAnalysisFlow.setUserId(SharedPreferencesUtil.getInstance(context)
                    .getuserId() + "");
            currentAnalysisFlow.setCommunityId(SharedPreferencesUtil.getInstance(context)
                    .getAreaId() + "");
            // The flow fields are updated before the event is handed over, so the event is
            // recorded with the current user data.
            currentAnalysisFlow.markAnalysisEvent(analysisEvent);
        }
    }

    public AnalysisFlow getCurrentAnalysisFlow() {
        return currentAnalysisFlow;
    }

    public void setCurrentAnalysisFlow(AnalysisFlow currentAnalysisFlow) {
        this.currentAnalysisFlow = currentAnalysisFlow;
    }
}
