/*
 * Runs on the IntentService worker thread: reads the stored door logs through LogProviderHelper,
 * turns each into an UploadSingleOpenRecordReq and sends them all in one batch call. Logs are
 * deleted only when the server answers with success; with no logs, no token, an unsuccessful
 * answer or an exception they stay for a later run.
 */
package com.dalverix.door.log;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.square.HttpCommenSuccessResp;
import cn.ixnenia.bean.square.requestBean.UploadSingleOpenRecordReq;
import cn.ixnenia.cachelib.SPCache;

import com.dalverix.door.log.entity.DoorLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传本地门禁日志（LogProvider中的记录），上传成功后删除
 */
public class LogUploadService extends IntentService {
    private static final String TAG = LogUploadService.class.getSimpleName();

    public LogUploadService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Null and empty both mean nothing to send.
        List<DoorLog> logs = LogProviderHelper.queryAll(this);
        if (logs == null || logs.isEmpty()) {
            return;
        }
        //未登录不上传，日志留待下次
        if (TextUtils.isEmpty(SPCache.manager(this).get("TOKEN"))) {
            return;
        }
        ArrayList<UploadSingleOpenRecordReq> records = new ArrayList<>();
        // One request per log in the same order; deviceUid becomes the serial number, communityId
        // the community ext ID, and lastOpenDoorTime the open time, while userId and time are not
        // sent.
        for (DoorLog log : logs) {
            UploadSingleOpenRecordReq record = new UploadSingleOpenRecordReq();
            record.setSerialNumber(log.getDeviceUid());
            record.setDeviceId(log.getDeviceId());
            record.setType(log.getType());
            record.setOpenTime(log.getLastOpenDoorTime());
            record.setCommunityExtId(log.getCommunityId());
            record.setStatus(log.getStatus());
            records.add(record);
        }
        try {
            // blockingFirst waits on this worker thread for the first response of the call.
            HttpCommenSuccessResp resp = BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                    .mPutBatchUploadOpenRecord(records).blockingFirst();
            if (resp != null && resp.isSuccess()) {
                // Passes the list read at the start rather than clearing the whole store.
                LogProviderHelper.delete(this, logs);
            }
        } catch (Exception e) {
            //上传失败，日志保留在本地
            UMengAccessControlLog.reportLog(getApplicationContext(), e);
        }
    }
}
