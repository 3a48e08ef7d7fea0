/*
 * Uploads door-open log records to the server and keeps failed ones on disk for a later retry. A
 * start intent with action com.sqbj.pro.uplogservice does one of two things. It either carries one
 * DoorLog, which is checked, mapped into an UploadSingleOpenRecordReq and sent alone, or it sets
 * the batch flag, which drains the stored files one at a time. When a single upload errors or the
 * server reports failure, saveLogInfo appends the record to a JSON array file under the app files
 * directory, with each file capped at MAX_FILE_CONTENT_SIZE records. Both paths need a non-empty
 * cached TOKEN, and on Android O and later the service runs in the foreground.
 */
package cn.ixnenia.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.Utils;
import cn.ixnenia.bean.square.HttpCommenSuccessResp;
import cn.ixnenia.bean.square.requestBean.UploadSingleOpenRecordReq;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.FileUtil;
import cn.ixnenia.common.utils.LogUtils;

import com.dalverix.door.log.entity.DoorLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * <p>描述：上传日志文件服务类</p>
 */
public class ProUpLogService extends IntentService {
    private static final String TAG = ProUpLogService.class.getSimpleName();

    /**
     * Subdirectory under getFilesDir() that holds pending records; it starts and ends with a slash
     * so file names can be concatenated directly, as batchUpLogInfo and saveLogInfo do.
     */
    public static final String SQBJ_SERVICE_UPFILEDIR = "/sqbj/service/upfiles/";
    /**
     * Cap on records per pending file. saveLogInfo appends only to a file holding fewer than this
     * many, so with 20 a file it fills reaches at most 20 records, and the next failure starts a
     * new file.
     */
    private static final int MAX_FILE_CONTENT_SIZE = 20;

    /**
     * New pending files are named with this prefix, the current time in milliseconds and .txt, as
     * in temp_<millis>.txt.
     */
    public static final String prefix_Temp = "temp_";// 上传文件前缀
    /**
     * Notification channel id and visible channel name, used by startForeground on Android O and
     * later.
     */
    public static final String CHANNEL_ID_STRING = "service_01";
    public static final String CHANNEL_ID_NAME = "开门日志";
    /**
     * Id under which the foreground notification is posted.
     */
    public static final int NOTIFICATION_ID = 1;

    public ProUpLogService() {
        super(TAG);
    }

    public ProUpLogService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForeground();
    }
    /**
     * Below Android O this does nothing. From O on it creates the high-importance channel and
     * posts a notification built with no content through startForeground(NOTIFICATION_ID, ...).
     * NotificationChannel and the channel-aware builder exist only from O, hence the version
     * check.
     */
    void startForeground(){
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID_STRING, CHANNEL_ID_NAME, NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID_STRING).build();
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        //本地日志文件名和目录
        final String localFileName = prefix_Temp + System.currentTimeMillis() + ".txt";
        final String localFilePath = getFilesDir().getAbsolutePath() + SQBJ_SERVICE_UPFILEDIR;
        // Intents with any other action are dropped without work.
        if (TextUtils.equals(intent.getAction(), "com.sqbj.pro.uplogservice")) {
            //判断是否需要批量上传  默认为false 代表单个上传
            if (intent.getBooleanExtra("pro_uplog_batch_key", false)) {
                // Batch mode ignores any doorLog extra and only uploads records already stored on
                // disk.
                batchUpLogInfo(localFilePath);
            }else {
                //开始上传服务
                final DoorLog doorLog = (DoorLog) intent.getSerializableExtra("doorLog");
                //上传之前确定入参是否完整
                if (TextUtils.isEmpty(doorLog.getDeviceUid())
                        || TextUtils.isEmpty(doorLog.getDeviceId())
                        || TextUtils.isEmpty(doorLog.getType())
                        || TextUtils.isEmpty(doorLog.getLastOpenDoorTime())
                        || TextUtils.isEmpty(doorLog.getCommunityId())
                        || TextUtils.isEmpty(doorLog.getStatus())) {
                    //直接抛弃 不合格的参数.
                    return;
                }
                // Reaching here means all six fields were non-empty; a record missing any one of
                // them is discarded without being saved for retry.
                LogUtils.log("开始上传单条开门日志");
                // Without a login token nothing is sent, and the record is not stored for retry
                // either.
                String token = SPCache.manager(Utils.getContext()).get("TOKEN");
                if (TextUtils.isEmpty(token)) {
                    return;
                }
                // Field mapping: deviceUid becomes serialNumber, lastOpenDoorTime becomes openTime
                // and communityId becomes communityExtId; the other three keep their names.
                final UploadSingleOpenRecordReq uploadSingleOpenRecordReq = new UploadSingleOpenRecordReq();
                uploadSingleOpenRecordReq.setSerialNumber(doorLog.getDeviceUid());
                uploadSingleOpenRecordReq.setDeviceId(doorLog.getDeviceId());
                uploadSingleOpenRecordReq.setType(doorLog.getType());
                uploadSingleOpenRecordReq.setOpenTime(doorLog.getLastOpenDoorTime());
                uploadSingleOpenRecordReq.setCommunityExtId(doorLog.getCommunityId());
                uploadSingleOpenRecordReq.setStatus(doorLog.getStatus());
                // The request is asynchronous, so onHandleIntent returns right after subscribing.
                // The callbacks run later, still using the file name and path captured for this
                // intent.
                BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                        .mPutSingleUploadOpenRecord(uploadSingleOpenRecordReq)
                        .compose(RxSchedulersHelper.io_main())
                        .subscribe(new Consumer<HttpCommenSuccessResp>() {
                            @Override
                            public void accept(HttpCommenSuccessResp httpCommenSuccessResp) throws Exception {
                                // A response that arrives but reports failure is stored for retry
                                // just like a network error.
                                if (!httpCommenSuccessResp.isSuccess()) {
                                    saveLogInfo(localFileName, localFilePath, uploadSingleOpenRecordReq);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On an error the record is stored first and the message is logged
                                // after.
                                saveLogInfo(localFileName, localFilePath, uploadSingleOpenRecordReq);
                                Logger.e(throwable.getMessage());
                            }
                        });

            }

        }
    }

    /**
     * Appends one failed record to pending storage. Example: with files holding 20 and 7 records,
     * the first is skipped and the second is rewritten with 8. If the directory is empty, or every
     * file holds 20, a new file named localFileName holds just this record.
     */
    private void saveLogInfo(String localFileName, String localFilePath, UploadSingleOpenRecordReq uploadSingleOpenRecordReq) {
        //上传失败,写入文件.
        File fileDir = new File(localFilePath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        //取出目录下所有的文件,找到第一个不满20条的文件写入.
        //如果都满20条,就新建一个文件.
        if (fileDir.isDirectory()) {
            final File[] fileserver = fileDir.listFiles();
            //当文件夹为空的时候,需要新建一个文件
            if (fileserver.length == 0) {
                writeJsonFile(uploadSingleOpenRecordReq, null, localFilePath, localFileName);
            } else {
                boolean isNew = true;
                //找到条数小于20的文件
                for (File f : fileserver) {
                    // Each file is parsed in full. A file whose content parses to null is passed
                    // over rather than appended to.
                    String json = FileUtil.readFileContent(localFilePath + f.getName());
                    Type listType = new TypeToken<ArrayList<UploadSingleOpenRecordReq>>() {
                    }.getType();
                    final ArrayList<UploadSingleOpenRecordReq> doorLogs = new Gson().fromJson(json, listType);
                    if (doorLogs != null && doorLogs.size() < MAX_FILE_CONTENT_SIZE) {
                        isNew = false;
                        // doorLogs already holds this file's records, so writeJsonFile rewrites
                        // the same file name with the old records plus the new one.
                        writeJsonFile(uploadSingleOpenRecordReq, doorLogs, localFilePath, f.getName());
                        //找到一个就跳出循环.
                        break;
                    }
                }
                //如果没有小于20条的文件.就新建一个文件存.
                if (isNew) {
                    writeJsonFile(uploadSingleOpenRecordReq, null, localFilePath, localFileName);
                }
            }

        }
    }

    /**
     * @param filePath 日志文件所在目录
     */
    private void batchUpLogInfo(String filePath) {
        //先得到目录下的第一个文件
        File fileDir = new File(filePath);
        if (fileDir.isDirectory()) {
            final File[] fileserver = fileDir.listFiles();
            if (fileserver != null && fileserver.length > 0) {
                File singleFile = fileserver[0];
                String json = FileUtil.readFileContent(filePath + singleFile.getName());
                Type listType = new TypeToken<ArrayList<UploadSingleOpenRecordReq>>() {
                }.getType();
                final ArrayList<UploadSingleOpenRecordReq> uploadSingleOpenRecordReqs = new Gson().fromJson(json, listType);
                // An empty file, or one whose content parses to null, ends the run here and stays
                // on disk.
                if (uploadSingleOpenRecordReqs == null || uploadSingleOpenRecordReqs.size() == 0) {
                    return;
                }
                // A missing token ends the run without touching the file.
                String token = SPCache.manager(Utils.getContext()).get("TOKEN");
                if (TextUtils.isEmpty(token)) {
                    return;
                }
                BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                        .mPutBatchUploadOpenRecord(uploadSingleOpenRecordReqs)
                        .compose(RxSchedulersHelper.io_main())
                        .subscribe(new Consumer<HttpCommenSuccessResp>() {
                            @Override
                            public void accept(HttpCommenSuccessResp httpCommenSuccessResp) throws Exception {
                                if (httpCommenSuccessResp.isSuccess()) {
                                    //删除已上传的记录,继续递归..
                                    String latest = FileUtil.readFileContent(filePath + singleFile.getName());
                                    // The file is read again because saveLogInfo may have appended
                                    // to it during the upload. Example: 20 records were sent and
                                    // the file now holds 22, so the last 2 are written back; if it
                                    // holds 20 or fewer, or parses to null, the file is deleted.
                                    ArrayList<UploadSingleOpenRecordReq> current = new Gson().fromJson(latest, listType);
                                    if (current != null && current.size() > uploadSingleOpenRecordReqs.size()) {
                                        FileUtil.writeFile(new Gson().toJson(new ArrayList<>(current.subList(uploadSingleOpenRecordReqs.size(), current.size()))), filePath, singleFile.getName());
                                    } else {
                                        FileUtil.deleteFile(filePath + singleFile.getName());
                                    }
                                    // The next file is read only after the previous upload
                                    // succeeds and its uploaded records have been removed.
                                    batchUpLogInfo(filePath);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Logger.e(throwable.getMessage());
                            }
                        });
            }
        }
    }

    /**
     * 1. 向 单独 Gson文件写入 Json文件
     * 2. 写入的文件是字符串的格式 ， 需要使用 Gson转出来
     * 3. 写入的文件名称需要注意保存起来。
     *
     * @param data                        需要储存的数据
     * @param dataOld                     已存在的文件 如果不存在 则传null
     * @param filePathname                文件存储地址
     * @param proUploadLogFileNamePrefixe 文件存储名称
     */
    public void writeJsonFile(UploadSingleOpenRecordReq data, ArrayList<UploadSingleOpenRecordReq> dataOld, String filePathname, String proUploadLogFileNamePrefixe) {

        // A null list means a new file. Otherwise the caller's list is extended in place. The
        // whole list is serialized, so the written text is one JSON array of every record.
        if (dataOld == null) {
            dataOld = new ArrayList<>();
        }
        dataOld.add(data);
        //把最新的列表写入文件
        Gson gson = new Gson();
        String json = gson.toJson(dataOld);
        FileUtil.writeFile(json, filePathname, proUploadLogFileNamePrefixe);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors startForeground: the notification is removed only where it was posted, on O and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
    }
}
